/*
 * Hosts the three schedule tabs in a ViewPager. For each position the pager adapter reuses a
 * fragment cached by MSGFragmentStatePagerAdapter or creates a ScheduleChildFragment for it. The
 * adapter's cache is cleared when the view is created and again in onStop.
 */
package com.pelveria.msggo.ui.schedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.pelveria.msggo.R
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.MSGFragmentStatePagerAdapter

class ScheduleFragment : Fragment(), Injectable {
    lateinit var adapter: ScheduleTabsPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_schedule, container, false)
        val viewPager = root.findViewById<ViewPager>(R.id.view_pager)

        // The pages are managed by the activity's fragment manager, not by this fragment's child
        // manager.
        val fragmentManager = requireActivity().supportFragmentManager
        adapter = ScheduleTabsPagerAdapter(fragmentManager, context)
        adapter.clearCache()
        viewPager.adapter = adapter
        return root
    }

    class ScheduleTabsPagerAdapter(
            fragmentManager: FragmentManager,
            context: Context?
    ) : MSGFragmentStatePagerAdapter(fragmentManager, context) {
        override fun getItem(position: Int): Fragment {
            // A cache miss creates a page with this position, which decides what the page loads.
            return getFragment(position) ?: ScheduleChildFragment.newInstance(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Positions outside 0 to 2 get the fixed title "Not found", and a null context gives a
            // null title.
            return when (position.toLong()) {
                0L -> context?.getString(R.string.featured_tab_title)
                1L -> context?.getString(R.string.msg_tab_title)
                2L -> context?.getString(R.string.msg_plus_tab_title)
                else -> "Not found"
            }
        }

        /**
         * Keep this in step with the three titles above and the three positions
         * ScheduleChildFragment handles.
         */
        override fun getCount(): Int = 3
    }

    override fun onStop() {
        super.onStop()
        // adapter is set in onCreateView, which runs before onStop.
        adapter.clearCache()
    }
}

/*
 * Pager adapter over parallel lists of fragments and titles, filled by addFragment, so index i in
 * each list describes the same page. setActive deactivates every VideoModuleFragment and then
 * activates the one at the given position, so at most one module is active.
 */
package com.pelveria.msggo.ui.video.detail

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelveria.msggo.ui.common.MSGFragmentStatePagerAdapter

class VideoDetailModulePagerAdapter(fm: FragmentManager, context: Context?)
    : MSGFragmentStatePagerAdapter(fm, context) {

    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()

    fun addFragment(fragment: Fragment, title: String) {
    fragments.add(fragment)
    titles.add(title)
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    fun setActive(position: Int) {
        // Out-of-range positions, such as -1 from a TabLayout with no selected tab, leave every
        // module's state unchanged.
        if (position >= count || position < 0) return
        disableAllModules()
        (fragments[position] as? VideoModuleFragment)?.setModuleActive(true)
    }

    fun disableAllModules() {
        for (fragment in fragments) {
            (fragment as? VideoModuleFragment)?.setModuleActive(false)
        }
    }
}

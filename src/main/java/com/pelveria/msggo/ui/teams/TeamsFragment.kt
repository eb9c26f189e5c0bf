/*
 * Hosts the teams screen: a view pager of per-team pages under a scrollable tab strip. The view
 * model's config and teams results are bound into the layout, and each loaded teams list is pushed
 * into the pager adapter. Selecting a tab recolors the indicator and selected text with that
 * team's highlight color and reports the tab name to analytics. Becoming visible reports the
 * current tab again, and stopping clears the adapter's cache.
 */
package com.pelveria.msggo.ui.teams

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.databinding.FragmentTeamsBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.retryCallback
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import com.pelveria.msggo.utils.toColorInt
import javax.inject.Inject

class TeamsFragment : Fragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mixpanelManager: MixpanelManager

    /**
     * Lazy, so the factory has been injected before the view model is first created.
     */
    private val teamsViewModel: TeamsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TeamsViewModel::class.java)
    }

    var binding by autoCleared<FragmentTeamsBinding>()
    lateinit var adapter: TeamPagerAdapter

    /**
     * White until `onActivityCreated` replaces it with the platform's darker gray.
     */
    var tabUnselectedColor = Color.WHITE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTeamsBinding.inflate(inflater, container, false).apply {
            setRetryConfigCallback(teamsViewModel::retryConfig.retryCallback())
            setRetryTeamsCallback(teamsViewModel::retryTeams.retryCallback())
            val fm = requireActivity().supportFragmentManager
            adapter = TeamPagerAdapter(fm, PrefUtils.getZone(context), requireContext())
            // Clears the adapter's cache before the adapter is attached to the pager.
            adapter.clearCache()
            viewPager.adapter = adapter
            scheduleTabs.tabMode = TabLayout.MODE_SCROLLABLE
            scheduleTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Looks up the team at the tab's position, falling back to position 0 when the
                    // tab is null.
                    val color =
                        binding.teams?.teams?.get(tab?.position ?: 0)?.highlightColor.toColorInt()
                    scheduleTabs.run {
                        setSelectedTabIndicatorColor(color)
                        // Takes the unselected color first and the team color for the selected
                        // tab.
                        setTabTextColors(tabUnselectedColor, color)
                    }
                    tab?.text?.toString()?.run {
                        mixpanelManager.startTrackingSubTab(this)
                    }
                }

            })
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tabUnselectedColor = ContextCompat.getColor(requireContext(), android.R.color.darker_gray)
        teamsViewModel.apply {
            // The zone is read from preferences before either resource is observed.
            zone = PrefUtils.getZone(activity)
            configResource.observe(viewLifecycleOwner, Observer {
                binding.configResource = it
                binding.config = it.data
            })
            teamsResource.observe(viewLifecycleOwner, Observer {
                binding.teamsResource = it
                binding.teams = it.data
                // Only non-null team data reaches the adapter, so a loading or error result leaves
                // the current pages in place.
                it?.data?.let { teams ->
                    (binding.viewPager.adapter as? TeamPagerAdapter)?.setTeams(teams.teams)
                }
            })
        }
    }

    override fun onStart() {
        binding.scheduleTabs.run {
            // The selection listener fires only on tab changes, so returning to the fragment
            // reports the already-selected tab here.
            getTabAt(selectedTabPosition)?.text?.toString()?.run {
                mixpanelManager.startTrackingSubTab(this)
            }
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Clears the adapter's cache whenever the fragment stops.
        adapter.clearCache()
    }
}

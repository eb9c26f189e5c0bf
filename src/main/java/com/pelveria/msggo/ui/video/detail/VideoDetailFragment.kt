/*
 * Shows an episode's engagement modules as tabs over a ViewPager and loads an ad banner for the
 * selected module. The episode comes from the fragment arguments and is handed to the view model.
 * Each emission of the module list rebuilds the pager adapter with one VideoModuleFragment per
 * module. It also records the module types in the same order, so a tab position maps back to a
 * type. Page changes activate the selected module through the adapter and reload the banner. Tab
 * selection and onStart report the screen and sub-tab to the analytics manager. Activation and
 * tracking are gated by trackingEnabled, but banner loading is not.
 */
package com.pelveria.msggo.ui.video.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelveria.msggo.R
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.ModuleType
import com.pelveria.msggo.databinding.FragmentVideoDetailBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.managers.DebugManager
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.utils.AdUtils
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject
import timber.log.Timber

class VideoDetailFragment : Fragment(), Injectable {
    companion object {
        const val EPISODE_ITEM_EXTRA = "episode_item_extra"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val videoDetailViewModel: VideoDetailViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(VideoDetailViewModel::class.java)
    }

    @Inject
    lateinit var mixpanelManager: MixpanelManager

    @Inject
    lateinit var debugManager: DebugManager

    @Inject
    lateinit var environmentManager: EnvironmentManager

    private var moduleAdapter: VideoDetailModulePagerAdapter? = null

    var binding by autoCleared<FragmentVideoDetailBinding>()

    private var episodeItem: EpisodeItem? = null

    private var trackingEnabled = true

    /**
     * Module types in pager order; loadBanner looks up a type by tab position here, so this list
     * must be rebuilt together with the adapter.
     */
    private var moduleTypeList = arrayListOf<ModuleType>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoDetailBinding.inflate(inflater, container, false)
        // Tabs take their titles from the adapter's getPageTitle once an adapter is set.
        binding.moduleTabs.setupWithViewPager(binding.moduleViewPager)
        binding.moduleViewPager.swipeEnabled = false
        binding.moduleViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Every page change activates the new module and reloads the banner for it.
            override fun onPageSelected(position: Int) {
                onChangeTabPosition(position)
            }

        })
        binding.moduleTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (trackingEnabled) {
                    // A tab without text sends no sub-tab event.
                    tab?.text?.toString()?.let {
                        mixpanelManager.startTrackingSubTab(it)
                    }
                }
            }
        })
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without this argument the view model never receives an episode and episodeItem stays
        // null, so the banner targeting gets null team, league and video id.
        val item = arguments?.getParcelable<EpisodeItem>(EPISODE_ITEM_EXTRA)
        item?.let {
            videoDetailViewModel.setEpisodeItem(it)
            episodeItem = it
        }
        videoDetailViewModel.modulesData.observe(viewLifecycleOwner, Observer { moduleList ->
            moduleList?.let {
                // A fresh adapter is built on every emission, and moduleTypeList is cleared at the
                // same time so its positions match the new fragments.
                moduleAdapter = VideoDetailModulePagerAdapter(childFragmentManager, context)
                moduleTypeList.clear()
                moduleAdapter?.apply {
                    for (item in moduleList) {
                        moduleTypeList.add(item.type)
                        // Every module except STATS is created as requiring a profile.
                        addFragment(
                            VideoModuleFragment.newInstance(
                                item.url,
                                item,
                                requiresProfile = item.type != ModuleType.STATS,
                                moduleType = item.type
                            ), item.title
                        )
                    }
                    binding.moduleViewPager.adapter = this
                    // Keeps all module pages alive off screen, so switching tabs does not recreate
                    // them.
                    binding.moduleViewPager.offscreenPageLimit = count
                    // Activates the current page and loads its banner explicitly for the newly
                    // built set of modules.
                    onChangeTabPosition(binding.moduleViewPager.currentItem)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reports the screen again.
        if (trackingEnabled) {
            startTracking()
        }
    }

    private fun startTracking() {
        mixpanelManager.startTrackingTab(getString(R.string.title_video_details))
        val tab: TabLayout.Tab? = binding.moduleTabs.getTabAt(binding.moduleTabs.selectedTabPosition)
        tab?.text?.toString()?.let {
            mixpanelManager.startTrackingSubTab(it)
        }
        // Before the modules have loaded the adapter is null, so only the analytics calls happen.
        moduleAdapter?.setActive(binding.moduleTabs.selectedTabPosition)
    }

    /**
     * Shared by page changes and module reloads. It activates the module only when tracking is
     * enabled but always reloads the banner.
     */
    private fun onChangeTabPosition(position: Int) {
        if (trackingEnabled) {
            moduleAdapter?.setActive(position)
        }
        loadBanner(position)
    }

    private fun loadBanner(position: Int) {
        Timber.d("loadBanner in $position")
        activity?.applicationContext?.let {
            val bundle = AdUtils.createAdRequestBundle(it).apply {
                // Targeting key-values for the ad request; episode fields that are null are stored
                // as null values.
                putString("s1", "video_details")
                putString("s2", episodeItem?.primaryTeamName)
                putString("pos", "engagement_modules")
                putString("league", episodeItem?.league)
                putString("video_id", episodeItem?.externalId)
                if (debugManager.isGoogleAdsStagingEnabled) {
                    putString("test", "on")
                }
                // Example: with types [STATS, TRIVIA], position 1 gives "trivia". A position past
                // the list, or a DEFAULT module, gives an empty string.
                putString("module", when (moduleTypeList.getOrNull(position)) {
                    ModuleType.STATS -> "stats"
                    ModuleType.PICKEM -> "pick_em"
                    ModuleType.TRIVIA -> "trivia"
                    ModuleType.SHIRT_CANNON -> "shirt_cannon"
                    ModuleType.DEFAULT, null -> ""
                })
            }
            // The ad unit is chosen from the screen name and the episode's primary team.
            AdUtils.loadBanner(
                binding.adView,
                environmentManager.getAdUnitIdUrl(requireContext(), "video_details", episodeItem?.primaryTeamName),
                bundle
            )
        }
    }
}

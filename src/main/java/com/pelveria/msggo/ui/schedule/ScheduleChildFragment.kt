/*
 * A tab page of the schedule screen whose content depends on the position stored in its arguments:
 * position 0 shows featured items with a filter button, and positions 1 and 2 each show an episode
 * list from their own ViewModel source. onCreateView builds the list and reads the position, then
 * onActivityCreated gets the ViewModel, attaches the observers for that position and calls
 * updateFilter. Every observer turns its data into holder models and pushes them to the one
 * DynamicRecyclerAdapter. Dialogs opened here report back through onActivityResult, using this
 * fragment as their target and the request codes in the companion object.
 */
package com.pelveria.msggo.ui.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.FragmentScheduleChildBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.AlertDialogFragment
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.dynamicrecycler.EmptyViewHolder
import com.pelveria.msggo.utils.kotlinextensions.autoCleared

import javax.inject.Inject

import timber.log.Timber

class ScheduleChildFragment : Fragment(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set in onCreateView and read by the observers, so it should only be touched while the view
     * exists.
     */
    var binding by autoCleared<FragmentScheduleChildBinding>()
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()
    /**
     * Tab index read in onCreateView; it decides whether the filter button shows and which source
     * onActivityCreated observes.
     */
    private var _position = 0
    /**
     * Assigned in onActivityCreated, so onActivityResult or episodeAlarmClicked running before
     * then would throw UninitializedPropertyAccessException.
     */
    internal lateinit var scheduleViewModel: ScheduleViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScheduleChildBinding.inflate(inflater, container, false)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.scheduleRecyclerView.layoutManager = layoutManager
        val decorator = DividerItemDecoration(context, layoutManager.orientation);
        ContextCompat.getDrawable(requireContext(), R.drawable.recycler_divider)?.let {
            decorator.setDrawable(it)
        }
        binding.scheduleRecyclerView.addItemDecoration(decorator)
        binding.scheduleRecyclerView.adapter = dynamicRecyclerAdapter
        // Missing arguments or a missing key both fall back to 0, the featured tab.
        _position = arguments?.getInt(TAB_POSITION, 0) ?: 0
        if (_position == 0) {
            binding.fabContainer.visibility = View.VISIBLE
            binding.fabContainer.setOnClickListener {
                showDialog()
            }
        }
        return binding.root
    }

    private fun showDialog() {

        val dialog = FilterDialogFragment()
        // Targeting this fragment with FILTER_REQUEST_CODE sends the dialog's result to
        // onActivityResult, which reapplies the filter.
        dialog.setTargetFragment(this, FILTER_REQUEST_CODE)
        NavigationUtils.showDialogFragment(dialog, activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        scheduleViewModel =
            ViewModelProvider(this, viewModelFactory).get(ScheduleViewModel::class.java)

        // The zone is stored on the ViewModel before loadDataSources and updateFilter are called
        // below.
        val zone: String = PrefUtils.getZone(activity)
        scheduleViewModel.zone = zone

        scheduleViewModel.scheduleRepo
            .observe(
                viewLifecycleOwner,
                Observer {
                    // The layout gets both the data and the whole resource wrapper.
                    binding.schedule = it.data
                    binding.scheduleResource = it
                })

        // Sharing happens only when getContentIfNotHandled returns content; a null event or null
        // content opens nothing.
        scheduleViewModel.sharingEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { data ->
                openSharing(data)
            }
        })

        when (_position) {
            0 -> {
                scheduleViewModel.loadDataSources()
                    .observe(viewLifecycleOwner, Observer { featuredCombinedData ->
                        val scheduleResponse = featuredCombinedData.scheduleItems
                        Timber.d("episodeItemRepo List Size: %s", scheduleResponse?.size);
                        // On a null or empty list the adapter keeps its previous items and only
                        // the empty state is shown.
                        if (!scheduleResponse.isNullOrEmpty()) {
                            val list = ArrayList<BaseViewHolderModel>()
                            list.addAll(
                                scheduleViewModel.generateHolderModelsForFeaturedItems(
                                    featuredCombinedData,
                                    scheduleResponse,
                                    { scheduleViewModel.onShareClick() }
                                ) { episodeItem -> episodeAlarmClicked(episodeItem) })

                            // A trailing empty holder model is added after the featured items,
                            // only in this tab.
                            list.add(EmptyViewHolder.Model())
                            dynamicRecyclerAdapter.pushImmutableList(list)
                            // Hidden again as soon as a non-empty list arrives, so the view
                            // recovers after an earlier empty emission.
                            binding.emptyState.visibility = View.GONE
                        } else {
                            binding.emptyState.visibility = View.VISIBLE
                        }
                    })
            }
            1 -> {
                // Unlike the featured tab, this branch and the next never change emptyState; every
                // emission is pushed, even an empty one.
                scheduleViewModel.msgEpisodeItemRepo.observe(
                    viewLifecycleOwner,
                    Observer { msgListResponse ->
                        Timber.d("msgEpisodeItemRepo List Size: %s", msgListResponse.size)
                        dynamicRecyclerAdapter
                            .pushImmutableList(
                                scheduleViewModel.generateHolderModelsForMSGItems(
                                    msgListResponse
                                ) { episodeItem -> episodeAlarmClicked(episodeItem) }
                            )
                    })
            }
            2 -> {
                scheduleViewModel.msgPlusEpisodeItemRepo.observe(
                    viewLifecycleOwner,
                    Observer { msgPlusListResponse ->
                        Timber.d(
                            "msgPlusEpisodeItemRepo List Size: %s",
                            msgPlusListResponse.size
                        )

                        dynamicRecyclerAdapter.pushImmutableList(
                            scheduleViewModel.generateHolderModelsForMSGItems(
                                msgPlusListResponse
                            ) { episodeItem -> episodeAlarmClicked(episodeItem) }
                        )

                    })
            }
        }

        // Called for every tab after the observers are attached, so the values it produces reach
        // them.
        scheduleViewModel.updateFilter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter dialog leaves the current filter unchanged.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            scheduleViewModel.updateFilter()
        }
        // A confirmed alert dialog opens AlertsCenterFragment on the back stack; the cast throws
        // if the host activity is not an AppCompatActivity.
        if (requestCode == MANAGE_ALERTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val fragment = AlertsCenterFragment()
            NavigationUtils.navigateFragmentAddToBackstack(
                fragment, activity as AppCompatActivity
            )
        }
    }

    /**
     * The current reminder state is read first and then always flipped. For example, a game item
     * with no reminder shows the alert dialog and turns the reminder on; an item that already has
     * one just turns it off, with no dialog.
     */
    internal fun episodeAlarmClicked(episodeItem: EpisodeItem) {
        var reminderEpisode = PushUtils.getReminderEpisode(episodeItem)
        if (!reminderEpisode && EpisodeItem.EpisodeCategory.GAME.category ==
            episodeItem.itemCategory
        ) {
            val description = resources.getString(
                R.string.alert_subtitle_with_title_and_game,
                episodeItem.itemTitle,
                episodeItem.primaryTeamName
            )
            val dialogFragment: AlertDialogFragment = AlertDialogFragment.newInstance(description)
            dialogFragment.setTargetFragment(this, MANAGE_ALERTS_REQUEST_CODE)
            NavigationUtils.showDialogFragment(dialogFragment, activity)
        }
        PushUtils.setReminderEvent(episodeItem, !reminderEpisode)
    }

    /**
     * Sends the text through a plain ACTION_SEND intent with no chooser; if no app handles it,
     * startActivity throws ActivityNotFoundException.
     */
    private fun openSharing(sharingContent: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, sharingContent)
            type = "text/plain"
        }
        startActivity(intent)
    }

    companion object {
        const val TAB_POSITION = "position"
        const val FILTER_REQUEST_CODE = 1001
        const val MANAGE_ALERTS_REQUEST_CODE = 1002

        /**
         * The position goes into the arguments rather than a field, so it is still there when the
         * system recreates the fragment.
         */
        fun newInstance(position: Int): ScheduleChildFragment {

            val fragment = ScheduleChildFragment()

            val args = Bundle().apply {
                putInt(TAB_POSITION, position)
            }
            fragment.arguments = args

            return fragment
        }
    }
}

/*
 * Shows one team's watch page as a vertical list of items built by TeamWatchViewModel. newInstance
 * stores the zone, team id and team name as arguments, and the lazily created view model reads
 * them on first use. onCreateView must run before onActivityCreated, because the observer set up
 * there writes into the binding and pushes rebuilt holder models to the shared adapter on every
 * emission. Watch clicks open the video player. Episode clicks toggle a reminder and can show an
 * alert dialog whose OK result opens the alerts center.
 */
package com.pelveria.msggo.ui.teams

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.FragmentTeamWatchBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.AlertDialogFragment
import com.pelveria.msggo.ui.common.retryCallback
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment
import com.pelveria.msggo.ui.video.VideoActivity
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject

class TeamWatchFragment : Fragment(), Injectable {
    companion object {
        /**
         * Argument keys written by newInstance and read by the view model setup and by teamName.
         */
        const val B_KEY_ZONE = "bkey_zone"
        const val B_KEY_TEAM_ID = "bkey_team"
        const val B_KEY_TEAM_NAME = "bkey_team_name"

        /**
         * Pass in a teamId of -1 when the team has no id.
         */
        fun newInstance(zone: String, teamId: Long, teamName: String?): TeamWatchFragment {
            val fragment = TeamWatchFragment()
            val args = Bundle()
            args.putString(B_KEY_ZONE, zone)
            args.putLong(B_KEY_TEAM_ID, teamId)
            args.putString(B_KEY_TEAM_NAME, teamName)
            fragment.arguments = args
            return fragment
        }

        const val MANAGE_ALERTS_REQUEST_CODE = 1002
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var binding by autoCleared<FragmentTeamWatchBinding>()

    /**
     * viewModelFactory must be injected before the first access, which comes in onActivityCreated.
     * The zone set here from the arguments is then replaced by the stored preference zone. Missing
     * arguments give an empty zone and team id 0.
     */
    private val teamWatchViewModel: TeamWatchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TeamWatchViewModel::class.java).apply {
            val zone = arguments?.getString(B_KEY_ZONE) ?: ""
            this.zone = zone
            setTeam(arguments?.getLong(B_KEY_TEAM_ID) ?: 0L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentTeamWatchBinding.inflate(inflater, container, false)
        // The lambda reaches teamWatchViewModel only when a retry is triggered, not while the view
        // is being built.
        val retryCallback = { teamWatchViewModel.retryTeamWatchPage() }.retryCallback()
        binding.retryTeamCallback = retryCallback

        binding.teamsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = dynamicRecyclerAdapter
        }

        return binding.root
    }

    /**
     * Created once per fragment instance, so the same adapter is reattached whenever the view is
     * recreated.
     */
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = activity
        val zone = PrefUtils.getZone(context)
        teamWatchViewModel.zone = zone
        // Tied to viewLifecycleOwner, so updates stop once the view, and with it the auto-cleared
        // binding, is destroyed.
        teamWatchViewModel.teamWatchPageResource.observe(viewLifecycleOwner,
                Observer { teamWatchPageResource ->
                    binding.teamWatchPageResource = teamWatchPageResource
                    binding.teamWatchPage = teamWatchPageResource?.data
                    dynamicRecyclerAdapter.pushImmutableList(
                            teamWatchViewModel.generateHolderModelsFromResource(teamWatchPageResource,
                                    this::watchItemClicked,
                                    this::episodeItemClicked))
                })
    }

    internal fun watchItemClicked(episodeItem: EpisodeItem) {
        // Passes the team name from the arguments, which is null if none was given.
        VideoActivity.startActivity(requireActivity(), episodeItem, teamName)
    }

    internal fun episodeItemClicked(episodeItem: EpisodeItem) {
        // Tapping an episode that already has a reminder cancels it without a dialog. A GAME
        // episode without one shows the dialog and sets the reminder. Any other category without a
        // reminder just sets it.
        val isReminderEpisode = PushUtils.getReminderEpisode(episodeItem)
        // only show the dialog fragment if we are not cancelling the alert
        if (!isReminderEpisode
                && EpisodeItem.EpisodeCategory.GAME.category == episodeItem.itemCategory) {
            val subtitleFormatted = resources
                    .getString(R.string.alert_subtitle_with_title_and_game,
                            episodeItem.itemTitle, episodeItem.primaryTeamName)
            val fragment = AlertDialogFragment.newInstance(subtitleFormatted)
            // Makes the dialog's result come back to onActivityResult with request code 1002.
            fragment.setTargetFragment(this, MANAGE_ALERTS_REQUEST_CODE)
            NavigationUtils.showDialogFragment(fragment, activity)
        }

        PushUtils.setReminderEvent(episodeItem, !isReminderEpisode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from that dialog opens the alerts center on the back stack. The host
        // activity has to be an AppCompatActivity for the cast.
        if (requestCode == MANAGE_ALERTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val fragment = AlertsCenterFragment()
            NavigationUtils.navigateFragmentAddToBackstack(fragment, activity as AppCompatActivity)
        }
    }

    private val teamName: String?
        get() = arguments?.getString(B_KEY_TEAM_NAME)
}

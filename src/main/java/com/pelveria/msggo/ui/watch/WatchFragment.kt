/*
 * Shows the watch screen as a vertical list of rows built by WatchViewModel, with the loaded
 * config and its load state bound to the layout. The view is inflated in onCreateView, but the
 * view model is only obtained in onActivityCreated, so both retry callbacks depend on
 * onActivityCreated having run. Row clicks go back to this fragment through function references
 * handed to the view model. They open video playback or a show page, or toggle an episode
 * reminder, and a confirmed reminder dialog leads to the alerts center through onActivityResult.
 */
package com.pelveria.msggo.ui.watch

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
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.databinding.FragmentWatchBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.common.AlertDialogFragment
import com.pelveria.msggo.ui.common.RetryCallback
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment
import com.pelveria.msggo.ui.show.ShowsFragment
import com.pelveria.msggo.ui.video.VideoActivity
import com.pelveria.msggo.utils.NavigationUtils
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject

class WatchFragment : Fragment(), Injectable {

    companion object {
        /**
         * Set as the dialog's target request code, so onActivityResult can tell this dialog's
         * result from any other.
         */
        const val MANAGE_ALERTS_REQUEST_CODE = 1002
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var sharedPrefDatabase: SharedPrefDatabase

    private lateinit var watchViewModel: WatchViewModel
    var binding by autoCleared<FragmentWatchBinding>()
    /**
     * Created once per fragment instance rather than per view, so onCreateView attaches the same
     * adapter each time the view is recreated.
     */
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWatchBinding.inflate(inflater, container, false)
        binding.retryConfigCallback = object : RetryCallback {
            override fun retry() {
                watchViewModel.retryConfig()
            }
        }
        binding.retryWatchCallback = object : RetryCallback {
            override fun retry() {
                watchViewModel.retryWatch()
            }
        }

        // Stored before returning, because the observers in onActivityCreated read this field to
        // update the layout.
        this.binding = binding
        binding.watchRecylcerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.watchRecylcerView.adapter = dynamicRecyclerAdapter

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        watchViewModel = ViewModelProvider(this, viewModelFactory).get(WatchViewModel::class.java)
        // The zone is set on the view model before loadDataSources is called below.
        val zone = PrefUtils.getZone(activity)
        watchViewModel.zone = zone

        watchViewModel.repo.apply {
            // Each emission binds both the config and its resource wrapper, so the layout sees the
            // load state even when the data is null.
            observe(viewLifecycleOwner, Observer {
                binding.config = it.data
                binding.configResource = it
                // Persist the endpoints from the loaded config, falling back to empty values
                if (it.data != null) sharedPrefDatabase.apply {
                    setCertificateEndpoint(it.data?.endpoints?.certificate.orEmpty())
                    setUserEndpoint(it.data?.endpoints?.user.orEmpty())
                    setZoneLookupEndpoint(it.data?.endpoints?.zoneLookup.orEmpty())
                }
            })
        }
        watchViewModel.loadDataSources().apply {
            observe(viewLifecycleOwner, Observer {
                // Each emission rebuilds every row model from the current resources and pushes the
                // whole list, so the adapter always shows the latest complete state.
                val items = watchViewModel.generateHolderModelsFromResources(it, ::watchItemClicked,
                        ::showItemClicked, ::episodeAlarmClicked)
                dynamicRecyclerAdapter.pushImmutableList(items)
            })
        }
    }

    fun watchItemClicked(episodeItem: EpisodeItem) {
        VideoActivity.startActivity(requireActivity(), episodeItem, getString(R.string.title_watch))
    }

    fun showItemClicked(showItem: WatchPage.ShowItem) {
        val showsFragment = ShowsFragment.newInstance(showItem)
        // The cast requires the host activity to be an AppCompatActivity.
        NavigationUtils.navigateFragmentAddToBackstack(showsFragment, activity as AppCompatActivity)
    }

    fun episodeAlarmClicked(episodeItem: EpisodeItem) {
        // Holds the current reminder state before the toggle below flips it.
        val isReminderEpisode = PushUtils.getReminderEpisode(episodeItem)
        // The dialog appears only when a reminder is being turned on for a GAME category episode.
        // For example, a game with no reminder shows the dialog and then gets one, while a game
        // that already has one loses it with no dialog.
        if (!isReminderEpisode && EpisodeItem.EpisodeCategory.GAME.category == episodeItem.itemCategory) {
            val alertTitle = resources.getString(R.string.alert_subtitle_with_title_and_game, episodeItem.itemTitle, episodeItem.primaryTeamName)
            val dialog = AlertDialogFragment.newInstance(alertTitle)
            dialog.setTargetFragment(this, MANAGE_ALERTS_REQUEST_CODE)
            NavigationUtils.showDialogFragment(dialog, activity)
        }
        // The reminder is flipped whether or not the dialog was shown.
        PushUtils.setReminderEvent(episodeItem, !isReminderEpisode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the alerts request opens the alerts center, and any other result
        // is ignored.
        if (requestCode == MANAGE_ALERTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val alertsCenterFragment = AlertsCenterFragment()
            NavigationUtils.navigateFragmentAddToBackstack(alertsCenterFragment, activity as AppCompatActivity)
        }
    }
}

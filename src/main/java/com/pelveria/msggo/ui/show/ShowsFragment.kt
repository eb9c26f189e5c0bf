/*
 * Displays the episode list for the show item passed in the fragment arguments. onCreateView
 * builds the view and attaches the adapter. onActivityCreated then gets the ShowsViewModel, sets
 * the activity title, passes the show's feed URL to the view model and observes the loaded page.
 * Each loaded episode becomes a row, and tapping a row opens VideoActivity.
 */
package com.pelveria.msggo.ui.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.databinding.FragmentShowsBinding
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.video.VideoActivity
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.kotlinextensions.autoCleared
import javax.inject.Inject

/**
 * Fragment that displays the feed from the resolved url passed down in bundle.
 */
class ShowsFragment : Fragment(), Injectable {

    var binding by autoCleared<FragmentShowsBinding>()

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var showsViewModel: ShowsViewModel
    private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShowsBinding.inflate(inflater, container, false)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.showsRecyclerView.layoutManager = layoutManager
        binding.showsRecyclerView.adapter = dynamicRecyclerAdapter

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment through the injected factory, so it outlives
        // view recreation.
        showsViewModel = ViewModelProvider(this, viewModelFactory).get(ShowsViewModel::class.java)

        // Update the view according to the feed data.
        val item = arguments?.getSerializable(SHOW_ITEM_EXTRA) as? WatchPage.ShowItem
        // If the argument is missing or is not a ShowItem, no feed URL is ever set, so
        // showsResource never emits and the list stays empty.
        item?.let {
            activity?.title = it.title
            showsViewModel.updateFeedUrl(it.showFeedUrl)
        }

        // The observer uses viewLifecycleOwner, so it is dropped with the view. Emissions without
        // data are ignored, and each emission with data pushes a full new list of holder models.
        showsViewModel.showsResource.observe(viewLifecycleOwner, Observer {
            it.data?.let { showsPage -> dynamicRecyclerAdapter.pushImmutableList(
                showsViewModel.generateHolderModelsForFeaturedItems(showsPage.episodes) { feature ->
                    watchItemClicked(feature)
            }) }
        })
    }

    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    internal fun watchItemClicked(item: EpisodeItem) {
        VideoActivity.startActivity(requireActivity(), item)
    }

    companion object {
        const val SHOW_ITEM_EXTRA = "show_item_extra"

        /**
         * Creates a new [ShowsFragment] instance for the [WatchPage.ShowItem].
         */
        fun newInstance(item: WatchPage.ShowItem) : ShowsFragment {
            // The show item is stored as a Serializable under SHOW_ITEM_EXTRA, the same key
            // onActivityCreated reads it back from.
            val args = Bundle()
            args.putSerializable(SHOW_ITEM_EXTRA, item)
            val fragment = ShowsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

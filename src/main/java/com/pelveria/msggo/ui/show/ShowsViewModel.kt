/*
 * Turns a feed URL into a repository load that reruns whenever the URL or the configured refresh
 * interval changes. It also wraps loaded episodes into holder models, and it stops repository
 * fetching when the view model is cleared.
 */
package com.pelveria.msggo.ui.show

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.ShowsPage
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.repository.ShowsRepository
import com.pelveria.msggo.ui.viewholders.ShowHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import javax.inject.Inject

/**
 * View model for the feed.
 */
class ShowsViewModel @Inject constructor(
        showsRepository: ShowsRepository,
        configRepository: ConfigRepository) : ViewModel() {

    private val showsRepository = showsRepository
    private val _feedUrl = MutableLiveData<String>()
    private val refreshInterval = configRepository.refreshInterval
    /**
     * The nested switchMap means a new URL starts a new inner source on the refresh interval. Each
     * interval value then calls load(feedUrl, interval) again and drops the previous source.
     * Nothing emits until both values are set.
     */
    val showsResource: LiveData<Resource<ShowsPage>> = _feedUrl.switchMap { feedUrl ->
        refreshInterval.switchMap { interval ->
            showsRepository.load(feedUrl, interval)
        }
    }

    fun updateFeedUrl(feedUrl: String) {
        // This guard skips a reload when the same URL is set again, for example when a recreated
        // view calls updateFeedUrl on the retained view model.
        if (_feedUrl.value != feedUrl) {
            _feedUrl.value = feedUrl
        }
    }

    override fun onCleared() {
        super.onCleared()
        showsRepository.stopFetch()
    }

    fun generateHolderModelsForFeaturedItems(episodes: List<EpisodeItem>, watchItemListener: (EpisodeItem) -> Unit): List<BaseViewHolderModel> {
        val modelList: MutableList<BaseViewHolderModel> = mutableListOf()
        // One ShowHolder.Model is built per episode, in input order, and all of them share the
        // same listener. An empty list gives an empty result.
        episodes.forEach {
            modelList.add(ShowHolder.Model(it, watchItemListener))
        }
        return modelList
    }
}

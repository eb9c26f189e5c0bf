/*
 * Polls a show feed through a network-only resource and exposes the result as LiveData. Each load
 * cancels the previous resource's handler before replacing it, so only the newest feed is polled.
 * Once stopFetch runs, the cancelled flag stays set, and later loads return an absent LiveData
 * without fetching.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.ShowsPage
import com.pelveria.msggo.utils.AbsentLiveData
import javax.inject.Inject

/**
 * Episodes of one show, polled from the show's feed URL at the config refresh interval.
 */
class ShowsRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val msgService: MsgService
) {
    private var resource: NetworkOnlyResource<ShowsPage>? = null
    private var isCancelled = false

    fun load(url: String, refreshInterval: Int): LiveData<Resource<ShowsPage>> {
        if (isCancelled) return AbsentLiveData.create()
        resource?.cancelHandler()
        resource = object : NetworkOnlyResource<ShowsPage>(appExecutors) {
            override fun createCall() = msgService.getShowsFeed(url)
            override fun refreshRate() = refreshInterval
            override fun onFetchFailed() = retryFetch()
        }
        // The field was assigned on the line above, so the non-null assertion holds here.
        return resource!!.asLiveData()
    }

    fun stopFetch() {
        isCancelled = true
        resource?.cancelHandler()
    }
}

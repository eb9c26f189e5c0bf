/*
 * Serves the main watch page as a network-only resource built from the watch endpoint URL, polled
 * at the caller's refreshRate and routed to retryFetch on failure. The newest resource is held so
 * that stopFetch can cancel its handler. stopFetch also latches isCancelled, after which
 * loadWatchPage only returns an absent LiveData.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.ConfigDao
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.utils.AbsentLiveData
import javax.inject.Inject

class WatchRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val msgService: MsgService,
    private val configDao: ConfigDao
) {

    private var resource: NetworkOnlyResource<WatchPage>? = null
    private var isCancelled = false

    fun getWatchEndpoint(): LiveData<String?> = configDao.getWatchEndpoint()

    fun loadWatchPage(watchEndpointUrl: String, refreshRate: Int): LiveData<Resource<WatchPage>> {

        return if (isCancelled) {
            AbsentLiveData.create()
        } else {
            resource = object : NetworkOnlyResource<WatchPage>(appExecutors) {
                override fun createCall() = msgService.getWatchFeed(watchEndpointUrl)
                // Without parentheses, refreshRate here names the parameter of loadWatchPage
                // rather than this override, so the override returns the caller's value.
                override fun refreshRate() = refreshRate
                override fun onFetchFailed() = retryFetch()
            }
            resource!!.asLiveData()
        }
    }

    fun stopFetch() {
        isCancelled = true
        resource?.cancelHandler()
    }
}

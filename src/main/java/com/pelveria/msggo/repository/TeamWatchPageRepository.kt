/*
 * Builds a network-only feed of the team watch page for a given URL, refreshed at the caller's
 * interval and handed to retryFetch when a fetch fails. loadWatchPage keeps the most recent
 * resource so that stopFetch can cancel its handler. Once stopFetch has run, the repository stays
 * cancelled and every later load returns an absent LiveData.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.ConfigDao
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.TeamWatchPage
import com.pelveria.msggo.utils.AbsentLiveData
import javax.inject.Inject

class TeamWatchPageRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val msgService: MsgService,
    private val configDao: ConfigDao
) {
    private var resource: NetworkOnlyResource<TeamWatchPage>? = null
    /**
     * Set only by stopFetch and never cleared, so a stopped repository cannot start loading again.
     */
    private var isCancelled = false

    fun getTeamEndpoint(): LiveData<String?> = configDao.getTeamEndpoint()

    fun loadWatchPage(url: String, refreshInterval: Int): LiveData<Resource<TeamWatchPage>> {

        return if (isCancelled) {
            AbsentLiveData.create()
        } else {
            resource = object : NetworkOnlyResource<TeamWatchPage>(appExecutors) {

                override fun createCall() = msgService.getTeamFeed(url)

                override fun refreshRate() = refreshInterval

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

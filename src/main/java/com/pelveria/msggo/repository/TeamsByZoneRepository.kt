/*
 * Loads the team list for a zone URL through a network-only resource with refresh rate 0, handing
 * failures to retryFetch with 5000. The latest resource is kept so that stopHandler can cancel its
 * handler.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.ConfigDao
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.utils.AbsentLiveData
import javax.inject.Inject

class TeamsByZoneRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val msgService: MsgService,
    private val configDao: ConfigDao
) {

    private var resource: NetworkOnlyResource<TeamsResponse>? = null
    private var isCancelled = false

    val teamsEndpoint: LiveData<String?> get() = configDao.getTeamsEndpoint()

    fun loadTeamsForZone(url: String): LiveData<Resource<TeamsResponse>> {

        return if (isCancelled) {
            AbsentLiveData.create()
        } else {
            resource = object : NetworkOnlyResource<TeamsResponse>(appExecutors) {
                override fun createCall() = msgService.getTeamsList(url)
                override fun onFetchFailed() = retryFetch(5000)
                override fun refreshRate() = 0
            }

            resource!!.asLiveData()
        }
    }

    /**
     * Unlike stopFetch in the watch repositories, this leaves isCancelled false, so a later
     * loadTeamsForZone still builds and returns a new resource.
     */
    fun stopHandler() {
        resource?.cancelHandler()
    }
}

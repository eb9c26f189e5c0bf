/*
 * Fetches the modules feed from the network only, with no database cache, and exposes the result
 * as Resource LiveData. load creates a NetworkOnlyResource whose refresh rate is the given
 * interval and which retries when a fetch fails. stopFetch sets a cancelled flag and cancels the
 * current resource's handler; after that, load returns absent data.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.ApiResponse
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.ConfigDao
import com.pelveria.msggo.data.ModulesResponse
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.utils.AbsentLiveData
import javax.inject.Inject

class ModulesRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val msgService: MsgService,
    private val configDao: ConfigDao
) {

    /**
     * Holds only the latest resource. Calling load again replaces it, so stopFetch cancels only
     * the last one created.
     */
    private var resource: NetworkOnlyResource<ModulesResponse>? = null
    private var isCancelled = false

    val modulesEndpoint: LiveData<String>
        get() = configDao.getModulesEndpoint()

    fun load(url: String, refreshInterval: Int): LiveData<Resource<ModulesResponse>> {

        // isCancelled is never reset, so once stopFetch has run, every later load on this instance
        // returns AbsentLiveData.
        if (!isCancelled) {

            resource = object : NetworkOnlyResource<ModulesResponse>(appExecutors) {

                override fun createCall(): LiveData<ApiResponse<ModulesResponse>> {
                    return msgService.getModulesFeed(url)
                }

                override fun refreshRate(): Int {
                    return refreshInterval
                }

                // On failure, the resource restarts its own fetch through retryFetch.
                override fun onFetchFailed() {
                    retryFetch()
                }
            }

            return resource?.asLiveData() ?: AbsentLiveData.create()
        }

        return AbsentLiveData.create()
    }

    fun stopFetch() {
        isCancelled = true
        resource?.cancelHandler()
    }
}

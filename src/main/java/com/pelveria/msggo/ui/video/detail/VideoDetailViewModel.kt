/*
 * Loads the extra modules for an episode's video detail screen and attaches a per-module link to
 * each one. The screen supplies the episode through setEpisodeItem. modulesResource combines that
 * episode with the repository's modules endpoint, and a request is made only once both are
 * present. modulesData then drops responses that have no data, and fills in the URL and type of
 * each recognised module from EnvironmentManager. Clearing the view model stops the repository's
 * fetch.
 */
package com.pelveria.msggo.ui.video.detail

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.ModuleItem
import com.pelveria.msggo.data.ModuleType
import com.pelveria.msggo.data.ModulesResponse
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.repository.ModulesRepository
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.kotlinextensions.filter
import com.pelveria.msggo.utils.kotlinextensions.map

import javax.inject.Inject

class VideoDetailViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val modulesRepository: ModulesRepository,
    private val environmentManager: EnvironmentManager,
    private val mixpanelAPI: MixpanelAPI,
) : ViewModel() {

    private val _episodeItem = MutableLiveData<EpisodeItem>()
    private val modulesEndpointUrl: LiveData<String> = modulesRepository.modulesEndpoint
    private val refreshInterval: LiveData<Int> = configRepository.refreshInterval

    /**
     * The nested switchMap reloads whenever either the endpoint or the episode changes, and drops
     * the previous source. If either one is missing, or the endpoint is empty, it switches to
     * AbsentLiveData instead of making a request.
     */
    private val modulesResource: LiveData<Resource<ModulesResponse>> =
        modulesEndpointUrl.switchMap { modulesEndpoint ->
            episodeItem.switchMap { episodeItem ->
                if (modulesEndpoint != null && modulesEndpoint.isNotEmpty() && episodeItem != null) {
                    val builtUrl = buildModuleUrl(modulesEndpoint, episodeItem)
                    modulesRepository.load(builtUrl, 0)
                } else {
                    AbsentLiveData.create()
                }
            }
        }

    val episodeItem: LiveData<EpisodeItem>
        get() = _episodeItem

    /**
     * This must be called from the main thread, because it assigns value directly rather than
     * posting it.
     */
    fun setEpisodeItem(episodeItem: EpisodeItem) {
        _episodeItem.value = episodeItem
    }

    // Fills in the URL and type of each known module for the current episode's team and league
    val modulesData: LiveData<List<ModuleItem>?>
        get() = modulesResource.filter { resource ->
            resource.data != null
        }.map { resource ->
            resource.data?.modules
        }.map { modules ->
            modules?.let {
                // The episode is read at the moment the response arrives, so missing episode
                // fields become empty strings rather than null.
                val episodeItem =  episodeItem.value
                val userId = mixpanelAPI.distinctId
                val team = episodeItem?.primaryTeamName ?: ""
                val league = episodeItem?.league ?: ""
                val moduleStatsUrl = environmentManager.getModuleStatsUrl(team, league, userId)
                val modulePickEmUrl = environmentManager.getModulePickEmUrl(team, league, userId)
                val moduleTriviaUrl = environmentManager.getModuleTriviaUrl(team, league, userId)
                val moduleAddShirtUrl = environmentManager.getModuleAddShirtUrl(team, league, userId)

                // Items are changed in place. An id that matches none of the four module types
                // keeps its existing url and type.
                for (module in modules) {
                    when (module.id) {
                        ModuleType.STATS.id -> {
                            module.url = moduleStatsUrl
                            module.type = ModuleType.STATS
                        }
                        ModuleType.PICKEM.id -> {
                            module.url = modulePickEmUrl
                            module.type = ModuleType.PICKEM
                        }
                        ModuleType.TRIVIA.id -> {
                            module.url = moduleTriviaUrl
                            module.type = ModuleType.TRIVIA
                        }
                        ModuleType.SHIRT_CANNON.id -> {
                            module.url = moduleAddShirtUrl
                            module.type = ModuleType.SHIRT_CANNON
                        }
                    }
                }
                modules
            }
        }


    private fun buildModuleUrl(baseUrl: String, episodeItem: EpisodeItem): String {
        val uri = Uri.Builder()
            .encodedPath(baseUrl.split("?")[0])
            .appendQueryParameter("team", episodeItem.primaryTeamName ?: "")
            .appendQueryParameter("league", episodeItem.league ?: "")
            .appendQueryParameter("video_id", episodeItem.externalId)
            .build()
        return uri.toString()
    }

    override fun onCleared() {
        super.onCleared()
        // This ends any fetch the repository still has running for this screen, so it stops once
        // the view model is gone.
        modulesRepository.stopFetch()
    }

}

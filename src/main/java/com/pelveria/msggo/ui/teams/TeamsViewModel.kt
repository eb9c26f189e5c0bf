/*
 * Exposes a config resource and a teams resource as LiveData, and each reloads when Unit is pushed
 * into its own trigger. The teams chain is nested: each trigger emission switches to the
 * repository's endpoint LiveData, and each endpoint value switches to a load for that URL with the
 * zone filled in. Either a retry or a new endpoint therefore starts a fresh load. The zone must be
 * set before a non-empty endpoint arrives, because the substitution reads it. Clearing the view
 * model stops the repository's handler.
 */
package com.pelveria.msggo.ui.teams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.repository.TeamsByZoneRepository
import com.pelveria.msggo.utils.AbsentLiveData
import javax.inject.Inject

class TeamsViewModel @Inject constructor(
  configRepository: ConfigRepository,
  private val teamsByZoneRepository: TeamsByZoneRepository
) : ViewModel() {
  private val _config = MutableLiveData<Config>()
  /**
   * Starts out holding Unit, so the switchMap below loads as soon as configResource is observed,
   * and every later set starts another load.
   */
  private val configReloadTrigger = MutableLiveData(Unit)
  val config : LiveData<Config> = _config
  val configResource: LiveData<Resource<Config>>

  /**
   * Re-setting the current value notifies config observers again, and the config resource is
   * loaded again.
   */
  fun retryConfig() {
    _config.value?.let {
      _config.value = it
    }
    configReloadTrigger.value = Unit
  }

  private val _teams = MutableLiveData<List<Team>>()
  private val teamsReloadTrigger = MutableLiveData(Unit)
  val teams : LiveData<List<Team>> = _teams
  private val teamsEndpointUrl: LiveData<String?> = teamsByZoneRepository.teamsEndpoint
  val teamsResource : LiveData<Resource<TeamsResponse>>
  /**
   * Read inside the endpoint switchMap, so reading it there before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var zone : String

  init {
    configResource = configReloadTrigger.switchMap { configRepository.load() }
    teamsResource = teamsReloadTrigger.switchMap { teamsEndpointUrl.switchMap { endpoint: String? ->
      endpoint?.let {
        // A null or empty endpoint maps to AbsentLiveData instead of a request.
        if (endpoint.isNotEmpty()) {
          // The endpoint URL carries a {{zone}} placeholder for the selected zone
          val endpoint = it.replace("{{zone}}", zone)
          teamsByZoneRepository.loadTeamsForZone(endpoint)
        } else
        { AbsentLiveData.create() }
      } ?: run { AbsentLiveData.create() }
    } }
  }

  fun retryTeams() {
    _teams.value?.let {
      _teams.value = it
    }
    teamsReloadTrigger.value = Unit
  }

  override fun onCleared() {
    super.onCleared()
    teamsByZoneRepository.stopHandler()
  }
}

/*
 * Loads the teams for a zone and tracks which ones should get alerts. teamsResource switches to a
 * new load whenever the endpoint changes. prepareTeams turns the teams into grid rows and records
 * each team's state, and onSubmitTeams writes those choices back through PushUtils.
 */
package com.pelveria.msggo.ui.notifications

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel

import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.repository.TeamsByZoneRepository
import com.pelveria.msggo.ui.viewholders.WatchTeamAlertsHolder
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel

import javax.inject.Inject

class NotificationsViewModel @Inject constructor(
    teamsByZoneRepository: TeamsByZoneRepository) : ViewModel() {

    lateinit var zone: String

    private val teamAlertMap = mutableMapOf<Team, Boolean>()

    private val teamsEndpointUrl: LiveData<String?> = teamsByZoneRepository.teamsEndpoint

    val teamsResource: LiveData<Resource<TeamsResponse>> = teamsEndpointUrl.switchMap { url ->
        if (!TextUtils.isEmpty(url)) {
            // The endpoint is a template in which every {{zone}} is replaced with zone, so zone
            // must be assigned first or this throws.
            teamsByZoneRepository.loadTeamsForZone(url!!.replace("{{zone}}", zone))
        } else {
            AbsentLiveData.create()
        }
    }

    fun prepareTeams(teams: List<Team>?) : List<BaseViewHolderModel> {

        // Clearing first means only teams from the latest list get submitted.
        teamAlertMap.clear()

        val listItems = mutableListOf<BaseViewHolderModel>()

        teams?.forEach { team ->
            val teamId = team.teamId.toString()
            // A team counts as subscribed if either its game or its news reminders are on.
            val isSubscribed = PushUtils.getReminderGames(teamId) or PushUtils.getReminderNews(teamId)

            teamAlertMap[team] = isSubscribed
            listItems += WatchTeamAlertsHolder.Model(isSubscribed, team) { isWatched->
                teamAlertMap[team] = isWatched
            }
        }

        return listItems
    }

    fun onSubmitTeams() {
        // Only game reminders are written, using whatever state each row last toggled to.
        teamAlertMap.forEach { (team, isWatched) ->
            PushUtils.setReminderGames(team, isWatched)
        }
    }
}

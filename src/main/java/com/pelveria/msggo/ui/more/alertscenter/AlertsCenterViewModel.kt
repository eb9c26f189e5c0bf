/*
 * Turns the repository's teams endpoint URL into a stream of team results for one zone, and maps
 * teams to alert row models. teamsResource runs the lookup again each time the endpoint LiveData
 * emits. zone is lateinit, so the caller must set it before teamsResource is observed, or reading
 * it throws.
 */
package com.pelveria.msggo.ui.more.alertscenter

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.repository.TeamsByZoneRepository
import com.pelveria.msggo.ui.viewholders.AlertItemHolder
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import javax.inject.Inject

class AlertsCenterViewModel @Inject constructor(teamsByZoneRepository: TeamsByZoneRepository) : ViewModel() {

    private val teamsEndpointUrl: LiveData<String?>
    lateinit var zone: String

    init {
        teamsEndpointUrl = teamsByZoneRepository.teamsEndpoint
    }

    // The endpoint URL carries a "{{zone}}" placeholder filled with the current zone.
    val  teamsResource : LiveData<Resource<TeamsResponse>> = teamsEndpointUrl.switchMap { teamsUrlString ->
        if (!TextUtils.isEmpty(teamsUrlString)) {
            // isEmpty is true for null, so the !! is reached only with a non-empty URL; with zone
            // "north", "…/{{zone}}/teams" becomes "…/north/teams".
            teamsByZoneRepository.loadTeamsForZone(teamsUrlString!!.replace("{{zone}}", zone))
        } else {
            // A null or empty URL yields an absent LiveData instead of a request.
            AbsentLiveData.create()
        }
    }

    /**
     * Each team becomes one model holding its current games and news reminder flags, looked up by
     * the team id as a string, plus callbacks that store the new flag through PushUtils when a row
     * toggles it.
     */
    fun provideAlertCenterHolderModels(teams: List<Team>?): List<BaseViewHolderModel> {
        return if (teams.isNullOrEmpty()) {
            emptyList()
        } else {
            teams.map { team ->
                AlertItemHolder.Model(
                    team,
                    PushUtils.getReminderGames(team.teamId.toString()),
                    PushUtils.getReminderNews(team.teamId.toString()),
                    { t: Team?, b: Boolean -> PushUtils.setReminderGames(t, b) },
                    { t: Team?, b: Boolean -> PushUtils.setReminderNews(t, b) }
                )
            }
        }
    }
}

/*
 * Loads the teams of one zone and turns them into row models for the filter list. teamsResource
 * follows the repository's endpoint LiveData. Each non-empty endpoint gets the current zone filled
 * in and is loaded through the repository, and an empty endpoint maps to an absent result. zone
 * must be assigned before teamsResource is observed. The chosen filter is written through
 * sharedPrefDatabase.
 */
package com.pelveria.msggo.ui.schedule

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.repository.TeamsByZoneRepository
import com.pelveria.msggo.ui.viewholders.FilterFooterHolder
import com.pelveria.msggo.ui.viewholders.FilterTeamHolder
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import javax.inject.Inject

class FilterViewModel @Inject constructor(teamsByZoneRepository: TeamsByZoneRepository, var sharedPrefDatabase: SharedPrefDatabase) : ViewModel() {

    private val teamsEndpointUrl = teamsByZoneRepository.teamsEndpoint
    val teamsResource: LiveData<Resource<TeamsResponse>>
    lateinit var zone: String

    init {
        // The endpoint URL contains a "{{zone}}" placeholder filled with the current zone
        teamsResource = teamsEndpointUrl.switchMap { teamsEndpoint ->
            if (!TextUtils.isEmpty(teamsEndpoint))
                // Every "{{zone}}" in the endpoint is replaced, so "teams/{{zone}}" with zone
                // "north" becomes "teams/north". A new endpoint value starts a new load and drops
                // the previous one.
                teamsByZoneRepository.loadTeamsForZone(teamsEndpoint!!.replace("{{zone}}", zone))
            else
                AbsentLiveData.create()
        }
    }

    /**
     * A null or empty list gives no rows, not even the "show all" footer. Three teams give four
     * models: the footer first, then the teams in input order.
     */
    fun provideTeamAlertModelsFromResult(teams: List<Team>?, listener: (Team) -> Unit): List<BaseViewHolderModel> {
        val viewHolderModelList = ArrayList<BaseViewHolderModel>()
        teams?.let {
            if (teams.isNotEmpty()) {
                // The footer wraps a Team with id 0L and receives the same listener as the team
                // rows.
                val allTeamsFooterModel = FilterFooterHolder.Model(Team(0L, "Show all teams", null, null, null, null), listener, sharedPrefDatabase)
                viewHolderModelList.add(allTeamsFooterModel)
                for (team in it) {
                    val teamAlertViewHolderModel = FilterTeamHolder.Model(team, listener, sharedPrefDatabase)
                    viewHolderModelList.add(teamAlertViewHolderModel)
                }
            }
        }
        return viewHolderModelList
    }

    fun setFilterTeamName(teamName: String) {
        sharedPrefDatabase.setFilterTeamName(teamName)
    }
}

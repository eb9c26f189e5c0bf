/*
 * Exposes the full team list as observable Resource data, backed by the local team table and
 * refreshed from the all-teams endpoint. load builds a NetworkBoundResource whose hooks read teams
 * from the DAO, request a network fetch on every call, and write fetched teams back through
 * insertAll. The caller receives the combined stream through asLiveData.
 */
package com.pelveria.msggo.repository

import androidx.lifecycle.LiveData
import com.pelveria.msggo.AppExecutors
import com.pelveria.msggo.api.ApiResponse
import com.pelveria.msggo.api.MsgService
import com.pelveria.msggo.data.AppDatabase
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamDao
import com.pelveria.msggo.data.TeamsResponse
import javax.inject.Inject

@Deprecated(
    "The all teams endpoint is hardcoded. Favor getting teams by zone",
    ReplaceWith("TeamsByZoneRepository", "com.pelveria.msggo.repository.TeamsByZoneRepository")
)
class AllTeamsConfigRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val msgService: MsgService,
    private val db: AppDatabase,
    private val teamsDao: TeamDao
) {

    @Deprecated(
        "This method loads a hardcoded endpoint. Favor getting teams by zone",
        ReplaceWith(
            "teamsByZoneRepository.loadTeamsForZone(url)",
            "com.pelveria.msggo.repository.TeamsByZoneRepository"
        )
    )
    fun load(): LiveData<Resource<List<Team>>> {
        return object : NetworkBoundResource<TeamsResponse, List<Team>>(appExecutors) {

            /**
             * This step only inserts, so teams missing from a newer response are not removed from
             * the table here.
             */
            override fun saveCallResult(item: TeamsResponse) {
                teamsDao.insertAll(item.teams)
            }

            /**
             * Returns true regardless of the cached data, so every load call requests the network
             * even when teams are already stored.
             */
            override fun shouldFetch(data: List<Team>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<List<Team>> {
                return teamsDao.getTeams()
            }

            override fun createCall(): LiveData<ApiResponse<TeamsResponse>> {
                return msgService.getListOfAllTeams()
            }
        }.asLiveData()
    }
}

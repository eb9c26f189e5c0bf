/*
 * Builds the Watch screen's list models from two remote resources, a watch page and a team list,
 * each fetched from an endpoint URL whose {{zone}} placeholder is filled with zone. Each resource
 * is a chain of switchMap calls, so a new endpoint, refresh interval or retry emission starts a
 * fresh load. loadDataSources merges the latest value of both into CombinedData whenever either
 * one emits. generateHolderModelsFromResources then turns that data into header and
 * horizontal-scroller models, one group per page section. The URL lambdas read zone when an
 * endpoint emits, so zone must be set before that happens.
 */
package com.pelveria.msggo.ui.watch

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.repository.TeamsByZoneRepository
import com.pelveria.msggo.repository.WatchRepository
import com.pelveria.msggo.ui.viewholders.EpisodeItemHolder
import com.pelveria.msggo.ui.viewholders.LiveItemHolder
import com.pelveria.msggo.ui.viewholders.WatchHeaderTextHolder
import com.pelveria.msggo.ui.viewholders.WatchRecapHolder
import com.pelveria.msggo.ui.viewholders.WatchShowsHolder
import com.pelveria.msggo.ui.viewholders.WatchTeamAlertsHolder
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.kotlinextensions.toHorizontalScroller
import javax.inject.Inject

class WatchViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val watchRepository: WatchRepository,
    teamsByZoneRepository: TeamsByZoneRepository
) : ViewModel() {

    /**
     * Starting with Unit makes repo load the config as soon as it is observed, and each later
     * emission calls configRepository.load() again.
     */
    private val configReloadTrigger = MutableLiveData(Unit)

    val repo = configReloadTrigger.switchMap { configRepository.load() }

    //Substituted for {{zone}} in the endpoint URLs
    lateinit var zone: String

    private val _config = MutableLiveData<Config>()

    private val watchEndpointUrl = watchRepository.getWatchEndpoint()

    private val refreshInterval = configRepository.refreshInterval

    /**
     * Starting with Unit lets the first watch load run as soon as a URL and an interval are
     * available.
     */
    private val watchRetry = MutableLiveData(Unit)
    /**
     * The chain restarts at three levels. A new endpoint URL rebuilds everything, a new interval
     * restarts the inner load, and a retry calls loadWatchPage again. For example,
     * "a/{{zone}}/watch" with zone "east" requests "a/east/watch".
     */
    private val watchRepo: LiveData<Resource<WatchPage>> = watchEndpointUrl.switchMap {

        // isEmpty is true for both null and "", so the !! below is only reached with a non-null
        // string.
        if (!TextUtils.isEmpty(it)) {
            val resolvedUrl = it!!.replace("{{zone}}", zone)
            refreshInterval.switchMap { interval ->
                watchRetry.switchMap {
                    watchRepository.loadWatchPage(resolvedUrl, interval)
                }
            }

        } else {
            // A null or empty endpoint gives AbsentLiveData instead of a load call.
            AbsentLiveData.create()
        }
    }

    private val teamsEndpointUrl = teamsByZoneRepository.teamsEndpoint

    /**
     * Uses the same zone substitution as the watch page, but with no interval or retry, so teams
     * reload only when the endpoint emits.
     */
    private val teamsRepo: LiveData<Resource<TeamsResponse>> = teamsEndpointUrl.switchMap {
        if (!TextUtils.isEmpty(it)) {
            teamsByZoneRepository.loadTeamsForZone(it!!.replace("{{zone}}", zone))
        } else {
            AbsentLiveData.create()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Tells the watch repository to stop fetching once this view model is destroyed.
        watchRepository.stopFetch()
    }

    fun retryConfig() {
        _config.value?.let {
            _config.value = it
        }
        // Emitting on the trigger loads the config resource again.
        configReloadTrigger.value = Unit
    }

    fun retryWatch() {
        // Makes the innermost switchMap call loadWatchPage again with the current URL and
        // interval.
        watchRetry.value = Unit
    }

    /**
     * Each call returns a new MediatorLiveData. Because both sources recombine on every emission,
     * a value may carry one resource while the other is still null.
     */
    fun loadDataSources(): LiveData<CombinedData> {
        val watchRepo = this.watchRepo
        val teamsRepo = this.teamsRepo

        return MediatorLiveData<CombinedData>().also { combinedResult ->
            combinedResult.addSource(watchRepo) {
                combinedResult.setValue(combineTheData(watchRepo, teamsRepo))
            }
            combinedResult.addSource(teamsRepo) {
                combinedResult.setValue(combineTheData(watchRepo, teamsRepo))
            }
        }
    }

    /**
     * Reads only the current data of each Resource, whatever its status, and unwraps the team
     * response to its list.
     */
    fun combineTheData(
        watchRepoResult: LiveData<Resource<WatchPage>>,
        teamRepoResult: LiveData<Resource<TeamsResponse>>
    ): CombinedData = CombinedData(
        watchRepoResult.value?.data,
        teamRepoResult.value?.data?.teams
    )

    /**
     * Walks the sections in page order and appends, per section, an optional title header followed
     * by one scroller of item models.
     */
    fun generateHolderModelsFromResources(
        combinedData: CombinedData,
        watchItemListener: (EpisodeItem) -> Unit,
        showItemListener: (WatchPage.ShowItem) -> Unit,
        alarmListener: (EpisodeItem) -> Unit
    ): MutableList<BaseViewHolderModel> {

        val models = mutableListOf<BaseViewHolderModel>()

        // Both parts are required: if the teams have not arrived yet, an empty list is returned
        // even when the watch page has loaded.
        val teamResource = combinedData.teamResource ?: return models
        val watchResource = combinedData.watchResource ?: return models

        // associateBy keeps the last team for a duplicate key, and teams with a null name all
        // share the "" key.
        val teamIdMap = teamResource.associateBy { it.teamId }
        val teamNameMap = teamResource.associateBy { it.name.orEmpty() }

        watchResource.pageSections.forEach { section ->

            when (section) {

                is WatchPage.PageSection.CountdownSection -> {

                    section.countdownItems.map {

                        // The team id is found through the item's primary team name and is null
                        // when no team has that name.
                        EpisodeItemHolder.Model(
                            teamNameMap,
                            teamNameMap[it.primaryTeamName]?.teamId,
                            it,
                            alarmListener
                        )
                    }.let {
                        models.add(it.toHorizontalScroller())
                    }
                }
                is WatchPage.PageSection.LiveSection -> {

                    // Unlike a VodSection, there is no emptiness check and no title, so an empty
                    // live section still adds a scroller.
                    section.vodItems.map {

                        LiveItemHolder.Model(
                            it,
                            watchItemListener
                        )
                    }.let {
                        models.add(it.toHorizontalScroller())
                    }
                }

                is WatchPage.PageSection.VodSection -> {

                    // An empty VOD section adds nothing, not even its title.
                    if (section.vodItems.isNotEmpty()) {

                        val sectionTitle = section.sectionTitle
                        if(!sectionTitle.isNullOrBlank()) {
                            models.add(WatchHeaderTextHolder.Model(sectionTitle))
                        }

                        section.vodItems.map {

                            WatchRecapHolder.Model(
                                it,
                                watchItemListener
                            )
                        }.let {
                            models.add(it.toHorizontalScroller())
                        }
                    }
                }

                is WatchPage.PageSection.TeamAlertsSection -> {

                    val sectionTitle = section.sectionTitle
                    if(!sectionTitle.isNullOrBlank()) {
                        models.add(WatchHeaderTextHolder.Model(sectionTitle))
                    }

                    // Ids are converted to Long to match the teamId keys, and team is null when an
                    // id is not in the team list.
                    section.teamIds.map {teamId ->

                        val team =  teamIdMap[teamId.toLong()]

                        // The toggle shows as on if either the game or the news reminder is set.
                        // `or` does not short-circuit, so both are read, and the listener sets
                        // both to the same value.
                        var isChecked: Boolean = PushUtils.getReminderGames(teamId) or PushUtils.getReminderNews(teamId)
                        val listener: (Boolean) -> Unit = { isChecked ->

                                 PushUtils.setReminderGames(team, isChecked)
                                 PushUtils.setReminderNews(team, isChecked)

                        }

                        WatchTeamAlertsHolder.Model(isChecked, team, listener)
                    }.let {
                        models.add(it.toHorizontalScroller())
                    }
                }

                is WatchPage.PageSection.ShowSection -> {

                    val sectionTitle = section.sectionTitle
                    if(!sectionTitle.isNullOrBlank()) {
                        models.add(WatchHeaderTextHolder.Model(sectionTitle))
                    }

                    section.showItems.map {

                        WatchShowsHolder.Model(
                            it, showItemListener

                        )
                    }.let {
                        models.add(it.toHorizontalScroller())
                    }
                }

                is WatchPage.PageSection.UnrecognizedSection -> {}
            }
        }
        return models
    }

    /**
     * Either field stays null until its source has data, and models are built only when both are
     * present.
     */
    data class CombinedData(
        val watchResource: WatchPage?,
        val teamResource: List<Team>?
    )
}

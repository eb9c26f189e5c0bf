/*
 * Builds the list of rows for one team's watch page. It turns a repository endpoint template into
 * a concrete URL for the current zone and team, and chains it through a retry trigger and the
 * configured refresh interval into a page load. The loaded page's sections are mapped to header
 * rows and horizontal scrollers for a recycler. Set `zone` and call `setTeam` before
 * `teamWatchPageResource` is observed, because the template is filled in only when the endpoint
 * source emits. Clearing the view model stops the repository's fetching.
 */
package com.pelveria.msggo.ui.teams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.TeamWatchPage
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.repository.ConfigRepository
import com.pelveria.msggo.repository.TeamWatchPageRepository
import com.pelveria.msggo.ui.viewholders.EpisodeItemHolder
import com.pelveria.msggo.ui.viewholders.HorizontalRecyclerHolder
import com.pelveria.msggo.ui.viewholders.LiveItemHolder
import com.pelveria.msggo.ui.viewholders.WatchHeaderTextHolder
import com.pelveria.msggo.ui.viewholders.WatchRecapHolder
import com.pelveria.msggo.ui.viewholders.WatchShowsHolder
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.kotlinextensions.toHorizontalScroller
import javax.inject.Inject

class TeamWatchViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val teamWatchPageRepository: TeamWatchPageRepository
) : ViewModel() {
    val config: LiveData<Config>
        get() = _config
    private val _config = MutableLiveData<Config>()
    val configResource: LiveData<Resource<Config>> = configRepository.load()

    val teamWatchPage: LiveData<TeamWatchPage>
        get() = _teamWatchPage
    private val _teamWatchPage = MutableLiveData<TeamWatchPage>()

    val refreshInterval: LiveData<Int> = configRepository.refreshInterval

    /**
     * Starts holding Unit, so the inner `switchMap` fires on first observation without waiting for
     * a retry.
     */
    private val retryTrigger = MutableLiveData(Unit)

    val teamWatchPageResource: LiveData<Resource<TeamWatchPage>> =
        (teamWatchPageRepository.getTeamEndpoint()).switchMap {
            // An empty or null template yields an absent source rather than a request to a blank
            // URL.
            if (!it.isNullOrEmpty()) {
                // For a template like "x/{{zone}}/{{team}}", zone "east" and team 42 give
                // "x/east/42". Reading `zone` here throws if it was never assigned.
                val endpoint = it.replace("{{zone}}", zone).replace("{{team}}", team.toString())
                retryTrigger.switchMap {
                    // Each new interval value replaces the previous load with one using the new
                    // delay.
                    refreshInterval.switchMap { delayInSeconds ->
                        teamWatchPageRepository.loadWatchPage(endpoint, delayInSeconds)
                    }
                }
            } else {
                AbsentLiveData.create()
            }
        }

    /**
     * Must be assigned before `teamWatchPageResource` is observed.
     */
    lateinit var zone: String

    private var team: Long = 0
    fun getTeam() = team
    fun setTeam(teamId: Long) {
        team = teamId
    }

    fun retryTeamWatchPage() {
        // Emitting on the trigger restarts the page load for the current endpoint.
        retryTrigger.value = Unit
    }

    /**
     * Walks the sections in order and returns one flat list. A null resource, data or section list
     * gives an empty list.
     */
    fun generateHolderModelsFromResource(
        resource: Resource<TeamWatchPage>?,
        watchItemListener: (EpisodeItem) -> Unit,
        episodeListener: (EpisodeItem) -> Unit
    ): List<BaseViewHolderModel> {
        val watchSections: MutableList<BaseViewHolderModel> = arrayListOf()
        resource?.data?.sections?.forEach { section ->
            (section as? WatchPage.PageSection.VodSection)?.let {
                section.sectionTitle?.let { title ->
                    if (title.isNotBlank()) watchSections.add(
                        WatchHeaderTextHolder.Model(
                            title
                        )
                    )
                }
            }
            (section as? WatchPage.PageSection.ShowSection)?.let {
                section.sectionTitle?.let { title ->
                    if (title.isNotBlank()) watchSections.add(
                        WatchHeaderTextHolder.Model(
                            title
                        )
                    )
                }
            }
            // Added after any header, so each title sits above its own row of items.
            toHolderModel(section, watchItemListener, episodeListener)?.let { watchSections.add(it) }
        }
        return watchSections
    }

    private fun toHolderModel(
        section: WatchPage.PageSection,
        watchItemListener: (EpisodeItem) -> Unit,
        episodeListener: (EpisodeItem) -> Unit
    ): HorizontalRecyclerHolder.Model? =
        when {
            section is WatchPage.PageSection.CountdownSection -> {
                section.countdownItems.map {
                    // Countdown items get an empty map and the team id as it is when the page data
                    // is mapped.
                    EpisodeItemHolder.Model(
                        emptyMap(),
                        team,
                        it,
                        episodeListener
                    )
                }.toHorizontalScroller()
            }

            section is WatchPage.PageSection.VodSection -> {
                section.vodItems.map {
                    WatchRecapHolder.Model(
                        it,
                        watchItemListener
                    )
                }.toHorizontalScroller()
            }

            section is WatchPage.PageSection.LiveSection -> {
                section.vodItems.map { LiveItemHolder.Model(it, watchItemListener) }
                    .toHorizontalScroller()
            }

            section is WatchPage.PageSection.ShowSection -> {
                section.showItems.map {
                    // no-op click listener
                    WatchShowsHolder.Model(it) {}
                }.toHorizontalScroller()
            }

            else -> {
                null
            }
        }


    /**
     * Stops the repository's periodic fetching, which would otherwise keep running after the
     * screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        teamWatchPageRepository.stopFetch()
    }
}

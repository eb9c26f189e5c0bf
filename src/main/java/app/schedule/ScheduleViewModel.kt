/*
 * Runs the schedule screen, which has a games tab and a channels tab. Arguments or a refresh call
 * loadData. It builds the month and day filters, then fetches teams and games and, at the same
 * time, channels and their programs, and waits for both before showing content. UI events enter
 * through onUiEvent, update the selection in uiState and reload only the list that selection
 * affects. A repeating job re-sorts the games every 30 seconds. Account flows reset the state or
 * keep entitlements current for the locked-content path. Failures go to Crashlytics and usually
 * leave an empty list instead of failing the screen.
 */
package app.schedule

import androidx.lifecycle.viewModelScope
import app.account.AccountService2 as AccountService
import app.schedule.ScreenViewModel as ScheduleViewState
import app.schedule.NavigationRoute as ScheduleViewArgs
import app.actions.ButtonAction
import app.actions.ContentActionHandler as ContentActionDispatcher
import app.analytics3.Screen
import app.auth.model.SignInState
import app.accountdeletion3.RefreshingViewModel
import rgh.content.ContentServiceApi as ContentService
import app.config.ConfigServiceContract as ConfigService
import app.content.ContentItem
import app.content.GamesResult
import app.content.ItemsResult
import app.content.debugName
import app.dispatch.AppDispatchers
import app.element.ElementType2
import app.content.model.TeamFilter
import app.games.isLive
import app.games.isUpcoming
import app.language.ShellScreen as LanguageService
import app.locale.TrackType
import app.location.LocationService
import rgh.message.MessageApi as MessageService
import app.navigation2.NavigationService
import app.popup.subscriptionPausedPopup
import app.tabs.Tab
import app.time.dayOfWeekShort
import app.time.isAfter
import app.time.isToday
import app.time.monthAbbreviation
import app.time.nowInstant
import app.time.nowDateTime as nowLocalDateTime
import app.time.beginningOfDay
import app.time.toLocalDate
import app.time.toLocalDateTime
import rgh.context.describeClass
import app.debug.isDebugBuild
import app.debug.isDebugLoggingEnabled
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.msgplustv.common.navigation.ScreenContexts.migration
import com.velnevan.msgplustv.common.navigation.ScreenContexts.subscriptionPackageSelection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import retrofit2.HttpException
import kotlin.time.Duration.Companion.seconds

class ScheduleViewModel(
    private val accountService: AccountService,
    private val contentService: ContentService,
    private val locationService: LocationService,
    private val navigationService: NavigationService,
    private val contentActionDispatcher: ContentActionDispatcher,
    private val messageService: MessageService,
    private val languageService: LanguageService,
    private val configService: ConfigService,
    dispatchers: AppDispatchers,
    uiState: ScheduleViewState = ScheduleViewState(),
) : RefreshingViewModel<
    ScheduleViewArgs,
    ScheduleViewState
>(configService, navigationService, dispatchers, uiState) {

    // Coroutine of the latest loadData. The tab fetches are launched with its context, so they are
    // its children, and cancelling it also stops them.
    private var fetchJob: Job? = null

    // Only reloadChannelPrograms sets this. Program loads started from fetchChannelsTabData run
    // under fetchJob and are not tracked here.
    private var programsJob: Job? = null

    // Set at the start of initScheduleDatesFilters, and the month and day lists there are both
    // built from it. It is not read before the first loadData.
    private lateinit var timestamp: Instant

    // These collectors run on viewModelScope, not screenScope, so they start at construction and
    // keep running while the screen is off.
    init {
        observeTvProviderFlow()
        observeAccountEventFlow()
        observeActiveSubscriptionsFlow()
    }

    private companion object {
        /**
         * Period of the re-sort loop. A game that changes from upcoming to live moves to the top
         * within this time without a refetch.
         */
        val refreshInterval = 30.seconds

        val screenName = Screen.SCHEDULE.screenName
    }

    // Crashlytics breadcrumb, skipped when either debug flag is set
    private fun logDebug(message: String) {
        if (!isDebugBuild() && !isDebugLoggingEnabled()) {
            Firebase.crashlytics.log("[debug][ScheduleViewModel] $message")
        }
    }

    // Logs the message and the throwable. For HTTP failures it also logs the status code and error
    // body. For example, an exception whose cause is a 404 HttpException adds a "HttpException:
    // 404 | <body>" line.
    private fun logError(message: String, throwable: Throwable?) {
        if (!isDebugBuild() && !isDebugLoggingEnabled()) {
            Firebase.crashlytics.log("[error][ScheduleViewModel] $message\n$throwable")
            // First HttpException in the cause chain, if any
            var cause = throwable
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            val httpException = cause as HttpException?
            if (httpException != null) {
                val code = httpException.code()
                val body = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][ScheduleViewModel] HttpException: $code | $body")
            }
        }
    }

    private fun logLiveChannelsError(error: Throwable) {
        logError("Could not get schedule live channels.", error)
    }

    // Besides logging, this empties the program list and its selection. A failed day or channel
    // therefore never shows the programs of the previous one.
    private fun logChannelEpgError(
        channel: ContentItem.LiveChannel?,
        month: kotlinx.datetime.LocalDateTime,
        error: ItemsResult.ItemsErrorResult,
    ) {
        val throwable = error.throwable
        logError("Could not get channel: ${channel?.debugName()} EPG for: $month.", throwable)
        val programsState = uiState.programsState
        programsState.clearSelection()
        programsState.updateItems(emptyList())
    }

    // The first sort happens only after one interval, because loadGames already sorted on arrival.
    // Each pass copies the current list and publishes a newly sorted one.
    private fun launchSortJob(): Job {
        return screenScope.launch {
            while (isActive) {
                delay(refreshInterval)
                val activeList = uiState.gamesState.items.toMutableList()
                sortAndPublishGames(activeList)
            }
        }
    }

    // The order is: cancel any running load, start a new load coroutine, then restart the sort
    // loop. Only one load and one sort loop exist at a time.
    private fun loadData() {
        logDebug("Launching load data")
        if (fetchJob?.isActive == true) {
            logDebug("Cancelling previous fetch job - the job is still active")
            fetchJob?.cancel()
        }
        fetchJob = screenScope.launch {
            uiState.isLoading = true
            // The filters must be built before the fetches, because loadGames and
            // loadChannelPrograms read the current month and day from them.
            initScheduleDatesFilters()
            val tabsJob = fetchGamesTabData()
            val channelsJob = fetchChannelsTabData()
            // Both tab jobs are already running, so the two fetches overlap. Content appears only
            // after both finish, whether they succeed or fail.
            tabsJob.join()
            channelsJob.join()
            uiState.screenState = ScreenState.Content
            uiState.isLoading = false
        }
        // Cancelling before relaunching keeps repeated refreshes from piling up several sort
        // loops.
        uiState.sortJob?.cancel()
        uiState.sortJob = launchSortJob()
    }

    // Passing currentCoroutineContext makes the caller's Job this coroutine's parent, so
    // loadData's join and cancel apply to it.
    private suspend fun fetchGamesTabData(): Job = screenScope.launch(currentCoroutineContext()) {
        val location = getLocation()
        val result = try {
            Result.success(contentService.getTeams(location))
        } catch (e: Exception) {
            // Cancellation from a newer loadData is rethrown so it is not logged as a teams
            // failure.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        result.onSuccess { teams ->
            val items = buildList<TeamFilter> {
                add(TeamFilter.AllTeams)
                addAll(teams.map { team -> TeamFilter.TeamItem(team) })
            }
            uiState.teamsState.updateItems(items)
            // Games are loaded only after teams succeed. If teams fail, the games list keeps
            // whatever it held before.
            loadGames()
            updateRefreshTimeMarker(true)
        }.onFailure { error ->
            logError("Could not get teams", error)
            updateRefreshTimeMarker(false)
        }
    }

    private suspend fun fetchChannelsTabData(): Job = screenScope.launch(currentCoroutineContext()) {
        val location = getLocation()
        logDebug("Fetching channels tab data for: ${location.zone}")
        val result = try {
            Result.success(contentService.getChannels(location))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        result.onSuccess { channels ->
            logDebug("Schedule channels count: ${channels.size}")
            // An empty result is logged as an error and the channel state is left unchanged, so
            // earlier channels stay visible.
            if (channels.isEmpty()) {
                logLiveChannelsError(MSGPlusException.General.EmptyLiveChannels)
            } else {
                val channelsState = uiState.channelsState
                channelsState.updateItems(channels)
                // A channel already chosen survives a refresh. The first channel is picked only
                // when nothing was chosen.
                channelsState.currentItem = uiState.channelsState.currentItem ?: channels.first()
                channelsState.focusedIndex = channelsState.currentIndex
                loadChannelPrograms()
                updateRefreshTimeMarker(true)
            }
        }.onFailure { error ->
            logLiveChannelsError(error)
            updateRefreshTimeMarker(false)
        }
    }

    // Loads the selected channel's programs for the selected day and shows them or clears them
    // through the two result handlers.
    private suspend fun loadChannelPrograms() {
        uiState.isLoading = true
        val channel = uiState.channelsState.currentItem
        val month = uiState.datesState.currentItem
        // Uses the start of the selected date. With no date selected it uses the current local
        // time instead.
        val monthStart = month?.beginningOfDay()?.toLocalDateTime() ?: nowLocalDateTime()
        val location = getLocation()
        val result = contentService.getChannelSchedule(
            location = location,
            channelId = channel?.id,
            startDate = monthStart,
        )
        when (result) {
            is ItemsResult.ItemsErrorResult -> logChannelEpgError(
                channel,
                monthStart,
                result
            )

            is ItemsResult.ItemsSuccessResult -> onChannelProgramsLoaded(
                channel,
                result
            )
        }
        uiState.isLoading = false
    }

    private suspend fun loadGames() {
        uiState.isLoading = true
        val selectedTeam = uiState.teamsState.currentItem
        // Stays null for AllTeams or for a team without metadata, so the request is then made
        // without a team filter.
        val teamId = (selectedTeam as? TeamFilter.TeamItem)?.team?.metadata?.externalId
        val gamesMonth = uiState.monthsState.currentItem
        val location = getLocation()
        logDebug("Loading games for zone: ${location.zone}, team: $teamId")
        // The same selected month is passed as both start and end date.
        val result = contentService.getLiveEvents(
            location = location,
            teamId = teamId,
            startDate = gamesMonth,
            endDate = gamesMonth,
        )
        when (result) {
            is GamesResult.GamesFailureResult -> {
                logError("Cannot get games for: $teamId in month: $gamesMonth.", result.throwable)
                // On failure the games list is emptied, so games from another team or month do not
                // stay on screen.
                uiState.gamesState.updateItems(emptyList())
            }

            is GamesResult.GamesSuccessResult -> {
                logDebug("Games list downloaded. game count: ${result.games.size}")
                val games = result.games
                sortAndPublishGames(games)
            }
        }
        uiState.isLoading = false
    }

    private suspend fun onChannelProgramsLoaded(
        channel: ContentItem.LiveChannel?,
        epg: ItemsResult.ItemsSuccessResult,
    ) {
        val programs = filterEndedEpg(epg)
        logDebug("Updated EPG: ${programs.size} for Channel: ${channel?.debugName()}.")
        val programsState = uiState.programsState
        programsState.clearSelection()
        programsState.updateItems(programs)
    }

    // Sorts by priority first and then by start time. For example, live 20:00, upcoming 18:00 and
    // ended 15:00 come out in the order live, upcoming, ended. Two upcoming games at 19:00 and
    // 18:00 come out as 18:00 then 19:00.
    private fun sortAndPublishGames(list: List<ContentItem.LiveEvent>) {
        val sortedList = list.sortedWith(
            compareBy({ gamePriority(it) }, { it.metadata.startLocalDateTimeBound })
        )
        uiState.gamesState.updateItems(sortedList)
    }

    // Live is checked first, so a game reported as both live and upcoming ranks as live.
    private fun gamePriority(game: ContentItem.LiveEvent) = when {
        game.isLive -> 0
        game.isUpcoming -> 1
        else -> 2
    }

    // Filters on the io dispatcher. For a day other than today every program is kept. For today, a
    // program is dropped only if its end is not after now. With the time at 14:00, a program
    // ending 13:30 is dropped, one ending 14:30 is kept, and one without an end is kept.
    private suspend fun filterEndedEpg(
        epg: ItemsResult.ItemsSuccessResult,
    ): List<ContentItem.EpgSchedule> = withContext(dispatchers.io) {
        val selectedDate = uiState.datesState.currentItem
        epg.items
            .filter {
                if (!selectedDate.isToday()) {
                    true
                } else {
                    (it.metadata.endLocalDateTimeBound?.isAfter(nowLocalDateTime())) ?: true
                }
            }
    }

    // Only completed sign-in requests reset the UI state. Other account states are ignored.
    private fun observeAccountEventFlow() {
        accountService.observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { uiState.reset() }
            .launchIn(viewModelScope)
    }

    // Entitlements read by onLockedPressed to detect a paused subscription.
    private fun observeActiveSubscriptionsFlow() {
        accountService.observeAccountChanges()
            .flowOn(dispatchers.default)
            .onEach { uiState.entitlements = it }
            .launchIn(viewModelScope)
    }

    // Every provider emission resets the state with its arguments.
    private fun observeTvProviderFlow() {
        accountService.observeTvProvider()
            .onEach {
                logDebug("Provider changed, resetting UI.")
                uiState.resetWithArgs()
            }
            .launchIn(viewModelScope)
    }

    // The checks run in fixed order. A migration purchase block wins, then a paused subscription,
    // and only then the package-selection screen for the item.
    private fun onLockedPressed(item: ContentItem) {
        val migrationConfig = configService.getConfig().migration?.blockPurchase
        if (migrationConfig?.isEnabled == true) {
            logDebug("Migration for purchase enabled.")
            screenScope.launch {
                navigationService.navigateTo(
                    migration(migrationConfig)
                )
            }
        } else if (uiState.entitlements.subscriptionPausedPeriod != null) {
            logDebug("Subscription is paused")
            // Shows the pause popup using the pause period and the locale of the display-language
            // category.
            messageService.openMessage(
                subscriptionPausedPopup(
                    uiState.entitlements.subscriptionPausedPeriod!!,
                    languageService.getCategoryLanguage(TrackType.Display).locale
                )
            )
        } else {
            logDebug("Lock pressed for: ${item.debugName()}")
            screenScope.launch {
                navigationService.navigateTo(
                    subscriptionPackageSelection(item)
                )
            }
        }
    }

    private fun onPlayGame(game: ContentItem.LiveEvent) {
        logDebug("Play pressed for: ${game.debugName()}")
        // The dispatcher receives screenScope as the scope for any work it starts for this play
        // action.
        screenScope.launch {
            contentActionDispatcher.dispatch(
                contentItem = game,
                analyticsData = ButtonAction.CtaButton(
                    buttonType = ElementType2.BUTTON,
                    screenName = screenName
                ),
                scope = { screenScope }
            )
        }
    }

    private fun onPlayProgram(epgItem: ContentItem.EpgSchedule) {
        logDebug("Play pressed for: ${epgItem.debugName()}")
        screenScope.launch {
            contentActionDispatcher.dispatch(
                contentItem = epgItem,
                analyticsData = ButtonAction.CtaButton(
                    buttonType = ElementType2.BUTTON,
                    screenName = screenName
                ),
                scope = { screenScope }
            )
        }
    }

    // Only records the tab, with no fetch, because both tabs are loaded together by loadData.
    private fun onTabSelected(selectedTab: Tab) {
        logDebug("Selected tab: ${selectedTab.describeClass()}")
        uiState.selectedTab = selectedTab
    }

    private fun onGamesTeamSelected(event: TeamFilter) {
        logDebug("Games team selected: ${event.id}")
        uiState.teamsState.currentItem = event
        // Each team change starts a new loadGames in its own coroutine, using the team just
        // stored.
        screenScope.launch {
            loadGames()
        }
    }

    private fun onGamesMonthSelected(event: kotlinx.datetime.LocalDate) {
        logDebug("Games month selected: ${event.monthAbbreviation()}")
        uiState.monthsState.currentItem = event
        screenScope.launch {
            loadGames()
        }
    }

    private fun onChannelSelected(event: ContentItem.LiveChannel) {
        logDebug("Selected channel: ${event.debugName()}")
        // The channel is stored first because loadChannelPrograms reads it from uiState.
        uiState.channelsState.currentItem = event
        reloadChannelPrograms()
    }

    private fun onChannelsDaySelected(event: kotlinx.datetime.LocalDate) {
        logDebug("Selected day: ${event.dayOfWeekShort()}")
        val datesState = uiState.datesState
        datesState.currentItem = event
        reloadChannelPrograms()
    }

    // A newer channel or day replaces the load still running for the previous one.
    private fun reloadChannelPrograms() {
        programsJob?.cancel()
        programsJob = screenScope.launch {
            loadChannelPrograms()
        }
    }

    private suspend fun getLocation() = locationService.getCurrentLocation()

    // Months start one month back when the previous month had live events, otherwise at the
    // current month, and run for 12 entries. For example, from March with earlier events the list
    // is February through the next January. Days are the 30 dates from today onward.
    private suspend fun initScheduleDatesFilters() {
        val location = getLocation()
        timestamp = nowInstant()
        logDebug("Init schedule date filters for: ${location.zone}")
        val hasLiveEvents = contentService.hasLiveEventsInPreviousMonth(location)
        val currentMonth = when {
            hasLiveEvents -> timestamp.toLocalDate().minus(1, DateTimeUnit.MONTH)
            else -> timestamp.toLocalDate()
        }

        uiState.monthsState.updateItems(
            List(12) { index ->
                currentMonth.plus(index, DateTimeUnit.MONTH)
            }.toMutableList()
        )
        val datesState = uiState.datesState
        datesState.let {
            // A selection equal to today is set again to the date of timestamp. Any other selected
            // day keeps its value.
            if (it.currentItem?.isToday() == true) {
                it.currentItem = timestamp.toLocalDate()
            }
        }
        datesState.updateItems(
            List(30) { index ->
                timestamp.toLocalDate().plus(index, DateTimeUnit.DAY)
            }.toMutableList()
        )
    }

    // Arguments trigger the first load, and refreshContent triggers later ones.
    override fun onArgumentsObtained(args: ScheduleViewArgs) {
        super.onArgumentsObtained(args)
        args.consumeIfAvailable {
            loadData()
        }
    }

    // Every event kind is listed; the two select-upcoming events do nothing.
    fun onUiEvent(event: ScheduleEvent) {
        when (event) {
            is ScheduleEvent.ScheduleTypeSelected -> onTabSelected(event.selectedTab)
            is ScheduleEvent.GamesTeamSelected -> onGamesTeamSelected(event.selectedTeamsFilterItem)
            is ScheduleEvent.GamesMonthSelected -> onGamesMonthSelected(event.selectedMonth)
            is ScheduleEvent.SelectUpcomingGame -> Unit
            is ScheduleEvent.SelectUpcomingProgram -> Unit
            is ScheduleEvent.PlayGame -> onPlayGame(event.game)
            is ScheduleEvent.PlayProgram -> onPlayProgram(event.epgItem)
            is ScheduleEvent.LockPressed -> onLockedPressed(event.contentItem)
            is ScheduleEvent.ChannelSelected -> onChannelSelected(event.channel)
            is ScheduleEvent.ChannelsDateSelected -> onChannelsDaySelected(event.selectedDay)
        }
    }

    override fun refreshContent() {
        loadData()
    }

    // Leaving the screen stops the sort loop. The next loadData starts it again.
    override fun offScreen() {
        super.offScreen()
        uiState.sortJob?.cancel()
    }

    override fun onViewModelCleared() {
        // Nothing to do specifically here
    }
}

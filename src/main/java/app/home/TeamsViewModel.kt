/*
 * Drives a teams screen: it loads the teams for the current location, builds a filter list of all
 * teams plus one entry per team, and fills per-filter page states in UiState with content for the
 * selected filter. Navigation arguments, refresh, retry and some filter clicks go through
 * loadContent, which fetches teams, rebuilds filters and states, reselects a filter by id and then
 * calls loadTeamsContent to fetch a page or a collection. Each of the two job fields is cancelled
 * before being relaunched, so only the newest teams load and the newest content load keep running.
 * Account and message flows reset the state, track entitlements and toggle carousels, and failures
 * become an ErrorKind logged to Crashlytics outside debug and test builds.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.accountdeletion3.RefreshingViewModel
import app.actions.ButtonAction
import app.actions.ContentActionHandler
import app.analytics3.Screen
import app.auth.model.SignInState
import app.config.ConfigServiceContract
import app.content.ContentItem
import rgh.content.ContentServiceApi
import app.content.ErrorKind
import app.content.Page
import app.content.PageItem
import app.content.PageResult
import app.content.debugName
import app.content.model.PageState
import app.content.model.TeamFilter
import app.dispatch.AppDispatchers
import app.element.ElementType2
import app.error.mapToErrorKind
import app.focus.PageState as PageContentState
import app.focus.PageEvent
import app.location.LocationService
import app.debug.BuildFlags
import rgh.message.MessageApi
import app.message.MessageUi
import app.navigation2.NavigationService
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.location.Location
import com.velnevan.msgplustv.common.navigation.ScreenContexts.seeAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The default UiState reads the carousel item limit and the main banner interval from the config
 * once, at construction; configService and dispatchers are passed on to RefreshingViewModel.
 */
class TeamsViewModel(
    private val contentService: ContentServiceApi,
    private val locationService: LocationService,
    private val contentActionDispatcher: ContentActionHandler,
    private val navigationService: NavigationService,
    private val accountService: AccountService2,
    private val messageService: MessageApi,
    configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: UiState =
        UiState(
            carouselItemsLimit = configService.getConfig().carouselItemsLimit,
            mainBannerIntervalDuration =
                configService.getConfig().mainBannerIntervalDuration,
        ),
) : RefreshingViewModel<HomeNavigation, UiState>(
        configService = configService,
        navigationService = navigationService,
        dispatchers = dispatchers,
        uiState = uiState,
    ) {
    override fun onViewModelCleared() {}

    /**
     * Banner clicks are dispatched as BANNER actions unless the item is a promo image, catalog
     * tiles as TILE actions, and Retry reloads teams for the currently selected filter.
     */
    fun onPageUiEvent(event: PageEvent) =
        when (event) {
            is PageEvent.MainBannerItemClicked -> {
                dispatchBannerAction(event.item)
            }

            is PageEvent.SeeAllClicked -> {
                onSeeAllClicked(event.item)
            }

            is PageEvent.VideoCatalogItemClicked -> {
                dispatchAction(item = event.item, elementType = ElementType2.TILE)
            }

            PageEvent.Retry -> {
                retryLoadContent()
            }
        }

    fun onTeamFilterEvent(event: HomeUiEvent) =
        when (event) {
            is HomeUiEvent.TeamClick -> {
                selectTeamFilter(event.teamFilterItem)
            }
        }

    private suspend fun fetchLocation(): Location = locationService
        .getCurrentLocation()

    /**
     * Handle of the running content fetch; loadTeamsContent cancels it before starting another so
     * an older page cannot overwrite a newer selection.
     */
    private var loadJob: Job? = null

    /**
     * Handle of the running teams fetch started by loadContent, cancelled the same way before each
     * new call.
     */
    private var teamsJob: Job? = null

    init {
        // Collected in viewModelScope, so a completed sign-in resets the UI state for the whole
        // ViewModel lifetime, not only while the screen is shown.
        accountService.observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { uiState.reset() }
            .launchIn(viewModelScope)

        observeTvProviderFlow()

        observeMessageFlow()
    }

    /** Resets UI whenever the TV provider changes. */
    private fun observeTvProviderFlow() {
        // The emitted value is ignored, so every TV provider emission resets the UI.
        accountService.observeTvProvider()
            .onEach { _ ->
                log("Provider changed, resetting UI.")
                uiState.resetWithArgs()
            }
            .launchIn(viewModelScope)
    }

    /**
     * The navigation key is built from the page item before the coroutine starts; only the
     * navigation call runs inside screenScope.
     */
    private fun onSeeAllClicked(pageItem: PageItem) {
        val navigationKey = seeAll(pageItem)
        screenScope.launch {
            navigationService.navigateTo(navigationKey)
        }
    }

    /**
     * A failure goes to showSelectionError. A success with an empty page sets NoDataKind and
     * leaves the stored page untouched. Otherwise the error is cleared, the AllTeams entry gets
     * the new page and becomes the current state. In every success case the screen leaves Loading.
     * If setTeamFilters has not yet created the AllTeams entry, updatePage is skipped.
     */
    private suspend fun loadAllTeamsContent(
        location: Location,
    ) {
        val contentResult = contentService.getPage(location)

        when (contentResult) {
            is PageResult.Failure -> {
                showSelectionError(contentResult.throwable)
            }

            is PageResult.Success -> {
                log(
                    "Obtained All teams content with page items size: ${contentResult.page.pageItems.size}",
                )
                val pageContent = contentResult.page

                if (pageContent.isEmpty) {
                    uiState.errorKind = ErrorKind.NoDataKind
                } else {
                    uiState.errorKind = null
                    uiState.itemStates[TeamFilter.AllTeams.id]?.updatePage(
                        pageContent)
                    uiState.updateState(
                        uiState.itemStates[TeamFilter.AllTeams.id])
                }
                uiState.contentState = HomeScreenContent.Content
            }
        }
    }

    /**
     * A Loading state is kept so the spinner stays up until the fetch finishes; any other state is
     * set to Content. The location is fetched again for each load.
     */
    private fun loadTeamsContent() {
        if (uiState.contentState !is HomeScreenContent.Loading) {
            uiState.contentState = HomeScreenContent.Content
        }

        loadJob?.cancel()
        loadJob = screenScope.launch {
            val location = fetchLocation()
            // With no filter selected yet, currentItem is null and AllTeams is used, so the whole
            // page is requested through getPage rather than a team collection.
            when (val teamFilter = uiState.teamFilters.currentItem ?: TeamFilter.AllTeams) {
                is TeamFilter.AllTeams -> {
                    loadAllTeamsContent(location)
                }

                is TeamFilter.TeamItem -> {
                    loadSelectedTeamContent(location, teamFilter.team)
                }
            }
        }
    }

    /**
     * The collection is looked up by the team's external id, while the result is stored under the
     * team's own id. Unlike the all-teams path, an empty success is stored as is and the error
     * kind is not cleared here.
     */
    private suspend fun loadSelectedTeamContent(
        location: Location,
        team: ContentItem.Team,
    ) {
        when (
            val contentState = contentService.getCollection(
                location = location,
                collectionId = team.metadata.externalId,
            )
        ) {
            is PageState.Error -> {
                showSelectionError(contentState.throwable)
            }

            // The catalog had no collection for the team.
            null -> showSelectionError(NoSuchElementException("No collection ${team.metadata.externalId}"))

            is PageState.Success -> {
                log("Got team content. Page size: ${contentState.pageItems.size}")
                uiState.itemStates[team.id]?.updatePage(
                    Page(
                        id = team.id,
                        metadata = emptyMap(),
                        pageItems = contentState.pageItems,
                    ))

                uiState.updateState(
                    uiState.itemStates[team.id])
                uiState.contentState = HomeScreenContent.Content
            }
        }
    }

    /**
     * Sets Loading and clears the error before cancelling the previous teams fetch. On success,
     * filters and states are rebuilt, the filter matching teamId is selected, with AllTeams as the
     * fallback, and content loading starts in its own job.
     */
    private fun loadContent(teamId: String) {
        log("Load content launched with param teamId=$teamId")
        uiState.contentState = HomeScreenContent.Loading
        uiState.errorKind = null
        teamsJob?.cancel()
        teamsJob = screenScope.launch {
            val location = fetchLocation()

            log("Loading teams in ${location.zone}.")
            // Cancellation is rethrown so the coroutine can still be stopped
            val teamsResult =
                try {
                    Result.success(contentService.getTeams(location = location))
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Result.failure(e)
                }
            teamsResult
                .onFailure {
                    errorLog(content = "Cannot get teams", throwable = it)
                    updateRefreshTimeMarker(false)
                    uiState.errorKind = mapToErrorKind(it)
                    uiState.contentState = HomeScreenContent.Content
                }.onSuccess { teams ->
                    log(content = "Teams: ${teams.debugName()}")
                    setTeamFilters(teams)
                    selectTeamById(teamId)
                    loadTeamsContent()
                    // The refresh marker records success as soon as the teams have loaded; it does
                    // not wait for the content job started just above.
                    updateRefreshTimeMarker(true)
                }
        }
    }

    private fun dispatchAction(
        item: ContentItem,
        elementType: ElementType2,
    ) {
        screenScope.launch {
            // Each tile or banner action is tagged with this screen's name, and the dispatcher
            // gets screenScope through a lambda for any work it launches.
            contentActionDispatcher.dispatch(
                item,
                ButtonAction.CtaButton(
                    buttonType = elementType,
                    screenName = screenName,
                ),
                false,
                elementType,
                scope = { screenScope },
            )
        }
    }

    private fun dispatchBannerAction(item: ContentItem) {
        // Promo images are display-only here; clicking them dispatches nothing.
        if (item !is ContentItem.PromoImage) {
            dispatchAction(item, ElementType2.BANNER)
        }
    }

    private fun retryLoadContent() {
        log("retrying loading content")
        // Passing the current filter's id makes the reload reselect the same filter once the teams
        // list is rebuilt.
        loadContent(teamId = (uiState.teamFilters.currentItem)?.id.orEmpty())
    }

    private fun showSelectionError(throwable: Throwable?) {
        errorLog(content = "Cannot get content for selection.", throwable = throwable)

        // The error goes on the current page state. If no state is current, the error is dropped,
        // but the screen still leaves Loading.
        uiState.currentState?.errorKind = mapToErrorKind(throwable)
        uiState.contentState = HomeScreenContent.Content
    }

    /**
     * The filter order is AllTeams first, then the teams in the order received; for teams [A, B]
     * this gives [AllTeams, A, B] and three fresh page states. Because each reload makes new
     * states, earlier pages are discarded, and AllTeams becomes the current state until content
     * arrives.
     */
    private fun setTeamFilters(teams: List<ContentItem.Team>) {
        val teamFilters = uiState.teamFilters
        teamFilters.updateItems(
            mutableListOf<TeamFilter>(TeamFilter.AllTeams).apply {
                addAll(teams.map(TeamFilter::TeamItem))
            },
        )
        val allTeamsState = createTeamItemState()
        uiState.itemStates[TeamFilter.AllTeams.id] = allTeamsState

        uiState.updateState(allTeamsState)
        teams.forEach {
            uiState.itemStates[it.id] = createTeamItemState()
        }
    }

    private fun selectTeamFilter(teamFilterItem: TeamFilter) {
        // Clicking the filter that is already selected does nothing, so no reload or spinner is
        // triggered.
        if (uiState.teamFilters.currentItem == teamFilterItem) {
            return
        }
        log(content = "select team: $teamFilterItem ")
        uiState.contentState = HomeScreenContent.Loading
        uiState.teamFilters.currentItem = teamFilterItem
        // When connected, the whole teams list is fetched again for the new filter; otherwise only
        // content is loaded, using the existing filters and page states.
        if (accountService.isConnected()) {
            loadContent(teamId = teamFilterItem.id)
        } else {
            loadTeamsContent()
        }
    }

    private fun selectTeamById(id: String) {
        uiState.teamFilters.apply {
            // An unknown id falls back to AllTeams, so a team that disappeared from the list
            // yields the all-teams view.
            currentItem =
                items.find { it.id == id } ?: TeamFilter.AllTeams
        }
    }

    override fun onArgumentsObtained(args: HomeNavigation) {
        super.onArgumentsObtained(args)
        log("Arguments obtained: $args")
        // Loading happens only inside consumeIfAvailable's block, after the base class has handled
        // the arguments.
        args.consumeIfAvailable {
            loadContent(teamId = (uiState.teamFilters.currentItem)?.id.orEmpty())
        }
    }

    /**
     * A refresh reloads the teams list as well as the content, keeping the current filter if it is
     * still present.
     */
    override fun refreshContent() {
        loadContent(teamId = (uiState.teamFilters.currentItem)?.id.orEmpty())
    }

    override fun onScreen() {
        super.onScreen()

        observeSubscriptions()
    }

    /**
     * Collected in screenScope and started from onScreen; flowOn moves the upstream account work
     * onto the default dispatcher, and the collector stores the entitlements in the UI state.
     */
    private fun observeSubscriptions() {
        accountService.observeAccountChanges()
            .flowOn(dispatchers.default)
            .onEach {
                uiState.entitlements = it
            }.launchIn(screenScope)
    }

    private fun observeMessageFlow() {
        // On each message, every existing page state enables its carousel only if the message
        // equals MessageUi.empty. States created later keep their own default until the next
        // message.
        messageService.getMessageFlow().onEach { message ->
            uiState.itemStates.forEach { (_, state) ->
                state.carouselState.enabled = message == MessageUi.empty
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each filter's state gets the same carousel limit and banner interval that were taken from
     * the config for UiState.
     */
    private fun createTeamItemState() =
        PageContentState(uiState.carouselItemsLimit, uiState.mainBannerIntervalDuration)

    // Logs reach Crashlytics only outside debug and test builds
    private fun log(content: String) {
        if (!BuildFlags.isDebug() && !BuildFlags.isTest()) {
            Firebase.crashlytics.log("[debug][TeamsViewModel] $content")
        }
    }

    /**
     * Logs the text with the throwable's string form, then finds the first HttpException in the
     * cause chain and logs its status code and error body. If the response or body is absent, the
     * word null is logged instead.
     */
    private fun errorLog(content: String, throwable: Throwable?) {
        if (!BuildFlags.isDebug() && !BuildFlags.isTest()) {
            Firebase.crashlytics.log("[error][TeamsViewModel] $content\n$throwable")
            // Walks the cause chain for the first HTTP failure
            var cause = throwable
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            (cause as HttpException?)?.let { httpException ->
                val code = httpException.code()
                val error = httpException
                    .response()
                    ?.errorBody()
                    ?.string()
                Firebase.crashlytics.log("[error][TeamsViewModel] HttpException: $code | $error")
            }
        }
    }

    private companion object {
        /**
         * Shared by every action this ViewModel dispatches, so analytics see the TEAMS screen.
         */
        val screenName = Screen.TEAMS.screenName
    }
}

/*
 * Drives a home screen that loads a page for the current location and reports LOADING, CONTENT or
 * ERROR through abstract hooks that subclasses implement. The init block starts collectors in
 * viewModelScope for completed sign-outs, TV provider changes, account changes and config, so they
 * run from construction until the scope ends. loadContent is the one load path, reached from new
 * arguments, refreshContent and completed sign-outs. It awaits the location, fetches the page,
 * then chooses what to show and which view state to set from the result. Outside unit and UI tests
 * it logs each step to Crashlytics, including the HTTP status and error body when an HttpException
 * sits in a failure's cause chain.
 */
package app.accountdeletion3

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.actions.ContentActionHandler
import app.analytics3.Screen
import app.analytics4.AnalyticsService
import app.auth.model.SignInState
import app.config.ConfigServiceContract
import rgh.content.ContentServiceApi
import app.content.ErrorKind
import app.content.Page
import app.content.PageResult
import app.content.debugLog
import app.dispatch.AppDispatchers
import app.entitlement.Entitlements
import app.error.mapToErrorKind
import app.language.ShellScreen
import app.location.LocationService
import app.debug.isUiTest
import app.debug.isUnitTest
import rgh.message.MessageApi
import app.navigation.RefreshState
import app.navigation2.NavigationService
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.config.PromotionDestination
import com.velnevan.model.navigation.NavigationKey
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Handles the data for the Home Screen and responds to updates on the screen state.
 */
abstract class HomeViewModel<A : NavigationKey, S : RefreshState<A>>(
    val navigationService: NavigationService,
    val contentService: ContentServiceApi,
    private val accountService: AccountService2,
    val messageService: MessageApi,
    private val analyticsService: AnalyticsService,
    val locationService: LocationService,
    val contentActionDispatcher: ContentActionHandler,
    private val languageService: ShellScreen,
    private val isTvDevice: Boolean,
    configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: S,
) : RefreshingViewModel<A, S>(configService, navigationService, dispatchers, uiState = uiState) {
    abstract fun showPage(page: Page)

    /**
     * The states the screen moves through during a load. ERROR falls back to ErrorKind.GeneralKind
     * when no kind is given.
     */
    sealed class ViewState {
        data object LOADING : ViewState()
        data object CONTENT : ViewState()
        data class ERROR(val errorType: ErrorKind = ErrorKind.GeneralKind): ViewState()
    }
    abstract fun setViewState(internalViewState: ViewState)

    init {
        // A completed sign-out resets the UI and loads the page again: signing out goes back home,
        // whose arguments are unchanged, so nothing else reloads it. Other account states are ignored.
        accountService.observeAccountState().filterIsInstance<SignInState.SignInRequest.Completed>().onEach {
            uiState.reset()
            loadContent()
        }.launchIn(viewModelScope)

        observeTvProviderFlow()

        accountService.observeAccountChanges().flowOn(dispatchers.default)
            .onEach(::onEntitlementChanged)
            .launchIn(viewModelScope)

        // A null config, or one with no hero config, becomes an empty list, so showPromotions
        // always receives a list on every config emission.
        configService.configFlow.flowOn(dispatchers.default)
            .onEach { showPromotions(it?.heroConfig?.promotionsDestination ?: listOf()) }
            .launchIn(viewModelScope)
    }

    abstract fun showPromotions(promotionsDestination: List<PromotionDestination>)

    abstract fun onEntitlementChanged(entitlement: Entitlements);

    /**
     * Resets the UI whenever the TV provider changes.
     */
    private fun observeTvProviderFlow() {
        // Only a TV provider value that differs from the previous one triggers a reset, but the
        // first emission always does.
        accountService.observeTvProvider()
            .distinctUntilChanged()
            .onEach {
                // Crashlytics logging here and below is skipped whenever isUnitTest() or
                // isUiTest() is true, so tests never touch Firebase.
                if (!isUnitTest() && !isUiTest()) {
                    Firebase.crashlytics.log("[debug][HomeViewModel] Provider changed, resetting UI.")
                }
                uiState.resetWithArgs()
            }
            .launchIn(viewModelScope)
    }

    override fun onArgumentsObtained(args: A) {
        super.onArgumentsObtained(args)
        // Loading happens only inside the consumeIfAvailable block, so whether the same arguments
        // can trigger a second load depends on that call.
        args.consumeIfAvailable {
            loadContent()
        }
    }

    override fun onScreen() {
        super.onScreen()
        // Deep links run in a separate coroutine, so the screen is tracked at once without waiting
        // for them to finish.
        viewModelScope.launch {
            navigationService.executePendingDeepLinks()
        }
        analyticsService.trackScreen(HomeViewModel.screenName)
    }

    override fun onViewModelCleared() {
    }

    override fun refreshContent() {
        loadContent()
    }

    /**
     * The error kind comes from mapToErrorKind, which also receives a null throwable as is. The
     * Crashlytics lines here repeat those already written in loadContent's failure branch before
     * this is called.
     */
    private fun onHomePageError(throwable: Throwable?) {
        if (!isUnitTest() && !isUiTest()) {
            Firebase.crashlytics.log("[error][HomeViewModel] Cannot get home page.\n$throwable")
            // Finds the first HttpException in the cause chain.
            var cause: Throwable? = throwable
            // The walk stops at the first HttpException or at the end of the chain. For example,
            // an IOException whose cause is an HttpException with code 404 logs code 404; a chain
            // with no HttpException logs nothing more.
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            val httpException = cause as HttpException?
            if (httpException != null) {
                val code = httpException.code()
                // If the response or its error body is missing, the message shows "null" in place
                // of the body.
                val errorBody = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][HomeViewModel] HttpException: $code | $errorBody")
            }
        }
        setViewState(ViewState.ERROR(mapToErrorKind(throwable)))
    }

    private fun onEmptyPage() {
        // An empty page is shown as an error with NoDataKind rather than as CONTENT.
        setViewState(ViewState.ERROR(ErrorKind.NoDataKind))
    }

    protected fun loadContent() {
        if (!isUnitTest() && !isUiTest()) {
            Firebase.crashlytics.log("[debug][HomeViewModel] Loading content")
        }
        viewModelScope.launch {
            val location = locationService.getCurrentLocation()
            val locationMessage = "Loading page data in: ${location.zone}"
            if (!isUnitTest() && !isUiTest()) {
                Firebase.crashlytics.log("[debug][HomeViewModel] $locationMessage")
            }
            // LOADING is set only after the location has been obtained, so the location lookup
            // itself never shows the loading state.
            setViewState(ViewState.LOADING)
            when (val result = contentService.getPage(location)) {
                is PageResult.Success -> {
                    val pageMessage = "Obtained page: ${debugLog(result.page)}"
                    if (!isUnitTest() && !isUiTest()) {
                        Firebase.crashlytics.log("[debug][HomeViewModel] $pageMessage")
                    }
                    // A page with no items counts as a failed refresh. Page.empty is shown first
                    // so the earlier page is not left on screen under the error, and the marker
                    // gets false.
                    if (result.page.pageItems.isEmpty()) {
                        showPage(Page.empty)
                        onEmptyPage()
                        updateRefreshTimeMarker(false)
                    } else {
                        // The page is shown before CONTENT is set, and only this branch passes
                        // true to updateRefreshTimeMarker.
                        showPage(result.page)
                        setViewState(ViewState.CONTENT)
                        updateRefreshTimeMarker(true)
                    }
                }
                is PageResult.Failure -> {
                    val throwable = result.throwable
                    if (!isUnitTest() && !isUiTest()) {
                        Firebase.crashlytics.log("[error][HomeViewModel] Get page failure\n$throwable")
                        // Finds the first HttpException in the cause chain.
                        var cause: Throwable? = throwable
                        while (cause != null && cause !is HttpException) {
                            cause = cause.cause
                        }
                        val httpException = cause as HttpException?
                        if (httpException != null) {
                            val code = httpException.code()
                            val errorBody = httpException.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][HomeViewModel] HttpException: $code | $errorBody")
                        }
                    }
                    // A failure clears the page just as the empty case does, then sets the mapped
                    // error state and passes false to the refresh marker.
                    showPage(Page.empty)
                    onHomePageError(result.throwable)
                    updateRefreshTimeMarker(false)
                }
            }
        }
    }

    companion object {
        /**
         * The name that onScreen passes to trackScreen on every visit.
         */
        val screenName = Screen.HOME.screenName
    }

}

/*
 * Backs the account settings screen by keeping a SettingsViewModel2 state in step with account
 * data and turning SettingsEvent inputs into screen changes, navigation and popups. Three account
 * flows started in init write into the shared uiState, and each subscription change re-runs the TV
 * provider mapping with the last provider seen, so the connection mode reflects both flows
 * whichever emits last. User events go through onUiEvent, which cancels the previous event job and
 * any profile load before launching handleUiEvent on screenScope. Disconnecting a TV provider runs
 * through confirm, error-with-retry and success popups, and the file-private logger adds HTTP
 * status and body details for errors.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.tvprovider.TvProvider
import com.velnevan.msgplustv.common.navigation.ScreenContexts.accountDeletion
import com.velnevan.msgplustv.common.navigation.ScreenContexts.connectTve
import com.velnevan.msgplustv.common.navigation.ScreenContexts.debug
import com.velnevan.msgplustv.common.navigation.ScreenContexts.home
import com.velnevan.msgplustv.common.navigation.ScreenContexts.miroRel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.account.AccountService2
import app.auth.model.SignInState
import app.auth.model.UserType2
import app.auth.model.isTve
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.config.ConfigServiceContract
import rgh.coroutines.cancelJob
import app.dispatch.AppDispatchers
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.getTemporalSubscription
import app.entitlement.toCustomerType
import app.language.ShellScreen
import app.legal.buildLegalLinks
import rgh.message.MessageApi
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import app.popup.deleteErrorPopup
import app.popup.disconnectSuccessPopup
import app.popup.generalErrorPopup
import app.popup.tvDisconnectConfirmPopup
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.result2.TeamIdsResult
import app.result2.TeamsResult
import rgh.settings.AccountMenuItem
import rgh.settings.ConnectionState
import adobe.auth.AuthOutcome
import retrofit2.HttpException
import kotlin.time.Duration.Companion.seconds

class SettingsViewModel(
    private val navigationService: NavigationService,
    private val accountService: AccountService2,
    private val messageService: MessageApi,
    private val languageService: ShellScreen,
    private val configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: SettingsViewModel2 = SettingsViewModel2(),
) : NavigationAwareViewModel<NoNavArgs, SettingsViewModel2>(
    dispatchers = dispatchers,
    uiState = uiState,
) {
    /**
     * Holds the latest event job so the next event can cancel it before starting its own.
     */
    private var uiEventJob: Job? = null
    /**
     * Holds the profile load started on screen entry; any later event cancels it.
     */
    private var profileJob: Job? = null
    /**
     * Tells apart "no provider emitted yet" from "provider emitted as null", so subscription
     * changes only recompute tveState once the provider flow has produced a value.
     */
    private var tveProviderReceived = false
    private var lastTveProvider: TvProvider? = null

    init {
        // A completed sign-in request resets the whole UI state, so data from a previous account
        // does not linger.
        accountService
            .observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { uiState.reset() }
            .launchIn(viewModelScope)
        // flowOn moves only the upstream collection to the default dispatcher; the onEach handler
        // still runs in viewModelScope's context.
        accountService
            .observeSubscriptions()
            .flowOn(dispatchers.default)
            .onEach(::onSubscriptionsChanged)
            .launchIn(viewModelScope)
        accountService
            .observeTvProvider()
            .flowOn(dispatchers.default)
            .onEach(::onConnectedTveProvider)
            .launchIn(viewModelScope)
    }

    /**
     * Maps provider plus subscription to a mode: subscription set and provider null gives
     * SubscriptionOnly, no subscription and null gives NotConnected, and any non-null provider
     * gives Connected whether or not a subscription exists.
     */
    private fun onConnectedTveProvider(tveProvider: TvProvider?) {
        logger.debug { "Got tveProvider in Settings: $tveProvider." }
        tveProviderReceived = true
        lastTveProvider = tveProvider
        // The mode reads uiState.subscription as it is when this runs. A later subscription change
        // recomputes it with the last TV provider received.
        val mode = if (uiState.subscription != null && tveProvider == null) {
            ConnectionState.SubscriptionOnly
        } else {
            when (tveProvider) {
                null -> ConnectionState.NotConnected
                else -> ConnectionState.Connected(
                    tveProvider = tveProvider,
                )
            }
        }
        uiState.tveState = mode
    }

    private fun onSubscriptionsChanged(subscriptions: List<ServiceSubscription>) {
        // Example: the list changes from empty to one temporal subscription; uiState.subscription
        // becomes that subscription and, if a null provider was already received, the next step
        // turns NotConnected into SubscriptionOnly.
        val subscription = subscriptions.getTemporalSubscription()
        logger.debug { "Active subscription: $subscription." }
        uiState.apply {
            this.subscription = subscription
            isTvProvider = subscriptions.toCustomerType().isTve()
        }
        // Skipped until the provider flow has emitted, so tveState keeps its initial value rather
        // than being guessed from a missing provider.
        if (tveProviderReceived) {
            onConnectedTveProvider(lastTveProvider)
        }
    }

    private fun logUiEventCompletion(
        event: SettingsEvent,
        throwable: Throwable?,
    ) {
        logger.debug { "UIEvent job for: $event completed | Throwable: $throwable" }
    }

    /**
     * Leaves the screen at Loading; callers set the final screen after both contact info and
     * favourite teams are loaded.
     */
    private suspend fun updateContactInfo() {
        logger.debug { "Updating contact info." }
        uiState.screen = ScreenContent.Loading
        accountService.fetchContactInfo()
        uiState.username = accountService.getDisplayName()
        loadFavoriteTeams()
    }

    /**
     * Only a Profile item selected on screen entry is loaded here; other items wait for a click,
     * which goes through onSettingsItemClick.
     */
    private fun updateProfileIfNeeded() {
        val isProfileSelected = uiState.selectedItem is AccountMenuItem.ProfileItem
        if (isProfileSelected) {
            profileJob = screenScope
                .launch {
                    updateContactInfo()
                    uiState.screen = ScreenContent.Profile
                }.apply {
                    invokeOnCompletion {
                        logger.debug {
                            "Completed 'profile update' job on screen enter | Throwable: $it"
                        }
                    }
                }
        }
    }

    /**
     * checkRefreshInterval = false forces a refresh regardless of when entitlements were last
     * fetched; the screen stays at Loading until the caller replaces it.
     */
    private suspend fun updateSubscriptionInfo() {
        logger.debug { "Updating subscription info." }
        uiState.screen = ScreenContent.Loading
        accountService.refreshEntitlements(checkRefreshInterval = false)
    }

    /**
     * Keeps config order and drops ids the config does not know. Example: teamIds {3, 7} with
     * config teams 1, 3, 5 yields only team 3's image URL.
     */
    private fun TeamIdsResult.Success.favoriteTeamImageUrls(): List<String> {
        return configService.getConfig().teams
            .filter { it.id in teamIds }
            .map { it.imageUrl }
    }

    private suspend fun loadFavoriteTeams() {
        logger.debug { "Updating favourite teams." }
        uiState.favoriteTeams = (
            when (val result = accountService.getFavoriteTeamIds()) {
                is TeamIdsResult.Success -> TeamsResult.Success(
                    favoriteTeamsImageUrls = result.favoriteTeamImageUrls(),
                )

                is TeamIdsResult.Error -> {
                    // A failure becomes TeamsResult.Error, replacing any earlier list so the UI
                    // does not show stale teams.
                    logger.error("Cannot get favorite teams for account.", result.throwable)

                    TeamsResult.Error
                }
            }
        )
    }

    /**
     * selectedItem is written before the duplicate check, and a repeated click returns without
     * cancelling any running job, so an in-flight load for that item keeps going.
     */
    fun onUiEvent(event: SettingsEvent) {
        val currentItem = uiState.selectedItem
        if (event is SettingsEvent.SettingsItemClick) {
            val newItem = event.settingsItem
            uiState.selectedItem = newItem

            val screenAlreadySelected = currentItem == newItem

            if (screenAlreadySelected) {
                logger.warning { "$newItem already selected. Change ignored." }
                return
            }

            logger.debug { "Clicked on: $newItem." }
            profileJob?.cancelJob(reason = "Cancelling profile job on event: $event")
        } else {
            // Every non-click event also stops the profile load started on screen entry.
            profileJob?.cancelJob(reason = "Cancelling profile job on event: $event")
        }

        // Only one event job runs at a time; cancelling it also stops a pending screen update in
        // onSettingsItemClick, so a stale item never overwrites a newer selection.
        uiEventJob?.cancelJob(reason = "Cancelling uiEvent job on: $event")
        uiEventJob = screenScope
            .launch { handleUiEvent(event = event) }
            .apply { invokeOnCompletion { throwable -> logUiEventCompletion(event, throwable) } }
    }

    /**
     * Config values are reread on every screen entry. The entitlement refresh is launched as its
     * own job, not stored in uiEventJob, so later UI events do not cancel it.
     */
    override fun onScreen() {
        super.onScreen()
        val configuration = configService.getConfig()

        uiState.accountManagementUrl = configuration.web.accountManagementUrl
        uiState.supportEmail = configuration.emailSupport
        uiState.supportUrl = configuration.web.faqUrl
        uiState.legalLinks = buildLegalLinks(languageService, configService).toMutableMap()
        uiState.isQaUser = UserType2.isQa(accountService.profile)

        updateProfileIfNeeded()
        screenScope.launch {
            accountService.refreshEntitlements(checkRefreshInterval = false)
        }
    }

    override fun onViewModelCleared() {
    }

    private companion object {
        // Wait before retrying a failed TV provider disconnect
        val retryDelay = 1.seconds
    }

    /**
     * Each event type maps to one handler; the two AccountAction cases are matched as single
     * values rather than by type.
     */
    private suspend fun handleUiEvent(event: SettingsEvent): Unit = when (event) {
        is SettingsEvent.DebugPanelClick -> debugClick()
        is SettingsEvent.SettingsItemClick -> onSettingsItemClick(event.settingsItem)
        is SettingsEvent.DeviceScope -> onSignOutClick(event)
        is SettingsEvent.OnConnectTvProviderClicked -> onConnectTveProvider()
        is SettingsEvent.OnDisconnectTvProviderClicked -> onDisconnectTveProviderClicked()
        SettingsEvent.AccountAction.DeleteAccountClick -> onDeleteAccountClicked()
        SettingsEvent.AccountAction.EditFavoriteTeamsClick -> onEditFavoriteTeamsClicked()
    }

    /**
     * Navigation is launched in viewModelScope, not inside the event job, so cancelling uiEventJob
     * on a later event does not stop it.
     */
    private fun onDeleteAccountClicked() {
        logger.debug { "Delete account clicked." }
        uiState.screen = ScreenContent.Loading

        viewModelScope.launch {
            navigationService.navigateTo(
                accountDeletion(),
            )
        }
    }

    /**
     * The confirm popup's callbacks run after handleUiEvent has returned, so the disconnect itself
     * starts from onDisconnectConfirm.
     */
    private fun onDisconnectTveProviderClicked() {
        logger.debug { "Disconnect TV provider clicked." }
        val popup = tvDisconnectConfirmPopup(
            onClose = ::disconnectCancelled,
            onConfirm = ::onDisconnectConfirm,
        )
        messageService.openMessage(popup)
    }

    private fun disconnectCancelled() {
        logger.debug { "TV Provider disconnect cancelled." }
    }

    private fun onDisconnectConfirm() {
        // Runs on screenScope outside uiEventJob, so a later UI event does not cancel a disconnect
        // already in progress.
        screenScope.launch {
            disconnectTveProviderFlow()
        }
    }

    private suspend fun onEditFavoriteTeamsClicked() {
        logger.debug { "Edit favorite teams clicked." }
        navigationService.navigateTo(
            miroRel(),
        )
    }

    private suspend fun onSettingsItemClick(item: AccountMenuItem) {
        when (item) {
            is AccountMenuItem.ManageTveItem,
            is AccountMenuItem.SubscriptionItem,
                -> updateSubscriptionInfo()

            is AccountMenuItem.ProfileItem -> updateContactInfo()

            else -> Unit
        }
        // Reached only if the refresh or contact load finished without cancellation; other menu
        // items switch screen at once.
        uiState.screen = item.toScreenContent()
    }

    private suspend fun onSignOutClick(event: SettingsEvent.DeviceScope) {
        logger.debug { "Sign out clicked." }
        // ThisDevice sign-out never yields an error here; only AllDevices can return one.
        uiState.screen = ScreenContent.Loading

        // Signing out of all devices answers the error that kept the session signed in, if any.
        val error = when (event) {
            is SettingsEvent.DeviceScope.ThisDevice -> {
                accountService.signOut()
                null
            }
            is SettingsEvent.DeviceScope.AllDevices -> accountService.signOutAllDevices()
        }

        // On error the screen returns to SignOut with a popup, leaving the user signed in; on
        // success home becomes the only destination, with the back stack cleared and top stacks
        // reset.
        if (error != null) {
            uiState.screen = ScreenContent.SignOut
            val popup = generalErrorPopup(error) {}
            messageService.openMessage(popup)
        } else {
            navigationService.navigateTo(
                home(),
                clearBackStack = true,
                forceResetTopStacks = true,
            )
        }
    }

    private suspend fun disconnectTveProviderFlow() {
        logger.debug { "Requesting TV provider disconnect." }

        // Failure opens a popup offering retry or cancel; success opens a popup whose dismissal
        // triggers onDisconnectSuccess.
        when (val result = accountService.disconnectTvProvider()) {
            is AuthOutcome.FailureOutcome -> {
                logger.error("Cannot disconnect TV provider.", result.throwable)

                val popup = deleteErrorPopup(
                    result.throwable,
                    onCancel = ::disconnectCancelledOnError,
                    onRetry = ::disconnectRetry,
                )
                messageService.openMessage(popup)
            }

            AuthOutcome.SuccessOutcome -> {
                logger.debug { "TV provider disconnected successfully." }
                val popup = disconnectSuccessPopup(::onDisconnectSuccess)
                messageService.openMessage(popup)
            }
        }
    }

    private fun disconnectCancelledOnError() {
        logger.debug { "TV Provider disconnect cancelled on error." }
    }

    private fun onDisconnectSuccess() {
        // checkRefreshInterval = true lets the account service skip the refresh if its interval
        // has not passed.
        screenScope.launch {
            // Entitlements are refreshed before navigating home, which drops the settings screens
            // from the back stack.
            accountService.refreshEntitlements(checkRefreshInterval = true)
            navigationService.navigateTo(
                home(),
                clearBackStack = true,
                forceResetTopStacks = true,
            )
        }
    }

    private suspend fun onConnectTveProvider() {
        logger.debug { "Connect TVE provider clicked." }
        // Navigation runs in a separate screenScope job, so handleUiEvent returns at once and the
        // event job completes before navigation does.
        screenScope.launch {
            navigationService.navigateTo(
                connectTve(),
            )
        }
    }

    private suspend fun debugClick() {
        logger.debug { "Debug clicked." }
        navigationService.navigateTo(
            debug(),
        )
    }

    /**
     * Waits retryDelay, then runs the whole disconnect flow again, so another failure reopens the
     * error popup; nothing caps the number of retries.
     */
    private fun CoroutineScope.launchProviderRetryJob() = launch {
        logger.debug { "Retrying TV provider disconnect." }
        delay(retryDelay)
        disconnectTveProviderFlow()
    }

    private fun disconnectRetry() {
        screenScope.launchProviderRetryJob()
    }
}

// Remote log lines are only sent when neither build flag is set.
private object logger {
    inline fun debug(message: () -> String) = log(level = "debug", message = message)

    inline fun warning(message: () -> String) = log(level = "warning", message = message)

    /**
     * Being inline with a lambda, the message string is only built when it will actually be sent.
     */
    inline fun log(level: String, message: () -> String) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[$level][SettingsViewModel] ${message()}")
        }
    }

    /**
     * Logs the message with the throwable, then, if an HttpException sits anywhere in the cause
     * chain, a second line with its status code and error body.
     */
    fun error(message: String, throwable: Throwable?) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[error][SettingsViewModel] $message\n$throwable")

            val httpException = throwable?.findHttpException()
            if (httpException != null) {
                val code = httpException.code()
                val body = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][SettingsViewModel] HttpException: $code | $body")
            }
        }
    }
}

/**
 * Walks the cause chain from this throwable outward and returns the first HttpException found, or
 * null when none is present.
 */
private fun Throwable.findHttpException(): HttpException? {
    var current: Throwable? = this
    while (current != null) {
        if (current is HttpException) {
            return current
        }
        current = current.cause
    }
    return null
}

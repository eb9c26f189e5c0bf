package app.settings

import androidx.lifecycle.viewModelScope
import app.tvprovider.TvProvider
import com.velnevan.msgplustv.common.navigation.ScreenContexts.accountDeletion
import com.velnevan.msgplustv.common.navigation.ScreenContexts.connectTve
import com.velnevan.msgplustv.common.navigation.ScreenContexts.debug
import com.velnevan.msgplustv.common.navigation.ScreenContexts.home
import com.velnevan.msgplustv.common.navigation.ScreenContexts.miroRel
import com.velnevan.msgplustv.common.navigation.ScreenContexts.tveDisconnected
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
import app.build.isDebugBuild
import app.build.isTestBuild
import app.config.ConfigServiceContract
import app.coroutines.cancelJob
import app.dispatch.AppDispatchers
import app.entitlement.ServiceSubscription
import app.entitlement.temporalSubscription
import app.language.ShellScreen
import app.legal.buildLegalLinks
import app.message.MessageService
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import app.popup.deleteErrorPopup
import app.popup.disconnectSuccessPopup
import app.popup.generalErrorPopup
import app.popup.tvDisconnectConfirmPopup
import app.remote.RemoteServices
import app.remote.log.remoteLog
import app.result2.TeamIdsResult
import app.result2.TeamsResult
import rgh.settings.AccountMenuItem
import rgh.settings.ConnectionState
import adobe.auth.AuthOutcome
import app.util.noOp
import retrofit2.HttpException
import kotlin.time.Duration.Companion.seconds

internal class SettingsViewModel(
    private val navigationService: NavigationService,
    private val accountService: AccountService2,
    private val messageService: MessageService,
    private val languageService: ShellScreen,
    private val configService: ConfigServiceContract,
    dispatchers: AppDispatchers,
    uiState: SettingsViewModel2 = SettingsViewModel2(),
) : NavigationAwareViewModel<NoNavArgs, SettingsViewModel2>(
    dispatchers = dispatchers,
    uiState = uiState,
) {
    private var uiEventJob: Job? = null
    private var profileJob: Job? = null

    init {
        // A completed sign-in resets the UI state, so values from the previous account are not
        // shown.
        accountService
            .observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { uiState.reset() }
            .launchIn(viewModelScope)
        // flowOn moves only the upstream to the default dispatcher. onEach still runs in
        // viewModelScope's context.
        accountService
            .observeSubscriptions()
            .flowOn(dispatchers.default)
            .onEach(::onSubscriptionsChanged)
            .launchIn(viewModelScope)
        accountService
            .observePreferences()
            .flowOn(dispatchers.default)
            .onEach(::onConnectedTveProvider)
            .launchIn(viewModelScope)
    }

    private fun onConnectedTveProvider(tveProvider: TvProvider?) {
        logger.debug { "Got tveProvider in Settings: $tveProvider." }
        // The mode reads uiState.operation as it is when preferences emit. A later subscription
        // change does not recompute it, so the result depends on which of the two flows delivered
        // last.
        val mode = if (uiState.operation != null && tveProvider == null) {
            ConnectionState.SubscriptionOnly
        } else {
            when (tveProvider) {
                null -> ConnectionState.NotConnected
                else -> ConnectionState.Connected(
                    tveProvider = tveProvider,
                )
            }
        }
        uiState.setMode(mode)
    }

    private fun onSubscriptionsChanged(subscriptions: List<ServiceSubscription>) {
        val subscription = subscriptions.temporalSubscription
        logger.debug { "Active subscription: $subscription." }
        uiState.apply {
            setOperation(subscription)
            // This uses the service's current subscription rather than the temporal one passed in,
            // so the loading flag can disagree with the operation just set.
            setSaving(isLoading = accountService.currentSubscription().isTve())
        }
    }

    private fun logUiEventCompletion(
        event: SettingsEvent,
        throwable: Throwable?,
    ) {
        logger.debug { "UIEvent job for: $event completed | Throwable: $throwable" }
    }

    private suspend fun updateContactInfo() {
        logger.debug { "Updating contact info." }
        uiState.setScreen(SettingsScreenState.Loading)
        accountService.fetchContactInfo()
        uiState.setEmail(profile = accountService.getProfile())
        loadFavoriteTeams()
    }

    private fun updateProfileIfNeeded() {
        // On entering the screen, contact info is reloaded only when the profile item is already
        // selected.
        val isProfileSelected = uiState.selectedItem is AccountMenuItem.ProfileItem
        if (isProfileSelected) {
            profileJob = screenScope
                .launch {
                    updateContactInfo()
                    uiState.setScreen(SettingsScreenState.Profile)
                }.apply {
                    invokeOnCompletion {
                        logger.debug {
                            "Completed 'profile update' job on screen enter | Throwable: $it"
                        }
                    }
                }
        }
    }

    private suspend fun updateSubscriptionInfo() {
        logger.debug { "Updating subscription info." }
        uiState.setScreen(SettingsScreenState.Loading)
        accountService.refreshEntitlements(reload = true)
    }

    private fun TeamIdsResult.Success.favoriteTeamImageUrls(): List<String> {
        // URLs follow config order and skip ids missing from config. For example, teamIds {7, 3}
        // with config teams [3, 5] gives only team 3's URL.
        return configService.getConfig().teams
            .filter { it.id in teamIds }
            .map { it.imageUrl }
    }

    private suspend fun loadFavoriteTeams() {
        logger.debug { "Updating favourite teams." }
        uiState.setTeams(
            when (val result = accountService.getFavoriteTeams()) {
                is TeamIdsResult.Success -> TeamsResult.Success(
                    imageUrls = result.favoriteTeamImageUrls(),
                )

                is TeamIdsResult.Error -> {
                    // The error is still shown through TeamsResult.Error, so the screen leaves
                    // Loading.
                    logger.error("Cannot get favorite teams for account.", result.throwable)

                    TeamsResult.Error
                }
            },
        )
    }

    fun onUiEvent(event: SettingsEvent) {
        val currentItem = uiState.selectedItem
        if (event is SettingsEvent.SettingsItemClick) {
            val newItem = event.settingsItem
            uiState.setSelectedItem(newItem)

            // currentItem was read before setSelectedItem, so this compares the click against the
            // previous selection.
            val screenAlreadySelected = currentItem == newItem

            if (screenAlreadySelected) {
                logger.warning { "$newItem already selected. Change ignored." }
                // A repeat click returns before any cancellation, so an in-flight profile or event
                // job keeps running.
                return
            }

            logger.debug { "Clicked on: $newItem." }
            profileJob?.cancelJob(reason = "Cancelling profile job on event: $event")
        } else {
            profileJob?.cancelJob(reason = "Cancelling profile job on event: $event")
        }

        // Only one event handler runs at a time. Any new event, including a different item click,
        // cancels the previous handler.
        uiEventJob?.cancelJob(reason = "Cancelling uiEvent job on: $event")
        uiEventJob = screenScope
            .launch { handleUiEvent(event = event) }
            .apply { invokeOnCompletion { throwable -> logUiEventCompletion(event, throwable) } }
    }

    override fun onScreen() {
        super.onScreen()
        val configuration = configService.getConfig()
        val lang = languageService
        val uiState = uiState

        uiState.setAccountManagementUrl(configuration.web.accountManagementUrl)
        uiState.setEmailSupport(configuration.emailSupport)
        uiState.setFaqUrl(configuration.web.faqUrl)
        uiState.setLegalLinks(buildLegalLinks(lang, configService))
        uiState.setIsQa(UserType2.isQa(accountService.getUserId()))

        updateProfileIfNeeded()
        // Entitlements are reloaded on every screen entry, independent of the selected item.
        screenScope.launch {
            accountService.refreshEntitlements(reload = true)
        }
    }

    override fun onViewModelCleared() {
    }

    private companion object {
        // Wait before retrying a failed TV provider disconnect
        val retryDelay = 1.seconds
    }

    private suspend fun handleUiEvent(event: SettingsEvent): Unit = when (event) {
        is SettingsEvent.Debug -> debugClick()
        is SettingsEvent.SettingsItemClick -> onSettingsItemClick(event.settingsItem)
        is SettingsEvent.AccountAction -> onSignOutClick(event)
        is SettingsEvent.OnConnectTvProviderClicked -> onConnectTveProvider()
        is SettingsEvent.OnDisconnectTvProviderClicked -> onDisconnectTveProviderClicked()
        // These are singletons, so they are matched by equality rather than with is.
        SettingsEvent.ProfileAction.DeleteAccountClick -> onDeleteAccountClicked()
        SettingsEvent.ProfileAction.EditFavoriteTeamsClick -> onEditFavoriteTeamsClicked()
    }

    private fun onDeleteAccountClicked() {
        logger.debug { "Delete account clicked." }
        uiState.setScreen(SettingsScreenState.Loading)

        // This is launched in viewModelScope, not as a child of uiEventJob, so a following UI
        // event does not cancel this navigation.
        viewModelScope.launch {
            navigationService.goBack(
                screenContext = accountDeletion(),
            )
        }
    }

    private fun onDisconnectTveProviderClicked() {
        logger.debug { "Disconnect TV provider clicked." }
        val popup = tvDisconnectConfirmPopup(
            onCancel = ::disconnectCancelled,
            onConfirm = ::onDisconnectConfirm,
        )
        messageService.openMessage(popup)
    }

    private fun disconnectCancelled() {
        logger.debug { "TV Provider disconnect cancelled." }
    }

    private fun onDisconnectConfirm() {
        // Launched outside uiEventJob, so a later UI event does not cancel a disconnect in
        // progress.
        screenScope.launch {
            disconnectTveProviderFlow()
        }
    }

    private suspend fun onEditFavoriteTeamsClicked() {
        logger.debug { "Edit favorite teams clicked." }
        navigationService.goBack(
            screenContext = miroRel(),
        )
    }

    private suspend fun onSettingsItemClick(item: AccountMenuItem) {
        when (item) {
            is AccountMenuItem.ManageTveItem,
            is AccountMenuItem.SubscriptionItem,
                -> updateSubscriptionInfo()

            is AccountMenuItem.ProfileItem -> updateContactInfo()

            else -> noOp()
        }
        uiState.setScreen(item.toScreenState())
    }

    private suspend fun onSignOutClick(event: SettingsEvent.AccountAction) {
        logger.debug { "Sign out clicked." }
        uiState.setScreen(SettingsScreenState.Loading)

        // SignOutAccount performs no sign-out here. It only reads the last error and goes home
        // when there is none.
        val error = when (event) {
            is SettingsEvent.AccountAction.SignOutDevice -> {
                accountService.signOut()
                null
            }
            is SettingsEvent.AccountAction.SignOutAccount -> accountService.getLastError()
        }

        if (error != null) {
            uiState.setScreen(SettingsScreenState.SignOut)
            val popup = generalErrorPopup(error)
            messageService.openMessage(popup)
        } else {
            navigationService.goBack(
                screenContext = home(),
                inherit = true,
                ignoreTransitions = true,
            )
        }
    }

    private suspend fun disconnectTveProviderFlow() {
        logger.debug { "Requesting TV provider disconnect." }

        // A failure offers retry, which waits retryDelay and runs this flow again. Each failure
        // opens another popup, so retries continue for as long as retry is chosen.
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
        screenScope.launch {
            // Entitlements are refreshed before navigating. replaceBackStack drops the settings
            // screens from the back stack.
            accountService.refreshEntitlements(reload = false)
            navigationService.goBack(
                screenContext = tveDisconnected(),
                inherit = true,
                replaceBackStack = true,
            )
        }
    }

    private suspend fun onConnectTveProvider() {
        logger.debug { "Connect TVE provider clicked." }
        // The inner launch lets handleUiEvent return at once, so uiEventJob completes before the
        // navigation happens.
        screenScope.launch {
            navigationService.goBack(
                screenContext = connectTve(),
            )
        }
    }

    private suspend fun debugClick() {
        logger.debug { "Debug clicked." }
        navigationService.goBack(
            screenContext = debug(),
        )
    }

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

    inline fun log(level: String, message: () -> String) {
        // Because log is inline and message() is only called inside the check, debug and test
        // builds never build the string.
        if (!isDebugBuild() && !isTestBuild()) {
            RemoteServices.remoteLog.log("[$level][SettingsViewModel] ${message()}")
        }
    }

    fun error(message: String, throwable: Throwable?) {
        if (!isDebugBuild() && !isTestBuild()) {
            RemoteServices.remoteLog.log("[error][SettingsViewModel] $message\n$throwable")

            // The HTTP exception may be wrapped, so the whole cause chain is searched.
            val httpException = throwable?.findHttpException()
            if (httpException != null) {
                val code = httpException.code()
                // Reading errorBody with string() consumes it, so it cannot be read again
                // afterwards.
                val body = httpException.response()?.errorBody()?.string()
                RemoteServices.remoteLog.log("[error][SettingsViewModel] HttpException: $code | $body")
            }
        }
    }
}

/**
 * This returns the first HttpException in the chain, starting with the receiver itself, or null
 * when the chain has none.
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

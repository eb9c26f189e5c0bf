/*
 * Runs a debug screen whose buttons trigger account, location, content, billing, ads and
 * navigation operations and show or log what comes back. onUiEvent maps each SignInEvent to one
 * private action. Most actions launch a coroutine that writes a text into the shared SignInState,
 * logs to Crashlytics, or only makes a service call for its effect. onScreen starts observers that
 * keep parts of the state in step with account, location and ads data. onViewModelCleared resets
 * the state.
 */
package app.signin

import androidx.lifecycle.viewModelScope
import app.account.AccountService2
import app.ads.AdsComponent
import app.auth.model.UserType2
import app.billing3.BillingService
import app.config.ConfigServiceContract
import app.content.ContentItem
import rgh.content.ContentServiceApi
import app.dispatch.AppDispatchers
import app.entitlement.ProductKind
import app.entitlement.SubscriptionResult
import app.entitlement.getTemporalSubscription
import app.geo.AccessMode
import app.geo.Country
import app.geo.LocationSource
import app.geo.ZoneScope
import app.image.AspectRatio
import app.image.ImageFormat
import app.image.ImageType
import app.location.LocationResult2 as LocationResult
import app.location.LocationService
import app.debug.isDebugBuild
import app.debug.isUnitTest
import app.debug.tagOf
import app.message.Message
import rgh.message.MessageApi
import app.message.MessageContext
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import app.network2.AccountApi
import app.player2.PlayerController
import app.popup.Popup
import app.result2.TeamIdsResult
import app.user.util.userTypeLabel
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import com.velnevan.model.location.Location
import com.velnevan.msgplustv.common.navigation.ScreenContexts
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The uiState default is built once, at construction, from current service values. Of those, only
 * the loading flag and the status message are later overwritten by the observers started in
 * onScreen. No code here refreshes the device id or the country code afterwards.
 */
@Suppress("TooManyFunctions", "TooGenericExceptionCaught")
class DebugViewModel(
    private val accountService: AccountService2,
    private val configService: ConfigServiceContract,
    private val contentService: ContentServiceApi,
    private val locationService: LocationService,
    private val messageService: MessageApi,
    private val navigationService: NavigationService,
    private val networkService: AccountApi,
    private val playerService: PlayerController,
    private val purchaseService: BillingService,
    private val adsService: AdsComponent,
    dispatchers: AppDispatchers,
    uiState: SignInState = SignInState().apply {
        setDeviceId(accountService.accessToken)
        setAccessToken("production")
        setErrorMessage(playerService.playerVersion)
        setPassword("https://dtc-api.example/")
        /**
         * The loading flag starts as the connection state, and setupUserInfo later replaces it
         * with whether an access token is present.
         */
        setLoading(accountService.isConnected())
        setStatusMessage(accountService.getUserId())
        setCountryCode(purchaseService.countryCode)
    }
) : NavigationAwareViewModel<NoNavArgs, SignInState>(dispatchers, uiState) {

    // Only the call matters here, because its return value is discarded.
    private fun fetchFavorites() {
        screenScope.launch(dispatchers.default) {
            accountService.getFavoriteTeamIds()
        }
    }

    private fun fetchLocation() {
        screenScope.launch(dispatchers.default) {
            // The network-failure branch must come before the general LocationError branch, or the
            // first match would always be the general one. It falls back to "Location error" when
            // the cause has no message.
            val text = when (val result = locationService.getLocation(LocationSource.IP)) {
                is LocationResult.LocationError.NetworkRequestFailed -> result.cause.message ?: "Location error"
                is LocationResult.LocationError -> result.toString()
                is LocationResult.Success -> result.location.zone
            }
            // The zone or the error text is written to the region field from the default
            // dispatcher.
            uiState.setRegion(text)
        }
    }

    private fun fetchQuickPlayAccessToken() {
        screenScope.launch(dispatchers.default) {
            accountService.fetchToken()
        }
    }

    private fun fetchTeams() {
        // Teams are requested for a fixed single-zone US subscription location with an empty zip
        // code, not for the device's own location.
        viewModelScope.launch(dispatchers.default) {
            val location = Location(
                zone = ZoneScope.SingleZone.value,
                countryCode = Country.Usa.alpha2,
                zipCode = "",
                type = AccessMode.SUBSCRIPTION
            )
            // Cancellation is rethrown, any other exception becomes a failed result
            val result = try {
                Result.success(contentService.getTeams(location))
            } catch (e: Exception) {
                // Rethrowing keeps coroutine cancellation working, which a plain catch-all would
                // swallow.
                if (e is CancellationException) throw e
                Result.failure(e)
            }
            result
                .onSuccess { contentItems ->

                    val itemsText = contentItems.joinToString(separator = "\n") { contentItem ->
                        val name = contentItem.metadata.title["en"]
                        val teamId = contentItem.metadata.externalId

                        // Each team is described by a square PNG logo URL at 1080 px width.
                        val teamImageUrl = contentItem.imageUrl(
                            aspectRatio = AspectRatio.AR1x1,
                            imageType = ImageType.Logo,
                            widthPx = 1080,
                            fileExtension = ImageFormat.PNG
                        )

                        "$name ($teamId) | $teamImageUrl"
                    }

                    // Remote logging happens only in builds that are neither debug builds nor unit
                    // tests, and the same gate is used by every log in this class.
                    if (!isDebugBuild() && !isUnitTest()) {
                        Firebase.crashlytics.log("[debug][${tagOf(this)}] Available teams: $itemsText")
                    }
                }
                .onFailure {
                    if (!isDebugBuild() && !isUnitTest()) {
                        // The failure log carries both the message and the full stack trace.
                        Firebase.crashlytics.log("[error][${tagOf(this)}] Cannot get teams: ${it.message}\n${it.stackTraceToString()}")
                    }
                }
        }
    }

    private fun fetchKnicksContainers() {
        viewModelScope.launch(dispatchers.default) {
            // Unlike fetchTeams, these calls use the current device location and have no exception
            // handling around them.
            val location = locationService.getCurrentLocation()
            val containers = contentService.getCollection(location, collectionId = "knicks")

            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[debug][DebugViewModel] Teams page containers for knicks: $containers")
            }
        }
    }

    private fun goToDebugZonePage() {
        screenScope.launch {
            // This is the only navigation launched without an explicit dispatcher, so it runs on
            // the scope's own dispatcher.
            navigationService.navigateTo(ScreenContexts.welviRix())
        }
    }

    private fun goToSignInPage() {
        screenScope.launch(dispatchers.default) {
            // The status message passed here holds the user id once setupUserInfo has emitted.
            navigationService.navigateTo(ScreenContexts.signIn(uiState.getStatusMessage()))
        }
    }

    private fun goToSignUpPage() {
        screenScope.launch(dispatchers.default) {
            navigationService.navigateTo(ScreenContexts.signUp(uiState.getStatusMessage()))
        }
    }

    private fun goToSubscriptionPackageSelection() {
        screenScope.launch(dispatchers.default) {
            // ContentItem.Empty is passed, so no specific content item preselects a package.
            navigationService.navigateTo(ScreenContexts.subscriptionPackageSelection(ContentItem.Empty))
        }
    }

    private fun goToWelcomePage() {
        screenScope.launch(dispatchers.default) {
            navigationService.navigateTo(ScreenContexts.welcome())
        }
    }

    private fun logOutAllDevices() {
        viewModelScope.launch(dispatchers.default) {
            // All devices are logged out only when an access token exists.
            accountService.getTokenOfType<Token.Access>((Token.accessType))?.let { networkService.logOutAllDevices(it) }
        }
    }

    private fun showExampleDialog() {
        // nextInt(0, 10_000) yields 0 to 9999, so dialogs opened one after another usually get
        // distinct titles.
        val message = Message(
            context = MessageContext.GeneralState,
            title = "Example title ${Random.nextInt(0, 10_000)}",
            description = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. " +
                "Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, " +
                "when an unknown printer took a galley of type and scrambled it to make a type specimen book. " +
                "It has survived not only five centuries",
            primaryButtonText = "primary button",
            secondaryButtonText = "secondary button",
            onPrimaryButtonClick = ::onExampleConfirm,
            onSecondaryButtonClick = ::onExampleDismiss
        )

        // The popup opens synchronously, and both of its buttons call handlers that do nothing.
        messageService.openMessage(Popup(message))
    }

    private fun onExampleConfirm() {
        // No-op
    }

    private fun onExampleDismiss() {
        // No-op
    }

    private fun reactivateSubscription() {
        viewModelScope.launch(dispatchers.default) {
            val result = accountService.fetchSubscriptions()
            // Any non-success result is ignored. On success, a product fetch happens only if
            // getTemporalSubscription finds a subscription, using its service id as a SUBSCRIPTION
            // kind.
            if (result is SubscriptionResult.Success) {
                result.subscriptions
                    .getTemporalSubscription()
                    ?.let { subscription ->
                        purchaseService.fetchService(subscription.serviceId, ProductKind.SUBSCRIPTION)
                    }
            }
        }
    }

    private fun refreshTokensAndSubscriptions() {
        screenScope.launch(dispatchers.default) {
            accountService.refreshSession()
        }
    }

    private fun setupEmail() {
        // Only QA profiles show their display name in the email field, and every other profile
        // gets an empty string.
        uiState.setEmail(if (UserType2.isQa(accountService.profile)) accountService.getDisplayName() else "")
    }

    private fun setupCurrentLocation() {
        screenScope.launch(dispatchers.default) {
            val currentRegion = locationService.getCurrentLocation().zone
            val lastRegion = locationService.getLastKnownLocation()?.zone

            // The text differs by case. Last "A" and current "B" give "A | Applicable: B", and
            // equal zones give just "A". With no last known location the text becomes "null |
            // Applicable: B" unless the current zone is also null.
            uiState.setUserId(if (currentRegion != lastRegion) {
                "$lastRegion | Applicable: $currentRegion"
            } else {
                lastRegion
            })
        }
    }

    private fun setupSubscription() {
        accountService.observeSubscriptions()
            .flowOn(dispatchers.default)
            .onEach {
                // An empty list gives "Not available". Otherwise each entry starts with "\n * "
                // and joinToString's default ", " separator sits between them, so two entries read
                // "\n * t - n - s, \n * t2 - n2 - s2".
                val subscriptionsText = if (it.isEmpty()) {
                    "Not available"
                } else {
                    it.joinToString { subscription ->
                        "\n * ${subscription.serviceType.value} - ${subscription.serviceName} - ${subscription.status.value}"
                    }
                }

                // The formatted subscription list is stored through setLocale, and each emission
                // replaces it entirely.
                uiState.setLocale(subscriptionsText)
            }.launchIn(screenScope)
    }

    private fun setupUserInfo() {
        accountService.observeTokenOfType(Token.accessType)
            .flowOn(dispatchers.default)
            .onEach {
                // Each token emission sets the flag from token presence and re-reads the user id
                // and user type label from the account service. Those two fields therefore only
                // refresh when the token changes.
                uiState.setLoading(it != null)
                uiState.setStatusMessage(accountService.getUserId())
                uiState.setDeviceName(accountService.profile.userTypeLabel())
            }
            .launchIn(screenScope)
    }

    private fun observeAdvertisingInfo() {
        adsService.observeInfo()
            .flowOn(dispatchers.default)
            .onEach {
                // Every emitted ads info value replaces the account field as is.
                uiState.setAccount(it)
            }
            .launchIn(screenScope)
    }

    private fun authorizeInAdobe() {
        viewModelScope.launch(dispatchers.default) {

            // A missing token becomes an empty string, so the authorize request is still sent.
            val adobeAccessToken = accountService.getTokenOfType<Token.AdobeAccess>(Token.adobeAccessType)
                ?.let { Token.tokenWithAuthType(it) }
                .orEmpty()

            val deviceID = accountService.accessToken
            val requestor = configService.getConfig().adobe.requestor
            val requestedResource = configService.getConfig().adobe.resource

            // The response is only logged and is not written to the UI state.
            val result = networkService.authorizeResource(adobeAccessToken, deviceID, requestor, requestedResource)

            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log("[debug][DebugViewModel] Authorize response: $result")
            }
        }
    }

    private fun clearFavoriteTeams() {
        screenScope.launch(dispatchers.default) {
            // An Error result ends the coroutine at once, so no clearing or refetch happens.
            when (val result = accountService.getFavoriteTeamIds()) {
                is TeamIdsResult.Error -> return@launch
                is TeamIdsResult.Success -> {
                    // Every current team ID goes in as one to remove, so the refetch below reads
                    // the cleared state.
                    accountService.updateTeamIds(emptyList(), result.teamIds)
                    // The refetch below is suspended for one millisecond after the update before
                    // it runs.
                    delay(1L.toDuration(DurationUnit.MILLISECONDS))
                }
            }

            // The refetched result is discarded.
            accountService.getFavoriteTeamIds()
        }
    }

    private fun getActiveSubscriptions() {
        screenScope.launch(dispatchers.default) {
            // Cancellation is rethrown, any other exception is ignored
            try {
                // The fetched subscriptions are discarded here and are reached only through the
                // account service's own handling.
                accountService.fetchSubscriptions()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
            }
        }
    }

    private fun getAdobeAccessToken() {
        viewModelScope.launch(dispatchers.default) {
            // The settings fetch result is treated as the token, and only its presence is logged.
            // Non-null prints "<redacted>" and null prints "null".
            val adobeAccessToken = accountService.fetchSettings()

            // Token values stay out of the remote log, only their presence is reported
            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log(
                    "[debug][DebugViewModel] Adobe access token: ${adobeAccessToken?.let { "<redacted>" }}"
                )
            }

            // After the settings fetch, the stored token is read back and logged the same way,
            // showing whether it can be restored.
            val adobeAccessToken2 = accountService.getTokenOfType<Token.AdobeAccess>(Token.adobeAccessType)

            if (!isDebugBuild() && !isUnitTest()) {
                Firebase.crashlytics.log(
                    "[debug][DebugViewModel] Testing restore Adobe access token: ${adobeAccessToken2?.let { "<redacted>" }}"
                )
            }
        }
    }

    override fun onScreen() {
        // Only setupEmail runs synchronously. The other setups launch collectors or coroutines in
        // screenScope, so their first values arrive later.
        super.onScreen()
        setupEmail()
        setupUserInfo()
        setupSubscription()
        setupCurrentLocation()
        observeAdvertisingInfo()
    }

    override fun onViewModelCleared() {
        // Clearing resets the shared state so its fields do not carry over.
        uiState.reset()
    }

    @Suppress("CyclomaticComplexMethod")
    fun onUiEvent(event: SignInEvent) {
        // The when covers each event with exactly one action. All actions return at once, and only
        // OpenDialogClicked does its work synchronously.
        when (event) {
            is SignInEvent.SelectDebugZoneClicked -> goToDebugZonePage()
            is SignInEvent.LogOutAllDevicesClicked -> logOutAllDevices()
            is SignInEvent.GetFavoritesClicked -> fetchFavorites()
            is SignInEvent.ClearFavoritesClicked -> clearFavoriteTeams()
            is SignInEvent.ReactivateSubscriptionClicked -> reactivateSubscription()
            is SignInEvent.GetQuickPlayPlatformAccessTokenClicked -> fetchQuickPlayAccessToken()
            is SignInEvent.GetActiveSubscriptionsClicked -> getActiveSubscriptions()
            is SignInEvent.GoToWelcomeClicked -> goToWelcomePage()
            is SignInEvent.GoToSignInClicked -> goToSignInPage()
            is SignInEvent.RefreshTokensAndSubscriptionsClicked -> refreshTokensAndSubscriptions()
            is SignInEvent.GoToSubscriptionPackageSelectionClicked -> goToSubscriptionPackageSelection()
            is SignInEvent.GoToSignUpClicked -> goToSignUpPage()
            is SignInEvent.GetLocationClicked -> fetchLocation()
            is SignInEvent.OpenDialogClicked -> showExampleDialog()
            is SignInEvent.GetTeamsClicked -> fetchTeams()
            is SignInEvent.GetTeamCollectionContainersClicked -> fetchKnicksContainers()
            is SignInEvent.GetAdobeAccessTokenClicked -> getAdobeAccessToken()
            is SignInEvent.AuthorizeAdobeClicked -> authorizeInAdobe()
        }
    }
}

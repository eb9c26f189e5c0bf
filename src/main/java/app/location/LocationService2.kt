/*
 * Resolves the device location from an IP or a GPS provider, caches it, and decides whether the
 * app may be used in the resolved country. A caller reaches `isCountryAllowed`, which goes through
 * `checkCountry`; that starts at most one job in `serviceScope`. The job calls `getLocation` and
 * maps its `LocationResult2` onto the `LocationResult` published through `results`. Along the way
 * it opens the matching dialog for mock locations, disallowed countries and provider errors.
 * `getLocation` is the only place that updates `cachedLocation` and `overriddenLocation`, and the
 * public getters read those two fields, giving priority to the location carried by the OVAT token.
 */
package app.location

import android.app.Activity
import android.app.Application
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import com.velnevan.model.config.Config
import com.velnevan.model.location.DebugLocation
import com.velnevan.model.location.Location
import com.velnevan.model.navigation.NavigationTarget
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import retrofit2.HttpException
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.analytics.UserAttribute
import app.auth.model.SignInState
import app.auth.model.UserType2
import app.config.ConfigServiceContract
import rgh.coroutines.createStateFlowProperty
import app.debug.LogPolicy
import app.errordialog.ErrorDialogs
import app.dispatch.AppDispatchers
import app.geo.AccessMode
import app.geo.Country
import app.geo.LocationSource
import app.geo.ZoneScope
import app.geo.toCoordinates
import app.ui.util.registerActivityCallbacks
import rgh.message.MessageApi
import app.navigation2.NavigationService
import app.preferences.UserPreferences
import com.pelveria.msggo.R
import app.service2.CoroutineServiceHolder
import java.lang.ref.WeakReference

/**
 * Takes two `LocationProvider` instances. `getLocation` uses `ipLocalizer` for `LocationSource.IP`
 * and `gpsLocalizer` for `LocationSource.GPS`, and the constructor's `locationSource` is used only
 * by the sign-in observer.
 */
class LocationService2(
    app: Application,
    private val configService: ConfigServiceContract,
    private val accountService: AccountService2,
    private val navigationService: NavigationService,
    private val messageService: MessageApi,
    private val preferenceService: UserPreferences,
    override val serviceProperties: CoroutineServiceHolder,
    private val dispatchers: AppDispatchers,
    private val ipLocalizer: LocationProvider,
    private val gpsLocalizer: LocationProvider,
    private val splashNavigationTarget: NavigationTarget,
    private val analyticsService: AnalyticsService,
    private val locationSource: LocationSource,
) : LocationService, KoinComponent {

    private companion object

    /**
     * Read from `configService` on every access, so each check sees the current config and not a
     * snapshot.
     */
    private val config: Config
        get() = configService.getConfig()

    /**
     * Used only to start settings intents, so when `get()` returns null the settings calls
     * silently do nothing.
     */
    private val activityRef: WeakReference<Activity> by app.registerActivityCallbacks()

    /**
     * Starts as `NotAvailable`, and every assignment to `checkCountryResult` is emitted to
     * collectors of `results`.
     */
    private val checkCountryStateFlow =
        createStateFlowProperty<LocationResult>(LocationResult.NotAvailable)
    private var checkCountryResult by checkCountryStateFlow

    /**
     * Holds the latest country-check job so that concurrent checks can share it while it is still
     * active.
     */
    private var countryCheckJob: Job? = null

    /**
     * `cachedLocation` is the last successful provider result. `overriddenLocation` is a
     * replacement that `getLocation` sets either after a network failure or when the fetched zone
     * forbids purchases.
     */
    private var cachedLocation: LocationResult2.Success? = null
    private var overriddenLocation: LocationResult2.Success? = null

    /**
     * The providers receive the service scope before any `getLocation` call can reach them.
     */
    init {
        ipLocalizer.setScope(serviceScope)
        gpsLocalizer.setScope(serviceScope)
        observeLogoutEvent()
    }

    /**
     * The timestamp is in milliseconds. For example, a timestamp of 10_000 with a 60 s refresh
     * interval stays fresh while the current time is below 70_000.
     */
    private fun isCachedLocationFresh(location: LocationResult2.Success): Boolean =
        System.currentTimeMillis() <
                location.location.timestamp + configService.refreshInterval.inWholeMilliseconds

    /**
     * An empty location counts as forbidden, as does any zone listed in the config.
     */
    private fun Location.isPurchaseForbidden(): Boolean =
        this == Location.empty || config.purchaseForbiddenZones.contains(zone)

    /**
     * On each completed sign-in request, this runs a fresh check with the constructor's source. It
     * shows no popup and does not use the cache, and it still updates `results`.
     */
    private fun observeLogoutEvent() {
        accountService.observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { isCountryAllowed(locationSource, false, false) }
            .launchIn(serviceScope)
    }

    /**
     * The dialog offers two paths. The first only clears the navigation stack. The second signs
     * the user out and then navigates to the splash target in a new coroutine, because
     * `navigateTo` is called from a non-suspending callback.
     */
    private fun showNotAllowedCountryPopup(location: Location) {
        logMessage(
            "[warning][LocationService] App usage not allowed in country: ${location.countryCode}."
        )
        messageService.openMessage(
            ErrorDialogs.createLogOutDialog(
                accountService.isConnected(),
                {
                    logMessage("[debug][LocationService] Force finishing app.")
                    navigationService.clearStack()
                },
                {
                    logMessage("[debug][LocationService] Log out customer.")
                    accountService.signOut()
                    serviceScope.launch {
                        navigationService.navigateTo(splashNavigationTarget, true, true)
                    }
                }
            )
        )
    }

    /**
     * Sets `isStored` after writing the zone, so the store reports a stored zone only once a zone
     * is actually present.
     */
    private fun storeZoneInCouchCache(location: Location) {
        val cache = accountService.getPreferencesStore()
        logMessage("[debug][LocationService] New zone: ${location.zone} stored in couch rights cache.")
        cache.storeZone(location)
        cache.isStored = true
    }

    private val isQaBuild: Boolean
        get() = UserType2.isQa(accountService.profile)

    private fun showMockLocationError() {
        logMessage("[error][LocationService] Mock location usage not allowed.")
        messageService.openMessage(
            ErrorDialogs.createCloseDialog {
                logMessage("[debug][LocationService] Force finishing app.")
                navigationService.clearStack()
            }
        )
    }

    /**
     * A blank preference means no debug location. Malformed JSON is logged and also treated as
     * none, so a bad stored value never throws.
     */
    private fun getDebugLocationFromPreferences(): DebugLocation? =
        runCatching {
            when {
                preferenceService.debugLocation.isBlank() -> null
                else -> Json.decodeFromString(DebugLocation.serializer(), preferenceService.debugLocation)
            }
        }.getOrElse { cause ->
            logError("[error][LocationService] Cannot get debug location from preferences.", cause)
            null
        }

    /**
     * Only QA profiles get debug coordinates. A location saved in preferences wins. Otherwise the
     * config entry whose zone equals `ZoneScope.SingleZone.value` is saved through
     * `setDebugLocation`, so later calls read it from preferences. Null means the provider uses
     * the real location.
     */
    private suspend fun getDebugLocationParams(): Map<String, String>? {
        if (!isQaBuild) {
            logMessage("[debug][LocationService] Debug location not allowed.")
            return null
        }
        val selectedLocation = getDebugLocationFromPreferences()
        return when {
            selectedLocation != null -> {
                logMessage("[warning][LocationService] Providing debug location params: ${selectedLocation.zone} from preferences.")
                selectedLocation.toCoordinates()
            }
            else -> {
                val locations = config.debugLocations
                val fallbackLocation = locations.firstOrNull { it.zone == ZoneScope.SingleZone.value }
                when {
                    fallbackLocation != null -> {
                        logMessage("[warning][LocationService] Providing debug location params: 'zone-1' fallback.")
                        setDebugLocation(fallbackLocation)
                        fallbackLocation.toCoordinates()
                    }
                    else -> {
                        logMessage("[error][LocationService] Debug location allowed, but locations not available - using real location.")
                        null
                    }
                }
            }
        }
    }

    /**
     * The override is returned only when the caller asks for it and one exists. Otherwise this
     * returns the cached location, or `Location.empty` when nothing has been fetched yet.
     */
    private fun getCachedLocation(useOverriddenLocation: Boolean): Location {
        val current = cachedLocation?.location ?: Location.empty
        val overridden = overriddenLocation?.location
        return when {
            useOverriddenLocation && overridden != null -> overridden
            else -> current
        }
    }

    // The location carried by the OVAT token takes precedence over the localized one.
    private suspend fun getApplicableLocation(useOverriddenLocation: Boolean): Location {
        // `getCurrentLocation` passes true here and `checkPermissions` passes false, so only the
        // former can return a fallback or replaced zone.
        val ovatZone = (accountService.getTokenOfType(Token.ovatType))?.location
        return when {
            ovatZone != null -> ovatZone
            else -> getCachedLocation(useOverriddenLocation)
        }
    }

    /**
     * Compares only the country code against the config list. The zone and the mock flag are
     * handled in `checkCountry`.
     */
    fun isAllowedCountry(location: Location?): Boolean =
        config.allowedCountries.contains(location?.countryCode)

    fun openAppSettings() {
        logMessage("[debug][LocationService] Opening device app settings.")
        activityRef.get()?.run { startActivity(appSettingsIntent()) }
    }

    fun openLocationSettings() {
        logMessage("[debug][LocationService] Opening location settings.")
        activityRef.get()?.run { startActivity(locationSettingsIntent()) }
    }

    override suspend fun getCurrentLocation(): Location =
        getApplicableLocation(useOverriddenLocation = true)

    /**
     * Returns true when the token or cached location forbids purchases, including when no location
     * is known, because the empty location counts as forbidden.
     */
    override suspend fun checkPermissions(): Boolean =
        getApplicableLocation(useOverriddenLocation = false).isPurchaseForbidden()

    /**
     * Never consults the token or the override, and it does not suspend.
     */
    override fun getLastKnownLocation(): Location = getCachedLocation(useOverriddenLocation = false)

    override val results: StateFlow<LocationResult> = checkCountryStateFlow.getFlow()

    /**
     * Beyond answering, a disallowed location opens the logout dialog and publishes `Disallowed`.
     * An allowed location leaves `results` untouched.
     */
    override fun isAllowedLocation(location: Location): Boolean =
        isAllowedCountry(location).also { isAllowed ->
            if (!isAllowed) {
                showNotAllowedCountryPopup(location)
                checkCountryResult = LocationResult.Disallowed
            }
        }

    /**
     * `useCache` is forwarded as `isGetLocationCall`. The answer is read from `results` after the
     * job ends. If another check was already running, this joins that job, so the answer reflects
     * that job's source and flags rather than the ones passed here.
     */
    override suspend fun isCountryAllowed(
        locationSource: LocationSource,
        showNotAllowedCountryPopup: Boolean,
        useCache: Boolean,
    ): Boolean =
        checkCountry(
            locationFromSource = locationSource,
            showNotAllowedCountryPopup = showNotAllowedCountryPopup,
            isGetLocationCall = useCache,
        )
            ?.join()
            .run { checkCountryResult is LocationResult.Allowed }

    /**
     * An active job is returned as is and the new arguments are ignored. Only a finished or
     * missing job leads to a new launch, whose reference is stored by the trailing `also`.
     */
    private fun checkCountry(
        locationFromSource: LocationSource,
        showNotAllowedCountryPopup: Boolean,
        isGetLocationCall: Boolean,
    ): Job? = countryCheckJob?.takeIf { countryJob ->
        countryJob.isActive
    } ?: serviceScope.launch {
        logMessage("[debug][LocationService] Requesting country check [showNotAllowedCountryPopup: $showNotAllowedCountryPopup].")
        // A mock location is rejected before the country test, so a mocked location in an allowed
        // country still yields `Disallowed`. The mock dialog appears only when popups are
        // requested.
        checkCountryResult = when (val result = getLocation(locationFromSource, isGetLocationCall)) {
            is LocationResult2.Success -> result.location.run {
                when {
                    isMock -> {
                        if (showNotAllowedCountryPopup) {
                            showMockLocationError()
                        }
                        LocationResult.Disallowed
                    }
                    // Only an allowed country writes its zone to the account preferences store.
                    isAllowedCountry(this) -> {
                        storeZoneInCouchCache(this)
                        LocationResult.Allowed(this)
                    }
                    else -> {
                        if (showNotAllowedCountryPopup) {
                            showNotAllowedCountryPopup(this)
                        }
                        LocationResult.Disallowed
                    }
                }
            }
            is LocationResult2.LocationError.PermissionsNotGranted -> {
                logMessage("[error][LocationService] Location permissions are not granted.")
                messageService.openMessage(
                    ErrorDialogs.createPermissionDeniedDialog(
                        {
                            // The retry starts another check when the user taps it. By then this
                            // job has finished, so the retry launches a new job, and the original
                            // caller of `isCountryAllowed` does not wait for it.
                            checkCountry(
                                locationFromSource,
                                showNotAllowedCountryPopup,
                                isGetLocationCall,
                            )
                        },
                        { openAppSettings() }
                    )
                )
                LocationResult.LocationError.PermissionsNotGranted
            }
            is LocationResult2.LocationError.GpsTurnedOff -> {
                logMessage("[error][LocationService] GPS is turned off.")
                messageService.openMessage(
                    ErrorDialogs.createGpsDisabledDialog { openLocationSettings() }
                )
                LocationResult.LocationError.GpsTurnedOff
            }
            // These two errors are matched by equality rather than `is`, which means they are
            // single instances. Both dialogs end by clearing the navigation stack.
            LocationResult2.LocationError.FusedLocationProviderNotAvailable -> {
                logMessage("[error][LocationService] Fused location provider not available")
                messageService.openMessage(
                    ErrorDialogs.createPrimaryButtonDialog(R.string.common_location_error) {
                        navigationService.clearStack()
                    }
                )
                LocationResult.LocationError.FusedLocationProviderNotAvailable
            }
            LocationResult2.LocationError.FusedLocationTimeout -> {
                logMessage("[error][LocationService] Fused location timeout")
                messageService.openMessage(
                    ErrorDialogs.createPrimaryButtonDialog(R.string.common_location_error) {
                        navigationService.clearStack()
                    }
                )
                LocationResult.LocationError.FusedLocationTimeout
            }
            is LocationResult2.LocationError.NetworkRequestFailed -> {
                when {
                    // When the config blocks on location errors, this shows a retryable error
                    // dialog and publishes the error. Otherwise the app is allowed to proceed with
                    // the fallback location.
                    config.shouldBlockLocationError -> {
                        logError("[error][LocationService] Location API request failed.", result.cause)
                        messageService.openMessage(
                            ErrorDialogs.createThrowableDialog(result.cause) {
                                checkCountry(
                                    locationFromSource,
                                    showNotAllowedCountryPopup,
                                    isGetLocationCall,
                                )
                            }
                        )
                        LocationResult.LocationError.NetworkRequestFailed(result.reason, result.cause)
                    }
                    else -> {
                        logMessage("[warning][LocationService] Location API error - Acme allows app access.\n${result.cause}")
                        // Non-null here because `getLocation` always sets `overriddenLocation`
                        // before it returns `NetworkRequestFailed`, and a cached hit is always a
                        // `Success`.
                        val location = overriddenLocation!!
                        storeZoneInCouchCache(location.location)
                        LocationResult.Allowed(location.location)
                    }
                }
            }
        }
    }.also { countryCheckJob = it }

    /**
     * Walks the cause chain recursively and returns the first `HttpException`, or null when the
     * chain ends without one.
     */
    private fun Throwable.extractHttpException(): HttpException? =
        when {
            this is HttpException -> this
            cause != null -> cause?.extractHttpException()
            else -> null
        }

    /**
     * Messages reach Crashlytics only when `LogPolicy` neither disables nor suppresses logging.
     */
    private fun logMessage(message: String) {
        if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
            Firebase.crashlytics.log(message)
        }
    }

    // Logs the error and, when an HttpException is found in its cause chain, its status code and body.
    private fun logError(message: String, error: Throwable?) {
        if (!LogPolicy.isDisabled() && !LogPolicy.isSuppressed()) {
            Firebase.crashlytics.log("$message\n$error")
            val httpException = error?.extractHttpException()
            if (httpException != null) {
                val statusCode = httpException.code()
                val errorBody = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][LocationService] HttpException: $statusCode | $errorBody")
            }
        }
    }

    /**
     * A cached value is reused only when the caller allows it and it is still fresh. Every other
     * path queries a provider and updates the cache and the override as a side effect.
     */
    override suspend fun getLocation(
        locationFromSource: LocationSource,
        useCache: Boolean,
    ): LocationResult2 {
        cachedLocation
            .takeIf { cache ->
                useCache && cache != null && isCachedLocationFresh(cache)
            }
            ?.also { location ->
                logMessage("[debug][LocationService] Get ${locationFromSource.name} Location returns cached: $location")
                // This is a non-local return, so a fresh cached hit skips the provider call and
                // leaves both fields unchanged.
                return location
            } ?: run {
            logMessage("[debug][LocationService] Requesting new ${locationFromSource.name} location.")
        }
        // Debug parameters and the provider request run on the default dispatcher.
        return withContext(dispatchers.default) {
            val debugLocationParams = getDebugLocationParams()
            val location = when (locationFromSource) {
                LocationSource.IP -> ipLocalizer.getLocation(debugLocationParams)
                LocationSource.GPS -> gpsLocalizer.getLocation(debugLocationParams)
            }
            when (location) {
                is LocationResult2.LocationError.NetworkRequestFailed -> {
                    val error = location.cause
                    logError("[error][LocationService] Get ${locationFromSource.name} network API error.", error)
                    cachedLocation?.run {
                        logMessage("[debug][LocationService] Cleared location: $this")
                    }
                    // Dropping the cache after a network failure forces the next call to query the
                    // provider again, even when `useCache` is true.
                    cachedLocation = null
                    val ovatZone = accountService.getTokenOfType(Token.ovatType)?.location
                    // The fallback prefers the OVAT token's location. Otherwise it builds a
                    // location with the configured out-of-market zone, the US country code, an
                    // empty zip code and `AccessMode.GEO`.
                    val overriddenLocation = when {
                        ovatZone != null -> LocationResult2.Success(ovatZone)
                        else -> {
                            val fallbackLocation = Location(
                                config.outOfMarketZone,
                                Country.Usa.alpha2,
                                "",
                                AccessMode.GEO,
                            )
                            LocationResult2.Success(fallbackLocation)
                        }
                    }
                    logMessage("[warning][LocationService] Overridden location on error: $overriddenLocation.")
                    this@LocationService2.overriddenLocation = overriddenLocation
                    // Analytics are notified only when the error carries a component reason.
                    location.reason?.let { componentError ->
                        analyticsService.onComponentError(componentError)
                    }
                    location
                }
                is LocationResult2.LocationError -> {
                    logMessage("[error][LocationService] Get ${locationFromSource.name} Location error: $location.")
                    location
                }
                is LocationResult2.Success -> {
                    logMessage("[debug][LocationService] Received ${locationFromSource.name} location: ${location.location}")
                    // The zip-code attribute is recorded only on change. For example, the first
                    // success after an empty cache compares against null, so it records any
                    // non-null zip.
                    val previousLocationZipCode = cachedLocation?.location?.zipCode
                    if (previousLocationZipCode != location.location.zipCode) {
                        accountService.recordAttribute(
                            UserAttribute.ZipCode(location.location.zipCode)
                        )
                    }
                    cachedLocation = location
                    // The override is recomputed on every success. A forbidden zone is swapped for
                    // the out-of-market zone, and an allowed one clears any earlier fallback.
                    overriddenLocation =
                        when {
                            location.location.isPurchaseForbidden() -> {
                                val zone = config.outOfMarketZone
                                logMessage("[warning][LocationService] Overridden zone: ${location.location.zone} with: $zone.")
                                location.copy(location = location.location.copy(zone = zone))
                            }
                            else -> null
                        }
                    location
                }
            }
        }
    }

    /**
     * Stored as JSON so that `getDebugLocationFromPreferences` can decode it.
     * `getDebugLocationParams` also calls this to persist its config fallback.
     */
    override suspend fun setDebugLocation(selectedDebugLocation: DebugLocation) {
        logMessage("[debug][LocationService] Save selected debug location: $selectedDebugLocation")
        preferenceService.debugLocation =
            Json.encodeToString(DebugLocation.serializer(), selectedDebugLocation)
    }
}

package app.location

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import rgh.debug.Holder
import app.instance.AppHolder
import app.location2.getUpdates
import app.location2.isMockLocation
import rgh.permissions.PermissionsContract
import app.ui.registerActivityCallbacks
import com.google.android.gms.location.LocationRequest
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.time.withTimeoutOrNull
import retrofit2.HttpException
import rgh.r7.b
import rgh.r7.e

class GpsLocalizer(
    app: Application,
    private val configService: ConfigServiceContract,
    private val permissionsService: PermissionsContract,
    private val ipLocalizer: LocationProvider
) : LocationProvider, Holder {
    private var scope: CoroutineScope? = null
    /**
     * Each created activity triggers a new fused client request; until one succeeds, fusedClient
     * stays null.
     */
    private val activityRef by registerActivityCallbacks(app, onActivityCreated = ::requestFusedLocation)
    /**
     * Set only from the success callback in requestFusedLocation, so a failed request leaves any
     * earlier client in place.
     */
    private var fusedClient: b? = null

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override suspend fun getLocation(params: Map<String, String>?): LocalizationResult {
        // With no live activity there is no LocationManager, so this check is false and the IP
        // lookup is used.
        if (!hasGpsProvider()) {
            // Crashlytics logging is skipped in debug and test runs throughout this class.
            if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                AppHolder.getCrashlytics()
                    .log("[warning][GpsLocalizer] GPS hardware not found. Fallback to location detection using IP.")
            }
            return ipLocalizer.getLocation()
        }

        if (permissionsService.requestLocationPermissions().not()) {
            if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                Firebase.crashlytics.log("[error][GpsLocalizer] Permissions not granted.")
            }

            return LocalizationResult.Error.PermissionsNotGranted
        }

        val gpsError =
            when (isGpsEnabled()) {
                null -> LocalizationResult.Error.FusedLocationProviderNotAvailable
                false -> LocalizationResult.Error.GpsTurnedOff
                true -> null
            }?.also {
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[error][GpsLocalizer] GPS error: $it")
                } else {
                    "GPS error: $it"
                }
            }

        if (gpsError != null) {
            return gpsError
        }

        val client =
            fusedClient ?: run {
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[error][GpsLocalizer] LocationClient not available.")
                }
                // This returns from getLocation itself, not just from run.
                return LocalizationResult.Error.FusedLocationProviderNotAvailable
            }

        if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
            Firebase.crashlytics.log("[debug][GpsLocalizer] Requesting  location updates...")
        }

        val gpsLocation = client.getGpsResult(getGpsTimeout())

        return when {
            // Non-empty params take priority over the GPS fix. The fix is still awaited first and
            // still decides the mock flag below.
            params.isNullOrEmpty().not() -> {
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[warning][GpsLocalizer] Using debug location params: $params")
                } else {
                    "Using debug location params: $params"
                }
                params
            }

            gpsLocation == null -> {
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[error][GpsLocalizer] Fused location timeout.")
                }
                ErrorReporter.reportError(IllegalStateException("Fused location timeout."))
                // Returns from getLocation directly, so no IP lookup happens on timeout.
                return LocalizationResult.Error.FusedLocationTimeout
            }

            else -> {
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[debug][GpsLocalizer] Received fused location: $gpsLocation")
                } else {
                    "Received fused location: $gpsLocation"
                }

                // Coordinates go to the IP provider as query parameters, which resolves them to a
                // location.
                mapOf(
                    "lat" to gpsLocation.latitude.toString(),
                    "lon" to gpsLocation.longitude.toString()
                )
            }
        }.let { queryParams ->
            val result = ipLocalizer.getLocation(queryParams)
            // Flags the resolved location when the GPS fix was a mock location
            if (result is LocalizationResult.Success && gpsLocation.isUsableLocation()) {
                result.copy(location = result.location.copy(isMocked = true))
            } else {
                result
            }
        }
    }

    private fun hasGpsProvider(): Boolean {
        val locationManager = activityRef.get()?.let { rgh.K1.a.h(it, LocationManager::class.java) }
        return locationManager?.allProviders?.contains(LocationManager.GPS_PROVIDER) ?: false
    }

    private fun isGpsEnabled(): Boolean? {
        val locationManager = activityRef.get()?.let { rgh.K1.a.h(it, LocationManager::class.java) }
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * True only when the config is not offline-capable, a fix exists, and that fix is a mock
     * location.
     */
    private fun Location?.isUsableLocation(): Boolean {
        return configService.isOfflineCapable().not() &&
            this != null &&
            this.isMockLocation
    }

    private fun getGpsTimeout(): Duration = configService.config.gpsTimeoutDuration

    private suspend fun b.getGpsResult(timeout: Duration): Location? {
        // Only whole seconds count: a 500 ms timeout has inWholeSeconds 0 and takes the unbounded
        // branch.
        if (timeout.inWholeSeconds > 0) {
            // Yields null on timeout, which getLocation reports as FusedLocationTimeout.
            return withTimeoutOrNull(timeout.toJavaDuration()) {
                val (location, duration) =
                    measureTimedValue {
                        this@getGpsResult
                            .getUpdates(getLocationRequest())
                            .first()
                    }
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    AppHolder.getCrashlytics()
                        .log("[debug][GpsLocalizer] GPS position recevied in: ${duration.inWholeSeconds}s.")
                } else {
                    "GPS position recevied in: ${duration.inWholeSeconds}s."
                }
                location
            }
        } else {
            // Suspends until the first update arrives, with no time limit.
            return this
                .getUpdates(locationRequest)
                .first()
        }
    }

    private fun requestFusedLocation(activity: Activity) {
        val client = e.a(activity)
        rgh.R6.e
            .o()
            .l(client)
            .g { fusedClient = client }
            .e { exception ->
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[error][GpsLocalizer] FUSED API not available\n$exception")
                    // Looks through the cause chain for an HTTP error to log its details
                    var cause: Throwable? = exception
                    // Stops at the first HttpException in the chain; ends as null if there is
                    // none.
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val exception = cause as? HttpException
                    if (exception != null) {
                        val errorCode = exception.code()
                        val errorMessage = exception.response()?.errorBody()?.string()
                        AppHolder.getCrashlytics()
                            .log("[error][GpsLocalizer] HttpException: $errorCode | $errorMessage")
                    }
                }
            }
    }

    private companion object {
        /**
         * High accuracy with a 1000 ms interval, and waits for an accurate fix. Shared by both
         * branches of getGpsResult.
         */
        private val locationRequest =
            LocationRequest
                .Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1.seconds.inWholeMilliseconds)
                .setWaitForAccurateLocation(true)
                .build()

        fun getLocationRequest(): LocationRequest = locationRequest
    }
}

/*
 * Resolves the device location by taking one GPS fix from the fused location client and passing
 * its coordinates, as lat and lon params, to the IP-based provider, which produces the final
 * result. When the device reports no GPS provider, the IP provider is called with no coordinates
 * at all. Permission, GPS-off, missing-client and timeout cases return typed errors instead. The
 * fused client is set only after an activity is created and Play services pass an availability
 * check, so earlier requests fail as not available. Crashlytics logging happens only outside debug
 * and test builds.
 */
package app.location

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import app.location2.getUpdates
import app.location2.isMockLocation
import rgh.permissions.PermissionsContract
import app.ui.util.registerActivityCallbacks
import androidx.core.content.ContextCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.koin.core.component.KoinComponent
import com.google.android.gms.location.LocationRequest
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.time.withTimeoutOrNull
import retrofit2.HttpException

class GpsLocalizer(
    app: Application,
    private val configService: ConfigServiceContract,
    private val permissionsService: PermissionsContract,
    private val ipLocalizer: LocationProvider
) : LocationProvider, KoinComponent {
    private var scope: CoroutineScope? = null
    /**
     * Registers for activity callbacks so that a created activity triggers requestFusedLocation;
     * its get() supplies the activity used to reach the LocationManager and may yield null.
     */
    private val activityRef by app.registerActivityCallbacks(onActivityCreated = ::requestFusedLocation)
    /**
     * Stays null until a Play services availability check succeeds in requestFusedLocation; a
     * later successful check replaces it.
     */
    private var fusedClient: FusedLocationProviderClient? = null

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    /**
     * The checks run in a fixed order (hardware, permission, GPS switch, client), so the first one
     * that fails decides the result; non-empty params still pass every check and the GPS request
     * before they replace the fix.
     */
    override suspend fun getLocation(params: Map<String, String>?): LocationResult2 {
        if (!hasGpsProvider()) {
            // Here and below, Crashlytics is written to only when neither the debug check nor the
            // test check is true.
            if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                Firebase.crashlytics
                    .log("[warning][GpsLocalizer] GPS hardware not found. Fallback to location detection using IP.")
            }
            // With no GPS provider, or no activity to query, the IP provider's own result is
            // returned unchanged.
            return ipLocalizer.getLocation()
        }

        // A refusal returns an error without contacting either provider.
        if (permissionsService.requestLocationPermissions().not()) {
            if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                Firebase.crashlytics.log("[error][GpsLocalizer] Permissions not granted.")
            }

            return LocationResult2.LocationError.PermissionsNotGranted
        }

        // isGpsEnabled gives null when no LocationManager could be reached; that is reported as
        // the fused provider being unavailable, not as GPS being off.
        val gpsError =
            when (isGpsEnabled()) {
                null -> LocationResult2.LocationError.FusedLocationProviderNotAvailable
                false -> LocationResult2.LocationError.GpsTurnedOff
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

        // The return inside run exits getLocation directly when no client has been set yet.
        val client =
            fusedClient ?: run {
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[error][GpsLocalizer] LocationClient not available.")
                }
                return LocationResult2.LocationError.FusedLocationProviderNotAvailable
            }

        if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
            Firebase.crashlytics.log("[debug][GpsLocalizer] Requesting  location updates...")
        }

        // A null result here means the configured timeout elapsed before the first update arrived.
        val gpsLocation = client.getGpsResult(getGpsTimeout())

        return when {
            // Non-empty params take priority over the GPS fix, but that fix is still used for the
            // mock check below.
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
                // This call sits outside the debug/test guard, so ErrorReporter receives timeouts
                // in every build type.
                ErrorReporter.reportError(IllegalStateException("Fused location timeout."))
                return LocationResult2.LocationError.FusedLocationTimeout
            }

            else -> {
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[debug][GpsLocalizer] Received fused location: $gpsLocation")
                } else {
                    "Received fused location: $gpsLocation"
                }

                // Double.toString turns the fix into strings, for example a latitude of 52.52
                // becomes "52.52", and these are the params the IP provider receives.
                mapOf(
                    "lat" to gpsLocation.latitude.toString(),
                    "lon" to gpsLocation.longitude.toString()
                )
            }
        }.let { queryParams ->
            val result = ipLocalizer.getLocation(queryParams)
            // Flags the resolved location when the GPS fix was a mock location
            if (result is LocationResult2.Success && gpsLocation.isUsableLocation()) {
                // Only a Success result is copied; errors from the IP provider pass through
                // unchanged.
                result.copy(location = result.location.copy(isMock = true))
            } else {
                result
            }
        }
    }

    /**
     * Returns false when no activity is available, which sends getLocation to the IP fallback.
     */
    private fun hasGpsProvider(): Boolean {
        val locationManager = activityRef.get()?.let { ContextCompat.getSystemService(it, LocationManager::class.java) }
        return locationManager?.allProviders?.contains(LocationManager.GPS_PROVIDER) ?: false
    }

    private fun isGpsEnabled(): Boolean? {
        val locationManager = activityRef.get()?.let { ContextCompat.getSystemService(it, LocationManager::class.java) }
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * True only when the app is not offline capable and a non-null fix reports itself as mock; a
     * timed-out null fix never marks the result.
     */
    private fun Location?.isUsableLocation(): Boolean {
        return configService.isOfflineCapable().not() &&
            this != null &&
            this.isMockLocation
    }

    /**
     * The config is read on every call, so a changed timeout applies to the next request.
     */
    private fun getGpsTimeout(): Duration = configService.getConfig().gpsTimeoutDuration

    private suspend fun FusedLocationProviderClient.getGpsResult(timeout: Duration): Location? {
        // Timeouts under one second count as no timeout at all: 800 ms has inWholeSeconds 0, so
        // the else branch waits for the first update with no limit.
        if (timeout.inWholeSeconds > 0) {
            return withTimeoutOrNull(timeout.toJavaDuration()) {
                // measureTimedValue times only the wait for the first update, and that time is
                // logged in whole seconds.
                val (location, duration) =
                    measureTimedValue {
                        this@getGpsResult
                            .getUpdates(getLocationRequest())
                            .first()
                    }
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics
                        .log("[debug][GpsLocalizer] GPS position recevied in: ${duration.inWholeSeconds}s.")
                } else {
                    "GPS position recevied in: ${duration.inWholeSeconds}s."
                }
                location
            }
        } else {
            return this
                .getUpdates(locationRequest)
                .first()
        }
    }

    /**
     * Runs as the onActivityCreated callback, building a client bound to that activity; it is kept
     * only if the availability check succeeds, so a failed check leaves any earlier client in
     * place.
     */
    private fun requestFusedLocation(activity: Activity) {
        val client = LocationServices.getFusedLocationProviderClient(activity)
        GoogleApiAvailability
            .getInstance()
            .checkApiAvailability(client)
            .addOnSuccessListener { fusedClient = client }
            .addOnFailureListener { exception ->
                if (ErrorReporter.isDebugCheck().not() && ErrorReporter.isTestCheck().not()) {
                    Firebase.crashlytics.log("[error][GpsLocalizer] FUSED API not available\n$exception")
                    // Looks through the cause chain for an HTTP error to log its details
                    var cause: Throwable? = exception
                    // Walks the cause chain until a Retrofit HttpException turns up or the chain
                    // ends, so a status code and error body are logged only for HTTP failures.
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val exception = cause
                    if (exception != null) {
                        val errorCode = exception.code()
                        val errorMessage = exception.response()?.errorBody()?.string()
                        Firebase.crashlytics
                            .log("[error][GpsLocalizer] HttpException: $errorCode | $errorMessage")
                    }
                }
            }
    }

    private companion object {
        /**
         * A single shared request: high accuracy, a 1000 ms update interval from 1.seconds, and
         * setWaitForAccurateLocation, which lets the fused client briefly hold back low-accuracy
         * initial fixes.
         */
        private val locationRequest =
            LocationRequest
                .Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1.seconds.inWholeMilliseconds)
                .setWaitForAccurateLocation(true)
                .build()

        fun getLocationRequest(): LocationRequest = locationRequest
    }
}

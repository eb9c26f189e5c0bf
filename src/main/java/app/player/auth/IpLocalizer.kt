/*
 * Resolves the device's location from its IP address through the platform geo-location endpoint,
 * with retries. getLocation wraps getGeoLocation in a retry loop. Each attempt first waits for the
 * provider's token flow to report ready, then calls the endpoint and turns either the platform
 * result or a thrown exception into a LocationResult2. Failures of the endpoint call are returned
 * as NetworkRequestFailed values rather than thrown, except cancellation. Logging goes to
 * Crashlytics through the companion helpers.
 */
package app.player.auth

import app.debug.BuildEnvironment
import rgh.coroutines.runWithRetry
import app.geo.AccessMode
import app.location.LocationProvider
import app.location.LocationResult2
import app.network.error.RequestType
import app.convert.toErrorInfo
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformCoreExtensions
import kotlinx.coroutines.flow.first
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds

internal class IpLocalizer(
    private val provider: QuickPlayAuthProvider
) : LocationProvider {

    override suspend fun getLocation(locationQueryParams: Map<String, String>?): LocationResult2 =
        runWithRetry(
            retryAttempts = 2, // three attempts in all
            function = { getGeoLocation(locationQueryParams) },
            onError = {
                logWarning { "Cannot get IP location. Retrying..." }
            },
            predicate = { result ->
                result.getOrNull() is LocationResult2.Success
            },
            retryDelayInMillis = RetryDelay.DELAY,
        )

    private suspend fun getGeoLocation(locationQueryParams: Map<String, String>?): LocationResult2 {
        val geoLocationResult = try {
            // Suspends until the token flow emits true, so the endpoint is never called before the
            // token is ready. Emissions of false are skipped.
            provider.ovatTokenFlow.first { it }
            logDebug { "Getting location with params: $locationQueryParams" }

            kotlin.Result.success(
                PlatformCoreExtensions.getGeoLocation(
                    provider.getGeoLocationEndpoint(),
                    provider.platformAuthorizer,
                    locationQueryParams,
                )
            )
        } catch (e: Exception) {
            // Cancellation has to reach the calling coroutine
            if (e is CancellationException) throw e
            // Any other exception, such as an HttpException from the call, becomes a failure that
            // is logged by onFailure and converted by getOrElse below.
            kotlin.Result.failure(e)
        }

        // onFailure only logs thrown exceptions. map converts a call that completed, and getOrElse
        // turns a thrown exception into NetworkRequestFailed with a null reason and the exception
        // as cause.
        return geoLocationResult
            .onFailure { e ->
                logError(e) { "Cannot get location with params: $locationQueryParams." }
            }
            .map { result ->
                when (result) {
                    is Result.Failure -> {
                        val error = result.value
                        logError { "Geo location failed with params: $locationQueryParams | $error" }
                        // A platform-level Failure is an error that was returned, not thrown. It
                        // keeps the converted error info as reason and puts up to two levels of
                        // inner errors from flattenErrors into the cause.
                        LocationResult2.LocationError.NetworkRequestFailed(
                            reason = error.toErrorInfo(),
                            cause = MSGPlusException.Network.Quickplay(
                                request = RequestType.GEO_LOCATION,
                                errors = error.flattenErrors(),
                                message = "${error.errorMessage} | $locationQueryParams"
                            )
                        )
                    }

                    is Result.Success -> {
                        logDebug { "Geo location status: ${result.value}" }
                        val geoLocation = result.value
                        // Null fields from the endpoint become empty strings, so a Success can
                        // carry a blank zone, country or zip code.
                        LocationResult2.Success(
                            Location(
                                zone = geoLocation.zone.orEmpty(),
                                countryCode = geoLocation.country.orEmpty(),
                                zipCode = geoLocation.zip.orEmpty(),
                                type = AccessMode.GEO,
                            )
                        )
                    }
                }
            }
            .getOrElse { e ->
                LocationResult2.LocationError.NetworkRequestFailed(reason = null, cause = e)
            }
    }

    private object RetryDelay {
        /**
         * 2.5 seconds, which is 2500 ms between attempts.
         */
        val DELAY = 2.5.seconds.inWholeMilliseconds
    }

    private companion object {
        // Logs are sent to Crashlytics only outside debug and test builds
        private fun isRemoteLoggingEnabled() = !BuildEnvironment.isDebug() && !BuildEnvironment.isTest()

        /**
         * The message is built lazily: the lambda runs only when remote logging is on, so debug
         * and test builds skip building the string.
         */
        private fun logDebug(message: () -> String) {
            if (isRemoteLoggingEnabled()) {
                Firebase.crashlytics.log("[debug][IpLocalizer] ${message()}")
            }
        }

        private fun logWarning(message: () -> String) {
            if (isRemoteLoggingEnabled()) {
                Firebase.crashlytics.log("[warning][IpLocalizer] ${message()}")
            }
        }

        /**
         * Without a throwable, only the message is logged. With one, the throwable's text is
         * appended and its cause chain is searched.
         */
        private fun logError(throwable: Throwable? = null, message: () -> String) {
            if (!isRemoteLoggingEnabled()) return
            if (throwable == null) {
                Firebase.crashlytics.log("[error][IpLocalizer] ${message()}")
                return
            }
            Firebase.crashlytics.log("[error][IpLocalizer] ${message()}\n$throwable")

            // Report the HTTP details of the first HttpException in the cause chain
            var cause: Throwable? = throwable
            // Stops at the first HttpException or at the end of the chain. A null result means no
            // HttpException was found.
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            val httpException = cause
            if (httpException != null) {
                val code = httpException.code()
                // If there is no response or error body, null is logged in place of the body.
                val body = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][IpLocalizer] HttpException: $code | $body")
            }
        }
    }
}

/*
 * Sends a sponsor-logo request to ConfigApi for one device id and records only the HTTP status
 * code of the response. process returns nothing to its caller. Outside debug mode the status goes
 * to the Crashlytics log, tagged with TAG. Failures other than cancellation are swallowed, so
 * callers never see an error from this request.
 */
package app.environment.processor

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import java.util.concurrent.CancellationException
import app.di3.ConfigApi
import rgh.context.ErrorReporter

@Suppress("unused")
internal class GetImpressionSponsorLogoProcessor(
    private val environmentApi: ConfigApi,
) {

    private companion object {
        private const val TAG = "GetImpressionSponsorLogoProcessor"
    }

    class Arguments(val deviceId: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Arguments) return false

            return deviceId == other.deviceId
        }

        override fun hashCode() = deviceId.hashCode()

        override fun toString(): String =
            "Arguments(deviceId=$deviceId)"
    }

    fun createArguments(deviceId: String): Arguments =
        Arguments(deviceId)

    suspend fun process(arguments: Arguments) {
        try {
            val request = environmentApi.getSplashSponsorLogo(
                deviceId = arguments.deviceId,
            )

            if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                "HTTP status code: ${request.code()}"
            } else {
                // This is a log breadcrumb, not a reported exception, so it only shows up
                // alongside a later crash or non-fatal report.
                Firebase.crashlytics.log("[debug][$TAG] HTTP status code: ${request.code()}")
            }
        } catch (e: Exception) {
            // Coroutine cancellation uses this exception type. Swallowing it would let the
            // coroutine keep running after its scope was cancelled.
            if (e is CancellationException) throw e
        }
    }
}

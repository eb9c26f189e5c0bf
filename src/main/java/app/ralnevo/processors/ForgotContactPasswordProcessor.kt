/*
 * Asks RalnevoApi to start a password reset for a contact email and reports the outcome as an
 * OperationResult. Only a thrown exception produces OperationFailure. Cancellation is rethrown
 * instead, so coroutine cancellation still propagates. A response code of "0" is logged to
 * Crashlytics outside debug builds and test runs, but process still returns OperationSuccess.
 */
package app.ralnevo.processors

import app.auth.model.OperationResult
import app.auth.model.OperationResult.OperationFailure
import app.auth.model.OperationResult.OperationSuccess
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.di3.RalnevoApi
import rgh.context.ErrorReporter
import app.network.error.RequestType
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class ForgotContactPasswordProcessor(private val ralnevoApi: RalnevoApi) {

    data class Arguments(
        val email: String,
    )

    fun createArguments(email: String): Arguments {
        return Arguments(email)
    }

    suspend fun process(argument: Arguments): OperationResult {
        val response = try {
            ralnevoApi.forgotContactPassword(argument.email)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return toFailure(emptyMap(), e)
        }

        // The reply's failureMessage is only logged here; it never reaches the caller.
        if (response.message.responseCode == "0") {
            // Remote logging is skipped in debug builds and test runs, so Crashlytics only
            // receives these entries from other builds.
            if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestRun()) {
                Firebase.crashlytics
                    .log("[error][${ErrorReporter.describeClass(this)}] Reset password Api error: ${response.message.failureMessage}")
            } else {
                // Debug and test builds only build the message; it is not reported remotely.
                ErrorReporter.describeClass(this)
                "Reset password Api error: ${response.message.failureMessage}"
            }
        }

        return OperationSuccess
    }

    /**
     * Unlike the Adobe processor's version, throwable has no default, because this failure only
     * arises from a caught exception.
     */
    private fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable,
    ) = OperationFailure(
        MSGPlusException.Network.Ralnevo(
            RequestType.FORGOT_CONTACT_PASSWORD,
            errors,
            cause = throwable,
        ),
    )
}

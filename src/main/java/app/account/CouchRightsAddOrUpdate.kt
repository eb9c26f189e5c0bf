/*
 * Asks the repository for a zone playback token for the account, rights and customer ids, and
 * returns a Result2. On success it copies the end time into the shared subscription cache, clears
 * its skipped flag and records an analytics attribute built from the result. On failure it logs to
 * Crashlytics, adding the HTTP code and error body if one is found in the cause chain. It then
 * passes the throwable and two lambdas to service.retryOrDefault: one runs CouchRightsUpdater and
 * the other returns the original failure.
 */
package app.account

import app.analytics.toCouchRightsAttribute
import rgh.context.ErrorReporter
import app.result.Result2
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import retrofit2.HttpException

internal class CouchRightsAddOrUpdate(
    private val service: AccountService,
    private val accountId: String,
    private val rightsId: String,
    private val customerId: String
) {

    suspend operator fun invoke(): Result2 {
        val result = service.repository
            .getPlaybackTokenForZone(accountId, rightsId, customerId)
        return when (result) {
            is Result2.Success -> {
                when {
                    // Crashlytics is written only when both debug checks are false.
                    ErrorReporter.isDebugEnabled() -> "Updated Couch rights endDate: ${result.endTime} for: $customerId."
                    ErrorReporter.isDebugCheck() -> "Updated Couch rights endDate: ${result.endTime} for: $customerId."
                    else -> Firebase.crashlytics.log("[debug][AccountService] Updated Couch rights endDate: ${result.endTime} for: $customerId.")
                }
                // Both fields are set on the same cache object, so expDate and isSkipped change
                // together.
                service.subscriptionCache.apply {
                    expDate = result.endTime
                    isSkipped = false
                }
                result.toCouchRightsAttribute().let(service::recordAttribute)
                result
            }
            is Result2.Failure -> {
                when {
                    ErrorReporter.isDebugEnabled() -> "Cannot add/update couch rights for: $customerId"
                    ErrorReporter.isDebugCheck() -> "Cannot add/update couch rights for: $customerId"
                    else -> {
                        Firebase.crashlytics.log("[error][AccountService] Cannot add/update couch rights for: $customerId\n" + result.throwable)
                        // Walk the cause chain for the first HTTP failure
                        var cause: Throwable? = result.throwable
                        // Stops at the first HttpException or at the end of the chain. For
                        // example, an IOException wrapping an HttpException with code 404 stops on
                        // the second step.
                        while (cause != null && cause !is HttpException) {
                            cause = cause.cause
                        }
                        val exception = cause
                        if (exception != null) {
                            // Reading the error body with string() consumes it.
                            Firebase.crashlytics.log("[error][AccountService] HttpException: ${exception.code()} | ${exception.response()?.errorBody()?.string()}")
                        }
                    }
                }
                // The first lambda calls fetchTimeZone for this customer, and the second hands
                // back this same failure.
                service.retryOrDefault(result.throwable,
                    { CouchRightsUpdater(service, customerId).invoke() },
                    { CouchRightsResult(result).invoke() })
            }
        }
    }
}

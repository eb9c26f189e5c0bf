/*
 * Turns a location into priced store products. It first fetches the plans available there from the
 * account API, then hands them to the purchase service for Play Store pricing. An empty location
 * returns EmptyLocation without any network call. Any other failure except cancellation becomes
 * PackagesResult.Error, and outside debug and test builds it is also logged to Crashlytics.
 */
package app.billing3

import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location

import kotlinx.coroutines.withContext

import retrofit2.HttpException

import java.util.concurrent.CancellationException

import app.dispatch.AppDispatchers
import app.debug.isDebugBuild
import app.debug.isTestBuild as isTestRun
import app.network2.AccountApi
import app.billing.result.PackagesResult
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

class ProductsFetchJob(
    private val dispatchers: AppDispatchers,
    private val location: Location,
    private val networkService: AccountApi,
    private val service: GooglePlayStorePurchaseService,
) {
    suspend fun run(): PackagesResult = withContext(dispatchers.default) {
        when {
            // Compares against the sentinel Location.empty, which stands for no location.
            location == Location.empty -> {
                "Cannot get products - location not available"
                    .reportError()
                PackagesResult.Error(
                    MSGPlusException.PlayStore.EmptyLocation
                )
            }
            else -> {
                try {
                    // Obtain eligible products for the current location
                    val accountProducts = networkService.getAvailablePlans(location, true, true)
                    "Products from Ralnevo in ${location.zone}:\n${accountProducts.joinToString("\n")}".report()
                    // Obtain updated information from Google Play Billing API
                    service.getGooglePlayStoreProducts(accountProducts)
                } catch (exc: CancellationException) {
                    // Cancellation is rethrown so the coroutine still cancels, instead of being
                    // turned into an error result. The kotlinx cancellation exception is this same
                    // Java type.
                    throw exc
                } catch (exc: Exception) {
                    if (!isDebugBuild() && !isTestRun()) {
                        Firebase.crashlytics.log(
                            "[error][GooglePlayStorePurchaseService] Cannot get products for: ${location.zone}.\n$exc"
                        )
                        // Find an HttpException in the cause chain (if any)
                        var cause: Throwable? = exc
                        // Walks the cause chain. For example, a wrapper whose cause is an
                        // HttpException stops at that HttpException, and a chain without one ends
                        // at null.
                        while (cause != null && cause !is HttpException) {
                            cause = cause.cause
                        }
                        // If found, report its status code and error body
                        (cause as? HttpException)?.also {
                            val code = it.code()
                            val errorBody = it.response()?.errorBody()
                            // Reads the response error body as text to include it in the log line.
                            val json = errorBody?.string()
                            Firebase.crashlytics.log(
                                "[error][GooglePlayStorePurchaseService] HttpException: $code | $json"
                            )
                        }
                    }
                    // Returned in every build type. Only the logging depends on the build.
                    PackagesResult.Error(exc)
                }
            }
        }
    }
}

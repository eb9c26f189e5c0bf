/*
 * Keeps the Google advertising ID and limit-ad-tracking flag in a flow-backed property that the
 * getters read and observeInfo exposes. Each activity start launches a refresh in the service
 * scope, which fetches the info on the IO dispatcher, maps it to the app model and writes it back
 * over the old value. A failed fetch writes null, so the getters then report no ID and tracking
 * limited. Outside debug and test builds, changes and fetch errors are logged to Crashlytics.
 */
package ads.identifier

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.app.Application
import android.content.Context
import app.advertising.AdvertisingInfo
import rgh.coroutines.createSharedFlowProperty
import app.dispatch.AppDispatchers
import app.debug.isDebugBuild
import app.debug.isTestBuild
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.service2.CoroutineServiceHolder
import app.ui.util.registerActivityCallbacks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PlayServicesAdvertisingInfo(
    private val app: Application,
    private val dispatchers: AppDispatchers,
    serviceProperies: CoroutineServiceHolder,
) : ads.identifier.AdvertisingInfo {

    /**
     * The initial value is null, so until the first fetch finishes the getters report no ID and
     * tracking limited.
     */
    private val cachedInfo = createSharedFlowProperty<AdvertisingInfo?>(
        null,
        dispatchers.main,
        serviceProperies.getScope(),
    )

    /**
     * Reads and writes delegate to cachedInfo, the same object whose flow observeInfo returns.
     */
    private var advertisingInfoBy: AdvertisingInfo? by cachedInfo

    // Refreshes the advertising info whenever an activity comes up
    private val activityRef by app.registerActivityCallbacks(
        onActivityStarted = {
            serviceProperies.getScope().launch {
                updateAdvertisingInfo()
            }
        },
    )

    /**
     * Null info, from no fetch yet or a failed one, counts as limited: a Play Services error
     * yields true.
     */
    override fun isLimitAdTracking(): Boolean =
        advertisingInfoBy?.isLimitAdTrackingEnabled ?: true

    override fun observeInfo(): Flow<AdvertisingInfo?> =
        cachedInfo.getFlow()

    override fun getAdvertisingId(): String? =
        advertisingInfoBy?.id

    private suspend fun fetchAdvertisingInfo(context: Context): AdvertisingIdClient.Info? {
        return withContext(dispatchers.io) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Throwable) {
                // The error is swallowed in every build; only non-debug, non-test builds record
                // it.
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics
                        .log("[error][PlayServicesAdvertisingInfo] Cannot get Google Advertising ID: $e\n$e")

                    var caught: Throwable? = e
                    // Walks the cause chain until it reaches an HttpException or the deepest
                    // cause; for example, an IOException caused by HttpException(404) stops at the
                    // 404.
                    while (caught?.cause != null && caught !is HttpException) {
                        caught = caught.cause
                    }

                    val httpException = caught as? HttpException

                    if (httpException != null) {
                        val code = httpException.code()
                        val body = httpException.response()?.errorBody()?.string()

                        Firebase.crashlytics
                            .log("[error][PlayServicesAdvertisingInfo] HttpException: $code | $body")
                    }
                }
                // A null result makes updateAdvertisingInfo store null, clearing any earlier ID.
                return@withContext null
            }
        }
    }

    private fun mapToInfo(result: AdvertisingIdClient.Info): AdvertisingInfo {
        return AdvertisingInfo(result.id, result.isLimitAdTrackingEnabled)
    }

    private suspend fun updateAdvertisingInfo() {
        val oldInfo = advertisingInfoBy
        val newInfo = fetchAdvertisingInfo(app.applicationContext)?.let(::mapToInfo)

        // Only a change is logged; the assignment below runs either way.
        if (oldInfo != newInfo) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics
                    .log("[debug][PlayServicesAdvertisingInfo] Updated Google Advertising Info: $oldInfo to $newInfo")
            }
        }

        advertisingInfoBy = newInfo
    }
}

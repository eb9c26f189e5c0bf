/*
 * Tracks the device advertising id and limit-ad-tracking flag from Android secure settings and
 * publishes them through a shared-flow cache. Construction starts a collector in the service
 * scope. It loads the values once, then reloads whenever a secure-settings change hits one of the
 * two watched URIs. Each result is written through the delegated property into the cache.
 * observeInfo exposes the cache flow, while getAdvertisingId and isLimitAdTracking read its latest
 * value synchronously.
 */
package app.ads

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.app.Application
import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import ads.identifier.AdvertisingInfo as AdvertisingInfoProvider
import app.advertising.AdvertisingInfo
import rgh.coroutines.createSharedFlowProperty
import app.dispatch.AppDispatchers
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.service2.CoroutineServiceHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import retrofit2.HttpException

class AmazonAdvertisingInfo(
    private val app: Application,
    private val serviceProperies: CoroutineServiceHolder,
    dispatchers: AppDispatchers
) : AdvertisingInfoProvider {
    /**
     * Starts at null, so readers see no info until the first load completes.
     */
    private val advertisingInfoCache = createSharedFlowProperty<AdvertisingInfo?>(
        null,
        dispatchers.main,
        serviceProperies.getScope(),
    )

    private var advertisingInfoBy: AdvertisingInfo? by advertisingInfoCache

    init {
        startObservingAdvertisingInfo()
    }

    private fun ContentResolver.getAdvertisingIdSetting(): String? = Settings.Secure.getString(this, "advertising_id")

    /**
     * getInt without a default throws SettingNotFoundException when the setting is absent, and
     * loadAdvertisingInfo turns that into null.
     */
    private fun ContentResolver.isLimitAdTrackingEnabled(): Boolean = Settings.Secure.getInt(this, "limit_ad_tracking") != 0

    /**
     * A missing limit_ad_tracking setting makes the whole result null, even when an id is present.
     */
    private fun ContentResolver.loadAdvertisingInfo(): AdvertisingInfo? {
        return try {
            AdvertisingInfo(
                id = getAdvertisingIdSetting(),
                isLimitAdTrackingEnabled = isLimitAdTrackingEnabled()
            )
        } catch (e: Settings.SettingNotFoundException) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[error][AmazonAdvertisingInfo] Cannot get Amazon Advertising Info.\n$e")

                // Walk the cause chain up to the first HttpException
                var cause: Throwable? = e
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val throwable = cause
                // The status code and error body are logged only when an HttpException was found
                // in the chain.
                if (throwable != null) {
                    val httpExceptionCode = throwable.code()
                    val httpExceptionMessage = throwable.response()?.errorBody()?.string()
                    Firebase.crashlytics
                        .log("[error][AmazonAdvertisingInfo] HttpException: $httpExceptionCode | $httpExceptionMessage")
                }
            }


            null
        }
    }

    private fun ContentResolver.createAdvertisingInfoFlow() = callbackFlow<AdvertisingInfo?> {
        val contentObserver = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)

                // Registration covers all secure settings and their descendants, so this check
                // limits reloads to the two watched URIs.
                if (uri in ObservedUris.observedUris) {
                    if (!isDebugBuild() && !isTestBuild()) Firebase.crashlytics.log("[debug][AmazonAdvertisingInfo] Data for uri: $uri changed.")
                    // trySend does not suspend inside the callback, and its result is ignored.
                    trySend(loadAdvertisingInfo())
                }
            }
        }
        registerContentObserver(Settings.Secure.CONTENT_URI, true, contentObserver)
        // This runs when the collecting scope is cancelled, so the observer stays registered as
        // long as the service scope.
        awaitClose {
            if (!isDebugBuild() && !isTestBuild()) Firebase.crashlytics.log("[debug][AmazonAdvertisingInfo] Observing advertising info completed.")
            unregisterContentObserver(contentObserver)
        }
    }


    private fun startObservingAdvertisingInfo() {
        val contentResolver = app.contentResolver
        // onStart emits an initial load before any change event, so the cache is filled right
        // after construction rather than on the first settings change.
        contentResolver.createAdvertisingInfoFlow()
            .onStart { emit(app.contentResolver.loadAdvertisingInfo()) }
            .onEach { advertisingInfo ->
                if (!isDebugBuild() && !isTestBuild()) Firebase.crashlytics.log("[debug][AmazonAdvertisingInfo] Updated Amazon Advertising Info: $advertisingInfo.")
                advertisingInfoBy = advertisingInfo
            }
            .launchIn(serviceProperies.getScope())
    }

    // Settings uris whose changes reload the advertising info
    private object ObservedUris {
        /**
         * Resolved lazily on first access, which happens in the first onChange callback.
         */
        val observedUris: List<Uri> by lazy {
            listOf(
                Settings.Secure.getUriFor("limit_ad_tracking"),
                Settings.Secure.getUriFor("advertising_id"),
            )
        }
    }


    override fun observeInfo(): Flow<AdvertisingInfo?> {
        return advertisingInfoCache.getFlow()
    }

    override fun getAdvertisingId(): String? {
        return advertisingInfoBy?.id
    }


    /**
     * With no info loaded, tracking is reported as limited.
     */
    override fun isLimitAdTracking(): Boolean = advertisingInfoBy?.isLimitAdTrackingEnabled ?: true

    private companion object
}

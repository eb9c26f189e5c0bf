/*
 * Obtains OAuth authorization data with the configured id and secret, keeps it as JSON in a
 * key-value store and decides from the elapsed real time since the last save whether that data can
 * still be reused. Both ensureAuthorization variants either return the stored data or call the
 * OAuth service, save the result and schedule a background refresh a margin before expiry. The
 * refresh runs as one coroutine job that replaces itself after each success. A lifecycle callback
 * is registered at construction and removed in dispose, and it can blank the stored token when the
 * app goes to background.
 */
package com.ixletor.vstb7.platform.internal

import android.os.SystemClock
import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.http.Call
import com.ixletor.vstb7.platform.CoroutineScopeContainer
import com.ixletor.vstb7.platform.PlatformAuthConfig
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.UserAuthorizationData
import com.ixletor.vstb7.platform.UserAuthorizationDelegate
import com.ixletor.vstb7.platform.oauth2.OAuthService
import com.ixletor.vstb7.platform.oauth2.internal.OAuthServiceImpl
import com.ixletor.vstb7.platform.oauth2.model.AuthorizationData
import com.ixletor.vstb7.store.KeyValueStore
import com.ixletor.vstb7.util.AppLifecycleEventCallback
import com.ixletor.vstb7.util.AppProcessLifecycleObserver
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * context is used only to open the key-value store, and the OAuth service defaults to one built
 * from the config's token endpoint.
 */
class PlatformAuthorizerImpl(
    private val context: Any?,
    override val platformAuthConfig: PlatformAuthConfig,
    override val userAuthorizationDelegate: UserAuthorizationDelegate,
    override val disposeAuthTokenOnBackground: Boolean = false,
    override val oAuthService: OAuthService =
        OAuthServiceImpl(platformAuthConfig.tokenEndPoint),
    private val foundationFactory: FoundationFactory = FoundationFactory.defaultPlatformFactory(),
    private val authDataJsonAdapter: JsonAdapter<AuthorizationData> = authDataAdapter,
    private val userAuthDataJsonAdapter: JsonAdapter<UserAuthorizationData> = userAuthDataAdapter
) : PlatformAuthorizer, CoroutineScopeContainer {

    companion object {

        /**
         * Shared by every instance; when true, init and dispose skip registering and unregistering
         * with AppProcessLifecycleObserver.
         */
        var isRunningUnitTests = false

        private const val PLATFORM_SERVICE_STORE_NAME = "com.ixletor.vstb7platform_auth"
        /**
         * Key under which the JSON form of the current AuthorizationData is stored.
         */
        private const val PLATFORM_SERVICE_STORE_ACCESS_TOKEN =
            "com.ixletor.vstb7platform_auth_token"
    }

    /**
     * Holds at most one pending refresh job; it is replaced only inside synchronized(this) in
     * scheduleAuthTokenRefresh.
     */
    private var accessTokenRefreshJob: Job? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; dispose cancels the scope,
     * which also stops the refresh job.
     */
    override val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val platformAuthKeyValueStore: KeyValueStore =
        foundationFactory.keyValueStoreFor(PLATFORM_SERVICE_STORE_NAME, context)

    /**
     * -1 means this instance has not saved a token yet, so a token left in the store by an earlier
     * process is never reused and a new one is fetched.
     */
    private var accessTokenLasUpdateRealTime = -1L

    override fun ensureAuthorization(
        callback: Callback<AuthorizationData, Error>
    ): Call<*, *>? {
        // Returns the in-flight Call when a token is fetched, or null when the stored data is
        // used.
        return if (isNewAccessTokenRequired()) {
            oAuthService.authorize(
                platformAuthConfig.id,
                platformAuthConfig.secret
            ) { authData, error ->
                when {
                    authData != null -> {
                        saveAuthorizationData(authData)
                        // The refresh interval is the token lifetime less the same percentOf
                        // margin that isNewAccessTokenRequired uses as its expiry guard.
                        scheduleAuthTokenRefresh(
                            TimeUnit.SECONDS.toMillis(
                                authData.tokenExpiresInSeconds -
                                        (5.0f percentOf authData.tokenExpiresInSeconds).toLong()
                            )
                        )
                        callback.complete(authData, null)
                    }
                    error != null -> {
                        callback.complete(null, error)
                    }
                }
            }
        } else {
            // On a cache hit the callback completes synchronously on the caller's thread before
            // null is returned.
            callback.complete(getAuthorizationData(), null)
            null
        }
    }

    override suspend fun ensureAuthorization(): Result<AuthorizationData, Error> {
        logger.trace { "ensureAuthorization called" }
        return if (isNewAccessTokenRequired()) {
            when (val result =
                oAuthService
                    .authorize(platformAuthConfig.id, platformAuthConfig.secret)) {
                is Result.Success -> {
                    saveAuthorizationData(result.value)
                    scheduleAuthTokenRefresh(
                        TimeUnit.SECONDS.toMillis(
                            result.value.tokenExpiresInSeconds -
                                    (5.0f percentOf result.value.tokenExpiresInSeconds).toLong()
                        )
                    )
                    // No refresh is scheduled on failure; the error is passed through unchanged.
                    Result.Success(result.value)
                }
                is Result.Failure -> Result.Failure(result.value)
            }
        } else {
            logger.trace { "from_cache" }
            Result.Success(getAuthorizationData())
        }
    }

    /**
     * An empty string, the lookup default, means nothing is stored. requireNotNull throws if the
     * adapter yields null for the stored text.
     */
    private fun getAuthorizationData(): AuthorizationData {
        val authData = platformAuthKeyValueStore
            .getString(PLATFORM_SERVICE_STORE_ACCESS_TOKEN, "")
        return if (authData.isEmpty()) {
            AuthorizationData.EMPTY
        } else {
            requireNotNull(authDataJsonAdapter.fromJson(authData))
        }
    }

    private fun isNewAccessTokenRequired(): Boolean {
        var isNewAccessTokenRequired = true
        // Both a save by this instance and non-EMPTY stored data are needed; otherwise a new token
        // is always required.
        if (accessTokenLasUpdateRealTime != -1L && getAuthorizationData() != AuthorizationData.EMPTY) {
            logger.trace { "accessTokenLasUpdateRealTime = $accessTokenLasUpdateRealTime " }
            // Example: saved at 1,000,000 ms and now 1,125,900 ms gives 125,900 ms, which
            // toSeconds truncates to 125 s.
            val deltaRealTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(
                SystemClock.elapsedRealtime() - accessTokenLasUpdateRealTime
            ).toInt()
            val delta = (5.0f percentOf getAuthorizationData().tokenExpiresInSeconds).toInt()
            val remainingTimeSeconds =
                getAuthorizationData().tokenExpiresInSeconds - deltaRealTimeSeconds
            logger.trace {"expiryGuardDelta: $delta, remainingTimeSeconds: $remainingTimeSeconds"}
            // The comparison uses <=, so a remaining time exactly equal to the margin already
            // forces renewal.
            isNewAccessTokenRequired =
                remainingTimeSeconds <= delta
            logger.trace { "isNewAccessTokenRequired? $isNewAccessTokenRequired" }
        }
        return isNewAccessTokenRequired
    }

    /**
     * The timestamp is set even when EMPTY is saved, but the EMPTY check in
     * isNewAccessTokenRequired still forces a fetch then.
     */
    internal fun saveAuthorizationData(authorizationData: AuthorizationData) {
        accessTokenLasUpdateRealTime = SystemClock.elapsedRealtime()
        logger.trace { "accessTokenSaveRealTime = $accessTokenLasUpdateRealTime" }
        platformAuthKeyValueStore
            .putString(
                PLATFORM_SERVICE_STORE_ACCESS_TOKEN,
                authDataJsonAdapter.toJson(authorizationData)
            )
    }

    internal fun scheduleAuthTokenRefresh(refreshIntervalMillis: Long) {
        synchronized(this) {
            // Cancelling first and launching under the lock leaves exactly one job referenced,
            // even with concurrent callers.
            accessTokenRefreshJob?.cancel()
            accessTokenRefreshJob = coroutineScope.launch {
                logger.trace { "scheduled_token_refresh $refreshIntervalMillis" }
                flow {
                    // The first wait is a full interval because the caller has just obtained a
                    // fresh token.
                    delay(refreshIntervalMillis)
                    while (true) {
                        logger.trace { "refresh_authorization: ${SystemClock.elapsedRealtime()}" }
                        when (val result =
                            oAuthService
                                .authorize(platformAuthConfig.id, platformAuthConfig.secret)) {
                            is Result.Success -> {
                                emit(result.value)
                                delay(refreshIntervalMillis)
                            }
                            is Result.Failure -> {
                                logger.info { "refresh_auth_failed: ${result.value}" }
                                // Failures are retried every 100 ms with no limit, until the job
                                // is cancelled.
                                delay(100L)
                            }
                        }
                    }
                }.collect {
                    logger.trace { "collect_refresh_authorization: ${it}}" }
                    saveAuthorizationData(it)
                    // This call runs inside the current job and cancels it, so the old flow stops
                    // at its next delay and the new job takes over with an interval based on the
                    // new token's lifetime.
                    scheduleAuthTokenRefresh(
                        TimeUnit.SECONDS.toMillis(
                            it.tokenExpiresInSeconds -
                                    (5.0f percentOf it.tokenExpiresInSeconds).toLong()
                        )
                    )
                }
            }
        }
    }

    override fun dispose() {
        // After this the scope is cancelled, so any later scheduleAuthTokenRefresh launches a job
        // that never runs.
        coroutineScope.cancel("PlatformCore Disposed")
        // Only the registered global instance clears internalInstance; every instance unregisters
        // its lifecycle callback.
        if (this == PlatformAuthorizer.internalInstance) {
            PlatformAuthorizer.internalInstance = null
        }
        if (!isRunningUnitTests) {
            AppProcessLifecycleObserver
                .unregisterAppLifecycleEventCallback(appLifecycleEventCallback)
        }
        logger.trace { "PlatformCore is disposed" }
    }

    /**
     * Clean up when the App is going to background
     */
    fun disposeAuthToken() {
        // Saving EMPTY makes the next ensureAuthorization fetch a new token; the refresh job is
        // not cancelled and may store a new token later.
        saveAuthorizationData(AuthorizationData.EMPTY)
        logger.trace { "AuthorizationData = ${getAuthorizationData()}" }
    }

    /**
     * It is declared above the init block, so it is already initialized when init registers it,
     * because Kotlin runs property initializers and init blocks in declaration order.
     */
    private var appLifecycleEventCallback: AppLifecycleEventCallback = object : AppLifecycleEventCallback {
        override fun onAppBackground() {
            logger.warn { "PlatformCoreAppLifeCycleInterface: onAppBackground" }
            // The token cleared belongs to PlatformAuthorizer.instance, and the flag is read
            // from that same instance.
            PlatformAuthorizer.instance?.let {
                if (it is PlatformAuthorizerImpl) {
                    if (it.disposeAuthTokenOnBackground) {
                        it.disposeAuthToken()
                        logger.warn { "disposing auth token on background" }
                    } else {
                        logger.warn { "app is in background but not disposing auth token" }
                    }
                }
            }
        }
    }

    init {
        // Each constructed instance registers its own callback here unless the unit-test flag is
        // set.
        if (!isRunningUnitTests) {
            AppProcessLifecycleObserver.registerAppLifecycleEventCallback(
                appLifecycleEventCallback
            )
        }
    }
}

/*
 * Sets up a streaming platform's authorization clients for playback and keeps device registration
 * in step with the account's OVAT token. authenticate builds a device-info client, a platform
 * authorizer and a content authorizer from a Config, then collects the OVAT token flow on the
 * provider's own scope. Each token change runs under registrationMutex: a blank token invalidates
 * the device token and rebuilds the content authorizer, while a non-blank one launches device
 * registration. authenticate must run first, because until then getAccessToken returns null and
 * getGeoLocationEndpoint throws on the unset lateinit config.
 */
package app.player.auth

import android.content.Context
import app.account.AccountService2
import app.analytics4.AnalyticsService
import app.auth.model.AccessTokenProvider
import app.auth.model.DeviceType2 as CustomerType
import app.debug.isDebugBuild
import app.debug.isTestBuild as isTestRun
import rgh.context.maskWithX
import app.convert.toErrorInfo
import app.dispatch.AppDispatchers
import app.entitlement.isActive
import app.entitlement.toCustomerType
import app.preferences.UserPreferences
import app.ui.util.logTagged
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import com.velnevan.model.config.Config
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.ContentAuthorizer
import com.ixletor.vstb7.platform.DefaultDeviceInfoPlatformClient
import com.ixletor.vstb7.platform.PlatformAuthConfig
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.platform.oauth2.model.AuthorizationData
import device.DeviceType2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Serves access tokens through AccessTokenProvider; set-up is one-shot per instance, and all later
 * state changes come from the token collector started in authenticate.
 */
class QuickPlayAuthProvider(
    // TODO permissions? are they ok here?
    private val context: Context,
    private val dispatchers: AppDispatchers,
    private val preferenceService: UserPreferences,
    private val accountService: AccountService2,
    private val analyticsService: AnalyticsService,
    private val deviceType: DeviceType2
): AccessTokenProvider {

    /**
     * SupervisorJob lets a failing child, such as one registration attempt, end without cancelling
     * the token collector or later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.default)
    /**
     * Handed to the platform authorizer at build time; isAuthorized asks it whether an OVAT token
     * is held.
     */
    private val userAuthorizationDelegate = OvatAuthorizationDelegate(scope, accountService)

    /**
     * Set at the end of the first authenticate call, so any later call, even with a different
     * Config, returns early and keeps the first Config.
     */
    private var initialized = false;

    private lateinit var config: Config

    /**
     * Written only while registrationMutex is held: cleared when the OVAT token turns blank, set
     * only after ensureDeviceRegistration succeeds.
     */
    private var deviceRegistered = false

    /**
     * Orders token-change handling and registration so a sign-out reset cannot interleave with a
     * registration in progress.
     */
    private val registrationMutex = Mutex()

    /**
     * Starts false and is set to true once authenticate has built the authorizers and started the
     * token collector.
     */
    val ovatTokenFlow = MutableStateFlow(false)

    lateinit var platformClient: PlatformClient
        private set

    lateinit var platformAuthorizer: PlatformAuthorizer
        private set

    lateinit var contentAuthorizer: ContentAuthorizer
        private set

    /**
     * The !! throws a NullPointerException when xClientIds has no entry for this device type's
     * name, which would surface while authenticate builds the platform authorizer.
     */
    private val xClientId: String
        get() = config.quickPlay.xClientIds[deviceType.name]!!

    /**
     * Reads platformClient, so that property must be assigned before this runs, as authenticate
     * does.
     */
    private fun createContentAuthorizer(config: Config): ContentAuthorizer {
        return ContentAuthorizer.Builder(context,
            config.quickPlay.deviceRegistrationBaseUrl,
            config.quickPlay.contentAuthBaseUrl,
            config.quickPlay.licenseRefreshBaseUrl,
        )
            .platformClient(platformClient)
            .build()
    }

    private fun createPlatformAuthConfig(config: Config): PlatformAuthConfig {
        return PlatformAuthConfig.Builder()
            .id(config.quickPlay.clientId)
            .secret(config.quickPlay.clientSecret)
            .xClientId(xClientId)
            .tokenEndPointURL(config.quickPlay.platformAuthBaseUrl + "/oauth2/token")
            .build()
    }

    private fun createPlatformAuthorizer(config: Config): PlatformAuthorizer {
        return PlatformAuthorizer.Builder()
            .withConfig(createPlatformAuthConfig(config))
            .userAuthorizationDelegate(userAuthorizationDelegate)
            .build(context)
    }

    /**
     * Launches instead of registering inline because the caller already holds registrationMutex,
     * and Mutex is not reentrant. The new coroutine waits for the lock until the token handler
     * releases it.
     */
    private fun startOvatTokenCollection() {
        scope.launch(dispatchers.default) {
            if (!::platformAuthorizer.isInitialized) {
                logTagged("QuickPlayAuthProvider") { "PlatformAuthorizer service is not yet initialized." }
                return@launch
            }
            registrationMutex.withLock { registerDevice() }
        }
    }

    /**
     * Does nothing before authenticate has created the content authorizer.
     */
    private fun invalidateDeviceToken() {
        if (::contentAuthorizer.isInitialized) {
            if (!isDebugBuild() && !isTestRun()) {
                Firebase.crashlytics.log("[debug][QuickPlayAuthProvider] Invalidating device token.")
            }
            contentAuthorizer.invalidateDeviceToken()
        }
    }

    private fun onOvatTokenChanged(ovatToken: String) {
        if (!isDebugBuild() && !isTestRun()) {
            Firebase.crashlytics.log("[debug][QuickPlayAuthProvider] OVAT Token changed: ${ovatToken.maskWithX()}")
        }

        // A null token reaches here as an empty string, so a missing token follows the same path
        // as a blank one. A fresh content authorizer is built so the next registration starts
        // clean.
        if(ovatToken.isBlank()) {
            invalidateDeviceToken()
            deviceRegistered = false
            contentAuthorizer = createContentAuthorizer(config)
        } else {
            startOvatTokenCollection()
        }
    }

    /**
     * Returns early when the customer is not connected or the device is already registered. A
     * failure leaves deviceRegistered false, so the next non-blank token tries again.
     */
    private suspend fun registerDevice() {
        if (!accountService.isConnected()) {
            if (!isDebugBuild() && !isTestRun()) {
                Firebase.crashlytics.log("[warning][QuickPlayAuthProvider] Customer is not signed-in. Device registration skipped.")
            }
            return
        }
        if (deviceRegistered) {
            if (!isDebugBuild() && !isTestRun()) {
                Firebase.crashlytics.log("[debug][QuickPlayAuthProvider] Device already registered. No action taken.")
            }
            return
        }
        if (!isDebugBuild() && !isTestRun()) {
            Firebase.crashlytics.log("[debug][QuickPlayAuthProvider] Requesting device registration.")
        }
        val result = contentAuthorizer.ensureDeviceRegistration()
        when(result) {
            is Result.Failure -> {
                if (!isDebugBuild() && !isTestRun()) {
                    Firebase.crashlytics.log("[error][QuickPlayAuthProvider] Device registration failed: $result.")
                }
                analyticsService.onComponentError(result.value.toErrorInfo())

            }
            is Result.Success -> {
                if (!isDebugBuild() && !isTestRun()) {
                    Firebase.crashlytics.log("[debug][QuickPlayAuthProvider] Device registration success: ${result.toString().maskWithX()}")
                }
                deviceRegistered = true
            }
        }
    }

    /**
     * Returns null in two cases: when authenticate has not built the platform authorizer yet, and
     * when authorization fails. Only the failure is also reported to analytics.
     */
    override suspend fun getAccessToken() : String? {
        return withContext(dispatchers.default) {
            if (!::platformAuthorizer.isInitialized) {
                if (!isDebugBuild() && !isTestRun()) {
                    Firebase.crashlytics.log("[error][QuickPlayAuthProvider] PlatformAuthorizer service is not yet initialized.")
                }
                return@withContext null
            }

            val result = platformAuthorizer.ensureAuthorization()

            when (result) {
                is Result.Success -> {
                    (result.value as AuthorizationData).accessToken
                }

                is Result.Failure -> {
                    if (!isDebugBuild() && !isTestRun()) {
                        Firebase.crashlytics.log("[error][QuickPlayAuthProvider] Authorization failed: $result.")
                    }
                    analyticsService.onComponentError(result.value.toErrorInfo())
                    null
                }
            }
        }
    }

    /**
     * Reads one snapshot of the subscriptions. The TVOD header is added only when subscriptions
     * are known and not active and a TVOD token exists. The Adobe header is added only for a TVE
     * customer. For example, an inactive subscription with no TVOD token and a null
     * adobeMediaToken leaves the map empty, so the result is null.
     */
    suspend fun getPlaybackHeaders(adobeMediaToken: String?): Map<String, String>? {
        val headers = mutableMapOf<String, String>()

        val subscriptions = accountService.observeSubscriptions().first()
        if (subscriptions != null && !subscriptions.isActive()){
            val tvodToken = accountService.getTokenOfType(Token.tvodType) as Token.Tvod?

            tvodToken?.also {
                headers["X-Tvod-Authorization"] = it.token
            }
        }

        if (adobeMediaToken != null && subscriptions.toCustomerType() == CustomerType.TVE) {
            headers["X-Adobe-Authorization"] = adobeMediaToken
        }

        return headers.ifEmpty { null }
    }

    /**
     * The Config is stored before the branch, so it is set even on the path that skips building
     * the clients.
     */
    suspend fun authenticate(config: Config, deviceId: String = preferenceService.uniqueId) {
        if (initialized) {
            if (!isDebugBuild() && !isTestRun()) {
                Firebase.crashlytics.log("[warning][QuickPlayAuthProvider] IPlatformAuthorizer already initialized.")
            }
            return
        }
        this.config = config
        if (::platformAuthorizer.isInitialized) {
            logTagged { "Service is already initialized." }
        } else {
            if (!isDebugBuild() && !isTestRun()) {
                Firebase.crashlytics.log("[debug][QuickPlayAuthProvider] Setup with device id: $deviceId | ${deviceType.name}.")
            }

            // Assigned before the content authorizer is created, because createContentAuthorizer
            // reads it.
            platformClient = DefaultDeviceInfoPlatformClient(
                deviceId,
                deviceType.name
            )
            platformAuthorizer = createPlatformAuthorizer(config)
            contentAuthorizer = createContentAuthorizer(config)

            accountService
                .observeTokenOfType(Token.ovatType)
                .flowOn(dispatchers.default)
                .onEach{
                    // Maps a missing token to an empty string, so a signed-out account triggers
                    // the reset path.
                    registrationMutex.withLock { onOvatTokenChanged(it?.token ?: "") }
                }
                .launchIn(scope)

            // A MutableStateFlow holds only its latest value, so this emit does not suspend and
            // late collectors still see true.
            ovatTokenFlow.emit(true)
        }
        initialized = true
    }

    /**
     * Reflects only the delegate's token state, not whether authenticate has run.
     */
    fun isAuthorized(): Boolean {
        return userAuthorizationDelegate.hasOvatToken()
    }

    fun getOvatTokenFlow(): Flow<Boolean> {
        return ovatTokenFlow
    }

    /**
     * Throws UninitializedPropertyAccessException if authenticate has not stored a Config yet.
     */
    fun getGeoLocationEndpoint(): String = config.quickPlay.locationBaseUrl

    private companion object
}

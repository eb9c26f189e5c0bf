/*
 * Runs a customer's account session against the account backend: sign-in, sign-up and sign-out,
 * token storage and refresh, subscriptions and entitlements, device linking, couch rights,
 * favourite teams and contact data. Tokens are kept in two places that must stay in step:
 * accountStorage holds them across restarts, and tokenCache holds them in memory. restoreTokens
 * loads the cache from storage, and saveTokens writes to both. On failure, most backend calls pass
 * through retryOrDefault, which refreshes the tokens when the error carries the second error code
 * and then repeats the call. Flow-backed properties hold the observable state (sign-in flag,
 * access state, subscriptions, customer type, TV provider, client identifier); initialize must run
 * once so that subscription and access-token changes feed into them.
 */
package app.account

import adobe.auth.AdobeAuthResult
import adobe.auth.AuthOutcome
import adobe.auth.AuthOutcome.FailureOutcome
import adobe.auth.AuthOutcome.SuccessOutcome
import app.analytics.UserAttribute
import app.analytics.toCouchRightsAttribute
import app.auth.model.ActionResult
import app.auth.model.Availability
import app.auth.model.Availability.AvailabilityError
import app.auth.model.DeviceType2
import app.auth.model.LoadResult
import app.auth.model.LoadResult.LoadError
import app.auth.model.LoadResult.LoadSuccess
import app.auth.model.OperationResult
import app.auth.model.OperationResult.OperationFailure
import app.auth.model.OperationResult.OperationSuccess
import app.auth.model.RefreshResult
import app.auth.model.RefreshResult.RefreshError
import app.auth.model.RefreshResult.RefreshSuccess
import app.auth.model.SignInState
import app.auth.model.UserType2
import app.auth.model.debugName
import app.config.ConfigServiceContract
import app.couchrights.CouchRightsCache
import app.dispatch.AppDispatchers
import app.entitlement.Entitlements
import app.errors.ErrorMapper
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.SubscriptionResult
import app.entitlement.getTemporalSubscription
import app.entitlement.toCustomerType
import app.entitlement.toEntitlements
import app.entitlement.toTvProvider
import app.language.ShellScreen
import app.mparticle.UserAttributeDispatcher
import app.network2.AccountApi
import app.preferences.UserPreferences
import app.purchase.state.TokenResult
import app.ralnevo.processors.LoginResult
import app.result.Result2
import app.result2.TeamIdsResult
import app.rights.AccountAttribute
import app.service2.CoroutineServiceHolder
import app.store.TypedStore
import app.token.isAdobeExpired
import app.token.isExpired
import app.token.isOvatExpired
import app.token.isTvodExpired
import app.token.parseAdobeToken as toAdobeAccessToken
import app.token.parseOvatToken as toOvatToken
import app.token.parseTvodToken as toTvodToken
import app.token.serializeAdobeToken
import app.token.serializeOvatToken
import app.token.serializeTvodToken
import app.token.uid
import app.tvprovider.TvProvider
import app.user.util.hasFirstErrorCode
import app.user.util.hasSecondErrorCode
import app.user.util.toExpiry
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.iterable.iterableapi.IterableApi
import com.mparticle.MParticle
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import contact.ContactResult
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.datetime.Instant
import retrofit2.HttpException
import rgh.activation.ActivationOutcome
import rgh.activation.ActivationResult
import rgh.activation.TveLinkResult
import rgh.analytics2.AnalyticsUser
import rgh.analytics2.UserType2 as AnalyticsUserType
import rgh.context.ErrorReporter
import rgh.context.maskWithX
import rgh.context.placeholderEmail
import rgh.coroutines.StateFlowProperty
import rgh.coroutines.createServiceSharedFlow
import rgh.coroutines.runWithRetry
import app.result2.Result2 as TeamsResult2

/**
 * The account service: signs customers in, up and out, keeps and refreshes their tokens, and
 * fetches what the account holds (subscriptions, couch rights, favourite teams, contact, TV
 * provider) from the account backend through [AccountApi].
 */
class AccountService(
    override val serviceProperties: CoroutineServiceHolder,
    private val accountRepository: AccountApi,
    private val accountStorage: UserPreferences,
    private val dispatchers: AppDispatchers,
    private val languageService: ShellScreen,
    private val appConfig: ConfigServiceContract,
    private val mParticleUserAttributeDispatcher: UserAttributeDispatcher,
    private val useIterable: Boolean,
) : AccountService2 {
    /**
     * Converts 2.5 seconds to whole milliseconds, 2500. getCouchRights, fetchSubscriptions and
     * fetchTimeZone pass it to runWithRetry as the delay between attempts.
     */
    private object Timeout {
        val timeout = 2.5.seconds.inWholeMilliseconds
    }

    private companion object

    private var job: Job? = null

    /**
     * initialize sets this to true only as its last step. A second call returns early only after a
     * first call has finished.
     */
    private var initialized = false

    /**
     * This does not hold the customer's address. initialize fills it with the config's
     * quickPlay.freeSubscriptionName, and EntitlementsMapFlow passes it to toEntitlements. It
     * stays null until initialize runs.
     */
    private var email: String? = null

    /**
     * In-memory store of the current tokens, looked up by token class. restoreTokens replaces its
     * contents from accountStorage and saveTokens updates it. isConnected, getTokenOfType,
     * observeTokenOfType and tokens all read from it.
     */
    private val tokenCache = TypedStore<Token>(serviceScope)

    /**
     * Starts at null. publishAccountEvent is the only writer, and it writes from a coroutine
     * launched in serviceScope.
     */
    private val accountEventProperty = createServiceSharedFlow<SignInState?>(null)

    /**
     * Reads and writes go through accountEventProperty, so every assignment becomes the value seen
     * by that flow's observers.
     */
    var accountEvent: SignInState? by accountEventProperty

    /**
     * Starts at DTC, and signOutInternal puts it back to DTC. observeActiveSubscriptionsFlow
     * recomputes it from each new subscription list, and getAuthState returns it.
     */
    private val customerTypeProperty = createServiceSharedFlow(DeviceType2.DTC)

    var customerType: DeviceType2 by customerTypeProperty

    /**
     * Created with dispatchers.mainImmediate. Null means no provider is known, and
     * disconnectTvProvider then fails without sending a request.
     */
    private val tvProviderProperty = createServiceSharedFlow<TvProvider?>(null, dispatchers.mainImmediate)

    var tvProvider: TvProvider? by tvProviderProperty

    /**
     * Holds the last fetched subscriptions together with the time they were fetched. It is null
     * before the first successful fetch and after sign out, and observeSubscriptions maps null to
     * an empty list.
     */
    private val activeSubscriptionsProperty = createServiceSharedFlow<AccountAttribute?>(null, dispatchers.mainImmediate)

    var activeSubscriptions: AccountAttribute? by activeSubscriptionsProperty

    /**
     * After initialize, this follows the uid of the cached access token, or is null while no
     * access token is cached.
     */
    private val clientIdentifierProperty = createServiceSharedFlow<String?>(null)

    var clientIdentifier: String? by clientIdentifierProperty

    /**
     * Couch-rights cache. CouchRightsFetch sets its end time and signOutInternal clears it.
     * getPreferencesStore and subscriptionCache hand out this same instance.
     */
    private val services = CouchRightsCache()

    /**
     * Starts as OtherUser. initialize maps it from the stored role, signIn maps it from the
     * backend role, and signOutInternal resets it. profile exposes it.
     */
    private var currentRole: UserType2 = UserType2.OtherUser

    /**
     * Starts false. signIn and signup set it true and signOutInternal sets it false.
     * getEntitlements reads it so that its retries stop once the customer is signed out.
     */
    private val isCustomerSignedInFlow = StateFlowProperty(false)

    var isCustomerSignedIn: Boolean by isCustomerSignedInFlow

    /**
     * Starts at SignedOutWithoutNetwork. observeAccountState exposes its flow, while writes stay
     * inside this class.
     */
    private val accessStateProperty = createServiceSharedFlow<SignInState>(SignInState.SignedOutWithoutNetwork)

    private var accessState: SignInState by accessStateProperty

    /**
     * The job launched by the last refreshEntitlements call. Later calls check it so that a
     * refresh that is still running is joined rather than started a second time.
     */
    private var serviceJob: Job? = null

    /**
     * Returns the first token that is an instance of Token.accessType, or null when the list holds
     * none.
     */
    private fun findAccessToken(tokens: List<Token>): Token.Access? {
        return tokens.find { Token.accessType.isInstance(it) } as Token.Access?
    }

    /**
     * Needed because this extension compiles to the same JVM signature as the function above, with
     * the list as its only parameter. A distinct JVM name avoids the platform declaration clash.
     */
    @JvmName("findAccessTokenIn")
    private fun List<Token>.findAccessToken(): Token.Access? = findAccessToken(this)

    /**
     * Does nothing unless useIterable is set. A blank stored email turns push off and clears the
     * email in Iterable; otherwise the email is set and push registration is requested. Callers
     * therefore run it after writing or clearing accountStorage.email.
     */
    private fun syncIterablePush() {
        if (useIterable) {
            val email = accountStorage.email

            if (email.isBlank()) {
                // Throughout this class, remote Crashlytics logs are skipped when ErrorReporter
                // reports debug enabled or a debug check. In that case only an unused string is
                // built.
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][AccountService] " + "Disabling Iterable Push.")
                }

                IterableApi.getInstance().disablePush()
                IterableApi.getInstance().setEmail(null)
                return
            }

            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log(
                    "[debug][AccountService] Enabling Iterable Push for: " + email.maskWithX()
                )
            } else {
                "Enabling Iterable Push for: " + email.maskWithX()
            }

            IterableApi.getInstance().setEmail(email)
            IterableApi.getInstance().registerForPush()
        }
    }

    /**
     * Assigns the event from a coroutine launched in serviceScope. Callers need not suspend, and
     * the write may happen after this returns. Calling it with no argument assigns null.
     */
    private fun publishAccountEvent(event: SignInState? = null) {
        serviceScope.launch {
            accountEvent = event
        }
    }

    /**
     * fetchTimeZone uses this as its retry callback. Only the zone id goes into the log; the
     * result argument is not read.
     */
    private fun logCouchRightsRetry(customerZoneId: String, result: Result<Any?>) {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log(
                "[warning][AccountService] " + "Cannot add/update couch rights for: " + customerZoneId + ". Retrying..."
            )
        } else {
            "Cannot add/update couch rights for: " + customerZoneId + ". Retrying..."
        }
    }

    /**
     * True only when the result holds a Result2.Success. A failed Result gives null from getOrNull
     * and so false.
     */
    private fun isSignedIn(result: Result<Any?>): Boolean {
        val value = result.getOrNull()

        return value is Result2.Success
    }

    /**
     * Goes through getTokenOfType, so an expired access token is renewed before its text is
     * formatted with its auth type. Returns null when no access token is cached, and callers turn
     * that into an empty string with orEmpty.
     */
    private suspend fun fetchBearerAccessToken(): String? {
        val access = getTokenOfType(Token.accessType)

        return access?.let { Token.tokenWithAuthType(it) }
    }

    /**
     * Clears only the stored AdobeAccess token and sets its two stored expiry values to -1L.
     * signOutInternal clears the other stored tokens itself.
     */
    private fun resetTokenPreferences() {
        accountStorage.apply {
            adobeAccessToken = ""
            adobeAuthorizationExpirationInMs = -1L
            adobeTokensAuthzExpirationInMs = -1L
        }
    }

    /**
     * Removes the AdobeAccess token from both the in-memory cache and accountStorage. If only the
     * cache were cleared, the next restoreTokens would load the stored copy back.
     */
    private fun clearTvProviderTokens() {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] " + "Clearing TV provider tokens."
            )
        }

        // remove returns the token it took out, or null when none was cached. The value is only
        // used, masked, in the log below.
        val removedToken = tokenCache.remove(Token.adobeAccessType)

        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] " + "Removed Adobe token: " + (removedToken?.token).maskWithX()
            )
        } else {
            "Removed Adobe token: " + (removedToken?.token).maskWithX()
        }

        resetTokenPreferences()
    }

    /**
     * Logs the expiry of each token by its type. The when covers every Token subtype. The Refresh
     * branch returns from this whole function, so a refresh token's expiry is never logged.
     */
    private fun List<Token>.logTokenExpirations() {
        forEach { token ->
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log(
                    "[debug][AccountService] " + when (token) {
                        is Token.Access -> "*** ACCESS token expires: ${token.toExpiry()}"
                        is Token.Ovat -> "*** OVAT token expires: ${token.toExpiry()}"
                        is Token.Tvod -> "*** TVOD token expires: ${token.toExpiry()}"
                        is Token.AdobeAccess -> "*** ADOBE Access token expires: ${token.toExpiry()}"
                        is Token.Refresh -> return
                    }
                )
            } else {
                when (token) {
                    is Token.Access -> "*** ACCESS token expires: ${token.toExpiry()}"
                    is Token.Ovat -> "*** OVAT token expires: ${token.toExpiry()}"
                    is Token.Tvod -> "*** TVOD token expires: ${token.toExpiry()}"
                    is Token.AdobeAccess -> "*** ADOBE Access token expires: ${token.toExpiry()}"
                    is Token.Refresh -> return
                }
            }
        }
    }

    /**
     * Signs out with the revoke request launched and isForce set, so the Completed state published
     * by signOutInternal marks this sign out as forced.
     */
    private fun forceSignOut() {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[warning][" + ErrorReporter.describeClass(this) + "] Force sign out customer.")
        } else {
            ErrorReporter.describeClass(this)
        }

        signOutInternal(true, true)
    }

    /**
     * Requests a new activation code. On success the code goes to registerDevice, and
     * registerDevice's result becomes this method's result. On error the throwable is wrapped in
     * TveLinkResult.Error with no retry. The second argument is accessToken, which this class
     * reads from accountStorage.uniqueId.
     */
    private suspend fun generateDeviceActivationCode(): TveLinkResult {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][AccountService] " + "Requesting generate device activation code.")
        }

        val result = accountRepository.generateDeviceActivationCode(
            fetchBearerAccessToken().orEmpty(),
            accessToken,
            accountStorage.uniqueId,
        )

        return when (result) {
            is ActivationResult.Error -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][AccountService] " + "Generating activation code failed.\n" + result.throwable)

                    // First HttpException in the cause chain, if any.
                    var cause: Throwable? = result.throwable
                    // Walks the cause chain until it finds an HttpException or runs out of causes.
                    // When no cause is one, only the first log line is written.
                    // errorBody().string() reads the response body, so the body cannot be read
                    // again afterwards.
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause

                    if (httpException != null) {
                        val httpCode = httpException.code()
                        val httpMessage = httpException.response()?.errorBody()?.string()

                        Firebase.crashlytics.log(
                            "[error][AccountService] " + "HttpException: " + httpCode + " | " + httpMessage
                        )
                    }
                }

                TveLinkResult.Error(result.throwable)
            }

            is ActivationResult.Success -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][AccountService] " + "Generating activation code success, registering device.")
                }

                registerDevice(result.activationCode)
            }
        }
    }

    // Pause between entitlement request retries.
    private object RetryDelay {
        /**
         * 2500 ms. getEntitlements passes it to runWithRetry as the pause between profile
         * requests.
         */
        val retryDelayMillis: Long = 2.5.seconds.inWholeMilliseconds
    }

    /**
     * Network failures are returned unchanged, and fetchSubscriptions decides whether to try
     * again. Other failures go to retryOrDefault, whose retry reads the access token again because
     * a refresh may have replaced it. On success the entitlement tokens are saved and
     * activeSubscriptions is stamped with the current time.
     */
    private suspend fun getActiveSubscriptions(
        accessToken: Token.Access?,
        returnUpgradablePlans: Boolean,
        returnTvod: Boolean,
        entitlementsInBackground: Boolean,
    ): SubscriptionResult {
        if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
            "Requesting active subscriptions [returnTvod: $returnTvod] [entitlementsInBackground: $entitlementsInBackground]."
        } else {
            Firebase.crashlytics.log("[debug][AccountService] Requesting active subscriptions [returnTvod: $returnTvod] [entitlementsInBackground: $entitlementsInBackground].")
        }

        // A missing access token produces an empty string; the request is still sent.
        val token = accessToken?.let { Token.tokenWithAuthType(it) }.orEmpty()
        return when (val result = accountRepository.getUpgradePlans(token, returnUpgradablePlans, returnTvod)) {
            is SubscriptionResult.Failure -> {
                if (ErrorMapper.isNetworkError(result.throwable)) {
                    if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
                        "Cannot get active subs due to network.\n${result.throwable}"
                    } else {
                        Firebase.crashlytics.log("[warning][AccountService] Cannot get active subs due to network.\n${result.throwable}")
                    }
                    result
                } else {
                    if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
                        "Cannot get active subscriptions.\n${result.throwable}"
                    } else {
                        Firebase.crashlytics.log("[error][AccountService] Cannot get active subscriptions.\n${result.throwable}")

                        // Log backend error details if available
                        var cause: Throwable? = result.throwable
                        while (cause != null && cause !is HttpException) {
                            cause = cause.cause
                        }
                        val httpException = cause
                        if (httpException != null) {
                            val code = httpException.code()
                            val body = httpException.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                        }
                    }

                    retryOrDefault(
                        result.throwable,
                        { getActiveSubscriptions(getTokenOfType(Token.accessType), returnUpgradablePlans, returnTvod, entitlementsInBackground) },
                        { result }
                    )
                }
            }
            is SubscriptionResult.Success -> {
                if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
                    "Active subscriptions: ${result.toString().maskWithX()}."
                } else {
                    Firebase.crashlytics.log("[debug][AccountService] Active subscriptions: ${result.toString().maskWithX()}.")
                }
                // With entitlementsInBackground set, getEntitlements and its retries run after
                // this method returns. Without it, the caller waits for them before
                // activeSubscriptions is assigned.
                if (entitlementsInBackground) {
                    serviceScope.launch {
                        saveTokens(getEntitlementTokens())
                    }
                } else {
                    saveTokens(getEntitlementTokens())
                }
                // This timestamp becomes lastUpdate, from which canUpdateSubscriptions measures
                // the refresh interval.
                activeSubscriptions = AccountAttribute(
                    System.currentTimeMillis(),
                    result.subscriptions
                )
                result
            }
        }
    }

    /**
     * Reads the stored email through getUserId and the token cache through isConnected.
     * signOutInternal therefore calls it before it clears either of them.
     */
    private fun createAnalyticsUser(): AnalyticsUser =
        AnalyticsUser(getUserId(), if (isConnected()) AnalyticsUserType.REGISTERED else AnalyticsUserType.ANONYMOUS)

    /**
     * With getAgainAfterRegister true, a success without a link code leads to
     * generateDeviceActivationCode and then registerDevice. registerDevice calls this method again
     * with false, and in that call an empty code becomes a DeviceDetails error, so activation runs
     * at most once per chain. An error response is logged and returned unchanged.
     */
    private suspend fun getDeviceDetails(getAgainAfterRegister: Boolean): TveLinkResult {
        if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
            "Requesting get device details."
        } else {
            Firebase.crashlytics.log("[debug][AccountService] Requesting get device details.")
        }

        var response = accountRepository.getDeviceDetails(
            fetchBearerAccessToken().orEmpty(),
            accessToken
        )

        if (response is TveLinkResult.Error) {
            val message = if (getAgainAfterRegister) {
                "Get Device Details failed, 1st attempt."
            } else {
                "Get Device Details failed, after register."
            }
            if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
                "$message\n${response.throwable}"
            } else {
                Firebase.crashlytics.log("[error][AccountService] $message\n${response.throwable}")
                var cause: Throwable? = response.throwable
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause
                if (httpException != null) {
                    val code = httpException.code()
                    val body = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                }
            }
        } else if (response is TveLinkResult.Success) {
            // Example: the first call returns an empty code, so the activation chain runs. If the
            // call made after registration still returns an empty code, the else branch below
            // replaces the response with an error.
            if (response.tveLinkCode.isNullOrEmpty() && getAgainAfterRegister) {
                return generateDeviceActivationCode()
            }
            if (!response.tveLinkCode.isNullOrEmpty()) {
                if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
                    "Get Device Details success."
                } else {
                    Firebase.crashlytics.log("[debug][AccountService] Get Device Details success.")
                }
            } else {
                val exception = MSGPlusException.Account.DeviceDetails("Tve Link Code is still null after register.")
                if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
                    "Re-getting activation code failed.\n$exception"
                } else {
                    Firebase.crashlytics.log("[error][AccountService] Re-getting activation code failed.\n$exception")
                    var cause: Throwable? = exception
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause
                    if (httpException != null) {
                        val code = httpException.code()
                        val body = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                    }
                }
                // Replaces the success that had no code. Callers therefore never get a Success
                // with an empty code from the call made after registration.
                response = TveLinkResult.Error(exception)
            }
        }

        return response
    }

    /**
     * Takes the access token straight from the cache, bypassing getTokenOfType's expiry handling.
     * A success yields the OVAT and TVOD tokens. Any other result yields an empty list, which
     * saveTokens ignores.
     */
    private suspend fun getEntitlementTokens(): List<Token> {
        val accessToken = findAccessToken(tokens)
        return when (val result = getEntitlements(accessToken)) {
            is TokenResult.Success -> listOf(result.ovatToken, result.tvodToken)
            else -> emptyList()
        }
    }

    /**
     * Sends the profile request through runWithRetry. The predicate accepts a success, and also
     * any result once isCustomerSignedIn is false, so signing out ends the attempts. A final
     * Failure is reported to ErrorReporter and still returned.
     */
    private suspend fun getEntitlements(accessToken: Token.Access?): TokenResult {
        val result = runWithRetry(
            3,
            { accountRepository.getProfile(accessToken?.let { Token.tokenWithAuthType(it) }.orEmpty()) },
            { _: Result<TokenResult> ->
                if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestRun()) {
                    Firebase.crashlytics.log("[warning][AccountService] Get entitlements failed. Retrying...")
                }
            },
            { attempt: Result<TokenResult> ->
                attempt.getOrNull() is TokenResult.Success || !isCustomerSignedIn
            },
            retryDelayInMillis = RetryDelay.retryDelayMillis,
        )

        // Only a Failure is reported; any other non-success result is returned silently.
        if (result is TokenResult.Failure) {
            ErrorReporter.reportError(MSGPlusException.Account.EntitlementsRequestFailed)
        }
        return result
    }

    /**
     * Read from the config on every call, so a changed interval applies at the next
     * canUpdateSubscriptions check.
     */
    private fun getTokenRefreshIntervalInMillis(): Long =
        appConfig.getConfig().ralnevo.tokenRefreshIntervalInMillis

    /**
     * Activates the device with the code using the bearer token. On success the device details are
     * fetched again with getAgainAfterRegister false, so a code that is still missing does not
     * start another activation.
     */
    private suspend fun registerDevice(
        activationCode: String
    ): TveLinkResult {
        "Requesting register device: $activationCode.".logD()

        val outcome = accountRepository.activateDevice(
            accessToken = fetchBearerAccessToken().orEmpty(),
            activationCode = activationCode,
        )

        return when (outcome) {
            is ActivationOutcome.Error -> {
                "Registering device failed.\n${outcome.throwable}".logE()
                // Logs the HTTP status and body, when a cause carries them, before the error is
                // wrapped.
                outcome.throwable.printHttpExceptionIfNeeded()
                TveLinkResult.Error(outcome.throwable)
            }

            ActivationOutcome.Success -> {
                "Registering device success, getting device details again.".logD()
                getDeviceDetails(getAgainAfterRegister = false)
            }
        }
    }

    /**
     * Logs status code and error body of the first [HttpException] in the cause chain.
     */
    private fun Throwable?.printHttpExceptionIfNeeded() {
        // Returns at once when remote logging is off. A null receiver means the loop never runs,
        // so nothing is logged.
        if (!isRemoteLoggingEnabled()) {
            return
        }
        var t: Throwable? = this
        while (t != null && t !is HttpException) {
            t = t.cause
        }
        val e = t ?: return
        "HttpException: ${e.code()} | ${e.response()?.errorBody()?.string()}".logE()
    }

    /**
     * Subscriptions can be updated once the last update is older than [getTokenRefreshIntervalInMillis].
     */
    private fun AccountAttribute.canUpdateSubscriptions(): Boolean {
        // Example: with lastUpdate 1_000_000 and an interval of 600_000, the next allowed time is
        // 1_600_000. At 1_300_000 this returns false and logs 300s; it returns true only after
        // 1_600_000.
        val nextSubscriptionTime = lastUpdate + getTokenRefreshIntervalInMillis()
        val systemTime = System.currentTimeMillis()

        return (systemTime > nextSubscriptionTime).also {
            if (!it) {
                // The gap is always positive here, because this branch runs only when systemTime
                // has not passed nextSubscriptionTime.
                val seconds = (nextSubscriptionTime - systemTime).milliseconds.inWholeSeconds

                "Next possible subscriptions update: ${seconds}s.".logD()
            }
        }
    }

    /**
     * True when the mParticle instance exists and has a current identity user.
     */
    private fun hasIdentityUser(): Boolean = MParticle.getInstance()?.Identity()?.currentUser != null

    /**
     * Signs the customer out without a network log out request.
     */
    private fun forceSignOutWithoutNetwork() {
        "Force sign out customer without network log out.".logW()
        signOutInternal(triggerNetworkRequest = false, isForce = true)
    }

    /**
     * Refreshes the tokens and, if [refreshSubscriptions] is set, the subscriptions afterwards.
     * Returns whether the refresh succeeded.
     */
    private suspend fun internalRefreshTokensAndSubs(refreshSubscriptions: Boolean): Boolean {
        "Requesting #internalRefreshTokensAndSubs | refreshSubscriptions: $refreshSubscriptions".logD()

        // Without a stored session there is nothing to refresh, and the tokens and sign-in state
        // are left untouched.
        if (isConnected().not()) {
            "${MSGPlusException.Account.RefreshAccessTokenForAnonymous.message}".logW()
            return false
        }

        // Reads the refresh token from the cache only; accountStorage is not consulted here.
        val refreshToken: Token.Refresh? = tokenCache[Token.refreshType]

        // A missing or blank refresh token leaves no way to renew the session, so the customer is
        // force signed out, including the revoke request.
        if (refreshToken == null || refreshToken.token.isBlank()) {
            "Cannot perform refresh as Refresh Token is not available.".logE()
            forceSignOut()
            return false
        }

        "Refreshing Access token.".logD()

        // CancellationException is rethrown so that cancelling the calling coroutine is not
        // recorded as a refresh failure.
        val result: Result<List<Token>> = try {
            Result.success(accountRepository.refreshAccessToken(refreshToken))
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            }
            Result.failure(exception)
        }

        // onSuccess and the let below are inline, so each return false inside them leaves
        // internalRefreshTokensAndSubs itself, not just the lambda.
        result.onSuccess { tokens ->
            if (tokens.findAccessToken().isExpired()) {
                "Refreshing tokens success(?), access token is expired :-(".logE()
                forceSignOut()
                return false
            }

            "Refreshing tokens completed.".logD()
            // Tokens are saved only when the new access token is not expired, so an expired
            // response never replaces the cached tokens.
            saveTokens(tokens)
        }

        result.exceptionOrNull()?.let { exception ->
            "Failure refreshing tokens.\n$exception".logE()
            exception.printHttpExceptionIfNeeded()

            // An error with the first error code clears the local session without a revoke
            // request.
            if (exception.hasFirstErrorCode()) {
                forceSignOutWithoutNetwork()
                return false
            }

            // For any other failure the method returns false anyway, through result.isSuccess or
            // the isFailure check below. This check only returns earlier.
            if (tokens.findAccessToken().isExpired()) {
                return false
            }
        }

        // Without subscription refresh, the outcome is just whether the token refresh succeeded.
        if (refreshSubscriptions.not()) {
            return result.isSuccess
        }

        if (result.isFailure) {
            return false
        }

        // Reports success only when both the token refresh and the subscription fetch succeed.
        // fetchSubscriptions is called with its default argument.
        return fetchSubscriptions() is SubscriptionResult.Success
    }

    /**
     * Keeps customer type and TV provider in sync with the active subscriptions.
     */
    private fun observeActiveSubscriptionsFlow() {
        // Collects in serviceScope on dispatchers.mainImmediate. observeSubscriptions drops
        // repeated lists, so customerType and tvProvider are recomputed only when the list
        // changes. initialize starts this, so until then both keep their defaults.
        observeSubscriptions()
            .onEach { subscriptions ->
                customerType = subscriptions.toCustomerType()
                // The static image base url from the config is passed in so that toTvProvider can
                // build the provider from the subscription data.
                tvProvider = subscriptions.toTvProvider(appConfig.getConfig().staticImageBaseUrl)

                "CustomerType: $customerType | TvProvider: ${tvProvider?.displayName}".logD()
            }
            .launchIn(serviceScope + dispatchers.mainImmediate)
    }

    /**
     * Loads the stored tokens into the token cache.
     */
    private fun restoreTokens() {
        // Access and refresh tokens are stored as plain strings and skipped when empty. The OVAT,
        // TVOD and AdobeAccess tokens are parsed from their serialized form and skipped when
        // parsing gives null.
        val tokens = ArrayList<Token>().apply {
            accountStorage.accessToken.takeIf { it.isNotEmpty() }?.let { add(Token.Access(it)) }
            accountStorage.refreshToken.takeIf { it.isNotEmpty() }?.let { add(Token.Refresh(it)) }
            accountStorage.ovatToken.toOvatToken()?.let { add(it) }
            accountStorage.tvodToken.toTvodToken()?.let { add(it) }
            accountStorage.adobeAccessToken.toAdobeAccessToken()?.let { add(it) }
        }.toList()

        "Account: ${accountStorage.email.maskWithX()}".logD()
        "Restoring tokens: \n${tokens.debugName().maskWithX()}".logD()

        // Called from init and again from initialize, so the cache is loaded from what
        // accountStorage holds at each of those points.
        tokenCache.replaceAll(tokens)
    }

    /**
     * The role of the current user.
     */
    private var currentRoleName by clientIdentifierProperty

    /**
     * Triggers a sign out by clearing the tokens and entitlements and, if requested, signing the user out remotely
     * on the ralnevo api end.
     *
     * @param triggerNetworkRequest `true` if a network request to "sign out" remotely should be made; `false` otherwise
     */
    private fun signOutInternal(
        triggerNetworkRequest: Boolean,
        isForce: Boolean = false,
    ) {
        // capture values that will be needed to emit event
        val currentUser = createAnalyticsUser()

        // Uses the user captured above; by the end of this method the email and tokens it was
        // built from are gone.
        if (isRemoteLoggingEnabled()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] Signing out customer: ${currentUser.toString().maskWithX()}",
            )
        }

        // The access token is read before tokenCache.clear below, so the launched revoke request
        // still has it.
        if (triggerNetworkRequest) {
            val accessToken = tokens.findAccessToken()
            serviceScope.launch {
                signOutNetworkRequest(accessToken, currentUser)
            }
        }
        // Local state is cleared at once, whatever the outcome of the launched revoke request.
        isCustomerSignedIn = false
        services.clear()

        activeSubscriptions = null
        currentRole = UserType2.OtherUser
        customerType = DeviceType2.DTC
        tvProvider = null
        // The role, every stored token, the email and the captions setting are wiped, so the next
        // restoreTokens finds no session.
        accountStorage.accountRole = ""
        // clear ralnevo access token
        accountStorage.accessToken = ""
        accountStorage.refreshToken = ""
        accountStorage.ovatToken = ""
        accountStorage.tvodToken = ""
        resetTokenPreferences()
        accountStorage.email = ""
        accountStorage.isShowCaptions = false
        // After this, isConnected returns false and the tokens list is empty.
        tokenCache.clear()

        // Carries the user captured before clearing and the isForce flag, so observers can tell
        // whose session ended and how.
        val successState = SignInState.SignInRequest.Completed(
            user = currentUser,
            isForce = isForce,
        )
        // syncIterablePush runs after the email was cleared, so it takes its branch that turns
        // push off.
        serviceScope.launch {
            publishAccountEvent(successState)

            syncIterablePush()
        }

        // accessState becomes Completed straight away. A launched revoke later replaces it with
        // RequestSuccess or RequestFailure.
        accessState = successState
    }

    /**
     * Sends a logout request to the Ralnevo server using the provided access token.
     *
     * @param accessToken The [Token.Access] token used for authentication, or null if not available.
     * @param currentUser The [AnalyticsUser] representing the currently logged-in user.
     */
    private suspend fun signOutNetworkRequest(
        accessToken: Token.Access?,
        currentUser: AnalyticsUser,
    ) {
        val result =
            try {
                // With no access token available, an empty Access token is sent.
                accountRepository.revokeToken(accessToken ?: Token.Access(""))
                Result.success(Unit)
            } catch (e: Exception) {
                // cancellation is propagated instead of being reported as a logout failure
                if (e is CancellationException) throw e
                Result.failure(e)
            }
        result.onSuccess {
            if (isRemoteLoggingEnabled()) {
                Firebase.crashlytics.log("[debug][AccountService] Ralnevo logout success.")
            }

            // update sign in state
            accessState = SignInState.SignInRequest.RequestSuccess(user = currentUser)
        }.onFailure {
            if (isRemoteLoggingEnabled()) {
                Firebase.crashlytics.log("[error][AccountService] Ralnevo logout failure.\n$it")

                var httpCause: Throwable? = it
                while (httpCause != null && httpCause !is HttpException) {
                    httpCause = httpCause.cause
                }
                httpCause?.run {
                    val httpErrorCode = code()
                    val httpErrorDescription = response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AccountService] HttpException: $httpErrorCode | $httpErrorDescription")
                }
            }

            // A failure carrying the second error code leads to a token refresh and a new revoke
            // attempt. Any other failure, or a failed refresh, runs the default: the customer is
            // marked signed out, the provider is cleared and RequestFailure is set.
            retryOrDefault(
                it,
                { signOutNetworkRequest(accessToken, currentUser) },
                {
                    isCustomerSignedIn = false
                    tvProvider = null

                    // update sign in state
                    accessState = SignInState.SignInRequest.RequestFailure(user = currentUser, throwable = it)
                },
            )
        }
    }

    /**
     * Saves [tokens] to memory.
     *
     * @param tokens the tokens to update with
     */
    private fun saveTokens(tokens: List<Token>) {
        // An empty list changes nothing, so getEntitlementTokens can return an empty list on
        // failure without affecting stored tokens.
        if (tokens.isEmpty()) return
        if (isRemoteLoggingEnabled()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] Saving tokens: \n${tokens.debugName().maskWithX()}",
            )
        }

        tokens.logTokenExpirations()

        // update common tokens
        tokens.forEach {
            // Each token type has its own storage field. OVAT, TVOD and AdobeAccess tokens are
            // serialized, while access and refresh tokens are stored as raw text, matching how
            // restoreTokens reads them back.
            when (it) {
                is Token.Access ->
                    accountStorage.accessToken =
                        it.token
                is Token.Refresh ->
                    accountStorage.refreshToken =
                        it.token
                is Token.Ovat ->
                    accountStorage.ovatToken =
                        it.serializeOvatToken()
                is Token.Tvod ->
                    accountStorage.tvodToken =
                        it.serializeTvodToken()
                is Token.AdobeAccess ->
                    accountStorage.adobeAccessToken =
                        it.serializeAdobeToken()
            }
        }

        // update in-memory
        tokenCache.update(tokens)
    }

    /**
     * Maps the customer role to the corresponding [UserType2].
     *
     * @param customerRole the role of the customer
     * @return the [UserType2] corresponding to the customer role
     */
    private fun mapCustomerRole(customerRole: String): UserType2 {
        // Example: with accountRoleQa "qa" and accountRoleVip "vip", "vip" maps to VipUser, "qa"
        // to QaUser, and a blank or any other role to OtherUser. If both config roles are equal,
        // QA wins because it is checked first.
        val accountRoleVip =
            appConfig.getConfig().ralnevo.accountRoleVip
        val accountRoleQa =
            appConfig.getConfig().ralnevo.accountRoleQa

        val role =
            when {
                customerRole.isBlank() -> UserType2.OtherUser
                accountRoleQa.isBlank().not() && customerRole == accountRoleQa -> UserType2.QaUser
                accountRoleVip.isBlank().not() && customerRole == accountRoleVip -> UserType2.VipUser
                else -> UserType2.OtherUser
            }

        if (isRemoteLoggingEnabled()) {
            Firebase.crashlytics.log("[debug][AccountService] Customer role: '$customerRole' mapped to: $role")
        }

        return role
    }

    /**
     * Returns a string representation of the [throwable].
     *
     * @param throwable the object to get a string representation of
     * @param fallbackMessage the string to use as fallback if [throwable] cannot be mapped to domain
     */
    private fun getErrorMessage(
        throwable: Throwable,
        fallbackMessage: String =
            languageService.getString(com.pelveria.msggo.R.string.error_generic),
    ): String =
        when (throwable) {
            is MSGPlusException.Network.Ralnevo ->
                with(throwable) { getUiErrorMessage(fallbackMessage) }
            else -> fallbackMessage
        }

    /**
     * Fetches the couch rights of this account.
     */
    override suspend fun getCouchRights(): Result2 {
        // accessToken here is the stored uniqueId. Both values are read once, so every attempt
        // sends the same pair. A failure with the second error code makes CouchRightsFetch rerun
        // getCouchRights, which reads fresh tokens and starts its own attempts.
        val accessToken = accessToken
        val bearerAccessToken = fetchBearerAccessToken().orEmpty()
        // Makes up to 3 calls and retries only on failure, 2500 ms apart.
        return runWithRetry(
            3,
            { CouchRightsFetch(bearerAccessToken, accessToken).invoke() },
            { },
            { it.getOrNull() is Result2.Success },
            retryDelayInMillis = Timeout.timeout,
        )
    }

    /**
     * @inheritDoc
     */
    override fun getPreferencesStore(): CouchRightsCache = services

    /**
     * Fetches the Adobe access token of this account.
     */
    override suspend fun fetchSettings(): AdobeAuthResult {
        // The AdobeAccess token comes back from getPaymentMethods. On success it is saved alone,
        // which writes only its own storage field. getTokenOfType calls this method when that
        // token has expired.
        val bearerAccessToken = fetchBearerAccessToken().orEmpty()
        val adobeResult = accountRepository.getPaymentMethods(
            bearerAccessToken,
        )
        return when (adobeResult) {
            is AdobeAuthResult.AdobeSuccess -> {
                if (isRemoteLoggingEnabled()) {
                    Firebase.crashlytics.log(
                        "[debug][AccountService] Got Adobe access token - success: " +
                            adobeResult.token.toString().maskWithX(),
                    )
                }
                saveTokens(
                    tokens =
                        listOf(
                            adobeResult.token,
                        ),
                )
                adobeResult
            }
            is AdobeAuthResult.AdobeError -> {
                val throwable = adobeResult.throwable
                if (isRemoteLoggingEnabled()) {
                    Firebase.crashlytics.log("[error][AccountService] Getting Adobe access token - error\n$throwable")

                    var httpCause: Throwable? = throwable
                    while (httpCause != null && httpCause !is HttpException) {
                        httpCause = httpCause.cause
                    }
                    httpCause?.run {
                        val httpErrorCode = code()
                        val httpErrorDescription =
                            response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AccountService] HttpException: $httpErrorCode | $httpErrorDescription")
                    }
                }

                // Retrying calls fetchSettings again in full; the default returns the AdobeError
                // as received.
                retryOrDefault(
                    adobeResult.throwable,
                    { fetchSettings() },
                    {
                        adobeResult
                    },
                )
            }
        }
    }

    /**
     * Returns the Account's Subscriptions.
     * @return List<ServiceSubscription>
     */
    override fun observeSubscriptions(): Flow<List<ServiceSubscription>> =
        with(activeSubscriptionsProperty) {
            // Null subscriptions become an empty list, and equal consecutive lists are dropped.
            getFlow()
                .map { accountAttribute -> accountAttribute?.subscriptions.orEmpty() }
                .distinctUntilChanged()
        }

    /**
     * @inheritDoc
     */
    override fun getAuthState(): DeviceType2 = customerType

    /**
     * @inheritDoc
     */
    override fun observeClientIdentifier(): Flow<String?> = clientIdentifierProperty.getFlow()

    /**
     * @inheritDoc
     */
    override fun getDisplayName(): String = accountStorage.email

    /**
     * @inheritDoc
     */
    override suspend fun refreshSession(): Boolean = internalRefreshTokensAndSubs(true)

    /**
     * Wraps getActiveSubscriptions and always asks for upgradable plans and TVOD.
     */
    override suspend fun fetchSubscriptions(entitlementsInBackground: Boolean): SubscriptionResult {
        if (isRemoteLoggingEnabled()) {
            Firebase.crashlytics.log("[debug][AccountService] Requesting #getActiveSubscriptions [entitlementsInBackground: $entitlementsInBackground]")
        }
        val timeout = Timeout.timeout
        // runWithRetry gets 3 as its retry count, and the predicate decides which results end the
        // attempts: a success, or a failure that is not a network error.
        return runWithRetry(
            3,
            {
                // The token is read again on every attempt, so a token renewed by an earlier
                // attempt's retryOrDefault is used.
                val accessToken = getTokenOfType(Token.accessType)
                getActiveSubscriptions(accessToken, returnUpgradablePlans = true, returnTvod = true, entitlementsInBackground = entitlementsInBackground)
            },
            { "Get active subscriptions failed. Retrying...".logW() },
            { it.getOrNull() is SubscriptionResult.Success || it.getOrNull()?.let { r -> !ErrorMapper.isNetworkError((r as SubscriptionResult.Failure).throwable) } == true },
            retryDelayInMillis = timeout,
        )
    }

    /**
     * Null when no subscriptions are stored; otherwise getTemporalSubscription picks from the
     * stored list.
     */
    override fun getCurrentSubscription(): ServiceSubscription? = activeSubscriptions?.subscriptions?.getTemporalSubscription()

    /**
     * Returns null on success and the error otherwise. Without a cached access token it returns an
     * IllegalStateException and sends nothing. After a successful remote log out, the local sign
     * out skips the revoke request.
     */
    override suspend fun signOutAllDevices(): Throwable? {
        val currentAccessToken = tokens.findAccessToken()
        return when {
            currentAccessToken != null -> {
                try {
                    accountRepository.logOutAllDevices(currentAccessToken)
                } catch (error: Throwable) {
                    if (error is CancellationException) throw error
                    if (isRemoteLoggingEnabled()) {
                        Firebase.crashlytics.log("[error][AccountService] There was error during sign out from all devices.\n$error")
                        // generateSequence follows causes until it reaches null, and the first
                        // HttpException found, if any, is logged with its status and body.
                        val httpException = generateSequence(error) { it.cause }.filterIsInstance<HttpException>().firstOrNull()
                        if (httpException != null) {
                            val code = httpException.code()
                            val body = httpException.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                        }
                    }
                    // Local state stays signed in when the remote log out fails.
                    return error
                }
                signOutInternal(triggerNetworkRequest = false, isForce = false)
                null // No error, sign out success
            }

            else -> IllegalStateException("Cannot find access token.").also { error ->
                if (isRemoteLoggingEnabled()) {
                    Firebase.crashlytics.log("[error][AccountService] There was error during sign out from all devices.\n$error")
                    val httpException = generateSequence<Throwable>(error) { it.cause }.filterIsInstance<HttpException>().firstOrNull()
                    if (httpException != null) {
                        val code = httpException.code()
                        val body = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                    }
                }
            }
        }
    }

    /**
     * Clears the local session and launches the revoke request; isForce stays false.
     */
    override fun signOut() {
        signOutInternal(triggerNetworkRequest = true)
    }

    /**
     * Concurrent callers share one run: a call made while serviceJob is active waits for that job
     * and then returns.
     */
    override suspend fun refreshEntitlements(checkRefreshInterval: Boolean) {
        if (isRemoteLoggingEnabled()) {
            Firebase.crashlytics.log("[debug][AccountService] Requesting #refreshSubscriptions. [checkRefreshInterval: $checkRefreshInterval]")
        }

        serviceJob?.let {
            if (it.isActive) {
                if (isRemoteLoggingEnabled()) {
                    Firebase.crashlytics.log("[warning][AccountService] Refresh subscriptions is already running. Joining.")
                }
                it.join()
                return
            }
        }

        if (isRemoteLoggingEnabled()) {
            Firebase.crashlytics.log("[debug][AccountService] Refresh subscriptions starting. | checkRefreshInterval: $checkRefreshInterval")
        }
        // coroutineScope does not return until its launched child completes, so every caller waits
        // for the refresh to end.
        coroutineScope {
            val job = launch {
                // The refresher gets this service and the flag, and is invoked with the launched
                // coroutine's scope.
                SubscriptionRefresher(this@AccountService, checkRefreshInterval)(this)
            }
            if (isRemoteLoggingEnabled()) {
                Firebase.crashlytics.log("[debug][AccountService] Assigning #refreshSubscriptions job and joining.")
            }

            // Assigned before the join, so a call arriving during the refresh sees an active job
            // and waits for it.
            serviceJob = job
            job.invokeOnCompletion { throwable ->
                if (isRemoteLoggingEnabled()) {
                    Firebase.crashlytics.log("[debug][AccountService] Refresh subscriptions completed [checkRefreshInterval: $checkRefreshInterval] [error:$throwable].")
                }
            }
            job.join()
            // This job is the value of coroutineScope, but refreshEntitlements returns Unit, so
            // the value is dropped.
            job
        }
    }

    /** The stored subscriptions, for [SubscriptionRefresher]. */
    internal val subscriptionState: AccountAttribute? get() = activeSubscriptions

    /** Whether the refresh interval has passed since [state] was fetched, for [SubscriptionRefresher]. */
    internal fun isSubscriptionsValid(state: AccountAttribute): Boolean = state.canUpdateSubscriptions()

    override fun observeAccountState(): Flow<SignInState> = accessStateProperty.getFlow()

    override fun observeAuthenticated(): Flow<Boolean> = isCustomerSignedInFlow.getFlow()

    /**
     * Acts only on throwables with the second error code. For those, it refreshes the tokens
     * without subscriptions and, if that succeeds, runs retry. A null throwable, any other error,
     * or a failed refresh gives defaultResult. Callers pass themselves as retry, so a retried call
     * that fails again comes back here.
     */
    override suspend fun <Result> retryOrDefault(
        throwable: Throwable?,
        retry: suspend () -> Result,
        defaultResult: suspend () -> Result,
    ): Result = when (throwable?.hasSecondErrorCode() == true) {
        false -> defaultResult()
        else -> {
            if (isRemoteLoggingEnabled()) {
                Firebase.crashlytics.log("[error][AccountService] Access token session is invalid, try to refresh tokens\n$throwable")
                val httpException = generateSequence(throwable) { it.cause }.filterIsInstance<HttpException>().firstOrNull()
                if (httpException != null) {
                    val code = httpException.code()
                    val body = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                }
            }

            // Subscriptions are not refreshed here; the retried call only needs a valid access
            // token.
            when (internalRefreshTokensAndSubs(refreshSubscriptions = false)) {
                false -> defaultResult()
                true -> {
                    if (isRemoteLoggingEnabled()) {
                        Firebase.crashlytics.log("[error][AccountService] Session was restored, retry initial API call\n$throwable")
                        val httpException = generateSequence(throwable) { it.cause }.filterIsInstance<HttpException>().firstOrNull()
                        if (httpException != null) {
                            val code = httpException.code()
                            val body = httpException.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                        }
                    }

                    retry()
                }
            }
        }
    }

    /**
     * Starts the device details flow with activation allowed once when the link code is missing.
     */
    override suspend fun fetchTveLinkCode(): TveLinkResult? {
        if (isRemoteLoggingEnabled()) {
            Firebase.crashlytics.log("[debug][AccountService] Requesting get activation code.")
        }
        return getDeviceDetails(getAgainAfterRegister = true)
    }

    /**
     * The repository call takes the remove list first and the add list second. A failure with the
     * second error code leads to a refresh and the whole update being sent again; otherwise the
     * failed result is returned.
     */
    override suspend fun updateTeamIds(teamIdsToAdd: List<String>, teamIdsToRemove: List<String>): TeamsResult2 {
        "Requesting [add: $teamIdsToAdd | remove: $teamIdsToRemove] favorite teams.".logD()
        val token = fetchBearerAccessToken().orEmpty()
        val result = accountRepository.updateFavoriteTeams(token, teamIdsToRemove, teamIdsToAdd)
        val retryAction = suspend { updateTeamIds(teamIdsToAdd, teamIdsToRemove) }
        // Captures the first failed result, so a failed refresh returns that original error.
        val defaultResult = suspend { result }
        return when (result) {
            is TeamsResult2.Error -> {
                "Add/Remove favorites [Remove: $teamIdsToRemove | Add: $teamIdsToAdd] failed.\n${result.throwable}".logE()
                result.throwable.printHttpExceptionIfNeeded()
                retryOrDefault(result.throwable, retryAction, defaultResult)
            }
            TeamsResult2.Success -> result.also {
                "Add/Remove favorites [Remove: $teamIdsToRemove | Add: $teamIdsToAdd] success.".logD()
            }
        }
    }

    /**
     * The stored email, which is empty after sign out. createAnalyticsUser uses it as the user id.
     */
    override fun getUserId(): String = accountStorage.email

    /**
     * Trims both inputs, creates the user with the device's uniqueId, and saves the returned
     * tokens before setting the signed-in flag and refreshing tokens and subscriptions. The
     * refresh result is not checked, so success is returned once createUser has succeeded. Any
     * other exception becomes a RefreshError with a message from getErrorMessage; cancellation is
     * rethrown.
     */
    override suspend fun signup(username: String, password: String): RefreshResult {
        "Sign up customer with: [${username.maskWithX()} | ${password.maskWithX()}].".logD()
        return try {
            val username = username.trim()
            val password = password.trim()
            val uniqueId = accountStorage.uniqueId
            val tokens = accountRepository.createUser(username, password, uniqueId)

            "Signed up correctly.".logD()
            accountStorage.email = username.trim()
            saveTokens(tokens)
            isCustomerSignedIn = true
            // Runs after isCustomerSignedIn is true, so entitlement retries are not cut short by
            // the signed-out check.
            internalRefreshTokensAndSubs(refreshSubscriptions = true)

            publishAccountEvent(SignInState.SignInSuccess)
            syncIterablePush()
            return RefreshSuccess
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "Sign up has failed: ${e.message}".logE()
            e.printHttpExceptionIfNeeded()
            return RefreshError(errorMessage = getErrorMessage(e), throwable = e)
        }
    }

    /**
     * Steps run in this order: role from storage, email from config, tokens restored, signed-in
     * flag from the restored access token, then the event, push sync and role attribute. The
     * refresh runs before the observers start, and initialized is set only after all of it.
     */
    override suspend fun initialize() {
        if (initialized) {
            "Service already initialized.".logW()
            return
        }
        "Initializing service.".logD()

        currentRole = mapCustomerRole(accountStorage.accountRole)
        email = appConfig.getConfig().quickPlay.freeSubscriptionName
        restoreTokens()
        // Signed in means an access token with non-blank text was restored; its expiry is not
        // considered here.
        isCustomerSignedIn = isConnected()
        publishAccountEvent(accessState)
        syncIterablePush()
        recordAttribute(UserAttribute.UserRole(accountStorage.accountRole))

        // Refreshes the restored session and its subscriptions. Without an access token this
        // returns false and changes nothing.
        internalRefreshTokensAndSubs(refreshSubscriptions = true)

        // Observe Tokens
        observeTokenOfType(Token.accessType)
            .onEach { clientIdentifier = it?.uid }
            .launchIn(serviceScope)
        // Must run after restoreTokens, since it derives customerType and tvProvider from
        // subscriptions that later fetches publish.
        observeActiveSubscriptionsFlow()

        "Initialization completed.".logD()
        initialized = true
    }

    override suspend fun fetchToken(): String {
        return accountRepository.getPlatformAccessToken()
    }

    /**
     * Fails without a request when no provider is known. On success the stored and cached
     * AdobeAccess tokens are cleared; tvProvider itself is not changed here. A failure with the
     * second error code leads to a refresh and the whole disconnect being tried again.
     */
    override suspend fun disconnectTvProvider(): AuthOutcome {
        val provider: TvProvider? = tvProvider
        if (provider == null) {
            "TV Provider not connected. Cannot disconnect.".logE()
            return FailureOutcome(MSGPlusException.Account.DisconnectTvProviderNotConnected)
        }
        "Disconnecting TV Provider: $provider.".logD()
        val token = fetchBearerAccessToken().orEmpty()
        // The second argument is accessToken, the stored uniqueId.
        return when (val response = accountRepository.disconnectTveAccount(token, accessToken)) {
            SuccessOutcome -> {
                "Disconnected TV Provider: $provider".logD()
                clearTvProviderTokens()
                response
            }
            is FailureOutcome -> {
                val retryAction = suspend { disconnectTvProvider() }
                val defaultResult = suspend { response }
                "Cannot disconnect provider: $provider\n${response.throwable}".logE()
                response.throwable.printHttpExceptionIfNeeded()
                retryOrDefault(response.throwable, retryAction, defaultResult)
            }
        }
    }

    /**
     * True only when the cache holds an access token with non-blank text; its expiry is not
     * checked.
     */
    override fun isConnected(): Boolean = !(tokenCache[Token.accessType]?.token.isNullOrBlank())

    /**
     * Returns the device's stored uniqueId. Sign-in, activation, device details, disconnect and
     * couch-rights calls send it alongside the bearer token.
     */
    override val accessToken: String get() = accountStorage.uniqueId

    /**
     * Customer login
     */
    override suspend fun signIn(
        username: String,
        password: String,
    ): ActionResult {

        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log(
                "[debug][AccountService] " +
                        "Sign in customer: [${username.maskWithX()} | ${password.maskWithX()}]."
            )

        // Both credentials are trimmed before the request, and accessToken supplies the stored
        // uniqueId.
        val trimmedUsername = username.trim()
        val trimmedPassword = password.trim()
        val uniqueId = accessToken

        return when (val signInResult = accountRepository.signIn(trimmedUsername,trimmedPassword,uniqueId)) {
            is LoginResult.Failure    -> {

                // getErrorMessage gives the backend's UI message for its own network exceptions
                // and the generic error string for anything else.
                val error = getErrorMessage(signInResult.error)

                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log(
                        "[error][AccountService] " +
                                "Sign in has failed: $error.\n${signInResult.error}"
                    )
                    // Log status and error body of the first HttpException in the cause chain
                    var cause: Throwable? = signInResult.error
                    while (cause != null && cause !is HttpException) cause = cause.cause
                    val httpException = cause
                    if (httpException != null) {
                        Firebase.crashlytics.log(
                            "[error][AccountService] HttpException: ${httpException.code()} | " +
                                    "${httpException.response()?.errorBody()?.string()}"
                        )
                    }
                }

                ActionResult.ActionError(error, signInResult.error)
            }

            is LoginResult.Success    -> {

                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[debug][AccountService] " +
                                "Customer signed in: ${username.maskWithX()}."
                    )

                // Store username
                accountStorage.email = username.trim()
                // Update UserInfo: role, currentRole
                accountStorage.accountRole = signInResult.role
                currentRole = mapCustomerRole(signInResult.role)
                // Tokens are saved before refreshEntitlements, so the refresh works with the new
                // session.
                saveTokens(signInResult.tokens)
                // Refresh customer entitlements
                refreshEntitlements(false)
                // Flip Signed In
                isCustomerSignedIn = true
                // Update sign in state
                accessState = SignInState.SignInSuccess
                // Notify sign in state
                publishAccountEvent(SignInState.SignInSuccess)
                recordAttribute(UserAttribute.UserRole(signInResult.role))
                // Sync iterable
                syncIterablePush()

                ActionResult.ActionSuccess
            }
        }
    }

    /**
     * On success the stored email is replaced by the backend's contact email. On failure the only
     * recovery is a refresh and a repeat of the whole request, and the default does nothing.
     */
    override suspend fun fetchContactInfo() {

        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Requesting contact info.")

        when (
            val result = accountRepository.getContact(
            fetchBearerAccessToken().orEmpty()
        )) {
            is ContactResult.ContactSuccess -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[debug][AccountService] " +
                                "Get contact success: ${result.contactInfo.email.maskWithX()}"
                    )

                // getUserId, getDisplayName and syncIterablePush read this stored email.
                accountStorage.email = result.contactInfo.email
            }
            is ContactResult.ContactError -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log(
                        "[error][AccountService] " +
                                "Get contact info failed.\n${result.throwable}"
                    )
                    // Log status and error body of the first HttpException in the cause chain
                    var cause: Throwable? = result.throwable
                    while (cause != null && cause !is HttpException) cause = cause.cause
                    val httpException = cause
                    if (httpException != null) {
                        Firebase.crashlytics.log(
                            "[error][AccountService] HttpException: ${httpException.code()} | " +
                                    "${httpException.response()?.errorBody()?.string()}"
                        )
                    }
                }

                retryOrDefault(result.throwable, { fetchContactInfo() }, { })
            }
        }
    }

    /**
     * Each call builds a new chain from activeSubscriptionsProperty that maps subscriptions to
     * Entitlements, and drops equal consecutive values.
     */
    override fun observeAccountChanges(): Flow<Entitlements> = entitlementsFlow
        .distinctUntilChanged()

    /**
     * Returns the cached token of the given class, renewing it first when it is expired. Access
     * tokens are renewed through a token and subscription refresh, OVAT and TVOD through
     * refreshEntitlements, and AdobeAccess through fetchSettings. The cache is read again
     * afterwards, so the result can still be expired or null when renewal failed; Refresh tokens
     * are returned as they are.
     */
    override suspend fun <T : Token> getTokenOfType(klass: KClass<out T>): T? {
        val token = tokenCache.get(klass)
        return when {
            token is Token.Access && token.isExpired() -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[warning][AccountService] " +
                                "ACCESS token has expired: ${token.toExpiry()} | ${token.toString().maskWithX()}."
                    )

                internalRefreshTokensAndSubs(true)

                tokenCache.get(klass)
            }
            token is Token.Ovat && token.isOvatExpired() -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[warning][AccountService] " +
                                "OVAT token has expired: ${token.toExpiry()} | ${token.toString().maskWithX()}."
                    )

                refreshEntitlements(false)

                tokenCache.get(klass)
            }
            token is Token.Tvod && token.isTvodExpired() -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[warning][AccountService] " +
                                "TVOD token has expired: ${token.toExpiry()} | ${token.toString().maskWithX()}."
                    )

                refreshEntitlements(false)

                tokenCache.get(klass)
            }
            token is Token.AdobeAccess && token.isAdobeExpired() -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[warning][AccountService] " +
                                "ADOBE token has expired: ${token.toExpiry()} | ${token.toString().maskWithX()}."
                    )

                fetchSettings()

                tokenCache.get(klass)
            }
            else -> token
        }
    }

    /**
     * A snapshot list of the cache values at the time of the call; later cache changes do not
     * affect it.
     */
    override val tokens: List<Token> get() = tokenCache.values().toList()

    override val profile: UserType2 get() = currentRole

    /**
     * Passes the zone to CouchRightsAddOrUpdate together with this service, the bearer token and
     * the stored uniqueId. Each retry is logged with the zone.
     */
    override suspend fun fetchTimeZone(zone: String): Result2 {
        val accessToken = accessToken

        val bearerToken = fetchBearerAccessToken().orEmpty()

        // Tokens are read once above, so every attempt reuses them. A failed call is tried once
        // more, 2500 ms later.
        return runWithRetry(
            1,
            { CouchRightsAddOrUpdate(this, bearerToken, accessToken, zone)() },
            { logCouchRightsRetry(zone, it) },
            { it.getOrNull() is Result2.Success },
            retryDelayInMillis = Timeout.timeout,
        )
    }

    /**
     * Requests a forgot password email for a user
     */
    override suspend fun forgotContactPassword(email: String): OperationResult {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Requesting forgot contact password for: ${email.placeholderEmail()}")
        else
            "Requesting forgot contact password for: ${email.placeholderEmail()}"
        // The status is returned unchanged after logging; this request gets no retry or token
        // refresh.
        val status = accountRepository.forgotContactPassword(email = email)

        when (status) {
            OperationSuccess -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log("[debug][AccountService] Forgot contact password sent successfully for: ${email.placeholderEmail()}.")
                else
                    "Forgot contact password sent successfully for: ${email.placeholderEmail()}."
            }
            is OperationFailure -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][AccountService] Forget contact password failed for: ${email.placeholderEmail()}.\n${status.throwable}")
                    // Look for an HttpException along the cause chain
                    var cause: Throwable? = status.throwable
                    while (cause != null && cause !is HttpException) cause = cause.cause
                    cause?.let {
                        Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}")
                    }
                } else
                    "Forget contact password failed for: ${email.placeholderEmail()}."
            }
        }
        return status
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Token> observeTokenOfType(klass: KClass<out T>): Flow<T?> {
        // flatMapLatest passes each value from the cache's observe flow through unchanged. A value
        // is kept only when it is an instance of klass and otherwise becomes null, and repeats are
        // dropped. initialize uses this to follow the access token's uid.
        val tokenFlow = tokenCache.observe()

        return tokenFlow.flatMapLatest {
            flow {
                emit(it)
            }
        }.map {
            it?.let {
                // isInstance has already matched the class, so the cast only narrows the type for
                // the caller.
                if (klass.isInstance(it)) it as? T else null
            }
        }.distinctUntilChanged()
    }

    /**
     * Anonymizes the user account
     */
    override suspend fun anonymizeAccount(): LoadResult {
        when (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
            false -> Firebase.crashlytics.log("[debug][AccountService] Requesting account anonymize: ${accountStorage.email.placeholderEmail()}")
            else -> "Requesting account anonymize: ${accountStorage.email.placeholderEmail()}"
        }

        // On success entitlements are refreshed so the account change shows up. On failure
        // retryOrDefault may rerun the whole request after a refresh.
        val bearerToken = fetchBearerAccessToken().orEmpty()

        return when (val status = accountRepository.anonymizeAccount(bearerToken)) {
            LoadSuccess -> {
                when (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[debug][AccountService] Account: ${accountStorage.email.placeholderEmail()} anonymized successfully.")
                    else -> "Account: ${accountStorage.email.placeholderEmail()} anonymized successfully."
                }
                refreshEntitlements(false)
                status
            }
            is LoadError -> {
                when (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[error][AccountService] Anonymize account failed for: ${accountStorage.email.placeholderEmail()}.\n${status.throwable}").also {
                        // Look for an HttpException along the cause chain
                        var cause: Throwable? = status.throwable
                        while (cause != null && cause !is HttpException) cause = cause.cause
                        cause?.let {
                            Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}")
                        }
                    }
                    else -> "Anonymize account failed for: ${accountStorage.email.placeholderEmail()}."
                }
                retryOrDefault(status.throwable, { anonymizeAccount() }, { status })
            }
        }
    }

    /**
     * Searches for an account by the given email
     */
    override suspend fun searchAccount(email: String): Availability {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Search email: [${email.maskWithX()}.")
        else
            "Search email: [${email.maskWithX()}."
        // The email is trimmed for the request but logged untrimmed and masked. An
        // AvailabilityError is rebuilt with the UI message from getErrorMessage; any other status
        // is returned unchanged.
        return when (val status = accountRepository.searchAccount(email.trim())) {
            is AvailabilityError -> {
                val about = getErrorMessage(status.throwable)
                when (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[error][AccountService] Search account has failed: $about.\n${status.throwable}").also {
                        // Look for an HttpException along the cause chain
                        var cause: Throwable? = status.throwable
                        while (cause != null && cause !is HttpException) cause = cause.cause
                        cause?.let {
                            Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}")
                        }
                    }
                    else -> "Search account has failed: $about."
                }
                AvailabilityError(about, status.throwable)
            }
            else -> status
        }
    }

    /**
     * Hands the attribute to mParticleUserAttributeDispatcher. This class records the user role
     * and the couch-rights attribute through it.
     */
    override fun recordAttribute(attribute: UserAttribute) {
        mParticleUserAttributeDispatcher.record(attribute = attribute)
    }

    /**
     * Retrieves list of Team IDs, marked favorite by the user
     */
    override suspend fun getFavoriteTeamIds(): TeamIdsResult {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Requesting getting favorites.")
        // The bearer token comes through getTokenOfType, so an expired access token is renewed
        // before the request.
        val bearerToken = fetchBearerAccessToken().orEmpty()

        return when (val teamIdsResult =
            accountRepository.getFavorites(bearerToken)) {
            is TeamIdsResult.Success -> {
                when (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[debug][AccountService] Get favorites success: ${teamIdsResult.teamIds}.")
                    else -> "Get favorites success: ${teamIdsResult.teamIds}."
                }
                teamIdsResult
            }
            is TeamIdsResult.Error -> {
                when (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[error][AccountService] Get favorites failed.\n${teamIdsResult.throwable}").also {
                        // Look for an HttpException along the cause chain
                        var cause: Throwable? = teamIdsResult.throwable
                        while (cause != null && cause !is HttpException) cause = cause.cause
                        cause
                            ?.let { Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}") }
                    }
                    else -> ""
                }
                // A failure with the second error code leads to a refresh and the whole fetch
                // being tried again; otherwise the error result is returned.
                retryOrDefault(
                    teamIdsResult.throwable,
                    { getFavoriteTeamIds() },
                    { teamIdsResult }
                )
            }
        }
    }

    override fun observeTvProvider(): Flow<TvProvider?> {
        // Repeated equal providers are dropped, so observers see only changes.
        return tvProviderProperty.getFlow().distinctUntilChanged()
    }

    /** The repository calls the couch-rights helpers below use. */
    internal val repository: AccountApi get() = accountRepository

    /** The couch-rights cache the helpers below update. */
    internal val subscriptionCache: CouchRightsCache get() = services

    /**
     * A new pair of flows is built on every read. Collecting it follows
     * activeSubscriptionsProperty, with null subscriptions turned into an empty list before
     * mapping.
     */
    val entitlementsFlow: Flow<Entitlements>
        get() {
            val query = EntitlementsFlow(activeSubscriptionsProperty.getFlow())

            return EntitlementsMapFlow(query)
        }

    /**
     * A nested class that needs no service instance. It emits the subscription list of each
     * AccountAttribute, or an empty list for null.
     */
    class EntitlementsFlow(private val entitlementsProductFlow: Flow<AccountAttribute?>) : Flow<List<ServiceSubscription>> {
        override suspend fun collect(collector: FlowCollector<List<ServiceSubscription>>) {
            entitlementsProductFlow.collect { entitlementsProduct ->
                val subscriptions = entitlementsProduct?.subscriptions ?: emptyList()
                collector.emit(subscriptions)
            }
        }
    }

    /**
     * An inner class so that it can read email, which toEntitlements receives with each list.
     * Before initialize that value is null.
     */
    inner class EntitlementsMapFlow(private val entitlementsListFlow: Flow<List<ServiceSubscription>>) : Flow<Entitlements> {
        override suspend fun collect(collector: FlowCollector<Entitlements>) {
            entitlementsListFlow.collect { subscriptionList ->
                val entitlements = subscriptionList.toEntitlements(email)
                collector.emit(entitlements)
            }
        }
    }

    /**
     * A suspend function object that getCouchRights passes to runWithRetry. On success the end
     * time goes into the couch-rights cache and the result is recorded as a user attribute. On
     * failure retryOrDefault may rerun getCouchRights, which reads fresh tokens and starts its own
     * attempts.
     */
    inner class CouchRightsFetch(
        private val adobeAuthToken: String,
        private val mediaToken: String
    ) : suspend () -> Result2 {
        override suspend fun invoke(): Result2 {
            return when (val result = accountRepository.getPlaybackToken(adobeAuthToken, mediaToken)) {
                is Result2.Success -> {
                    subscriptionCache.setEndTime(result.endTime)

                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        Firebase.crashlytics.log("[debug][AccountService] Couch rights endTime: ${result.endTime}.")
                    }

                    recordAttribute(result.toCouchRightsAttribute())

                    result
                }
                is Result2.Failure -> {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        Firebase.crashlytics.log("[error][AccountService] Cannot get couch rights.\n${result.throwable}")

                        var throwable: Throwable? = result.throwable

                        // Walk the cause chain to find the HTTP error
                        while (throwable != null && throwable !is HttpException) {
                            throwable = throwable.cause
                        }

                        val httpException = throwable

                        if (httpException != null) {
                            val responseCode = httpException.code()
                            val errorBody = httpException.response()?.errorBody()?.string()

                            Firebase.crashlytics.log("[error][AccountService] HttpException: $responseCode | $errorBody")
                        }
                    }

                    retryOrDefault(
                        result.throwable,
                        { getCouchRights() },
                        { result }
                    )
                }
            }
        }
    }

    /**
     * Wraps fetchSettings as a suspend function object, so every call fetches again.
     */
    inner class AdobeAccessTokenLambda : suspend () -> AdobeAuthResult {
        override suspend fun invoke(): AdobeAuthResult = fetchSettings()
    }

    /**
     * Returns the result it was built with on every call, without any request.
     */
    class AdobeAccessTokenResultLambda(
        private val adobeAuthResult: AdobeAuthResult
    ) : suspend () -> AdobeAuthResult {
        override suspend fun invoke(): AdobeAuthResult = adobeAuthResult
    }

    /**
     * Wraps getFavoriteTeamIds as a suspend function object, so every call fetches again.
     */
    inner class FavoriteTeamIdsFetch : suspend () -> TeamIdsResult {
        override suspend fun invoke(): TeamIdsResult = getFavoriteTeamIds()
    }

    /**
     * Returns the result it was built with on every call, without any request.
     */
    class FavoriteTeamIdsResultLambda(
        private val result: TeamIdsResult
    ) : suspend () -> TeamIdsResult {
        override suspend fun invoke(): TeamIdsResult = result
    }

    init {
        // Property initializers and init blocks run in declaration order, so this runs after
        // tokenCache exists. isConnected therefore reflects stored tokens from construction on.
        restoreTokens()
    }
}

/**
 * Remote logging is on only outside debug builds and test runs. This gate differs from the
 * isDebugEnabled and isDebugCheck pair checked inline elsewhere.
 */
private fun isRemoteLoggingEnabled(): Boolean = !ErrorReporter.isDebugBuild() && !ErrorReporter.isTestRun()

/**
 * Adds the level and the AccountService tag, matching the format of the inline Crashlytics calls.
 */
private fun log(level: String, message: String) {
    if (isRemoteLoggingEnabled()) {
        Firebase.crashlytics.log("[$level][AccountService] $message")
    }
}

/**
 * logD, logW and logE differ only in the level tag passed to log.
 */
private fun String.logD() = log(level = "debug", message = this)

private fun String.logW() = log(level = "warning", message = this)

private fun String.logE() = log(level = "error", message = this)

package app.account

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.accountstate.AccountAttribute
import app.accountstate.CouchRightsCache
import rgh.activation.TveLinkResult
import rgh.analytics2.AnalyticsUser
import rgh.analytics2.UserType2
import app.auth.model.DeviceType2
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import app.context.maskWithX
import rgh.coroutines.SharedFlowProperty
import app.coroutines.runWithRetry
import app.entitlement.SubscriptionResult
import app.errors.ErrorMapper
import app.network2.AccountApi
import app.purchase.state.TokenResult
import app.tvprovider.TvProvider
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AccountService(
    private val accountRepository: AccountApi,
    private val accountStateStore: SharedFlowProperty<DeviceType2>,
    private val activeSubscriptionsFlow: SharedFlowProperty<AccountAttribute>,
    private val userIdStore: SharedFlowProperty<String>,
    private val repository: CouchRightsCache,
    private val couchRightsStore: SharedFlowProperty<TvProvider>,
    private val appConfig: ConfigServiceContract,
    private val enabled: Boolean,
) : AccountService2 {

    private var job: Job? = null
    private var cachedValue: String? = null

    private companion object

    // Pause between entitlement request retries.
    private object Timeout {
        /**
         * 2.5 seconds is 2500 ms.
         */
        val retryDelayMillis: Long = 2.5.seconds.inWholeMilliseconds
    }

    private suspend fun getActiveSubscriptions(
        accessToken: Token.Access?,
        returnUpgradablePlans: Boolean,
        returnTvod: Boolean,
        entitlementsInBackground: Boolean,
    ): SubscriptionResult {
        // Request details reach the reporter only outside debug builds and test runs.
        if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
            "Requesting active subscriptions [returnTvod: $returnTvod] [entitlementsInBackground: $entitlementsInBackground]."
        } else {
            Firebase.crashlytics.log("[debug][AccountService] Requesting active subscriptions [returnTvod: $returnTvod] [entitlementsInBackground: $entitlementsInBackground].")
        }

        // A null access token becomes an empty token string instead of skipping the request.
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
                        // Walk the cause chain until an HttpException turns up, so a wrapped HTTP
                        // failure still logs its status code and body.
                        while (cause != null && cause !is HttpException) {
                            cause = cause.cause
                        }
                        val httpException = cause as HttpException?
                        if (httpException != null) {
                            val code = httpException.code()
                            // OkHttp lets an error body be read only once, so it is read here just
                            // for the log line.
                            val body = httpException.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                        }
                    }

                    // Only non-network failures get a retry path, which refreshes tokens and
                    // subscriptions; network failures are returned as they are.
                    retryOrDefault(
                        result.throwable,
                        { internalRefreshTokensAndSubs(false) },
                        { result }
                    )
                }
            }
            is SubscriptionResult.Success -> {
                if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
                    "Active subscriptions: ${maskWithX(result.toString())}."
                } else {
                    // The result is masked before logging so subscription details stay out of the
                    // logs.
                    Firebase.crashlytics.log("[debug][AccountService] Active subscriptions: ${maskWithX(result.toString())}.")
                }
                // In background mode the subscription state below is set before the entitlement
                // tokens are saved; otherwise tokens are saved first.
                if (entitlementsInBackground) {
                    serviceScope.launch {
                        saveTokens(getEntitlementTokens())
                    }
                } else {
                    saveTokens(getEntitlementTokens())
                }
                // The timestamp records when these subscriptions were fetched.
                setSubscriptionState(
                    AccountAttribute(
                        System.currentTimeMillis(),
                        result.subscriptions
                    )
                )
                result
            }
        }
    }

    private val activeSubscriptions: AccountAttribute?
        get() = activeSubscriptionsFlow.getValue(this, ::activeSubscriptions)

    /**
     * A connected account counts as REGISTERED and any other as ANONYMOUS.
     */
    private fun createAnalyticsUser(): AnalyticsUser =
        AnalyticsUser(userId, if (isConnected()) UserType2.REGISTERED else UserType2.ANONYMOUS)

    private val userId: String
        get() = userIdStore.getValue(this, ::userId)

    private val deviceType: DeviceType2
        get() = accountStateStore.getValue(this, ::deviceType)

    private suspend fun getDeviceDetails(getAgainAfterRegister: Boolean): TveLinkResult {
        if (ErrorReporter.isDebugBuild() || ErrorReporter.isTestRun()) {
            "Requesting get device details."
        } else {
            Firebase.crashlytics.log("[debug][AccountService] Requesting get device details.")
        }

        var response = accountRepository.getDeviceDetails(
            fetchBearerAccessToken().orEmpty(),
            getAccessToken()
        )

        if (response is TveLinkResult.Error) {
            // A true flag marks the first attempt and false marks the call made after registering.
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
                val httpException = cause as HttpException?
                if (httpException != null) {
                    val code = httpException.code()
                    val body = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                }
            }
        } else if (response is TveLinkResult.Success) {
            // On the first attempt, an empty link code means generating an activation code instead
            // of returning this result.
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
                    val httpException = cause as HttpException?
                    if (httpException != null) {
                        val code = httpException.code()
                        val body = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                    }
                }
                // An empty link code after registering is turned into an Error, so callers never
                // get a Success without a code.
                response = TveLinkResult.Error(exception)
            }
        }

        return response
    }

    private suspend fun getEntitlementTokens(): List<Token> {
        val accessToken = findAccessToken(getTokens())
        // Anything other than Success gives an empty list, so no entitlement tokens get saved.
        return when (val result = getEntitlements(accessToken)) {
            is TokenResult.Success -> listOf(result.ovatToken, result.tvodToken)
            else -> emptyList()
        }
    }

    private suspend fun getEntitlements(accessToken: Token.Access?): TokenResult {
        // Up to 3 tries with a 2500 ms pause between them. The predicate accepts a success, or any
        // result once the session flag is off, so a dropped session stops the retries.
        val result = runWithRetry(
            3,
            { accountRepository.getEntitlements(accessToken?.let { Token.tokenWithAuthType(it) }.orEmpty()) },
            { _: Result<TokenResult> ->
                if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestRun()) {
                    Firebase.crashlytics.log("[warning][AccountService] Get entitlements failed. Retrying...")
                }
            },
            { attempt: Result<TokenResult> ->
                attempt.getOrNull() is TokenResult.Success || !getSessionFlag()
            },
            delayMillis = Timeout.retryDelayMillis,
        )

        // Only a Failure is reported; any other non-success result is returned without a report.
        if (result is TokenResult.Failure) {
            ErrorReporter.reportError(MSGPlusException.Account.EntitlementsRequestFailed)
        }
        return result
    }

    private fun getTokenRefreshIntervalInMillis(): Long =
        appConfig.getConfig().ralnevo.tokenRefreshIntervalInMillis

    private val couchRights: TvProvider
        get() = couchRightsStore.getValue(this, ::couchRights)
}

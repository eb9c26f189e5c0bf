package app.account

import rgh.activation.TveLinkResult
import app.coroutines.runWithRetry
import app.entitlement.ServiceSubscription
import app.entitlement.SubscriptionResult
import app.entitlement.getTemporalSubscription
import app.environment.AppEnvironment
import app.user.util.hasSecondErrorCode
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AccountService : AccountService2 {
    private var serviceJob: Job? = null

    private object Timeout {
        /**
         * 2.5 seconds becomes 2500 milliseconds, passed as the timeout to runWithRetry.
         */
        val timeout = 2.5.seconds.inWholeMilliseconds
    }

    override suspend fun getActiveSubscriptions(entitlementsInBackground: Boolean): SubscriptionResult {
        // Crashlytics logging is skipped in debug and test builds, here and in the other methods.
        if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
            Firebase.crashlytics.log("[debug][AccountService] Requesting #getActiveSubscriptions [entitlementsInBackground: $entitlementsInBackground]")
        }
        val timeout = Timeout.timeout
        // runWithRetry gets 3 as its retry count, and shouldRetrySubscriptions decides which
        // errors go to another attempt.
        return runWithRetry(
            3,
            block = {
                val accessToken = getTokenOfType(Token.accessType)
                fetchActiveSubscriptions(accessToken, fetchCouchTv = true, fetchEntitlements = true, isBackground = entitlementsInBackground)
            },
            onError = ::onActiveSubscriptionsError,
            shouldRetry = ::shouldRetrySubscriptions,
            timeout = timeout,
        )
    }

    /**
     * Returns null when there is no entitlements cache or it holds no subscriptions.
     */
    override fun getCurrentSubscription(): ServiceSubscription? = getEntitlementsCache()?.subscriptions?.getTemporalSubscription()

    override suspend fun signOutAllDevices(): Throwable? {
        val currentAccessToken = getTokens().findAccessToken()
        return when {
            currentAccessToken != null -> {
                try {
                    accountRepository.storeAccessToken(currentAccessToken)
                } catch (error: Throwable) {
                    if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
                        Firebase.crashlytics.log("[error][AccountService] There was error during sign out from all devices.\n$error")
                        // This walks the cause chain until a null cause and keeps the first
                        // HttpException, so a wrapped HTTP error is still logged with its code and
                        // body.
                        val httpException = generateSequence(error) { it.cause }.filterIsInstance<HttpException>().firstOrNull()
                        if (httpException != null) {
                            val code = httpException.code()
                            // An OkHttp error body can be read only once, so this string() call
                            // consumes it.
                            val body = httpException.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                        }
                    }
                    // On failure the error is returned before signOutInternal, so the local
                    // session stays signed in.
                    return error
                }
                // Local sign-out runs only after the call above succeeded, with
                // triggerNetworkRequest set to false.
                signOutInternal(triggerNetworkRequest = false, isForce = false)
                null // No error, sign out success
            }

            else -> IllegalStateException("Cannot find access token.").also { error ->
                if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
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

    override fun refreshSession() {
        signOutInternal(triggerNetworkRequest = true)
    }

    override suspend fun refreshSubscriptions(checkRefreshInterval: Boolean) {
        if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
            Firebase.crashlytics.log("[debug][AccountService] Requesting #refreshSubscriptions. [checkRefreshInterval: $checkRefreshInterval]")
        }

        // When a refresh job is still active, later callers wait for it instead of starting a
        // second refresh, then return without running their own.
        serviceJob?.let {
            if (it.isActive) {
                if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
                    Firebase.crashlytics.log("[warning][AccountService] Refresh subscriptions is already running. Joining.")
                }
                it.join()
                return
            }
        }

        if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
            Firebase.crashlytics.log("[debug][AccountService] Refresh subscriptions starting. | checkRefreshInterval: $checkRefreshInterval")
        }
        // coroutineScope does not return until the launched child finishes, and a failure in the
        // child is rethrown here.
        coroutineScope {
            val job = launch {
                SubscriptionRefresher(checkRefreshInterval)
            }
            if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
                Firebase.crashlytics.log("[debug][AccountService] Assigning #refreshSubscriptions job and joining.")
            }

            // The job is stored before the join below so that callers arriving during the refresh
            // find it in the active check above.
            serviceJob = job
            job.invokeOnCompletion { throwable ->
                if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
                    Firebase.crashlytics.log("[debug][AccountService] Refresh subscriptions completed [checkRefreshInterval: $checkRefreshInterval] [error:$throwable].")
                }
            }
            job.join()
            job
        }
    }

    override fun observeAccountState() = accessState.flow.asFlow()

    override fun observeAuthenticated(): Flow<Boolean> = isCustomerSignedInFlow.flow

    override suspend fun <Result> retryIfAccessTokenInvalidSession(
        throwable: Throwable?,
        retry: suspend () -> Result,
        defaultResult: suspend () -> Result,
    ): Result = when (throwable.hasSecondErrorCode()) {
        // Only a false result skips the token refresh; any other result goes on to refresh and
        // retry.
        false -> defaultResult()
        else -> {
            if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
                Firebase.crashlytics.log("[error][AccountService] Access token session is invalid, try to refresh tokens\n$throwable")
                val httpException = generateSequence(throwable) { it.cause }.filterIsInstance<HttpException>().firstOrNull()
                if (httpException != null) {
                    val code = httpException.code()
                    val body = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AccountService] HttpException: $code | $body")
                }
            }

            // Only tokens are refreshed here, not subscriptions. retry runs at most once, and only
            // when the refresh reports success.
            when (internalRefreshTokensAndSubs(refreshSubscriptions = false)) {
                false -> defaultResult()
                true -> {
                    if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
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

    override suspend fun fetchAccountDetails(): TveLinkResult? {
        if (!AppEnvironment.isDebugBuild() && !AppEnvironment.isTestBuild()) {
            Firebase.crashlytics.log("[debug][AccountService] Requesting get activation code.")
        }
        return getDeviceDetails2(getAgainAfterRegister = true)
    }

}

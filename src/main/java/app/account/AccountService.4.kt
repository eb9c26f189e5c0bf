package app.account

import rgh.activation.ActivationOutcome
import rgh.activation.TveLinkResult
import app.cache.ListCache
import app.common.BuildFlags
import app.common.formatAccountForLog
import app.common.formatTokensForLog
import app.config.ConfigServiceContract
import rgh.coroutines.SharedFlowProperty
import rgh.coroutines.StateFlowProperty
import app.dispatch.AppDispatchers
import app.errors.hasFirstErrorCode
import app.extensions.ifNotEmpty
import app.auth.model.SignInState
import app.model.debugName
import app.network2.AccountApi
import app.rights.AccountAttribute
import app.rights.CouchRightsCache
import app.preferences.UserPreferences
import app.entitlement.SubscriptionResult
import app.subscription.toCustomerType
import app.subscription.toTvProvider
import app.token.isExpired
import app.token.toAdobeAccessToken
import app.token.toOvatToken
import app.token.toTvodToken
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.mparticle.MParticle
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import retrofit2.HttpException

class AccountService(
    private val accountRepository: AccountApi,
    private val accountStorage: UserPreferences,
    private val dispatchers: AppDispatchers,
    private val appConfig: ConfigServiceContract,
    private val enabled: Boolean,
    private val repository: CouchRightsCache,
) : AccountServiceContract {

    private var serviceJob: Job? = null
    private val tokenCache = ListCache<Token>()
    /**
     * Stays signed out without network until a new state is set.
     */
    private var accessState: SignInState by SharedFlowProperty<SignInState>(SignInState.SignedOutWithoutNetwork)
    private var activeSubscriptionsFlow: AccountAttribute by SharedFlowProperty(AccountAttribute.EMPTY)
    private val isCustomerSignedInFlow: Boolean by StateFlowProperty(false)

    init {
        serviceJob = Job()

        // Tokens are restored before the subscriptions observer starts.
        restoreTokens()

        observeActiveSubscriptionsFlow()
    }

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
        // Skipped in debug and testing builds, so the error body is not read there.
        if (!isRemoteLoggingEnabled()) {
            return
        }
        var t: Throwable? = this
        // Walks the cause chain and stops at the first HttpException. A null receiver or a chain
        // without one logs nothing.
        while (t != null && t !is HttpException) {
            t = t.cause
        }
        val e = t as HttpException? ?: return
        "HttpException: ${e.code()} | ${e.response()?.errorBody()?.string()}".logE()
    }

    /**
     * Subscriptions can be updated once the last update is older than [getTokenRefreshIntervalValue].
     */
    private fun AccountAttribute.canUpdateSubscriptions(): Boolean {
        // Example: lastUpdate 10_000 and an interval of 60_000 give 70_000. At 65_000 this returns
        // false and logs 5s. The comparison is strict, so exactly 70_000 is still too early.
        val nextSubscriptionTime = lastUpdate + getTokenRefreshIntervalValue()
        val systemTime = System.currentTimeMillis()

        return (systemTime > nextSubscriptionTime).also {
            if (!it) {
                val seconds = (nextSubscriptionTime - systemTime).milliseconds.inWholeSeconds

                "Next possible subscriptions update: ${seconds}s.".logD()
            }
        }
    }

    /**
     * False while the MParticle instance is not available.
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

        // When offline, it returns false and leaves the tokens and sign-in state untouched.
        if (isConnected().not()) {
            "${MSGPlusException.Account.RefreshAccessTokenForAnonymous.message}".logW()
            return false
        }

        val refreshToken: Token.Refresh? = getTokenOfType(Token.refreshType)

        // Without a usable refresh token the tokens cannot be renewed, so the customer is signed
        // out.
        if (refreshToken == null || refreshToken.token.isBlank()) {
            "Cannot perform refresh as Refresh Token is not available.".logE()
            forceSignOut()
            return false
        }

        "Refreshing Access token.".logD()

        val result: Result<List<Token>> = try {
            Result.success(accountRepository.refreshAccessToken(refreshToken))
        } catch (exception: Exception) {
            // Coroutine cancellation is rethrown, not wrapped in a failure result, so a cancelled
            // caller stops instead of being signed out or reported as a failed refresh.
            if (exception is CancellationException) {
                throw exception
            }
            Result.failure(exception)
        }

        // onSuccess is inline, so this return leaves the whole method. An expired access token
        // straight after a refresh signs the customer out, and the tokens are not saved.
        result.onSuccess { tokens ->
            if (tokens.findAccessToken().isExpired) {
                "Refreshing tokens success(?), access token is expired :-(".logE()
                forceSignOut()
                return false
            }

            "Refreshing tokens completed.".logD()
            saveTokens(tokens)
        }

        result.exceptionOrNull()?.let { exception ->
            "Failure refreshing tokens.\n$exception".logE()
            exception.printHttpExceptionIfNeeded()

            // For this error the sign out skips the network log out request.
            if (hasFirstErrorCode(exception)) {
                forceSignOutWithoutNetwork()
                return false
            }

            // Any failure ends in false. This check only returns earlier when the cached access
            // token has already expired.
            if (getTokens().findAccessToken().isExpired) {
                return false
            }
        }

        if (refreshSubscriptions.not()) {
            return result.isSuccess
        }

        if (result.isFailure) {
            return false
        }

        // Subscriptions are refreshed only after a successful token refresh, once the new tokens
        // are saved.
        return refreshSubscriptions() is SubscriptionResult.Success
    }

    /**
     * Keeps customer type and TV provider in sync with the active subscriptions.
     */
    private fun observeActiveSubscriptionsFlow() {
        // Runs on mainImmediate, so customerType and tvProvider are written on the main thread for
        // each emission.
        getActiveSubscriptions()
            .onEach { subscriptions ->
                customerType = subscriptions.toCustomerType()
                tvProvider = subscriptions.toTvProvider(appConfig.config.staticImageBaseUrl)

                "CustomerType: $customerType | TvProvider: ${tvProvider?.displayName}".logD()
            }
            .launchIn(serviceScope + dispatchers.mainImmediate)
    }

    /**
     * Loads the stored tokens into the token cache.
     */
    private fun restoreTokens() {
        // Tokens are restored in the order access, refresh, OVAT, TVOD, Adobe. Empty stored
        // strings and values the converters reject are left out.
        val tokens = ArrayList<Token>().apply {
            accountStorage.accessToken.ifNotEmpty { add(Token.Access(this)) }
            accountStorage.refreshToken.ifNotEmpty { add(Token.Refresh(this)) }
            accountStorage.ovatToken.toOvatToken()?.let { add(it) }
            accountStorage.tvodToken.toTvodToken()?.let { add(it) }
            accountStorage.adobeAccessToken.toAdobeAccessToken()?.let { add(it) }
        }.toList()

        "Account: ${formatAccountForLog(accountStorage.account)}".logD()
        "Restoring tokens: \n${formatTokensForLog(tokens.debugName())}".logD()

        // The cache is replaced, not merged, with what storage holds.
        tokenCache.replaceAll(tokens)
    }

    private object Timeout {
        /**
         * 2.5 s = 2500 ms.
         */
        val timeout: Long = 2.5.seconds.inWholeMilliseconds
    }

    private companion object
}

/**
 * Remote logging is on only when the build is neither debug nor testing.
 */
private fun isRemoteLoggingEnabled(): Boolean = !BuildFlags.isDebug() && !BuildFlags.isTesting()

private fun log(level: String, message: String) {
    if (isRemoteLoggingEnabled()) {
        // Example: "[error][AccountService] Failure refreshing tokens."
        Firebase.crashlytics.log("[$level][AccountService] $message")
    }
}

private fun String.logD() = log(level = "debug", message = this)

private fun String.logW() = log(level = "warning", message = this)

private fun String.logE() = log(level = "error", message = this)

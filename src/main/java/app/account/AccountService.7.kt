package app.account

import app.analytics.UserAttribute
import app.auth.model.RefreshResult
import app.auth.model.RefreshResult.RefreshError
import app.auth.model.RefreshResult.RefreshSuccess
import app.auth.model.SignInState
import app.auth.model.UserType2
import app.cache.TokenCache
import app.config.ConfigServiceContract
import app.context.maskWithX
import app.network2.AccountApi
import adobe.auth.AuthOutcome
import adobe.auth.AuthOutcome.FailureOutcome
import adobe.auth.AuthOutcome.SuccessOutcome
import app.preferences.UserPreferences
import app.result2.Result2
import app.tvprovider.TvProvider
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration.Companion.seconds

class AccountService(
    private val accountRepository: AccountApi,
    private val accountStorage: UserPreferences,
    private val appConfig: ConfigServiceContract,
    private val tokenCache: TokenCache<Token>,
) : AccountService2 {

    private var serviceJob: Job? = null
    private var initialized = false

    private var email: String? = null

    private var currentRole: UserType2? = null

    override suspend fun updateTeamIds(teamIdsToAdd: List<String>, teamIdsToRemove: List<String>): Result2 {
        debug("Requesting [add: $teamIdsToAdd | remove: $teamIdsToRemove] favorite teams.")
        // A missing bearer token becomes an empty string and the request is still sent.
        val token = fetchBearerAccessToken().orEmpty()
        val result = accountRepository.updateFavoriteTeams(token, teamIdsToRemove, teamIdsToAdd)
        // A retry re-runs the whole request, fetching the bearer token again; defaultResult hands
        // back this failed result unchanged.
        val retryAction = suspend { updateTeamIds(teamIdsToAdd, teamIdsToRemove) }
        val defaultResult = suspend { result }
        return when (result) {
            is Result2.Error -> logError(
                "Add/Remove favorites [Remove: $teamIdsToRemove | Add: $teamIdsToAdd] failed.",
                throwable = result.throwable
            ) {
                retryOrDefault(result.throwable, retryAction, defaultResult)
            }
            Result2.Success -> result.also {
                debug("Add/Remove favorites [Remove: $teamIdsToRemove | Add: $teamIdsToAdd] success.")
            }
        }
    }

    override fun getUserId(): String = accountStorage.getUserId()

    override suspend fun signIn(username: String, password: String): RefreshResult {
        // Both values are masked so credentials never reach the log as typed.
        debug("Sign up customer with: [${username.maskWithX()} | ${password.maskWithX()}].")
        return try {
            val username = username.trim().toString()
            val password = password.trim().toString()
            val uniqueId = accountStorage.getUniqueId2()
            val tokens = accountRepository.logIn(username, password, deviceId = uniqueId)

            debug("Signed up correctly.")
            // The stored email is the trimmed username, not the raw input.
            accountStorage.setEmail(username.trim().toString())
            saveTokens(tokens)
            refreshTokensAndSubs()

            publishAccountEvent(SignInState.SignInSuccess)
            syncIterablePush()
            return RefreshSuccess
        } catch (e: Exception) {
            // Cancellation must be rethrown so the caller's coroutine still stops; otherwise this
            // catch would turn it into a RefreshError.
            if (e is CancellationException) throw e
            return logError("Sign up has failed: ${e.message}", throwable = e) {
                RefreshError(error = failureMessage(e), throwable = e)
            }
        }
    }

    override suspend fun logout() {
        // `initialized` is set only after every step has finished, so a run that throws midway
        // leaves it false and a later call repeats all steps.
        if (initialized) {
            warn("Service already initialized.")
            return
        }
        debug("Initializing service.")

        currentRole = accountStorage.getAccountRole2().mapCustomerRole()
        email = appConfig.getConfig().quickPlay.freeSubscriptionName
        restoreTokens()
        notifySignInState()
        syncIterablePush()
        recordAttribute(UserAttribute.UserRoleAttribute(accountStorage.getAccountRole2()))

        internalRefreshTokensAndSubs(refreshSubscriptions = true)

        // Observe Tokens
        observeTokenOfType(Token.accessType)
            .onEach(::onAccessTokenChanged)
            .launchIn(serviceScope)
        observeActiveSubscriptionsFlow()

        debug("Initialization completed.")
        initialized = true
    }

    override suspend fun fetchToken(): String {
        return accountRepository.fetchToken()
    }

    override suspend fun disconnectTvProvider(): AuthOutcome {
        val provider: TvProvider? = getCouchRights()
        // Without a provider, this fails before any network call.
        if (provider == null) {
            error("TV Provider not connected. Cannot disconnect.")
            return FailureOutcome(MSGPlusException.Account.DisconnectTvProviderNotConnected)
        }
        debug("Disconnecting TV Provider: $provider.")
        val token = fetchBearerAccessToken().orEmpty()
        return when (val response = accountRepository.getEntitlements(token, getAccessToken())) {
            SuccessOutcome -> {
                debug("Disconnected TV Provider: $provider")
                // Provider tokens are cleared only on success; a failure leaves them in place.
                clearTvProviderTokens()
                response
            }
            is FailureOutcome -> {
                // A retry starts from the top, so the provider check runs again before any new
                // request.
                val retryAction = suspend { disconnectTvProvider() }
                val defaultResult = suspend { response }
                logError("Cannot disconnect provider: $provider", throwable = response.throwable) {
                    retryOrDefault(response.throwable, retryAction, defaultResult)
                }
            }
        }
    }

    override val isConnected: Boolean
        get() = !(tokenCache[Token.accessType]?.token?.isNullOrBlank() ?: true)

    override fun getAccessToken(): String = accountStorage.getUniqueId2()

    private companion object

    private object Timeout {
        /**
         * 2.5 seconds gives 2500 ms.
         */
        val timeout = 2.5.seconds.inWholeMilliseconds
    }
}

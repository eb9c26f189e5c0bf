package app.account

import adobe.auth.AdobeAuthResult
import app.auth.model.DeviceType2
import app.auth.model.SignInState
import app.auth.model.UserAccountRole
import app.auth.model.debugName
import app.cache.PlusTokenCache
import app.config.ConfigServiceContract
import app.context.isDebugBuild
import app.context.isInternalBuild
import app.context.maskWithX
import rgh.coroutines.SharedFlowProperty
import rgh.coroutines.StateFlowProperty
import app.coroutines.runWithRetry
import app.di2.FusedTimeoutMs
import app.entitlement.ServiceSubscription
import app.language.ShellScreen
import app.network2.AccountApi
import app.preferences.UserPreferences
import app.result.Result2
import app.subscription.AccountAttribute
import app.subscription.CouchRightsCache
import app.token.TokenUtils
import app.tvprovider.TvProvider
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.HttpException
import rgh.gj.j

/**
 * Provides functionality for managing user accounts.
 */
class AccountService(
    private val accountRepository: AccountApi,
    private val accountStorage: UserPreferences,
    private val languageService: ShellScreen,
    private val appConfig: ConfigServiceContract,
    private val enabled: Boolean,
    private val tokenCache: PlusTokenCache<Token>,
    private val accountStateStore: SharedFlowProperty<DeviceType2>,
    private val couchRightsStore: SharedFlowProperty<TvProvider?>,
    private val activeSubscriptionsFlow: SharedFlowProperty<AccountAttribute?>,
    private val userIdStore: SharedFlowProperty<String>,
    private val repository: CouchRightsCache,
    private val isCustomerSignedInFlow: StateFlowProperty<Boolean>,
) : AccountService2 {
    private companion object

    private var serviceJob: Job? = null

    /**
     * The event timeout interval in milliseconds.
     */
    private object Timeout {
        /**
         * A standard timeout interval of 2.5 seconds.
         */
        val timeout = 2.5.seconds.inWholeMilliseconds
    }

    /**
     * The role of the current user.
     */
    private var currentRole: UserAccountRole = UserAccountRole.OtherUser

    private var currentRoleName by userIdStore

    /**
     * Sign in state of current customer.
     */
    private var isCustomerSignedIn by isCustomerSignedInFlow

    /**
     * The account state of the current customer.
     */
    private var accountState by accountStateStore

    private var profile by couchRightsStore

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
        val currentUser = userAccount

        // Crashlytics breadcrumbs are written only in builds that are neither debug nor internal,
        // and user data is masked first.
        if (!isDebugBuild() && !isInternalBuild()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] Signing out customer: ${maskWithX(currentUser.toString())}",
            )
        }

        if (triggerNetworkRequest) {
            // Read before the stored tokens are blanked below, so the remote sign-out still has
            // the access token to revoke.
            val accessToken = tokens.findAccessToken()
            // Runs in the background so that local sign-out never waits on the network.
            serviceScope.launch {
                signOutNetworkRequest(accessToken, currentUser)
            }
        }
        // The signed-in flag is cleared first, so observers stop treating the customer as signed
        // in before the rest of the state is wiped.
        isCustomerSignedIn = false
        repository.clear()

        activeSubscriptions = null
        currentRole = UserAccountRole.OtherUser
        accountState = DeviceType2.DTC
        profile = null
        accountStorage.setAccountRole("")
        // clear ralnevo access token
        accountStorage.setAccessToken("")
        accountStorage.setRefreshToken("")
        accountStorage.setOvatToken("")
        accountStorage.setTvodToken("")
        resetTokenPreferences()
        accountStorage.setEmail("")
        accountStorage.setShowCaptions(false)
        // The in-memory cache is cleared last, after every persisted token has been blanked.
        tokenCache.clear()

        val successState = SignInState.SignInRequest.Completed(
            user = currentUser,
            isForced = isForce,
        )
        // The event is emitted and the sync runs in that order inside one coroutine, so the sync
        // starts only after observers have received the completion.
        serviceScope.launch {
            emitAccountEvent(successState)

            triggerIterableSync()
        }

        // Set to Completed right away; the launched network request may later replace it with
        // RequestSuccess or RequestFailure.
        accessState = successState
    }

    /**
     * Sends a logout request to the Ralnevo server using the provided access token.
     *
     * @param accessToken The [Token.Access] token used for authentication, or null if not available.
     * @param currentUser The [UserAccount] representing the currently logged-in user.
     */
    private suspend fun signOutNetworkRequest(
        accessToken: Token.Access?,
        currentUser: UserAccount,
    ) {
        val result =
            try {
                accountRepository.revokeToken(accessToken)
                Result.success(Unit)
            } catch (e: Exception) {
                // cancellation is propagated instead of being reported as a logout failure
                if (e is CancellationException) throw e
                Result.failure(e)
            }
        result.onSuccess {
            if (!isDebugBuild() && !isInternalBuild()) {
                Firebase.crashlytics.log("[debug][AccountService] Ralnevo logout success.")
            }

            // update sign in state
            accessState = SignInState.SignInRequest.RequestSuccess(user = currentUser)
        }.onFailure {
            if (!isDebugBuild() && !isInternalBuild()) {
                Firebase.crashlytics.log("[error][AccountService] Ralnevo logout failure.\n$it")

                // Walks the cause chain to the first HttpException, if any, so a wrapped HTTP
                // error still has its status code and body logged.
                var httpCause: Throwable? = it
                while (httpCause != null && httpCause !is HttpException) {
                    httpCause = httpCause.cause
                }
                (httpCause as? HttpException)?.run {
                    val httpErrorCode = code()
                    val httpErrorDescription = response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AccountService] HttpException: $httpErrorCode | $httpErrorDescription")
                }
            }

            // On failure either the whole request is tried again by recursion, or the customer is
            // left signed out locally and the failure is recorded in the sign-in state.
            retryOrDefault(
                cause = it,
                retry = { signOutNetworkRequest(accessToken, currentUser) },
                default = {
                    isCustomerSignedIn = false
                    profile = null

                    // update sign in state
                    accessState = SignInState.SignInRequest.RequestFailure(user = currentUser, error = it)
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
        // An empty list changes nothing, so neither stored preferences nor the in-memory cache are
        // touched.
        if (tokens.isEmpty()) return
        if (!isDebugBuild() && !isInternalBuild()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] Saving tokens: \n${maskWithX(tokens.debugName())}",
            )
        }

        // Expirations are logged before storage, so they are recorded even if a later step throws.
        tokens.logTokenExpirations()

        // update common tokens
        tokens.forEach {
            // Each token type goes to its own preference. Ovat, Tvod and Adobe tokens are stored
            // in serialized form, while access and refresh tokens are stored as their raw string.
            when (it) {
                is Token.Access ->
                    accountStorage.setAccessToken(
                        accessToken =
                            it.token,
                    )
                is Token.Refresh ->
                    accountStorage.setRefreshToken(
                        refreshToken =
                            it.token,
                    )
                is Token.Ovat ->
                    accountStorage.setOvatToken(
                        token =
                            TokenUtils
                                .serializeOvat(
                                    it,
                                ),
                    )
                is Token.Tvod ->
                    accountStorage.setTvodToken(
                        token =
                            TokenUtils
                                .serializeTvod(
                                    it,
                                ),
                    )
                is Token.AdobeAccess ->
                    accountStorage.setAdobeAccessToken(
                        token =
                            TokenUtils
                                .serializeAdobeAccess(
                                    it,
                                ),
                    )
            }
        }

        // update in-memory
        tokenCache.update(tokens)
    }

    /**
     * Maps the customer role to the corresponding [UserAccountRole].
     *
     * @param customerRole the role of the customer
     * @return the [UserAccountRole] corresponding to the customer role
     */
    private fun mapCustomerRole(customerRole: String): UserAccountRole {
        val accountRoleVip =
            appConfig.config.ralnevo.accountRoleVip
        val accountRoleQa =
            appConfig.config.ralnevo.accountRoleQa

        val role =
            when {
                // A blank role never counts as privileged. A blank configured role is also
                // skipped, so it can never match.
                customerRole.isBlank() -> UserAccountRole.OtherUser
                // QA is checked before VIP, so a role equal to both configured values maps to
                // QaUser.
                accountRoleQa.isBlank().not() && customerRole == accountRoleQa -> UserAccountRole.QaUser
                accountRoleVip.isBlank().not() && customerRole == accountRoleVip -> UserAccountRole.VipUser
                else -> UserAccountRole.OtherUser
            }

        if (!isDebugBuild() && !isInternalBuild()) {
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
            languageService.getString(FusedTimeoutMs.genericErrorMessage),
    ): String =
        when (throwable) {
            is MSGPlusException.Network.Ralnevo ->
                throwable.getUiErrorMessage(
                    throwable,
                    fallbackMessage,
                )
            else -> fallbackMessage
        }

    /**
     * Fetches the couch rights of this account.
     */
    override suspend fun getCouchRights(): Result2 {
        // Read once, so every retry sends the same access token even if the stored one changes
        // meanwhile.
        val accessToken = accessToken
        val bearerAccessToken = fetchBearerAccessToken().orEmpty()
        // Makes up to 3 calls and retries only on failure. Each call has a 2500 ms timeout.
        return runWithRetry(
            maxCalls = 3,
            eventBlock = { accountRepository.getCouchRights(bearerAccessToken, accessToken) },
            onResult = { },
            shouldRetry = { it.isFailure },
            eventTimeout = Timeout.timeout,
        )
    }

    /**
     * @inheritDoc
     */
    override fun getPreferencesStore(): CouchRightsCache = repository

    /**
     * Fetches the Adobe access token of this account.
     */
    override suspend fun getAdobeAccessToken(): AdobeAuthResult {
        val bearerAccessToken = fetchBearerAccessToken().orEmpty()
        val adobeResult = accountRepository.getPaymentMethods(
            bearerToken = bearerAccessToken,
        )
        return when (adobeResult) {
            is AdobeAuthResult.AdobeSuccess -> {
                if (!isDebugBuild() && !isInternalBuild()) {
                    Firebase.crashlytics.log(
                        "[debug][AccountService] Got Adobe access token - success: " +
                            maskWithX(adobeResult.token.toString()),
                    )
                }
                // The new Adobe token is stored and cached before the success result is returned.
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
                if (!isDebugBuild() && !isInternalBuild()) {
                    Firebase.crashlytics.log("[error][AccountService] Getting Adobe access token - error\n$throwable")

                    var httpCause: Throwable? = throwable
                    while (httpCause != null && httpCause !is HttpException) {
                        httpCause = httpCause.cause
                    }
                    (httpCause as? HttpException)?.run {
                        val httpErrorCode = code()
                        val httpErrorDescription =
                            response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][AccountService] HttpException: $httpErrorCode | $httpErrorDescription")
                    }
                }

                // Retries by calling this method again, which fetches a fresh bearer token.
                // Otherwise the error result is returned unchanged.
                retryOrDefault(
                    cause = adobeResult.throwable,
                    retry = { getAdobeAccessToken() },
                    default = {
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
        with(activeSubscriptionsFlow) {
            // A null attribute becomes an empty list, so collectors never receive null.
            asFlow()
                .map { accountAttribute -> accountAttribute?.subscriptions.orEmpty() }
                .j()
        }

    /**
     * @inheritDoc
     */
    override fun getAuthState(): DeviceType2 = accountState

    /**
     * @inheritDoc
     */
    override fun observeUsername(): Flow<String?> = userIdStore.asFlow()

    /**
     * @inheritDoc
     */
    override fun getDisplayName(): String = displayName2

    /**
     * @inheritDoc
     */
    override suspend fun hasActiveSession(): Boolean = internalRefreshTokensAndSubs(true)
}

package app.account

import app.analytics.UserAttribute
import app.auth.model.ActionResult
import app.auth.model.SignInState
import app.auth.model.UserType2
import app.cache.TypeCache
import contact.ContactResult
import rgh.context.ErrorReporter
import app.context.maskWithX
import rgh.coroutines.SharedFlowProperty
import app.coroutines.runWithRetry
import app.entitlement.Entitlements
import app.ralnevo.processors.LoginResult
import app.network2.AccountServiceContract
import app.result.Result2
import app.service2.ServiceContext
import app.storage.AccountStorage
import app.subscription.SubscriptionState
import app.token.toExpiry
import app.tvprovider.TvProvider
import app.user.util.isAccessExpired
import app.user.util.isAdobeExpired
import app.user.util.isOvatExpired
import app.user.util.isTvodExpired
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.seconds
import retrofit2.HttpException

// This file holds the account service's sign-in, token and contact handling.
class AccountService(

    override val serviceProperties: ServiceContext,
    private val accountServiceContract: AccountServiceContract,
    private val accountStorage: AccountStorage,
    private val enabled: Boolean,
    private val tokenCache: TypeCache<Token>,
    private val activeSubscriptionsFlow: SharedFlowProperty<SubscriptionState>,
    private val stringFlow: SharedFlowProperty<String>,

) : AccountService2 {
    private var serviceJob: Job? = null

    private var currentRole: UserType2? = null

    private companion object

    private object Timeout {
        /**
         * 2.5 seconds becomes 2500 milliseconds.
         */
        val timeout = 2.5.seconds.inWholeMilliseconds
    }

    /**
     * Customer login
     */
    override suspend fun signIn(
        username: String,
        password: String,
    ): ActionResult {

        // Crashlytics is written only when both ErrorReporter checks are false. Credentials are
        // masked before logging.
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log(
                "[debug][AccountService] " +
                        "Sign in customer: [${username.maskWithX()} | ${password.maskWithX()}]."
            )

        // Surrounding whitespace is removed from the credentials before they are sent. The stored
        // email is trimmed the same way.
        val rAdobeId = username.trim()
        val rPassword = password.trim()
        val rAdobeToken = getAccessToken()

        return when (val signInResult = accountServiceContract.registerUser(rAdobeId,rPassword,rAdobeToken)) {
            is LoginResult.Failure    -> {

                val error = getErrorMessage(signInResult.error)

                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log(
                        "[error][AccountService] " +
                                "Sign in has failed: $error.\n${signInResult.error}"
                    )
                    // Log status and error body of the first HttpException in the cause chain
                    var cause: Throwable? = signInResult.error
                    // Walks the cause chain to the first HttpException, so a wrapped HTTP failure
                    // still logs its status code and body; the result is null when the chain holds
                    // none.
                    while (cause != null && cause !is HttpException) cause = cause.cause
                    val httpException = cause as HttpException?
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
                accountStorage.setEmail(username.trim())
                // Update UserInfo: role, currentRole
                accountStorage.setRole(signInResult.role)
                // userType reads this field, so it stays null in this instance until a sign-in
                // succeeds.
                currentRole = signInResult.role.mapCustomerRole()
                // Tokens are saved after the role is stored and before entitlements refresh, the
                // signed-in flag flips and the state is published.
                saveTokens(signInResult.tokens)
                // Refresh customer entitlements
                refreshEntitlements()
                // Flip Signed In
                setSignedIn(true)
                // Update sign in state
                setAccessState(SignInState.SignInSuccess)
                // Notify sign in state
                publishAccountEvent(SignInState.SignInSuccess)
                recordAttribute(UserAttribute.Role(signInResult.role))
                // Sync iterable
                syncIterablePush()

                ActionResult.ActionSuccess
            }
        }
    }

    override val tvProvider: TvProvider
        get() = resolveTvProvider()

    override suspend fun fetchContactInfo() {

        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Requesting contact info.")

        // With no bearer token, an empty string is sent and the request is still made.
        when (
            val result = accountServiceContract.getContactInfo(
            fetchBearerAccessToken().orEmpty()
        )) {
            is ContactResult.ContactSuccess -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[debug][AccountService] " +
                                "Get contact success: ${result.contactInfo.email.maskWithX()}"
                    )

                // This overwrites the email saved at sign-in with the server value, which is not
                // trimmed.
                accountStorage.setEmail(result.contactInfo.email)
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
                    val httpException = cause as HttpException?
                    if (httpException != null) {
                        Firebase.crashlytics.log(
                            "[error][AccountService] HttpException: ${httpException.code()} | " +
                                    "${httpException.response()?.errorBody()?.string()}"
                        )
                    }
                }

                // The retry action calls fetchContactInfo again, and the fallback action does
                // nothing.
                retryOrDefault(result.throwable, { fetchContactInfo() }, { })
            }
        }
    }

    /**
     * Consecutive equal entitlement results are dropped, so collectors see only changes.
     */
    override fun accountServiceAttributes(): Flow<Entitlements> = activeSubscriptionsFlow.asFlow()
        .map { it.subscriptions }
        .map { it.mapEntitlements(this@AccountService) }
        .distinctUntilChanged()

    override suspend fun <T : Token> getToken(klass: KClass<out T>): T? {
        // An expired token triggers the matching refresh, and the cache is then read again with no
        // second expiry check. The caller gets whatever the refresh left in the cache, which may
        // be null.
        val token = tokenCache.get(klass)
        return when {
            token is Token.Access && token.isAccessExpired() -> {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log(
                        "[warning][AccountService] " +
                                "ACCESS token has expired: ${token.toExpiry()} | ${token.toString().maskWithX()}."
                    )

                // Only an expired access token refreshes tokens and subscriptions. OVAT and TVOD
                // refresh entitlements, and Adobe refreshes only the Adobe token.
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

                refreshAdobeToken()

                tokenCache.get(klass)
            }
            else -> token
        }
    }

    /**
     * toList returns a snapshot list of the cached tokens.
     */
    override val allTokens: List<Token> get() = tokenCache.values().toList()

    override val userType: UserType2? get() = currentRole

    override suspend fun addOrUpdateCouchRights(zone: String): Result2 {
        val accessToken = getAccessToken()

        val bearerToken = fetchBearerAccessToken().orEmpty()

        // Tokens are read once above, so every attempt reuses them. A result with isFailure
        // triggers a retry, and each attempt is bounded by Timeout.timeout (2500 ms).
        return runWithRetry(
            1,
            { accountServiceContract.getActivationCode(bearerToken, accessToken, zone) },
            { logCouchRightsRetry(zone, it) },
            { it.isFailure },
            timeout = Timeout.timeout,
        )
    }
}

package app.account

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import com.iterable.iterableapi.f
import com.velnevan.microservices.account.model.ActiveSubscriptions
import com.velnevan.microservices.account.model.CouchRightsCache
import com.velnevan.model.account.AccountEvent
import com.velnevan.model.account.CustomerType
import com.velnevan.model.account.Token
import app.auth.model.UserType2
import app.tvprovider.TvProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import rgh.activation.ActivationResult
import rgh.activation.TveLinkResult
import app.config.ConfigServiceContract
import rgh.context.ErrorReporter
import app.context.maskWithX
import app.coroutines.createSharedFlowProperty
import app.coroutines.createStateFlowProperty
import app.dispatch.AppDispatchers
import app.language.ShellScreen
import app.mparticle.UserAttributeDispatcher
import app.network2.AccountApi
import app.preferences.UserPreferences
import app.result.Result2
import app.service2.CoroutineServiceHolder
import app.store.TypedStore
import app.time.fromEpochMillis
import app.token.TokenUtils

class AccountService(
    private val serviceProperties: CoroutineServiceHolder,
    private val networkService: AccountApi,
    private val preferencesService: UserPreferences,
    private val dispatchers: AppDispatchers,
    private val languageService: ShellScreen,
    private val configService: ConfigServiceContract,
    private val mParticleUserAttributeDispatcher: UserAttributeDispatcher,
    private val useIterable: Boolean,
) : AccountService2 {
    private object Timeout {
        /**
         * 2.5 seconds, that is 2500 ms.
         */
        val timeout = 2.5.seconds.inWholeMilliseconds
    }

    private companion object

    private var job: Job? = null

    private var initialized = false

    private var email: String? = null

    /**
     * Tokens are stored and removed by type, for example Token.adobeAccessType.
     */
    private val tokenCache = TypedStore<Token>(serviceScope)

    var accountEvent: AccountEvent? by createSharedFlowProperty(null)

    var customerTypeBy: CustomerType by createSharedFlowProperty(CustomerType.DTC)

    var tvProvider: TvProvider? by createSharedFlowProperty(null, dispatchers.mainImmediate)

    var activeSubscriptions: ActiveSubscriptions? by createSharedFlowProperty(null, dispatchers.mainImmediate)

    var clientIdentifier: String? by createSharedFlowProperty(null)

    private val services = CouchRightsCache()

    private var currentRole: UserType2 = UserType2.OtherUser

    var isCustomerSignedIn: Boolean by createStateFlowProperty(false)

    private fun findAccessToken(tokens: List<Token>): Token.Access? {
        // find returns null when no token matches, and the nullable cast passes that null through
        // rather than throwing.
        return tokens.find { Token.accessType.isInstance(it) } as Token.Access?
    }

    private fun syncIterablePush() {
        if (useIterable) {
            val email = preferencesService.email

            // An empty or whitespace-only email takes this branch and returns, so the steps below
            // run only with a non-blank email.
            if (email.isBlank()) {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[debug][AccountService] " + "Disabling Iterable Push.")
                }

                f.t().k()
                f.t().J(null)
                return
            }

            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log(
                    "[debug][AccountService] Enabling Iterable Push for: " + maskWithX(
                        email
                    )
                )
            } else {
                "Enabling Iterable Push for: " + maskWithX(email)
            }

            f.t().J(email)
            f.t().F()
        }
    }

    private fun publishAccountEvent(event: AccountEvent? = null) {
        // The assignment runs in a launched coroutine, so the caller never waits on subscribers.
        // Calling with no argument publishes null.
        serviceScope.launch {
            accountEvent = event
        }
    }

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
     * Only a Result2.Success counts as signed in; a failed Result yields null from getOrNull and
     * so false.
     */
    private fun isSignedIn(result: Result<Any?>): Boolean {
        val value = result.getOrNull()

        return value is Result2.Success
    }

    private suspend fun fetchBearerAccessToken(): String? {
        // Looks up the cached token of the access type and adds its auth type prefix through
        // Token.tokenWithAuthType; null if there is none.
        val access = getTokenOfType(Token.accessType)

        return access?.let { Token.tokenWithAuthType(it) }
    }

    /**
     * Resets the token to an empty string and its expiration and timestamp to -1.
     */
    private fun resetTokenPreferences() {
        preferencesService.apply {
            tvProviderToken = ""
            tvProviderTokenExpiration = -1L
            tvProviderTokenTimestamp = -1L
        }
    }

    private fun clearTvProviderTokens() {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] " + "Clearing TV provider tokens."
            )
        }

        // remove hands back the token it dropped, or null if none was cached; the masked value is
        // what gets logged.
        val removedToken = tokenCache.remove(Token.adobeAccessType)

        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log(
                "[debug][AccountService] " + "Removed Adobe token: " + maskWithX(
                    removedToken?.token
                )
            )
        } else {
            "Removed Adobe token: " + maskWithX(removedToken?.token)
        }

        // The Adobe token is dropped from the cache first, then the stored TV provider token
        // fields are reset, so both copies are cleared.
        resetTokenPreferences()
    }

    private fun logTokenExpirations(tokens: List<Token>) {
        tokens.forEach { token ->
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                // Because forEach is inline, the return in the Refresh branch leaves
                // logTokenExpirations entirely, so tokens after the first Refresh in the list are
                // never logged.
                Firebase.crashlytics.log(
                    "[debug][AccountService] " + when (token) {
                        is Token.Access -> "*** ACCESS token expires: ${TokenUtils.getExpirationDate(token.token)}"
                        is Token.Ovat -> "*** OVAT token expires: ${fromEpochMillis(token.expirationTimeInMillis)}"
                        is Token.Tvod -> "*** TVOD token expires: ${fromEpochMillis(token.expirationTimeInMillis)}"
                        is Token.AdobeAccess -> "*** ADOBE Access token expires: ${fromEpochMillis(token.expirationTimeInMillis)}"
                        is Token.Refresh -> return
                    }
                )
            } else {
                when (token) {
                    is Token.Access -> "*** ACCESS token expires: ${TokenUtils.getExpirationDate(token.token)}"
                    is Token.Ovat -> "*** OVAT token expires: ${fromEpochMillis(token.expirationTimeInMillis)}"
                    is Token.Tvod -> "*** TVOD token expires: ${fromEpochMillis(token.expirationTimeInMillis)}"
                    is Token.AdobeAccess -> "*** ADOBE Access token expires: ${fromEpochMillis(token.expirationTimeInMillis)}"
                    is Token.Refresh -> return
                }
            }
        }
    }

    private fun forceSignOut() {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[warning][" + ErrorReporter.describeClass(this) + "] Force sign out customer.")
        } else {
            ErrorReporter.describeClass(this)
        }

        signOutInternal(true, true)
    }

    private suspend fun generateDeviceActivationCode(): TveLinkResult {
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[debug][AccountService] " + "Requesting generate device activation code.")
        }

        val result = networkService.registerDevice(
            fetchBearerAccessToken().orEmpty(),
            getAccessToken(),
            preferencesService.uniqueId,
        )

        // An Error keeps the original throwable. A Success goes on to registerDevice with the
        // activation code, and that result is returned.
        return when (result) {
            is ActivationResult.Error -> {
                // Crashlytics logging, including the HTTP code and body, happens only when neither
                // debug flag is set.
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][AccountService] " + "Generating activation code failed.\n" + result.throwable)

                    // First HttpException in the cause chain, if any.
                    var cause: Throwable? = result.throwable
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause as HttpException?

                    if (httpException != null) {
                        val httpCode = httpException.code()
                        // The error body can be read only once, and response() may be null, so the
                        // logged message can be the text "null".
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
}

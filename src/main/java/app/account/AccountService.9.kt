package app.account

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.analytics.UserAttribute
import app.attributes.AttributeStore
import app.auth.model.Availability
import app.auth.model.Availability.AvailabilityError
import app.auth.model.LoadResult
import app.auth.model.LoadResult.LoadError
import app.auth.model.LoadResult.LoadSuccess
import app.auth.model.OperationResult
import app.auth.model.OperationResult.OperationFailure
import app.auth.model.OperationResult.OperationSuccess
import app.cache.Cache
import app.context.EnablementMaster
import app.context.maskWithX
import app.context.placeholderEmail
import app.couchrights.CouchRightsCache
import app.network2.AccountApi
import app.preferences.UserPreferences
import app.property.PlainPrefProperty
import app.result2.TeamIdsResult
import app.tvprovider.TvProvider
import com.velnevan.model.account.Token
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.seconds

/**
 * Wraps AccountApi calls with Crashlytics logging and, for some calls, retry. The lateinit fields
 * must be assigned before any method runs, or Kotlin throws UninitializedPropertyAccessException.
 */
class AccountService : AccountService2 {
    private var serviceJob: Job? = null

    private lateinit var accountRepository: AccountApi
    private lateinit var accountStorage: UserPreferences
    private lateinit var attributeStore: AttributeStore
    private var enabled: Boolean = false
    private lateinit var tokenCache: Cache<Token>
    private lateinit var couchRightsStore: PlainPrefProperty<TvProvider?>
    private lateinit var repository: CouchRightsCache

    /**
     * Requests a forgot password email for a user
     */
    override suspend fun forgetContactPassword(email: String): OperationResult {
        // Logs to Crashlytics only when neither debug flag is set. The address goes out only in
        // its placeholder form.
        if (!EnablementMaster.isDebugEnabled() && !EnablementMaster.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Requesting forgot contact password for: ${email.placeholderEmail()}")
        else
            "Requesting forgot contact password for: ${email.placeholderEmail()}"
        val status = accountRepository.getEmailStatus(email = email)

        when (status) {
            OperationSuccess -> {
                if (!EnablementMaster.isDebugEnabled() && !EnablementMaster.isDebugCheck())
                    Firebase.crashlytics.log("[debug][AccountService] Forgot contact password sent successfully for: ${email.placeholderEmail()}.")
                else
                    "Forgot contact password sent successfully for: ${email.placeholderEmail()}."
            }
            is OperationFailure -> {
                if (!EnablementMaster.isDebugEnabled() && !EnablementMaster.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][AccountService] Forget contact password failed for: ${email.placeholderEmail()}.\n${status.throwable}")
                    // Look for an HttpException along the cause chain
                    var cause: Throwable? = status.throwable
                    // Walks the cause chain to the first HttpException. The loop stops when the
                    // chain ends, so only the first HTTP error found is logged with its status
                    // code and error body.
                    while (cause != null && cause !is HttpException) cause = cause.cause
                    (cause as? HttpException)?.let {
                        // Reading errorBody() with string() consumes the OkHttp response body, so
                        // it cannot be read again from this exception afterwards.
                        Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}")
                    }
                } else
                    "Forget contact password failed for: ${email.placeholderEmail()}."
            }
        }
        return status
    }

    /**
     * Emits null whenever the cached token is missing or of a different type. Because of
     * distinctUntilChanged, two other-type tokens in a row yield a single null.
     */
    override fun <T : Token> observeTokenOfType(klass: KClass<out T>): Flow<T?> {
        val tokenFlow = tokenCache.observe()

        return tokenFlow.flatMapLatest {
            flow {
                emit(it)
            }
        }.map {
            it?.let {
                // The cast is only reached after isInstance succeeds, so a token of another type
                // maps to null instead of failing.
                if (klass.isInstance(it)) it as? T else null
            }
        }.distinctUntilChanged()
    }

    /**
     * Anonymizes the user account
     */
    override suspend fun anonymizeAccount(): LoadResult {
        when (EnablementMaster.isDebugEnabled() || EnablementMaster.isDebugCheck()) {
            false -> Firebase.crashlytics.log("[debug][AccountService] Requesting account anonymize: ${accountStorage.email2.placeholderEmail()}")
            else -> "Requesting account anonymize: ${accountStorage.email2.placeholderEmail()}"
        }

        // A missing token becomes an empty string, and the request is still sent with it.
        val bearerToken = fetchBearerAccessToken().orEmpty()

        return when (val status = accountRepository.getSubscriptionStatus(bearerToken)) {
            LoadSuccess -> {
                when (EnablementMaster.isDebugEnabled() || EnablementMaster.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[debug][AccountService] Account: ${accountStorage.email2.placeholderEmail()} anonymized successfully.")
                    else -> "Account: ${accountStorage.email2.placeholderEmail()} anonymized successfully."
                }
                // Subscription state is refreshed only on success. The failure path leaves it
                // untouched.
                refreshSubscriptionState(false)
                status
            }
            is LoadError -> {
                when (EnablementMaster.isDebugEnabled() || EnablementMaster.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[error][AccountService] Anonymize account failed for: ${accountStorage.email2.placeholderEmail()}.\n${status.throwable}").also {
                        // Look for an HttpException along the cause chain
                        var cause: Throwable? = status.throwable
                        while (cause != null && cause !is HttpException) cause = cause.cause
                        (cause as? HttpException)?.let {
                            Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}")
                        }
                    }
                    else -> "Anonymize account failed for: ${accountStorage.email2.placeholderEmail()}."
                }
                // On failure this may call anonymizeAccount again, which repeats the logging and
                // reads the token afresh. Otherwise the original LoadError is returned.
                retryOrDefault(status.throwable, { anonymizeAccount() }, { status })
            }
        }
    }

    /**
     * Searches for an account by the given email
     */
    override suspend fun searchAccount(email: String): Availability {
        if (!EnablementMaster.isDebugEnabled() && !EnablementMaster.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Search email: [${email.maskWithX()}.")
        else
            "Search email: [${email.maskWithX()}."
        // Only the request uses the trimmed email. The log line above masks the untrimmed value.
        return when (val status = accountRepository.requestPasswordReset(email.trim())) {
            is AvailabilityError -> {
                // Computed once so that the log and the returned error carry the same description.
                val about = status.throwable.describeFailure()
                when (EnablementMaster.isDebugEnabled() || EnablementMaster.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[error][AccountService] Search account has failed: $about.\n${status.throwable}").also {
                        // Look for an HttpException along the cause chain
                        var cause: Throwable? = status.throwable
                        while (cause != null && cause !is HttpException) cause = cause.cause
                        (cause as? HttpException)?.let {
                            Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}")
                        }
                    }
                    else -> "Search account has failed: $about."
                }
                // Rebuilds the error with the readable description while keeping the original
                // throwable.
                AvailabilityError(about, status.throwable)
            }
            else -> status
        }
    }

    override fun recordAttribute(attribute: UserAttribute) {
        attributeStore.record(attribute = attribute)
    }

    /**
     * Retrieves list of Team IDs, marked favorite by the user
     */
    override suspend fun getFavoriteTeamIds(): TeamIdsResult {
        if (!EnablementMaster.isDebugEnabled() && !EnablementMaster.isDebugCheck())
            Firebase.crashlytics.log("[debug][AccountService] Requesting getting favorites.")
        // As in anonymizeAccount, a missing token is sent as an empty string.
        val bearerToken = fetchBearerAccessToken().orEmpty()

        return when (val teamIdsResult =
            accountRepository.getAccountStatus(bearerToken = bearerToken)) {
            is TeamIdsResult.Success -> {
                when (EnablementMaster.isDebugEnabled() || EnablementMaster.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[debug][AccountService] Get favorites success: ${teamIdsResult.teamIds}.")
                    else -> "Get favorites success: ${teamIdsResult.teamIds}."
                }
                teamIdsResult
            }
            is TeamIdsResult.Error -> {
                when (EnablementMaster.isDebugEnabled() || EnablementMaster.isDebugCheck()) {
                    false -> Firebase.crashlytics.log("[error][AccountService] Get favorites failed.\n${teamIdsResult.throwable}").also {
                        // Look for an HttpException along the cause chain
                        var cause: Throwable? = teamIdsResult.throwable
                        while (cause != null && cause !is HttpException) cause = cause.cause
                        (cause as? HttpException)
                            ?.let { Firebase.crashlytics.log("[error][AccountService] HttpException: ${it.code()} | ${it.response()?.errorBody()?.string()}") }
                    }
                    else -> ""
                }
                // A retry re-enters getFavoriteTeamIds, so it logs and fetches the token again.
                // Otherwise the original Error result is returned.
                retryOrDefault(
                    teamIdsResult.throwable,
                    { getFavoriteTeamIds() },
                    { teamIdsResult }
                )
            }
        }
    }

    override fun observePreferences(): Flow<TvProvider?> {
        // Repeated writes of an equal provider value do not re-emit to collectors.
        return couchRightsStore.flow.distinctUntilChanged()
    }

    private companion object

    private object Timeout {
        /**
         * 2.5 seconds is 2500 milliseconds.
         */
        val timeout = 2.5.seconds.inWholeMilliseconds
    }
}

/*
 * Declares the account service contract as an interface that extends ServiceContext, so
 * implementers must also supply that context. Suspend members make one-shot requests such as
 * sign-in, registration, password reset, subscription and team lookups. Flow members expose
 * changing values for callers to collect, such as username, sign-in state, subscriptions, tokens
 * and preferences. Plain getters return current values without suspending. A caller that catches a
 * failure can pass the throwable, a retry lambda and a default lambda to retryOrDefault, which
 * yields the same result type from either path.
 */
package app.account

import com.velnevan.model.account.Token
import kotlinx.coroutines.flow.Flow
import rgh.accountinfo.AccountInfoResult
import app.analytics.UserAttribute
import rgh.auth.AccountStatus
import app.auth.model.LoadResult
import rgh.auth.MagicLinkResult
import rgh.auth.PasswordResetResult
import rgh.auth.RegistrationResult
import rgh.auth.SignInResult
import app.auth.model.SignInState
import rgh.auth.UserProfile
import rgh.cache.AccountCache
import rgh.preferences.AccountPreferences
import app.service2.ServiceContext
import app.entitlement.ServiceSubscription
import app.entitlement.SubscriptionResult
import rgh.subscription.SubscriptionState
import rgh.teams.TeamsResult
import rgh.teams.TeamsUpdateResult
import rgh.activation.TveLinkResult
import adobe.auth.AuthOutcome
import rgh.tvprovider.TvProviderStatus
import kotlin.reflect.KClass

interface AccountServiceApi : ServiceContext {
    suspend fun requestAccountInfo(): AccountInfoResult

    fun getAccountCache(): AccountCache

    suspend fun fetchTvProviderStatus(): TvProviderStatus

    fun getActiveSubscriptionsFlow(): Flow<List<ServiceSubscription>>

    fun getAccountStatus(): AccountStatus

    fun usernameFlow(): Flow<String>

    fun getUserId(): String

    suspend fun isConnected(): Boolean

    /**
     * Calling this with no argument leaves entitlementsInBackground false, and callers must handle
     * a null result.
     */
    suspend fun getActiveSubscriptions(entitlementsInBackground: Boolean = false): SubscriptionResult?

    fun getActiveSubscription(): ServiceSubscription

    suspend fun getLastError(): Throwable?

    fun refreshSession()

    suspend fun refreshAccount(checkRefreshInterval: Boolean)

    fun accountStateFlow(): Flow<SignInState>

    fun authenticatedFlow(): Flow<Boolean>

    /**
     * Runs [retry] or [defaultResult] depending on [throwable].
     */
    suspend fun <Result> retryOrDefault(
        throwable: Throwable,
        retry: suspend () -> Result,
        defaultResult: suspend () -> Result
    ): Result

    suspend fun fetchTveLink(): TveLinkResult

    suspend fun updateTeamIds(teamIdsToAdd: List<String>, teamIdsToRemove: List<String>): TeamsUpdateResult

    fun getUsername(): String

    suspend fun signIn(username: String, password: String): SignInResult

    suspend fun signOut()

    suspend fun getAccountId(): String

    fun hasActiveSession(): Boolean

    fun getDisplayName(): String

    suspend fun disconnectTvProvider(): AuthOutcome

    suspend fun register(username: String, password: String): RegistrationResult

    fun getPreferences(): AccountPreferences

    suspend fun fetchContactInfo()

    fun subscriptionStateFlow(): Flow<SubscriptionState>

    /**
     * The out-projected KClass lets callers pass the class of any subtype of T, and the nullable
     * return makes callers handle a missing token.
     */
    suspend fun <T : Token> getTokenOfType(klass: KClass<out T>): T?

    fun getTokens(): List<Token>

    fun getProfile(): UserProfile

    suspend fun requestTimeZoneUpdate(zone: String): AccountInfoResult

    suspend fun resetPassword(email: String): PasswordResetResult

    /**
     * Unlike getTokenOfType, this stream's element type is a non-null T.
     */
    fun <T : Token> getTokenAsFlow(klass: KClass<out T>): Flow<T>

    suspend fun anonymizeAccount(): LoadResult

    suspend fun requestMagicLink(email: String): MagicLinkResult

    fun recordAnalytics(attribute: UserAttribute)

    suspend fun fetchTeams(): TeamsResult

    fun preferencesFlow(): Flow<AccountPreferences>
}

/*
 * Declares the contract for the account's session, tokens, entitlements and settings, with no
 * state or logic of its own. One-off operations are suspend functions that return result types.
 * Current values come from plain getters and properties, and changes over time come from the
 * observe functions that return Flows, so callers choose whether to read once or follow updates.
 * The interface also extends ServiceContext, and retryOrDefault gives callers one way to retry a
 * failed call after refreshing the session.
 */
package app.account

import adobe.auth.AdobeAuthResult
import adobe.auth.AuthOutcome
import app.analytics.UserAttribute
import app.auth.model.ActionResult
import app.auth.model.Availability
import app.auth.model.DeviceType2
import app.auth.model.LoadResult
import app.auth.model.OperationResult
import app.auth.model.RefreshResult
import app.auth.model.SignInState
import app.auth.model.UserType2
import app.couchrights.CouchRightsCache
import app.entitlement.Entitlements
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.SubscriptionResult
import app.result.Result2
import app.result2.TeamIdsResult
import app.service2.ServiceContext
import app.tvprovider.TvProvider
import com.velnevan.model.account.Token
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import rgh.activation.TveLinkResult
import app.result2.Result2 as TeamsUpdateResult

/** The TV app's account service: sign-in state, tokens, subscriptions and the account's settings. */
interface AccountService2 : ServiceContext {

    /** Restores the stored session and starts observing it (run once at app start). */
    suspend fun initialize()

    suspend fun signIn(username: String, password: String): ActionResult

    suspend fun signup(username: String, password: String): RefreshResult

    fun signOut()

    suspend fun signOutAllDevices(): Throwable?

    suspend fun refreshSession(): Boolean

    fun isConnected(): Boolean

    /**
     * The caller picks the Token subtype by its KClass, and the result is nullable, so a missing
     * token of that type has to be handled.
     */
    suspend fun <T : Token> getTokenOfType(klass: KClass<out T>): T?

    fun <T : Token> observeTokenOfType(klass: KClass<out T>): Flow<T?>

    /**
     * Holds every token, of any subtype, that getTokenOfType chooses from by class.
     */
    val tokens: List<Token>

    /** The device's unique id, sent as the device id of device-scoped calls. */
    val accessToken: String

    suspend fun fetchToken(): String

    fun getUserId(): String

    val profile: UserType2

    fun getDisplayName(): String

    fun observeClientIdentifier(): Flow<String?>

    fun getAuthState(): DeviceType2

    fun observeAccountState(): Flow<SignInState>

    fun observeAuthenticated(): Flow<Boolean>

    /**
     * SubscriptionPackageViewModel passes false here right after a verified order.
     */
    suspend fun refreshEntitlements(checkRefreshInterval: Boolean)

    /**
     * entitlementsInBackground defaults to false, so callers may leave it out.
     */
    suspend fun fetchSubscriptions(entitlementsInBackground: Boolean = false): SubscriptionResult

    /**
     * Returns the entitlement Subscription, imported as ServiceSubscription to keep it apart from
     * the billing types; the result is nullable.
     */
    fun getCurrentSubscription(): ServiceSubscription?

    fun observeSubscriptions(): Flow<List<ServiceSubscription>>

    fun observeAccountChanges(): Flow<Entitlements>

    fun observeTvProvider(): Flow<TvProvider?>

    fun getPreferencesStore(): CouchRightsCache

    suspend fun getCouchRights(): Result2

    suspend fun fetchTimeZone(zone: String): Result2

    suspend fun fetchSettings(): AdobeAuthResult

    suspend fun disconnectTvProvider(): AuthOutcome

    suspend fun fetchTveLinkCode(): TveLinkResult?

    suspend fun fetchContactInfo()

    suspend fun getFavoriteTeamIds(): TeamIdsResult

    /**
     * Adds and removes team ids in one call. Its result is app.result2's Result2, aliased as
     * TeamsUpdateResult so it does not clash with app.result.Result2, which the other calls
     * return.
     */
    suspend fun updateTeamIds(teamIdsToAdd: List<String>, teamIdsToRemove: List<String>): TeamsUpdateResult

    suspend fun forgotContactPassword(email: String): OperationResult

    suspend fun searchAccount(email: String): Availability

    suspend fun anonymizeAccount(): LoadResult

    fun recordAttribute(attribute: UserAttribute)

    /** Refreshes the tokens and runs [retry] when [throwable] is an invalid-session error, else [defaultResult]. */
    suspend fun <Result> retryOrDefault(
        throwable: Throwable?,
        retry: suspend () -> Result,
        defaultResult: suspend () -> Result,
    ): Result
}

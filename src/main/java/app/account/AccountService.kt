package app.account

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import app.analytics.toCouchRightsAttribute
import adobe.auth.AdobeAuthResult
import app.context.isDebugCheck
import app.context.isDebugEnabled
import app.context.maskWithX
import app.entitlement.Entitlements
import app.entitlement.ServiceSubscription
import app.entitlement.toEntitlements
import app.purchase.state.TokenResult
import app.repository.AccountRepository
import app.result.Result2
import app.result2.TeamIdsResult
import app.subscription.AccountAttribute
import app.subscription.SubscriptionCache
import com.velnevan.model.account.Token
import com.velnevan.model.account.Token.Access
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class AccountService(
    private val accountRepository: AccountRepository,
    private val subscriptionCache: SubscriptionCache,
    private val entitlementsProductFlow: Flow<AccountAttribute?>,
    private val email: String
) {

    /**
     * Each read builds a new cold flow chain, and nothing is shared between collectors. Every
     * AccountAttribute emitted upstream yields exactly one Entitlements downstream.
     */
    val entitlementsFlow: Flow<Entitlements>
        get() {
            val query = EntitlementsFlow(entitlementsProductFlow)

            return EntitlementsMapFlow(query)
        }

    class EntitlementsFlow(private val entitlementsProductFlow: Flow<AccountAttribute?>) : Flow<List<ServiceSubscription>> {
        override suspend fun collect(collector: FlowCollector<List<ServiceSubscription>>) {
            // A null attribute is turned into an empty list rather than skipped, so collectors
            // still get an update when the product disappears.
            entitlementsProductFlow.collect { entitlementsProduct ->
                val subscriptions = entitlementsProduct?.subscriptions ?: emptyList()
                collector.emit(subscriptions)
            }
        }
    }

    inner class EntitlementsMapFlow(private val entitlementsListFlow: Flow<List<ServiceSubscription>>) : Flow<Entitlements> {
        override suspend fun collect(collector: FlowCollector<Entitlements>) {
            // Every list is mapped with the email this service was built with, so entitlements
            // always carry that address.
            entitlementsListFlow.collect { subscriptionList ->
                val entitlements = subscriptionList.toEntitlements(email)
                collector.emit(entitlements)
            }
        }
    }

    /**
     * Being an inner class lets the fetch reach accountRepository and subscriptionCache.
     * Implementing the suspend function type lets it be passed wherever a suspend () -> Result2 is
     * expected.
     */
    inner class CouchRightsFetch(
        private val adobeAuthToken: String,
        private val mediaToken: String
    ) : suspend () -> Result2 {
        override suspend fun invoke(): Result2 {
            return when (val result = accountRepository.getPlaybackToken(adobeAuthToken, mediaToken)) {
                is Result2.Success -> {
                    // The end time is cached before the attribute is recorded and before the
                    // result is returned to the caller.
                    subscriptionCache.setEndTime(result.endTime)

                    if (!isDebugEnabled && !isDebugCheck) {
                        Firebase.crashlytics.log("[debug][AccountService] Couch rights endTime: ${result.endTime}.")
                    }

                    result.toCouchRightsAttribute().recordAttribute()

                    result
                }
                is Result2.Failure -> {
                    if (!isDebugEnabled && !isDebugCheck) {
                        Firebase.crashlytics.log("[error][AccountService] Cannot get couch rights.\n${result.throwable}")

                        var throwable: Throwable? = result.throwable

                        // Walk the cause chain to find the HTTP error
                        while (throwable != null && throwable !is HttpException) {
                            throwable = throwable.cause
                        }

                        // The loop stops either at the first HttpException or at the end of the
                        // chain, so this is null when no cause is HTTP.
                        val httpException = (throwable as? HttpException)

                        if (httpException != null) {
                            val responseCode = httpException.code()
                            val errorBody = httpException.response()?.errorBody()?.string()

                            Firebase.crashlytics.log("[error][AccountService] HttpException: $responseCode | $errorBody")
                        }
                    }

                    // On failure, the failed result itself is what default supplies.
                    result.throwable.retryOrDefault(
                        fetch = { fetchAccountInfo() },
                        default = { result }
                    )
                }
            }
        }
    }

    inner class EntitlementsFetch(private val accessToken: Access?) : suspend () -> TokenResult {
        override suspend fun invoke(): TokenResult {
            // A missing access token is sent to getProfile as an empty string rather than skipping
            // the call.
            val adobeAuthToken = accessToken?.let { Token.tokenWithAuthType(it) } ?: ""

            return when (val result = accountRepository.getProfile(adobeAuthToken)) {
                is TokenResult.Success -> {
                    if (!isDebugEnabled && !isDebugCheck) {
                        // The result text is masked before it is logged.
                        Firebase.crashlytics.log("[debug][AccountService] Got entitlements: ${result.toString().maskWithX()}.")
                    }

                    result
                }
                is TokenResult.Failure -> {
                    if (!isDebugEnabled && !isDebugCheck) {
                        Firebase.crashlytics.log("[error][AccountService] Cannot get entitlements.\n${result.throwable}")

                        var throwable: Throwable? = result.throwable

                        // Walk the cause chain to find the HTTP error
                        while (throwable != null && throwable !is HttpException) {
                            throwable = throwable.cause
                        }

                        val httpException = (throwable as? HttpException)

                        if (httpException != null) {
                            val responseCode = httpException.code()
                            val errorBody = httpException.response()?.errorBody()?.string()

                            Firebase.crashlytics.log("[error][AccountService] HttpException: $responseCode | $errorBody")
                        }
                    }

                    result.throwable.retryOrDefault(
                        fetch = {
                            getTokenOfType(Token.accessType).saveAccessToken()
                        },
                        default = { result }
                    )
                }
            }
        }
    }

    inner class AdobeAccessTokenLambda : suspend () -> AdobeAuthResult {
        override suspend fun invoke(): AdobeAuthResult = fetchSettings()
    }

    /**
     * Unlike the inner classes, this needs nothing from the service. It hands back a result
     * already obtained wherever a supplier of that type is expected.
     */
    class AdobeAccessTokenResultLambda(
        private val adobeAuthResult: AdobeAuthResult
    ) : suspend () -> AdobeAuthResult {
        override suspend fun invoke(): AdobeAuthResult = adobeAuthResult
    }

    inner class FavoriteTeamIdsFetch : suspend () -> TeamIdsResult {
        override suspend fun invoke(): TeamIdsResult = fetchPaymentStatus()
    }

    /**
     * This replays an existing TeamIdsResult without fetching again.
     */
    class FavoriteTeamIdsResultLambda(
        private val result: TeamIdsResult
    ) : suspend () -> TeamIdsResult {
        override suspend fun invoke(): TeamIdsResult = result
    }
}

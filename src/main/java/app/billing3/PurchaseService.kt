/*
 * Confirms store purchases with the account backend and records each outcome in the Crashlytics
 * log. verifyPurchase is the entry point. A receipt whose product is not a subscription goes
 * through confirmPayPerView, which first gets a purchase token from getPpvPurchaseRequestToken and
 * then posts the order in addTvodOrder. A subscription receipt goes through confirmSubscription
 * and addSubscriptions instead. Each network call takes an auth token from accountService and,
 * where needed, the zone and zip code of the given Location. Failed confirmations and service
 * loads are passed to accountService.retryOrDefault with a lambda that repeats the same call with
 * the same arguments.
 */
package app.billing3

import app.account.AccountService2
import app.auth.model.TokenType
import app.billing.Product as Product2
import app.billing.result.ConfirmationResult
import app.billing.result.ConfirmationResult.ConfirmationError
import app.billing.result.ConfirmationResult.ConfirmationSuccess
import app.billing.result.OrderResult
import app.billing.result.OrderResult.Error as OrderError
import app.billing.result.OrderResult.Success as OrderSuccess
import app.billing.result.PurchaseResult
import app.billing.result.PurchaseResult.PurchaseError
import app.billing.result.PurchaseResult.PurchaseSuccess
import app.billing.result.PurchaseResult2.Success
import app.billing.result.TokenResult
import app.billing.result.TokenResult.TokenError
import app.billing.result.TokenResult.TokenSuccess
import app.content.ContentItem
import app.content.PlaybackType as ContentType
import rgh.context.ErrorReporter
import app.dispatch.AppDispatchers
import app.entitlement.LoadResult
import app.entitlement.LoadResult.Failure as LoadError
import app.entitlement.LoadResult.Success as LoadSuccess
import app.entitlement.ProductKind
import app.geo.AccessMode
import app.location.LocationService
import app.network2.AccountApi
import app.playback.state.DeliveryType
import app.playback.state.PlaybackType
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import com.velnevan.model.location.Location
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Prefix for most Crashlytics log lines here. The success branch of fetchService uses
 * ErrorReporter.describeClass(this) instead.
 */
private const val TAG = "PurchaseService"

/**
 * Abstract, so a concrete subclass supplies the rest of BillingService. All four dependencies are
 * held privately and used only through the methods below.
 */
abstract class PurchaseService(
    private val networkService: AccountApi,
    private val locationService: LocationService,
    private val accountService: AccountService2,
    private val dispatchers: AppDispatchers
) : BillingService {

    /**
     * Taken from the last known location, not a fresh lookup. It is an empty string when there is
     * no stored location or its code is null.
     */
    override val countryCode: String
        get() = locationService.getLastKnownLocation()?.countryCode.orEmpty()

    /**
     * Posts a pay-per-view order and returns the backend's ConfirmationResult unchanged on
     * success. On failure it returns whatever retryOrDefault yields. The default lambda hands back
     * this same error result.
     */
    private suspend fun addTvodOrder(
        purchasedProduct: Product2,
        purchaseToken: String,
        transactionMessage: String,
        transactionId: String,
        location: Location
    ): ConfirmationResult {
        // If no access-type token is stored, an empty string is sent as the access token rather
        // than aborting the call.
        val accessToken = accountService.getTokenOfType(Token.accessType)?.let(Token::tokenWithAuthType) ?: ""
        val appChannel: String = purchasedProduct.activeChannel?.appChannel ?: ""
        val price: Double = purchasedProduct.retailPrice
        val serviceType: String = purchasedProduct.serviceType.value
        val zone: String = location.zone
        // Reads the same appChannel field as appChannel above, so rateType and paymentLabel always
        // carry the same string.
        val currency: String = purchasedProduct.activeChannel?.appChannel ?: ""
        val zipCode: String = location.zipCode
        val result: ConfirmationResult = networkService.purchaseItem(
            accessToken = accessToken,
            rateType = appChannel,
            price = price,
            assetType = serviceType,
            zone = zone,
            purchaseToken = purchaseToken,
            paymentLabel = currency,
            transactionMessage = transactionMessage,
            transactionId = transactionId,
            zipCode = zipCode
        )
        when (result) {
            is ConfirmationSuccess -> {
                // When neither debug check holds, confirmation outcomes go to the Crashlytics log
                // tagged with the product's ovpSKU.
                if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    "PPG: ${purchasedProduct.ovpSKU} has been confirmed."
                } else {
                    Firebase.crashlytics.log("[debug][$TAG] PPG: ${purchasedProduct.ovpSKU} has been confirmed.")
                }
            }

            is ConfirmationError -> {
                if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    "PPG confirmation: ${purchasedProduct.ovpSKU} failed."
                } else {
                    Firebase.crashlytics.log("[error][$TAG] PPG confirmation: ${purchasedProduct.ovpSKU} failed." + "\n${result.throwable}")
                    // Extract and log HTTP error code and body if available
                    var cause: Throwable? = result.throwable
                    // Walks the cause chain until it reaches an HttpException or runs out of
                    // causes. This way a wrapped HTTP failure still has its status code logged.
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause as? HttpException
                    if (httpException != null) {
                        val code = httpException.code()
                        // The error body is null when Retrofit kept no response or the response
                        // had no error body. Either case is logged as the text null.
                        val body = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][$TAG] HttpException: $code | $body")
                    }
                }
                // Retrying re-enters addTvodOrder with identical arguments, including the same
                // purchase token and transaction id.
                return accountService.retryOrDefault(
                    throwable = result.throwable,
                    retry = { addTvodOrder(purchasedProduct, purchaseToken, transactionMessage, transactionId, location) },
                    defaultResult = { result }
                )
            }
        }
        return result
    }

    /**
     * Two network steps in strict order: a purchase token must be obtained before the order can be
     * posted. A TokenError ends the flow with an OrderError, and addTvodOrder is not called.
     */
    private suspend fun confirmPayPerView(
        contentItem: ContentItem,
        receipt: Success,
        location: Location
    ): OrderResult {
        val contentId: String = contentItem.id
        // A LiveEvent maps to LIVE; every other content item is treated as VOD.
        val playbackType: PlaybackType = contentItem.mapContentType()
        val contentType: ContentType = contentItem.contentType
        // Streaming is the only delivery type this flow ever requests.
        val deliveryType = DeliveryType.STREAMING
        return when (val token: TokenResult = getPpvPurchaseRequestToken(contentId, playbackType, contentType, deliveryType)) {

            is TokenSuccess -> {
                val purchaseToken: String = token.token
                // The transaction message is always the literal Success. The order id comes from
                // the confirmation payload, not from the receipt.
                return when (val confirmation = addTvodOrder(
                    purchasedProduct = receipt.product,
                    purchaseToken = purchaseToken,
                    transactionMessage = "Success",
                    transactionId = receipt.transactionId,
                    location
                )) {
                    is ConfirmationSuccess -> OrderSuccess(confirmation.confirmationResult.orderId)
                    is ConfirmationError -> OrderError(confirmation.throwable)
                }
            }

            is TokenError -> OrderError(token.throwable)
        }
    }

    /**
     * Only the default SUBSCRIPTION kind is used, because verifyPurchase calls this without a
     * serviceType.
     */
    private suspend fun confirmSubscription(
        receipt: Success,
        location: Location,
        serviceType: ProductKind = ProductKind.SUBSCRIPTION
    ): OrderResult {
        return when (val orderResult = addSubscriptions(
            purchasedProduct = receipt.product,
            transactionMessage = "Success",
            transactionId = receipt.transactionId,
            location,
            serviceType
        )) {
            is PurchaseSuccess -> OrderSuccess(orderResult.orderId)
            is PurchaseError -> accountService.retryOrDefault(
                throwable = orderResult.throwable,
                retry = { confirmSubscription(receipt, location, serviceType) },
                defaultResult = { OrderError(orderResult.throwable) }
            )
        }
    }

    /**
     * Runs on the default dispatcher. It asks the stream-URL endpoint for a token that
     * addTvodOrder later sends as the purchase token.
     */
    private suspend fun getPpvPurchaseRequestToken(
        contentId: String,
        playbackType: PlaybackType,
        contentType: ContentType,
        deliveryType: DeliveryType
    ): TokenResult = withContext(dispatchers.default) {
        val bearerType: String = TokenType.BEARER.value
        val accessToken: String? = accountService.fetchToken()
        // If fetchToken returns null, the header becomes the bearer type value followed by a
        // single trailing space.
        val accessTokenWithType = "$bearerType ${accessToken ?: ""}"
        val ovatToken: String = accountService.getTokenOfType(Token.ovatType)?.token ?: ""
        // accountService.accessToken is sent in the deviceId field, separately from the bearer
        // header above.
        val playbackToken: String = accountService.accessToken
        val result = networkService.getStreamUrl(
            contentId = contentId,
            contentTypeId = playbackType.value,
            catalogType = contentType.name,
            delivery = deliveryType.value,
            platformAccessToken = accessTokenWithType,
            ovatToken = ovatToken,
            deviceId = playbackToken
        )
        when (result) {
            is TokenError -> {
                // Only a failure is logged in detail here: the throwable first, then any
                // HttpException code and body found in its cause chain.
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[error][$TAG] Cannot get PPV Purchase token.\n${result.throwable}")
                    var cause: Throwable? = result.throwable
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause as? HttpException
                    if (httpException != null) {
                        val code = httpException.code()
                        val body = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][$TAG] HttpException: $code | $body")
                    }
                }
            }
            is TokenSuccess -> {
                if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    "Received PPV Purchase token."
                } else {
                    Firebase.crashlytics.log("[debug][$TAG] Received PPV Purchase token.")
                }
            }
        }
        // The result is returned as received, whether it succeeded or failed. This method never
        // retries.
        return@withContext result
    }

    private fun ContentItem.mapContentType(): PlaybackType = when (this) {
        is ContentItem.LiveEvent -> PlaybackType.LIVE
        else -> PlaybackType.VOD
    }

    /**
     * Unlike addTvodOrder, this sends no price and no purchase token. Its result goes back to
     * confirmSubscription without logging or retry.
     */
    private suspend fun addSubscriptions(
        purchasedProduct: Product2,
        transactionMessage: String,
        transactionId: String,
        location: Location,
        serviceType: ProductKind
    ): PurchaseResult {
        val authToken: String = accountService.getTokenOfType(Token.accessType)?.let(Token::tokenWithAuthType) ?: ""
        val zone: String = location.zone
        val appName: String = purchasedProduct.activeChannel?.appChannel ?: ""
        // The SKU is the channel's appId. It becomes an empty string when the product has no
        // active channel.
        val productSKU: String = purchasedProduct.activeChannel?.appId ?: ""
        val serviceTypeValue: String = serviceType.value
        // Another copy of appChannel, so appName and currency are always equal.
        val currency: String = purchasedProduct.activeChannel?.appChannel ?: ""
        val zipCode: String = location.zipCode
        val orderResult = networkService.purchaseSubscription(
            authToken,
            zone,
            appName,
            productSKU,
            serviceTypeValue,
            currency,
            transactionMessage,
            transactionId,
            zipCode
        )
        return orderResult
    }

    /**
     * Asks for the current location, not the cached one. Purchasing is allowed when the location's
     * access mode is SUBSCRIPTION or when checkPermissions returns false. For example, a
     * non-subscription location with checkPermissions true gives false.
     */
    override suspend fun isReady(): Boolean {
        val location: Location = locationService.getCurrentLocation()
        val isSubscriptionType: Boolean = location.type == AccessMode.SUBSCRIPTION
        val isInMarket: Boolean = !locationService.checkPermissions()
        val isReady: Boolean = isSubscriptionType || isInMarket
        if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
            "Purchase allowed: $isReady for: $location | isSubscriptionType: $isSubscriptionType | isInMarket:$isInMarket"
        } else {
            Firebase.crashlytics.log("[debug][$TAG] Purchase allowed: $isReady for: $location | isSubscriptionType: $isSubscriptionType | isInMarket:$isInMarket")
        }
        return isReady
    }

    /**
     * Loads service details for a service id and kind, logs the outcome, and on failure defers to
     * retryOrDefault.
     */
    override suspend fun fetchService(
        serviceId: String,
        serviceType: ProductKind
    ): LoadResult {
        val token: String = accountService.getTokenOfType(Token.accessType)?.let(Token::tokenWithAuthType) ?: ""
        val serviceTypeValue: String = serviceType.value
        val result: LoadResult = networkService.getServiceDetails(token, serviceId, serviceTypeValue)
        when (result) {
            // LoadSuccess is matched by identity, not by type, so it is a singleton result with no
            // payload.
            LoadSuccess -> {
                if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    ErrorReporter.describeClass(this)
                    "Subscription has been reactivated: [$serviceId / $serviceType]."
                } else {
                    Firebase.crashlytics.log("[debug][${ErrorReporter.describeClass(this)}] Subscription has been reactivated: [$serviceId / $serviceType].")
                }
            }

            is LoadError -> {
                if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                    "Cannot reactivate subscription: [$serviceId / $serviceType]."
                } else {
                    Firebase.crashlytics.log("[error][$TAG] Cannot reactivate subscription: [$serviceId / $serviceType]." + "\n${result.throwable}")
                    var cause: Throwable? = result.throwable
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }
                    val httpException = cause as? HttpException
                    if (httpException != null) {
                        val code = httpException.code()
                        val body = httpException.response()?.errorBody()?.string()
                        Firebase.crashlytics.log("[error][$TAG] HttpException: $code | $body")
                    }
                }
                // Retrying calls fetchService again with the same id and kind, so each attempt
                // logs again. The default returns the original failure.
                return accountService.retryOrDefault(
                    throwable = result.throwable,
                    retry = { fetchService(serviceId, serviceType) },
                    defaultResult = { result }
                )
            }
        }
        return result
    }

    /**
     * Switches to the default dispatcher, logs the receipt, and routes it by product type. The
     * order result is logged through also, then returned unchanged to the caller.
     */
    override suspend fun verifyPurchase(
        receipt: Success,
        contentItem: ContentItem,
        location: Location
    ): OrderResult = withContext(dispatchers.default) {
        if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
            "Requesting confirm of: $receipt."
        } else {
            Firebase.crashlytics.log("[debug][$TAG] Requesting confirm of: $receipt.")
        }
        // Only isSubscription decides the route. contentItem is used only by the pay-per-view
        // branch.
        return@withContext when (receipt.product.isSubscription) {
            false -> confirmPayPerView(contentItem, receipt, location)
            true -> confirmSubscription(receipt, location)
        }.also { result ->
            when (result) {
                is OrderError -> {
                    // Errors from either confirmation path reach this single point. They may also
                    // have been logged earlier, in addTvodOrder or getPpvPurchaseRequestToken.
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                        Firebase.crashlytics.log("[error][$TAG] Purchase confirmation error.\n${result.throwable}")
                        // Extract and log HTTP error code and body if available
                        var cause: Throwable? = result.throwable
                        while (cause != null && cause !is HttpException) {
                            cause = cause.cause
                        }
                        val httpException = cause as? HttpException
                        if (httpException != null) {
                            val code = httpException.code()
                            val body = httpException.response()?.errorBody()?.string()
                            Firebase.crashlytics.log("[error][$TAG] HttpException: $code | $body")
                        }
                    }
                }

                is OrderSuccess -> {
                    // A success is logged by printing the whole OrderSuccess value with string
                    // interpolation.
                    if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                        "Purchase confirmation success: $result."
                    } else {
                        Firebase.crashlytics.log("[debug][$TAG] Purchase confirmation success: $result.")
                    }
                }
            }
        }
    }

}

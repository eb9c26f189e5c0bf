/*
 * Connects the app to Google Play Billing so it can price account plans with store data, launch
 * purchases and check for active subscriptions. Prices flow from resolveLocalPrice through
 * ProductsFetchJob into getGooglePlayStoreProducts. That method runs the subscription and
 * pay-per-game queries side by side, and each goes through getUpdatedProducts, which fills
 * productMap. launchPurchase later needs that map. Every store call first suspends in
 * waitForPlayStoreConnection, which drives the shared connection state. Billing callbacks reach
 * suspended callers through the receipt and hasSubscription flows, and each caller starts
 * collecting before it sends its request.
 */
package app.billing3

import android.app.Application

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.velnevan.model.exception.MSGPlusConnectivityException
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

import app.account.AccountService2 as AccountService
import rgh.coroutines.SharedFlowProperty
import rgh.coroutines.StateFlowProperty
import app.dispatch.AppDispatchers
import app.network.error.NetworkFailure as ConnectivityError
import app.ui.util.registerActivityCallbacks
import app.location.LocationService
import app.debug.isDebugBuild
import app.debug.isTestBuild as isTestRun
import app.network2.AccountApi
import app.network2.ConnectionStatusSource
import app.billing.Product
import app.service2.CoroutineServiceHolder
import app.billing.result.PackagesResult
import app.billing.result.PurchaseResult2 as Receipt
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

class GooglePlayStorePurchaseService(
    private val networkService: AccountApi,
    private val networkConnectionService: ConnectionStatusSource,
    private val dispatchers: AppDispatchers,
    override val serviceProperties: CoroutineServiceHolder,
    accountService: AccountService,
    locationService: LocationService,
    app: Application,
) : PurchaseService(networkService, locationService, accountService, dispatchers) {
    /**
     * The billing client is built from the activity this reference holds when the client is first
     * needed, and the same activity is passed to launchBillingFlow. Because lazy caches its
     * result, a null from a first use with no activity stays null.
     */
    private val activityRef by app.registerActivityCallbacks()
    /**
     * Every purchase callback result is assigned to receipt, which publishes it on receiptFlow for
     * launchPurchase to pick up.
     */
    private val purchasesListener = PurchasesListener { receipt = it }
    /**
     * Results of queryPurchasesAsync in checkEligibility arrive here and end up in
     * hasSubscription.
     */
    private val purchasesUpdatedListener = PurchasesResponseListener { billingResult, purchases ->
        billingResult.onPurchasesQueried(purchases)
    }
    private val productMap = ConcurrentHashMap<Product, ProductDetails>() // filled by the two store queries at once
    private val billingClient = lazy {
        this.activityRef.get()?.let {
            BillingClient.newBuilder(it)
                .setListener(purchasesListener)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .build()
        }
    }

    /**
     * Carries purchase outcomes from PurchasesListener to launchPurchase. Writing the receipt
     * property publishes to this flow.
     */
    private val receiptFlow = SharedFlowProperty<Receipt>(
        serviceDispatcher,
        serviceScope,
        Receipt.Empty,
        0,
        1,
        BufferOverflow.DROP_OLDEST,
    )
    private var receipt: Receipt by receiptFlow

    /**
     * Carries the subscription answer from onPurchasesQueried to checkEligibility. It starts at
     * true, the same value used when the store query fails.
     */
    private val hasSubscriptionFlow = SharedFlowProperty<Boolean>(
        serviceDispatcher,
        serviceScope,
        true,
        0,
        1,
        BufferOverflow.DROP_OLDEST,
    )
    private var hasSubscription: Boolean by hasSubscriptionFlow

    /**
     * Starts as Disconnected, so the first waitForPlayStoreConnection starts the billing
     * connection.
     */
    private val playStoreConnectionStateFlow =
        StateFlowProperty<PlayStoreConnectionState>(PlayStoreConnectionState.Disconnected)
    private var playStoreConnectionState: PlayStoreConnectionState by playStoreConnectionStateFlow

    override fun initialize(app: Application) {}
    override fun getServiceName(): String =
        ""

    /**
     * Precondition: the product must equal one returned by the price query, because productMap is
     * keyed by those store-updated copies and not by the account's original products. Otherwise
     * the call throws MissingPurchaseData.
     */
    override suspend fun launchPurchase(product: Product): Receipt = withContext(dispatchers.default) {
        when {
            // Fails with NoNetwork before any store work is done.
            networkConnectionService.isNotConnected -> throw MSGPlusConnectivityException(
                ConnectivityError.NoNetwork
            )
        }
        waitForPlayStoreConnection()
        val productDetails = productMap[product]
        val activity = activityRef.get()
        val billingClientLocal = billingClient.value
        when {
            productDetails == null || activity == null || billingClientLocal == null ->
                throw MSGPlusException.PlayStore.MissingPurchaseData
        }

        val productParams = productDetails.buildProductDetailsParams(product)

        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productParams)
            .build()

        // Must be set before the billing flow starts, because PurchasesListener reads it when the
        // result arrives. If it is unset, the listener emits ProductNotInitialized.
        purchasesListener.product = product
        // Launch Google billing and await for the purchase result (listening first: the result is emitted once, to whoever listens by then)
        val answer = serviceScope.async(start = CoroutineStart.UNDISPATCHED) { receiptFlow.getFlow().first() }
        // The response only says whether the billing UI could start. The purchase outcome arrives
        // later through purchasesListener and receiptFlow.
        val response = billingClientLocal.launchBillingFlow(activity, params)

        when {
            response.responseCode != BillingResponseCode.OK -> {
                throw MSGPlusException.PlayStore.ServiceError.CannotProceedPurchase(
                    response.responseCode,
                    BillingErrorMapper.describeError(response),
                    BillingErrorMapper.toResponseStatus(response)
                )
            }
        }

        val result = answer.await()
        // Stamps the product on every outcome, including errors that the listener created without
        // one.
        result.product = product

        // Error receipts are logged and their exception is rethrown. Any other receipt is returned
        // to the caller.
        when (result) {
            is Receipt.Error -> {
                "Google Purchase error: $result".reportError()
                throw result.exception
            }
            else -> Unit
        }
        "Google Purchase result: $result".report()
        result
    }

    /**
     * Returns a failure only when the store connection cannot be set up. A failed purchases query
     * still yields success(true) through onPurchasesQueried.
     */
    override suspend fun checkEligibility(): Result<Boolean> {
        // Ensure connected
        try {
            waitForPlayStoreConnection()
        } catch (exc: MSGPlusException) {
            return Result.failure(exc)
        }
        // Send request (listening first: the answer is emitted once, to whoever listens by then)
        val answer = serviceScope.async(start = CoroutineStart.UNDISPATCHED) { hasSubscriptionFlow.getFlow().first() }
        // Only subscription purchases are queried. The answer is delivered to
        // purchasesUpdatedListener.
        billingClient.value?.queryPurchasesAsync(
            QueryPurchasesParams
                .newBuilder()
                .setProductType(ProductType.SUBS)
                .build(),
            purchasesUpdatedListener
        )
        // Return result
        return Result.success(
            value = answer.await()
        )
    }

    override suspend fun resolveLocalPrice(location: Location): PackagesResult {
        return ProductsFetchJob(
            dispatchers = dispatchers,
            location = location,
            networkService = networkService,
            service = this
        ).run()
    }

    /**
     * The store connection is awaited once, up front, and then the two queries run concurrently in
     * serviceScope and their lists are concatenated. For example, two matched subscriptions and
     * one matched game give Success with three products. If neither query matched anything, the
     * result is EmptyProductsResult.
     */
    internal suspend fun getGooglePlayStoreProducts(packages: List<Product>): PackagesResult {
        try {
            waitForPlayStoreConnection()
        } catch (exc: MSGPlusException) {
            return PackagesResult.Error(exc)
        }
        val subscriptionsRequest = serviceScope.async {
            SubscriptionProductsQuery(
                service = this@GooglePlayStorePurchaseService,
                products = packages
            ).run()
        }
        val gamesRequest = serviceScope.async {
            PayPerGameProductsQuery(
                service = this@GooglePlayStorePurchaseService,
                products = packages
            ).run()
        }
        // If either query throws, awaitAll rethrows that exception. toSet drops equal duplicates.
        val products = listOf(subscriptionsRequest, gamesRequest).awaitAll().flatten()
        "Updated products:\n${products.joinToString("\n")}".report()
        return if (products.isEmpty()) {
            PackagesResult.Error(MSGPlusException.PlayStore.EmptyProductsResult)
        } else {
            PackagesResult.Success(products.toSet())
        }
    }

    /**
     * Products without a matching store entry are dropped. Each match is replaced by a copy with
     * store price, currency, channel and offer index. The store details are registered under that
     * copy so launchPurchase can find them later.
     */
    internal suspend fun getUpdatedProducts(
        packages: List<Product>,
        @ProductType productType: String
    ): List<Product> {
        val params = buildQueryProductDetailsParams(packages, productType)
        val storeProducts = queryForProducts(params)
        "$productType products from Play Store: $storeProducts".report()
        val updatedProducts = mutableListOf<Product>()
        for (product in packages) {
            val productDetails = findMatchingStoreProduct(product, storeProducts)
            if (productDetails != null) {
                val updatedProduct = copyProductWithStoreDetails(product, productDetails)
                updatedProducts.add(updatedProduct)
                productMap[updatedProduct] = productDetails
            }
        }
        return updatedProducts
    }

    // Internals
    private fun BillingResult.onPurchasesQueried(
        purchases: List<Purchase>
    ) {
        // With an OK response, the user counts as subscribed only if some purchase is PURCHASED.
        // Pending purchases do not count. Any other response is logged and treated as subscribed.
        when {
            responseCode == BillingResponseCode.OK -> {
                "Obtained purchases: $purchases".report()
                hasSubscription = purchases.any {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                }
            }
            else -> {
                val errorDescription = BillingErrorMapper.describeError(this)
                "Cannot obtain purchased subscriptions from google play store.  [$errorDescription] [Purchases: $purchases]"
                    .reportError()
                hasSubscription = true
            }
        }
    }

    /**
     * The state flow delivers its current value first. Disconnected starts a connection, and the
     * wait continues until a later emission: Connected ends the wait and Error throws its
     * exception. A later disconnection makes the next caller reconnect.
     */
    private suspend fun waitForPlayStoreConnection() {
        playStoreConnectionStateFlow.getFlow()
            .onEach {
                when (it) {
                    PlayStoreConnectionState.Connected -> Unit
                    PlayStoreConnectionState.Disconnected -> startBillingConnection()
                    is PlayStoreConnectionState.Error -> throw it.error
                }
            }
            .first { PlayStoreConnectedCheck()(it) }
    }

    /**
     * Throws BillingClientNotAvailable when no client could be built. Otherwise the setup
     * callbacks only write playStoreConnectionState, which wakes every caller waiting in
     * waitForPlayStoreConnection.
     */
    private fun startBillingConnection() {
        when (val client = billingClient.value) {
            null -> throw MSGPlusException.PlayStore.BillingClientNotAvailable
            else -> client.startConnection(
                object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        val next = when {
                            billingResult.responseCode == BillingResponseCode.OK -> {
                                "Play store connected".report()
                                PlayStoreConnectionState.Connected
                            }
                            else -> PlayStoreConnectionState.Error(
                                MSGPlusException.PlayStore.ErrorOnBillingSetupFinished(
                                    BillingErrorMapper.describeError(billingResult)
                                )
                            )
                        }
                        // A non-OK setup stores an Error state, and waiters then rethrow its
                        // exception.
                        playStoreConnectionState = next
                    }

                    override fun onBillingServiceDisconnected() {
                        // Returning to Disconnected makes the next waitForPlayStoreConnection call
                        // start a new connection.
                        playStoreConnectionState = PlayStoreConnectionState.Disconnected
                    }
                }
            )
        }
    }

    /**
     * Subscriptions need the offer token of the offer chosen by activeOfferIndex, which
     * copyProductWithStoreDetails sets. One-time products are passed with their details alone.
     */
    private fun ProductDetails.buildProductDetailsParams(
        product: Product
    ): List<BillingFlowParams.ProductDetailsParams> {
        val productDetailsParamsList = when {
            productType == ProductType.SUBS -> {
                val offerToken = subscriptionOfferDetails
                    ?.get(product.activeOfferIndex)
                    ?.offerToken
                    .orEmpty()
                buildList<BillingFlowParams.ProductDetailsParams> {
                    add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(this@buildProductDetailsParams)
                            .setOfferToken(offerToken)
                            .build()
                    )
                }
            }
            else -> {
                buildList<BillingFlowParams.ProductDetailsParams> {
                    add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(this@buildProductDetailsParams)
                            .build()
                    )
                }
            }
        }
        return productDetailsParamsList
    }

    /**
     * Every channel of every product adds one queried id of the given type. For example, products
     * with two channels and one channel yield three ids. No ids at all throws
     * EmptyRalnevoProducts, which surfaces through getGooglePlayStoreProducts.
     */
    private fun buildQueryProductDetailsParams(
        packages: List<Product>,
        @ProductType productType: String
    ): QueryProductDetailsParams {
        // Prepare retrieval of products info from Google API.
        val qPackages = packages.flatMap {
            it.appChannels
        }.map {
            it.appId
        }.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }
        if (qPackages.isEmpty()) {
            throw MSGPlusException.PlayStore.EmptyRalnevoProducts
        }
        return QueryProductDetailsParams.newBuilder()
            .setProductList(qPackages)
            .build()
    }

    /**
     * Whatever list the store returns is passed on, even with a non-OK code. The result is empty
     * when the list is null or when there is no client, which shows up as a null result.
     */
    private suspend fun queryForProducts(params: QueryProductDetailsParams): List<ProductDetails> {
        val result = billingClient.value?.queryProductDetails(params)
        return if (result?.billingResult != null) {
            if (result.billingResult.responseCode == BillingResponseCode.OK) {
                result.productDetailsList?.forEach {
                    "Got product from store: ${it.name}".report()
                }
            } else {
                "Query PlayStore products failed: ${BillingErrorMapper.describeError(result.billingResult)}"
                    .reportError()
            }
            result.productDetailsList ?: emptyList()
        } else {
            "BillingClient not available.".reportError()
            emptyList()
        }
    }

    /**
     * Returns the first store entry whose productId equals any of the product's channel ids, so
     * the store's list order decides when several match.
     */
    private fun findMatchingStoreProduct(
        product: Product,
        productDetails: List<ProductDetails>
    ): ProductDetails? {
        for (eachProductDetails in productDetails) {
            when {
                product.appChannels
                    .map { it.appId }
                    .contains(eachProductDetails.productId) -> {
                    return eachProductDetails
                }
            }
        }
        return null
    }

    /**
     * Play Billing prices are in micros. For example, 4_990_000 becomes 4.99.
     */
    private fun microsToAmount(micros: Long): Double =
        micros.toDouble() / 1_000_000.0

    /**
     * A subscription takes its price and currency from the first pricing phase of its first offer.
     * A one-time product takes them from its one-time offer. Any null falls back to the product's
     * existing value.
     */
    private fun copyProductWithStoreDetails(
        product: Product,
        productDetails: ProductDetails
    ): Product {
        val amount: Double?
        val offerIndex: Int?
        if (product.isSubscription) {
            val firstOffer = productDetails.subscriptionOfferDetails?.first()
            // This is the position of the offer whose price is shown, so the later purchase uses
            // that same offer's token.
            offerIndex = productDetails.subscriptionOfferDetails?.indexOf(firstOffer)
            amount = firstOffer?.pricingPhases
                ?.pricingPhaseList
                ?.first()
                ?.let { microsToAmount(it.priceAmountMicros) }
        } else {
            amount = productDetails.oneTimePurchaseOfferDetails
                ?.let { microsToAmount(it.priceAmountMicros) }
            offerIndex = null
        }
        val currencyCode = when {
            product.isSubscription -> productDetails.subscriptionOfferDetails
                ?.first()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.first()
                ?.priceCurrencyCode
            else -> productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
        }
        return product.copy(
            retailPrice = amount ?: product.retailPrice,
            currencyCode = currencyCode ?: product.currencyCode,
            activeChannel = product.appChannels.firstOrNull {
                it.appId == productDetails.productId
            },
            activeOfferIndex = offerIndex ?: product.activeOfferIndex
        )
    }

    private companion object
}

// Forwards a debug message of this service to the crash reporter unless logging stays local.
internal fun String.report() {
    if (!isDebugBuild() && !isTestRun()) {
        Firebase.crashlytics.log("[debug][GooglePlayStorePurchaseService] $this")
    }
}

// Forwards an error message of this service to the crash reporter unless logging stays local.
internal fun String.reportError() {
    if (!isDebugBuild() && !isTestRun()) {
        Firebase.crashlytics.log("[error][GooglePlayStorePurchaseService] $this")
    }
}

/*
 * Bridges the Amazon in-app purchasing and licensing SDKs, whose results arrive through listener
 * callbacks, to suspending calls that return results. Every SDK callback, the license check and
 * app backgrounding are turned into PurchaseEvent values and emitted on one shared flow. Each
 * request method sends an SDK request, keeps its RequestId, and waits on that flow for the first
 * event carrying the same id, racing it against a timer. initialize must run before the other
 * methods, because it registers the listener that feeds the flow. resolveLocalPrice loads plans
 * from the account API and prices them from Amazon product data, and launchPurchase relies on the
 * activeChannel that pricing sets.
 */
package app.billing3

import android.app.Activity
import android.app.Application
import app.account.AccountService2
import app.billing.Product as Product2
import app.billing.Product.Companion.debugName
import app.billing.result.PackagesResult
import app.billing.result.PurchaseResult2
import rgh.context.ErrorReporter
import app.dispatch.AppDispatchers
import app.location.LocationService
import app.network2.AccountApi
import app.service2.CoroutineServiceHolder
import app.ui.util.registerActivityCallbacks
import com.amazon.device.drm.LicensingService
import com.amazon.device.drm.model.LicenseResponse
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserDataResponse
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

/**
 * Implements the PurchaseService operations for the Amazon store; networkService supplies the plan
 * lists, and dispatchers.default hosts the pricing work.
 */
class AmazonPurchaseService(
    private val networkService: AccountApi,
    private val dispatchers: AppDispatchers,
    override val serviceProperties: CoroutineServiceHolder,
    accountService: AccountService2,
    locationService: LocationService,
) : PurchaseService(networkService, locationService, accountService, dispatchers) {

    /**
     * Set at the end of initialize, so a second call returns early and does not register the
     * listener, license check or activity callbacks twice.
     */
    private var initialized = false
    /**
     * Created with no replay and no buffer, so an event reaches only collectors already subscribed
     * when it is emitted, and emit suspends until they take it. The logging collector started in
     * initialize keeps at least one subscriber present.
     */
    private val events = MutableSharedFlow<PurchaseEvent>()

    /**
     * The response classes wrap the nullable SDK objects as delivered. waitForResult matches them
     * by requestId, AppBackgrounded ends any wait, and TimeOut is produced only by the timer.
     */
    private sealed class PurchaseEvent {
        data class PurchaseUpdates(
            val purchaseUpdatesResponse: PurchaseUpdatesResponse?,
        ) : PurchaseEvent()

        data class Purchase(
            val purchaseResponse: PurchaseResponse?,
        ) : PurchaseEvent()

        data class UserData(
            val userDataResponse: UserDataResponse?,
        ) : PurchaseEvent()

        data class ProductData(
            val productDataResponse: ProductDataResponse?,
        ) : PurchaseEvent()

        data class LicenseCommand(
            val licenseResponse: LicenseResponse?,
        ) : PurchaseEvent()

        data object AppBackgrounded : PurchaseEvent()

        data object TimeOut : PurchaseEvent()
    }


    /**
     * Returns the SDK mode from LicensingService as the service name, the same value initialize
     * logs.
     */
    override fun getServiceName() = LicensingService.getAppstoreSDKMode()

    override fun initialize(app: Application) {
        if (initialized) return

        // Each callback only logs and re-emits. emit is a suspend call, so these plain callbacks
        // launch it in serviceScope, and each emit runs in its own coroutine.
        val purchasingListener = object : PurchasingListener {
            override fun onProductDataResponse(productDataResponse: ProductDataResponse?) {
                logDebug {
                    "Received ProductDataResponse: $productDataResponse"
                }

                serviceScope.launch {
                    events.emit(PurchaseEvent.ProductData(productDataResponse))
                }
            }

            override fun onPurchaseResponse(purchaseResponse: PurchaseResponse?) {
                logDebug {
                    "Received PurchaseResponse: $purchaseResponse"
                }

                serviceScope.launch {
                    events.emit(PurchaseEvent.Purchase(purchaseResponse))
                }
            }

            override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse?) {
                logDebug {
                    "Received PurchaseUpdatesResponse: $purchaseUpdatesResponse"
                }

                serviceScope.launch {
                    events.emit(PurchaseEvent.PurchaseUpdates(purchaseUpdatesResponse))
                }
            }

            override fun onUserDataResponse(userDataResponse: UserDataResponse?) {
                logDebug {
                    "Received UserDataResponse: $userDataResponse"
                }

                serviceScope.launch {
                    events.emit(PurchaseEvent.UserData(userDataResponse))
                }
            }
        }

        // The license result is emitted as LicenseCommand; no waiter matches that type, so it only
        // reaches the logging collector.
        LicensingService.verifyLicense(app) { onLicenseResponse(it) }

        // Register the purchasing listener so that purchasing events reach the event flow.
        PurchasingService.registerListener(app, purchasingListener)

        logDebug {
            "Amazon SDK mode: ${LicensingService.getAppstoreSDKMode()}"
        }

        // Backgrounding is forwarded as an event so that any pending wait, a purchase included,
        // ends instead of running to its timeout.
        app.registerActivityCallbacks(
            onApplicationBackgrounded = ::onAppBackgrounded,
        )

        // This collector never finishes, so it stays subscribed for serviceScope's lifetime and
        // logs every event.
        serviceScope.launch {
            events.collect {
                logDebug {
                    "New event appears: $it"
                }
            }
        }

        initialized = true
    }

    /**
     * Every backgrounding emits the same AppBackgrounded object, whichever activity triggered it.
     */
    private fun onAppBackgrounded(activity: Activity) {
        logDebug {
            "App Backgrounded"
        }
        serviceScope.launch {
            events.emit(PurchaseEvent.AppBackgrounded)
        }
    }

    /**
     * Called by the verifyLicense callback registered in initialize.
     */
    private fun onLicenseResponse(response: LicenseResponse?) {
        logDebug {
            "Received LicenseResponse: $response"
        }
        serviceScope.launch {
            events.emit(PurchaseEvent.LicenseCommand(response))
        }
    }

    // Suspends for the given duration and then reports a time-out.
    private suspend fun awaitTimeout(timeout: Duration): PurchaseEvent {
        return coroutineScope {
            delay(timeout)
            PurchaseEvent.TimeOut
        }
    }

    /**
     * Returns the first event whose wrapped response carries requestId, or AppBackgrounded
     * whatever request is pending. A response object that is null never matches, since its
     * safe-call id is null.
     */
    private suspend fun waitForResult(
        eventFlow: Flow<PurchaseEvent>,
        requestId: RequestId,
    ): PurchaseEvent {
        return coroutineScope {
            eventFlow.first { event ->
                ((event is PurchaseEvent.UserData &&
                        event.userDataResponse?.requestId == requestId)
                        || (event is PurchaseEvent.ProductData &&
                        event.productDataResponse?.requestId == requestId)
                        || (event is PurchaseEvent.Purchase &&
                        event.purchaseResponse?.requestId == requestId)
                        || (event is PurchaseEvent.PurchaseUpdates &&
                        event.purchaseUpdatesResponse?.requestId == requestId)
                        || event == PurchaseEvent.AppBackgrounded)
            }
        }
    }

    /**
     * Lets awaitWithTimeout emit the timer's TimeOut event from a flow builder.
     */
    private suspend fun waitForTimeout(timeout: Duration): PurchaseEvent {
        return awaitTimeout(timeout = timeout)
    }

    /**
     * Both flows run concurrently under merge. first() takes whichever emits first and cancels the
     * other, so a matching response stops the timer and an expired timer stops the wait. With the
     * 20-second default, a request left unanswered after 20 seconds yields TimeOut.
     */
    private suspend fun awaitWithTimeout(
        eventFlow: Flow<PurchaseEvent>,
        requestId: RequestId,
        timeout: Duration = DEFAULT_TIMEOUT,
    ): PurchaseEvent {
        return merge(
            flow {
                emit(waitForResult(eventFlow, requestId))
            },
            flow {
                emit(waitForTimeout(timeout))
            },
        ).first()
    }

    /**
     * True when at least one receipt is an uncanceled subscription. A null or empty list gives
     * false, and receipts of other product types never count.
     */
    private fun hasSubscriptionReceipt(receipts: List<Receipt>?) =
        receipts?.any { receipt ->
            receipt.productType == ProductType.SUBSCRIPTION && receipt.isCanceled.not()
        } ?: false

    /**
     * Flattens every product's channels into one SKU set, so a SKU shared by two products is
     * requested once. For example, products with channel appIds [a, b] and [b] give {a, b}.
     */
    private fun collectSkus(packages: List<Product2>): Set<String> =
        packages.flatMap { it.appChannels }.map { it.appId }.toSet()

    /**
     * Tries the old product's channel appIds in their listed order and returns the Amazon product
     * for the first one present in productData. Returns null when no appId is present or when the
     * response or its map is null.
     */
    private fun findMatchingProduct(
        oldProduct: Product2,
        productDataResponse: ProductDataResponse?,
    ) = oldProduct.appChannels.map { it.appId }.firstOrNull { sku ->
        productDataResponse?.productData?.containsKey(sku) == true
    }?.let { sku ->
        productDataResponse?.productData?.get(sku)
    }

    /**
     * Always returns Success, with an empty set when nothing matched. Products with no matching
     * SKU or no parsable price are left out rather than failing the whole result.
     */
    private fun buildProductsResult(
        products: List<Product2>,
        productDataResponse: ProductDataResponse?,
    ): PackagesResult {
        // A set, so equal priced copies collapse into one entry.
        val mutableProducts = mutableSetOf<Product2>()

        products.forEach { oldProduct ->
            findMatchingProduct(oldProduct, productDataResponse)?.let { newProduct ->
                applyPrice(oldProduct, newProduct)?.let { mutableProducts.add(it) }
            }
        }

        return PackagesResult.Success(mutableProducts)
    }

    /**
     * Returns a copy carrying Amazon's numeric price and the channel whose appId equals the
     * returned SKU, which launchPurchase later needs. Returns null when the price string does not
     * parse.
     */
    private fun applyPrice(oldProduct: Product2, newProduct: Product): Product2? {
        val price = newProduct.price?.replace("$", "")?.toDoubleOrNull()
        return if (price != null) {
            oldProduct.copy(
                retailPrice = price,
                activeChannel = oldProduct.appChannels.find { it.appId == newProduct.sku },
            )
        } else {
            logWarning {
                "Product rejected because price is not available $newProduct"
            }
            null
        }
    }

    /**
     * The returned RequestId is not kept, so the UserData response only reaches the logging
     * collector.
     */
    private fun requestUserData() {
        logDebug {
            "Requesting UserData"
        }

        PurchasingService.getUserData()
    }

    private suspend fun fetchAmazonProducts(packages: List<Product2>): PackagesResult {
        val skus = collectSkus(packages).also {
            logDebug {
                "Requesting Amazon Products for skus: $it"
            }
        }

        // awaitWithTimeout matches the ProductData response against the RequestId returned here.
        val requestId = PurchasingService.getProductData(skus)
        val result = awaitWithTimeout(events, requestId)

        logDebug {
            "Amazon Products result: $result"
        }

        // Only a ProductData response with SUCCESSFUL status builds products. A timeout, any other
        // status or an AppBackgrounded event becomes an Error, and each one is reported to
        // ErrorReporter.
        return when (result) {
            is PurchaseEvent.TimeOut -> {
                MSGPlusException.Amazon.TimeOut(requestId.toString())
                    .also { ErrorReporter.reportError(it) }
                    .let { PackagesResult.Error(it) }
            }

            is PurchaseEvent.ProductData -> {
                if (result.productDataResponse?.requestStatus == ProductDataResponse.RequestStatus.SUCCESSFUL) {
                    buildProductsResult(packages, result.productDataResponse)
                } else {
                    MSGPlusException.Amazon.RequestFailed(requestId.toString())
                        .also { ErrorReporter.reportError(it) }
                        .let { PackagesResult.Error(it) }
                }
            }

            else -> {
                MSGPlusException.Amazon.UnexpectedResponseType(requestId.toString())
                    .also { ErrorReporter.reportError(it) }
                    .let { PackagesResult.Error(it) }
            }
        }
    }

    /**
     * Runs on the default dispatcher. Exceptions thrown while loading plans or products are
     * reported and turned into PackagesResult.Error. Errors returned by fetchAmazonProducts pass
     * through as success values and are not reported a second time here.
     */
    override suspend fun resolveLocalPrice(location: Location): PackagesResult =
        withContext(dispatchers.default) {
            // No plans can be requested without a location, so an EmptyLocation error returns
            // before any network call.
            if (location == Location.empty) {
                logError {
                    "Cannot get products - location not available"
                }

                return@withContext PackagesResult.Error(
                    throwable = MSGPlusException.Amazon.EmptyLocation,
                )
            }

            try {
                logDebug {
                    "Requesting Ralnevo products."
                }

                // The plan list is logged, then user data is requested and the plans are priced
                // against Amazon's product data.
                networkService.getAvailablePlans(location, true, true).also { everyProducts ->
                    logDebug {
                        "Products from Ralnevo in ${location.zone}:\n${everyProducts.joinToString("\n") }"
                    }
                }.let { products ->
                    requestUserData()
                    Result.success(fetchAmazonProducts(products))
                }
            } catch (e: Exception) {
                // Cancellation is passed on to the caller instead of being turned into a failure.
                if (e is CancellationException) throw e
                // Other exceptions become a failed Result, so the chain below can report, log and
                // convert them.
                Result.failure<PackagesResult>(e)
            }.onFailure {
                ErrorReporter.reportError(it)
                logError {
                    "Cannot get products for: ${location.zone}.\n$it"
                }

                // Walks the exception and its chain of causes, for example a wrapper whose cause
                // is an HttpException, and keeps the first HttpException so its status code and
                // error body can be logged.
                val httpException = generateSequence(it) { cause -> cause.cause }
                    .filterIsInstance<HttpException>()
                    .firstOrNull()

                if (httpException != null) {
                    logError {
                        val code = httpException.code()
                        // The error body is read only when logging is active, because log invokes
                        // this inline lambda only inside its build check.
                        val body = httpException.response()?.errorBody()?.string()
                        "HttpException: $code | $body"
                    }
                }
            }.fold(
                onSuccess = { it },
                onFailure = { PackagesResult.Error(it) }
            )
        }

    /**
     * Succeeds with whether an active subscription receipt exists. A timeout or an AppBackgrounded
     * event gives a RequestFailed failure, which is returned without being sent to ErrorReporter.
     */
    override suspend fun checkEligibility(): Result<Boolean> {
        logDebug {
            "Requesting Amazon purchase updates."
        }

        // Passing true asks the SDK for purchase updates from the start instead of only those
        // since the last call, so every receipt is checked.
        var requestId: RequestId = PurchasingService.getPurchaseUpdates(true)
        val result = awaitWithTimeout(events, requestId)

        logDebug {
            "Purchase Updates result: $result"
        }

        return if (result is PurchaseEvent.PurchaseUpdates) {
            // The answer comes from the receipts alone; a null response or a null receipt list
            // gives false.
            Result.success(hasSubscriptionReceipt(result.purchaseUpdatesResponse?.receipts))
        } else {
            Result.failure(MSGPlusException.Amazon.RequestFailed(requestId.toString()))
        }
    }

    /**
     * Needs a product that carries an activeChannel. In this class only applyPrice sets it, so
     * products priced by resolveLocalPrice qualify; without one, the method returns
     * MissingProductActiveChannel before contacting the SDK.
     */
    override suspend fun launchPurchase(product: Product2): PurchaseResult2 {
        val activeChannel = product.activeChannel?.appId
            ?: return PurchaseResult2.Error(MSGPlusException.Amazon.MissingProductActiveChannel(product))

        logDebug {
            "Starting purchase for: ${product.debugName()}."
        }

        val requestId = PurchasingService.purchase(activeChannel)

        // Uses the one-hour PURCHASE_TIMEOUT instead of 20 seconds; backgrounding the app ends the
        // wait earlier with AppBackgrounded.
        val result = awaitWithTimeout(events, requestId, timeout = PURCHASE_TIMEOUT)
        logDebug {
            "Purchase result: $result"
        }

        return when (result) {
            is PurchaseEvent.Purchase -> {
                if (result.purchaseResponse?.requestStatus == PurchaseResponse.RequestStatus.SUCCESSFUL) {
                    // A SUCCESSFUL status still needs a receipt, and a missing one is reported as
                    // MissingResponseData. Subscriptions send the receipt's termSku as packageId
                    // and other products send its sku, and freeTrialApplicable is always false
                    // here.
                    result.purchaseResponse.receipt?.let { receipt ->
                        PurchaseResult2.Success.Amazon(
                            amazonUserId = result.purchaseResponse.userData.userId,
                            packageId = if (product.isSubscription) receipt.termSku else receipt.sku,
                            receiptId = receipt.receiptId,
                            product = product,
                            freeTrialApplicable = false,
                        )
                    } ?: run {
                        MSGPlusException.Amazon.MissingResponseData(requestId.toString())
                            .also { ErrorReporter.reportError(it) }
                            .let { PurchaseResult2.Error(it) }
                    }
                } else {
                    MSGPlusException.Amazon.RequestFailed(requestId.toString())
                        .also { ErrorReporter.reportError(it) }
                        .let { PurchaseResult2.Error(it) }
                }
            }

            is PurchaseEvent.AppBackgrounded -> {
                // Leaving the app during the wait ends the purchase as an error, even if a success
                // response arrives afterwards, because the wait has already stopped collecting.
                MSGPlusException.Amazon.AppBackgrounded
                    .also { ErrorReporter.reportError(it) }
                    .let { PurchaseResult2.Error(it) }
            }

            is PurchaseEvent.TimeOut -> {
                MSGPlusException.Amazon.TimeOut(requestId.toString())
                    .also { ErrorReporter.reportError(it) }
                    .let { PurchaseResult2.Error(it) }
            }

            else -> {
                MSGPlusException.Amazon.UnexpectedResponseType(requestId.toString())
                    .also { ErrorReporter.reportError(it) }
                    .let { PurchaseResult2.Error(it) }
            }
        }
    }

    // Writes a tagged line to the Crashlytics log unless remote logging is turned off.
    private inline fun log(level: String, message: () -> String) {
        // The message lambda is invoked only inside this check, so the text is never built in
        // debug builds or test runs.
        if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestRun()) {
            Firebase.crashlytics.log("[$level][AmazonPurchaseService] ${message()}")
        }
    }

    private inline fun logDebug(message: () -> String) = log("debug", message)

    private inline fun logWarning(message: () -> String) = log("warning", message)

    private inline fun logError(message: () -> String) = log("error", message)

    private companion object {
        // Used for product-data and purchase-update requests.
        private val DEFAULT_TIMEOUT = 20.seconds
        // Used only by launchPurchase.
        private val PURCHASE_TIMEOUT = 1.hours
    }
}

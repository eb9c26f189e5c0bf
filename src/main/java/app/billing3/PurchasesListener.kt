/*
 * Turns Play Billing purchase callbacks into Receipt values and passes them to the callback given
 * at construction. In the service, that callback publishes to launchPurchase's flow. The service
 * must set product before it launches a billing flow, because every receipt here refers to it.
 */
package app.billing3

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.velnevan.model.exception.MSGPlusException

import app.debug.isDebugBuild
import app.debug.isTestBuild as isTestRun
import app.debug.tagOf as logTag
import app.billing.Product
import app.billing.result.PurchaseResult2 as Receipt
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

internal class PurchasesListener(
    private val updatePurchaseResult: (Receipt) -> Unit
) : PurchasesUpdatedListener {
    /**
     * Set by launchPurchase before each billing flow, and kept until the next purchase replaces
     * it.
     */
    lateinit var product: Product

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        when {
            // With no product set, the listener emits ProductNotInitialized and ignores the
            // billing result.
            !::product.isInitialized -> {
                if (!isDebugBuild() && !isTestRun()) {
                    Firebase.crashlytics.log("[error][${logTag(this)}] Product not initialized.")
                }
                updatePurchaseResult(
                    Receipt.Error(
                        exception = MSGPlusException.PlayStore.ProductNotInitialized
                    )
                )
                return
            }
        }
        billingResult.run {
            // Success needs an OK code and a non-null list. An OK result with an empty list
            // produces no receipt.
            if (responseCode == BillingResponseCode.OK && purchases != null) {
                "Purchases update: $purchases".report()
                if (purchases.isNotEmpty()) {
                    // Only the first purchase is used. Its purchase token becomes the receipt's
                    // transaction token.
                    val purchase = purchases.first()
                    val transactionId = purchase.purchaseToken
                    val orderId = purchase.orderId
                    updatePurchaseResult(
                        Receipt.Success.Google(
                            purchaseToken = transactionId,
                            orderId = orderId,
                            freeTrialApplicable = false,
                            packageId = product.productId,
                            product = product
                        )
                    )
                }
            } else {
                "Purchase has failed. [${BillingErrorMapper.describeError(this)}] [Purchases: $purchases]"
                    .reportError()
                // Any non-OK code, or a null purchase list, becomes a PurchaseFailed error. The
                // error carries the response code, its description and its mapped status.
                updatePurchaseResult(
                    Receipt.Error(
                        exception = MSGPlusException.PlayStore.ServiceError.PurchaseFailed(
                            responseCode = responseCode,
                            responseMessage = BillingErrorMapper.describeError(this),
                            result = BillingErrorMapper.toResponseStatus(this),
                        ),
                        product = product
                    )
                )
            }
        }
    }
}

package app.ui.events

import app.analytics3.AnalyticMetadata

/**
 * Prices arrive as Double beside a separate currency string, and no conversion happens here.
 */
interface PurchaseTracker {

    /**
     * Used to track a purchase by a user
     */
    fun trackPurchase(
        currency: String,
        price: Double,
        orderId: String,
        purchaseType: String,
        analyticMetadata: AnalyticMetadata,
        adobeId: String)

    /**
     * Used to track a user proceeding to purchase a plan
     */
    fun trackPurchasePlan(purchasePlanType: String, price: Double)
}

/*
 * Implements the purchase tracker by handing plan selections and completed purchases to two
 * builders and sending what they build to the injected event tracker. Both builders receive this
 * component's platform and device type. They are created lazily, so neither exists until its first
 * tracking call.
 */
package rgh.purchase

import app.analytics3.AnalyticMetadata
import app.analytics3.DeviceType2
import app.analytics3.StoreType
import app.ui.events.PurchaseTracker
import app.analytics4.EventTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PurchaseAnalytics(platform: DeviceType2, deviceType: String) : PurchaseTracker,
        KoinComponent {
    // Resolved lazily from the scope of this component, or from the root scope otherwise
    val analyticsSink: EventTracker by inject()
    private val purchaseBuilder: PurchaseEventBuilder by lazy { PurchaseEventBuilder(platform, deviceType) }
    private val planBuilder: PlanEventBuilder by lazy { PlanEventBuilder(platform, deviceType) }
    /**
     * Fire TV purchases are attributed to the Amazon store, and every other platform to Google.
     */
    private val affiliation = if (platform == DeviceType2.FIRE_TV) StoreType.AMAZON else StoreType.GOOGLE

    override fun trackPurchasePlan(purchasePlanType: String, price: Double) {
        val arguments = planBuilder.createArguments(purchasePlanType, price)
        val events = planBuilder.buildEvents(arguments)
        // The spread passes each built event to trackAll as a separate argument, in the order the
        // builder returned them.
        analyticsSink.trackAll(*events)
    }

    override fun trackPurchase(
            currency: String,
            price: Double,
            orderId: String,
            purchaseType: String,
            analyticMetadata: AnalyticMetadata,
            adobeId: String
    ) {
        // purchaseType is passed raw here; the builder turns it into a description before it
        // reaches the event.
        val arguments = purchaseBuilder.createArguments(
                affiliation = affiliation,
                orderId = orderId,
                currency = currency,
                price = price,
                analyticMetadata = analyticMetadata,
                purchaseType = purchaseType,
                adobeId = adobeId
        )
        val events = purchaseBuilder.buildEvents(arguments)
        analyticsSink.trackAll(*events)
    }
}

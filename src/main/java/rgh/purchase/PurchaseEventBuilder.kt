/*
 * Builds the analytics events for a finished purchase. createArguments packs the purchase data and
 * replaces the purchase type with a description. buildEvents adds the current subscription from
 * the account service and returns a purchase event followed by a purchase-started session event.
 * Pass buildEvents the result of createArguments, since only that path describes the purchase
 * type.
 */
package rgh.purchase

import app.account.AccountService2
import app.analytics3.AnalyticMetadata
import app.analytics3.DeviceType2
import app.analytics3.StoreType
import app.analytics3.Event2
import app.analytics3.Event2.TrackingEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.entitlement.PaymentMethod

class PurchaseEventBuilder(private val platform: DeviceType2,
                                   private val deviceType: String) : KoinComponent {

  data class Arguments(
      val affiliation: StoreType,
      val currency: String,
      val price: Double,
      val orderId: String,
      val analyticMetadata: AnalyticMetadata,
      val purchaseType: String,
      val adobeId: String
  )

  // Resolved lazily from the scope of this component, or from the root scope otherwise
  private val billing: AccountService2 by inject()

  /**
   * Exact, case-sensitive match: "Monthly" gives "monthly subscription", "Annual" gives "annual
   * subscription", and anything else, including "monthly", is reported as "video".
   */
  private fun describePurchaseType(purchaseType: String): String {
    return when (purchaseType) {
      "Monthly" -> "monthly subscription"
      "Annual" -> "annual subscription"
      else -> "video"
    }
  }

  fun createArguments(affiliation: StoreType,
                      orderId: String,
                      currency: String,
                      price: Double,
                      analyticMetadata: AnalyticMetadata,
                      purchaseType: String,
                      adobeId: String): Arguments {
    return Arguments(
        affiliation = affiliation,
        orderId = orderId,
        currency = currency,
        price = price,
        purchaseType = describePurchaseType(purchaseType),
        analyticMetadata = analyticMetadata,
        adobeId = adobeId
    )
  }

  fun buildEvents(argument: Arguments): Array<Event2> {
    // Read on each call, so the event carries the subscription held at build time; with no
    // subscription, the subscription type is empty and the payment method is resolved from an
    // empty string.
    val subscription = billing.getCurrentSubscription()
    val subscriptionType = subscription?.subscriptionType ?: ""
    val paymentMethod = PaymentMethod.from(subscription?.paymentMethod?.value ?: "")
    // The array order is the order in which PurchaseAnalytics sends the events: the attributed
    // purchase first, then the session event.
    return arrayOf(
        TrackingEvent.AttributedEvent.Purchase(
            affiliation = argument.affiliation,
            currency = argument.currency,
            price = argument.price,
            orderId = argument.orderId,
            analyticsMetadata = argument.analyticMetadata,
            purchaseType = argument.purchaseType,
            platform = platform,
            deviceType = deviceType,
            adobeId = argument.adobeId,
            subscriptionType = subscriptionType,
            paymentMethod = paymentMethod),
        Event2.SessionEvent.PurchaseStarted)
  }
}

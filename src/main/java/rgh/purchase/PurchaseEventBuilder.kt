package rgh.purchase

import app.account.AccountService2
import app.analytics3.AnalyticMetadata
import app.analytics3.DeviceType2
import app.analytics3.StoreType
import app.analytics3.TrackingEvent
import app.entitlement.PaymentMethod

class PurchaseEventBuilder(private val platform: DeviceType2,
                                   private val deviceType: String) : rgh.Xk.a {

  /**
   * Inputs for one purchase event; purchaseType here already holds the described title, not the
   * raw type the caller passed.
   */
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
  private val billing: AccountService2 by lazy(rgh.ll.b.b()) {
    val component: rgh.Xk.a = this
    (if (component is rgh.Xk.b) component.u() else component.b3().g().d())
        .e<AccountService2>(AccountService2::class, null, null)
  }

  /**
   * Only the exact, case-sensitive values "Monthly" and "Annual" map to subscription titles;
   * anything else, including an empty or lowercase value, is reported as "video".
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

  fun buildEvents(argument: Arguments): Array<TrackingEvent> {
    // The subscription is read on every build, so each event reflects the account at tracking
    // time. Without a subscription, the type is empty and the payment method is parsed from an
    // empty value.
    val subscription = billing.getCurrentSubscription()
    val subscriptionType = subscription?.subscriptionType ?: ""
    val paymentMethod = PaymentMethod.from(subscription?.paymentMethod?.value ?: "")
    // The purchase event is placed before PurchaseStarted, and callers send them in this array
    // order.
    return arrayOf(
        TrackingEvent.AttributedEvent.Commerce.PurchaseEvent(
            affiliation = argument.affiliation,
            currency = argument.currency,
            price = argument.price,
            orderId = argument.orderId,
            analyticMetadata = argument.analyticMetadata,
            purchaseTypeTitle = argument.purchaseType,
            platform = platform,
            deviceType = deviceType,
            adobeId = argument.adobeId,
            subscriptionType = subscriptionType,
            paymentMethod = paymentMethod),
        TrackingEvent.SimpleEvent.PurchaseStarted)
  }
}

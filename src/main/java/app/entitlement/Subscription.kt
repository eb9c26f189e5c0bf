/*
 * Holds one subscription record as an immutable value, combining two separate status fields,
 * service type, payment method, pricing, an optional end date and optional pause bounds stored as
 * millisecond Longs; Empty supplies a placeholder instance.
 */
package app.entitlement

data class Subscription(
    val serviceId: String,
    val displayName: String,
    val serviceName: String,
    val subscriptionStatus: SubscriptionStatus3,
    val status: SubscriptionStatus2,
    val isRenewal: Boolean,
    val subscriptionType: String,
    val serviceType: ServiceType,
    val paymentMethod: PaymentMethod,
    val vodItems: List<VodItem>,
    val ovpSku: String,
    val priceCharged: Double,
    val currencySymbol: String,
    val endDate: kotlinx.datetime.LocalDateTime?,
    val mvpdName: String,
    val orderId: String,
    val pauseStartDateInMillis: Long?,
    val pauseEndDateInMillis: Long?,
) {
    companion object {
        /**
         * Placeholder with blank strings, zero price, no items and null dates; its service type
         * and second status use fallback variants with empty values, so neither the in-app nor the
         * subscription-type filters pick it.
         */
        val Empty = Subscription(
            "",
            "",
            "",
            SubscriptionStatus3.NotSupported(),
            SubscriptionStatus2.NotSupported(),
            false,
            "",
            ServiceType.Unsupported(),
            PaymentMethod.NotSupported(""),
            listOf(),
            "",
            0.0,
            "",
            null,
            "",
            "",
            null,
            null,
        )
    }
}

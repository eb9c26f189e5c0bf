/*
 * Represents a subscription status as known singletons carrying display strings, and from turns
 * any raw string into one of them.
 */
package app.entitlement

sealed class SubscriptionStatus2(open val value: String) {
    data object Active : SubscriptionStatus2("Active")

    data object FinalBill : SubscriptionStatus2("Final Bill")

    data class NotSupported(override val value: String = "") : SubscriptionStatus2(value)

    companion object {
        // Looks up the singleton status whose value matches, falling back to NotSupported
        fun from(status: String): SubscriptionStatus2 {
            // Reflects over the sealed subclasses; NotSupported is a class, so its objectInstance
            // is null and never matches. For example, "Final Bill" gives FinalBill, and "Paused"
            // gives NotSupported("Paused").
            return SubscriptionStatus2::class.sealedSubclasses.find { subClass ->
                subClass.objectInstance?.value.equals(status)
            }?.objectInstance
                ?: NotSupported(status)
        }
    }
}

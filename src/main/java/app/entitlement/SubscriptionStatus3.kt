/*
 * Maps status strings to typed subscription states, keeping any unrecognised string inside
 * NotSupported.
 */
package app.entitlement

sealed class SubscriptionStatus3(open val value: String) {
    data object Trailist : SubscriptionStatus3("Trailist")
    data object Paused : SubscriptionStatus3("Pause")
    data object ActiveCancelled : SubscriptionStatus3("Active - Cancelled")
    data object ChurnedVoluntary : SubscriptionStatus3("Churned Voluntary")
    data object ChurnedInvoluntarily : SubscriptionStatus3("Churned Involuntarily")
    data object Existing : SubscriptionStatus3("Existing")
    data object Active : SubscriptionStatus3("Active")
    data object ActiveInGrace : SubscriptionStatus3("activeInGrace")
    data class NotSupported(override val value: String = "") : SubscriptionStatus3(value)

    companion object {
        /**
         * Scans the sealed subclasses by reflection and matches each singleton's value exactly and
         * case-sensitively. NotSupported has no object instance, so it never matches. For example,
         * "Pause" gives Paused, while "Paused" gives NotSupported("Paused").
         */
        fun from(status: String): SubscriptionStatus3 =
            SubscriptionStatus3::class.sealedSubclasses
                .firstOrNull { it.objectInstance?.value.equals(status) }
                ?.objectInstance
                ?: NotSupported(status)
    }
}

/*
 * Models service types as fixed singletons keyed by a code string, while Unsupported keeps any
 * unrecognized code so the raw value survives conversion.
 */
package app.entitlement

sealed class ServiceType(open val value: String) {
    data object Subscription : ServiceType("SVOD")

    data object InApp : ServiceType("TVOD")

    data class Unsupported(override val value: String = "") : ServiceType(value)

    companion object {
        /**
         * Matches the receiver exactly and case-sensitively against each known code.
         */
        fun String.toServiceType(): ServiceType {
            return when (this) {
                Subscription.value -> Subscription
                InApp.value -> InApp
                else -> Unsupported(this)
            }
        }
    }
}

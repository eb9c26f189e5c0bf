/*
 * Holds one entitlement record in which every field is a nullable string, so absent values stay
 * null and the flight start and end times are not parsed.
 */
package app.content

data class Entitlement(
    val product: String?,
    val subscriptionPackages: List<String>?,
    val country: String?,
    val deliveryType: String?,
    val deviceType: String?,
    val flightStartDateTime: String?,
    val flightEndDateTime: String?,
) {
    /**
     * Lists every field by name in the same form a data class prints by default.
     */
    override fun toString(): String =
        "Entitlement(product=$product, subscriptionPackages=$subscriptionPackages, " +
            "country=$country, deliveryType=$deliveryType, deviceType=$deviceType, " +
            "flightStartDateTime=$flightStartDateTime, flightEndDateTime=$flightEndDateTime)"
}

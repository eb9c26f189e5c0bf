/*
 * Copies each entitlement DTO field one to one into an Entitlement, and maps nullable lists in
 * order, with a null list becoming empty.
 */
package app.quickplay.mapper

import app.content.Entitlement
import com.velnevan.microservice_network.dto.quickplay.model.EntitlementDto

fun EntitlementDto.toEntitlement(): Entitlement {
    return Entitlement(
        product = product,
        subscriptionPackages = subscriptionPackages,
        country = country,
        deliveryType = deliveryType,
        deviceType = deviceType,
        flightStartDateTime = flightStartDateTime,
        flightEndDateTime = flightEndDateTime,
    )
}

internal fun List<EntitlementDto>?.toEntitlements(): List<Entitlement> {
    return this?.map { it.toEntitlement() } ?: emptyList()
}

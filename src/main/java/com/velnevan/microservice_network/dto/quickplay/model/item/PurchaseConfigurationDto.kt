/*
 * Maps one purchase option from short JSON keys to named fields using kotlinx.serialization.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so each key must appear in the JSON unless the decoder is configured
 * otherwise, though any value may be null; the availability dates stay raw strings.
 */
@Serializable
data class PurchaseConfigurationDto(
    @SerialName("prd")
    val product: String?,
    @SerialName("tp_st_dt")
    val purchaseAvailabilityStart: String?,
    @SerialName("tp_ed_dt")
    val purchaseAvailabilityEnd: String?,
    @SerialName("sku")
    val productSKU: String?,
    @SerialName("ard")
    val allowedRentalDuration: Int?,
    @SerialName("awd")
    val allowedWatchDuration: Int?
)

/*
 * Serializable entitlement record that maps short JSON keys to readable property names through
 * @SerialName; every field is nullable and has no default.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The flight start and end values stay raw strings here with no date parsing, so callers must
 * interpret their format themselves.
 */
@Serializable
data class EntitlementDto(
    @SerialName("prd")
    val product: String?,

    @SerialName("sp")
    val subscriptionPackages: List<String>?,

    @SerialName("con")
    val country: String?,

    @SerialName("det")
    val deliveryType: String?,

    @SerialName("dt")
    val deviceType: String?,

    @SerialName("f_st_dt")
    val flightStartDateTime: String?,

    @SerialName("f_ed_dt")
    val flightEndDateTime: String?
)

/*
 * Describes one storefront tab as decoded by kotlinx.serialization, with its own policy
 * configuration, entitlement window, localized names and nested list of containers.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ed_dt and st_dt keys match the storefront's keys, and their values stay unparsed strings.
 */
@Serializable
data class TabDto(
    @SerialName("appliesif")
    val policyConfiguration: PolicyConfigurationDto,
    @SerialName("ed_dt")
    val storefrontEntitlementEndDateTime: String?,
    @SerialName("st_dt")
    val storefrontEntitlementStartDateTime: String?,
    @SerialName("id")
    val id: String,
    @SerialName("lon")
    val name: List<LocalizationDto>?,
    @SerialName("urn")
    val uniqueResourceName: String?,
    @SerialName("c")
    val containers: List<ContainerDto>?,
)

/*
 * Describes the serialized shape of a storefront: kotlinx.serialization maps each short JSON key
 * to a descriptive property, and the nested tabs list is decoded into TabDto objects along with
 * the storefront.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only policyConfiguration, id and key are non-null; the nullable fields have no defaults, so
 * under a default Json configuration their keys must still be present, though their values may be
 * null. Date-times stay raw strings.
 */
@Serializable
data class StorefrontDto(
    @SerialName("appliesif")
    val policyConfiguration: PolicyConfigurationDto,
    @SerialName("au_id")
    val serviceId: String?,
    @SerialName("au_r")
    val serviceRole: List<String>?,
    @SerialName("au_ut")
    val modifiedDateTime: String?,
    @SerialName("ct")
    val createdDateTime: String?,
    @SerialName("ed_dt")
    val storefrontEntitlementEndDateTime: String?,
    @SerialName("st_dt")
    val storefrontEntitlementStartDateTime: String?,
    @SerialName("id")
    val id: String,
    @SerialName("key")
    val key: String,
    @SerialName("lon")
    val name: List<LocalizationDto>?,
    @SerialName("st")
    val publicationStatus: String?,
    @SerialName("ty")
    val storefrontType: String?,
    @SerialName("urn")
    val uniqueResourceName: String?,
    @SerialName("ut")
    val updatedDateTime: String?,
    @SerialName("t")
    val tabs: List<TabDto>?,
)

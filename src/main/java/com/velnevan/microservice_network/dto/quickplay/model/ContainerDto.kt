/*
 * Describes one container of the quickplay model, decoded with kotlinx.serialization from JSON
 * whose short keys are mapped to readable property names. Nested objects, item lists, localized
 * names and descriptions, and aspect-ratio entries are decoded into their own DTO types.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDetailsDto
import com.velnevan.microservice_network.dto.quickplay.model.item.ItemDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContainerDto(
    @SerialName(value = "appliesif")
    val policyConfiguration: PolicyConfigurationDto,

    @SerialName(value = "click_action")
    val clickAction: String?,

    @SerialName(value = "con_tg")
    val tag: String?,

    @SerialName(value = "diar")
    val deviceImageAspectRatio: List<AspectRatioDto>?,

    @SerialName(value = "ed_dt")
    val storefrontEntitlementEndDateTime: String?,

    @SerialName(value = "st_dt")
    val storefrontEntitlementStartDateTime: String?,

    @SerialName(value = "i")
    val items: List<ItemDto>?,

    @SerialName(value = "iar")
    val imageName: String?,

    val id: String,

    @SerialName(value = "lo")
    val layout: String?,

    @SerialName(value = "lod")
    val description: List<LocalizationDto>?,

    @SerialName(value = "logo_overlay")
    val logoOverlay: ImageOverlayDto,

    @SerialName(value = "lon")
    val name: List<LocalizationDto>?,

    @SerialName(value = "s")
    val size: String?,

    @SerialName(value = "scroll_style")
    val scrollStyle: ScrollStyleDto,

    @SerialName(value = "stl")
    val style: String?,

    @SerialName(value = "tag_overlay")
    val tagOverlay: TagOverlayDto,

    @SerialName(value = "text_style")
    val textStyle: TextStyleDto,

    @SerialName(value = "urn")
    val uniqueResourceName: String?,

    @SerialName(value = "cd")
    val itemsDetails: List<ItemDetailsDto>?
)

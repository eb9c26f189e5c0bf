package com.velnevan.microservice_network.dto.quickplay.model.item

import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contains team information.
 */
@Serializable
data class TeamInformationDto(
    val id: String?,
    @SerialName("c") val code: String?,
    @SerialName("ex_tm_sts_id") val statsExternalId: String?,
    @SerialName("ty") val type: String?,
    @SerialName("losn") val localizedShortName: List<LocalizationDto>?,
    @SerialName("lon") val localizedName: List<LocalizationDto>?,
    @SerialName("lod") val localizedDescription: List<LocalizationDto>?,
    @SerialName("ia") val imageAssets: List<String>?,
    @SerialName("r") val regionName: String?,
    @SerialName("rc") val regionCode: String?,
    @SerialName("clr") val color: String?,
    @SerialName("pmy_tm") val primaryTeam: String?,
)

/*
 * Serializable program metadata: titles and descriptions arrive as LocalizationDto lists, one list
 * per text kind, beside episode and season numbers, program and sport types, and team data, each
 * read from a short JSON key.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import com.velnevan.microservice_network.dto.quickplay.model.LocalizationDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramTypeDto(
    @SerialName("ex_id")
    val externalId: String?,
    @SerialName("lon")
    val localizedTitle: List<LocalizationDto>?,
    @SerialName("loen")
    val localizedEventTitle: List<LocalizationDto>?,
    @SerialName("loepn")
    val localisedEpisodeTitle: List<LocalizationDto>?,
    @SerialName("lod")
    val localizedDescription: List<LocalizationDto>?,
    @SerialName("lold")
    val localizedLongDescription: List<LocalizationDto>?,
    @SerialName("en")
    val episodeNumber: Int?,
    @SerialName("sn")
    val seasonNumber: Int?,
    @SerialName("pgm_ty")
    val programType: String?,
    @SerialName("pgm_sub_ty")
    val programSubType: String?,
    @SerialName("spt_ty")
    val sportType: String?,
    @SerialName("spt_lg")
    val sportLeague: String?,
    @SerialName("tm")
    val teamInformation: List<TeamInformationDto>?,
    @SerialName("p_clr")
    val primaryTeamColor: String?,
    @SerialName("p_losn")
    val localisedTeamShortName: List<LocalizationDto>?
)

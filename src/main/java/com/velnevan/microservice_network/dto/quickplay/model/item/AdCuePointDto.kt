/*
 * Carries one ad cue point decoded by kotlinx.serialization, mapping short wire keys to readable
 * properties and nesting AdTagConfigurationDto entries in its tag list.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a null value in the input is accepted for any of them.
 */
@Serializable
data class AdCuePointDto(
    @SerialName("ad_st") val adStartPosition: Int?,
    @SerialName("ad_ed") val adEndPosition: Int?,
    @SerialName("ad_rl") val adRolePosition: String?,
    @SerialName("ad_rl_en") val adRoleEnabled: Boolean?,
    @SerialName("ad_ct") val adCount: Int?,
    @SerialName("ad_pn") val adProviderName: String?,
    @SerialName("ad_pn_url") val adProviderURL: String?,
    @SerialName("ad_tag") val adTagConfiguration: List<AdTagConfigurationDto>?
)

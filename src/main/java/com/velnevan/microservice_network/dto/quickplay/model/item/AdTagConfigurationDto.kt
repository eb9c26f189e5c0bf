/*
 * Pairs a device type with an integer tag setting; AdCuePointDto holds a list of these under the
 * ad_tag key.
 */
package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdTagConfigurationDto(
    @SerialName("dt") val deviceType: String?,
    @SerialName("ad_tc") val adTagConfig: Int?
)

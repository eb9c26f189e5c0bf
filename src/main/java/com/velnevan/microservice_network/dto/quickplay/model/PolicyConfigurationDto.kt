/*
 * Holds device-type and region string lists, read from the keys dt and reg.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, both keys are required, though either may hold null.
 */
@Serializable
data class PolicyConfigurationDto(
    @SerialName("dt") val deviceType: List<String>?,
    @SerialName("reg") val region: List<String>?
)

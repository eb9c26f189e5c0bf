/*
 * Holds a device's serial, read and written under the JSON key serialNo, plus an optional
 * tveLinkCode that defaults to null.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDetailsDto(
    @SerialName("serialNo")
    val serial: String,
    val tveLinkCode: String? = null,
)

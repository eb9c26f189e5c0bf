package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *   "deviceType": "dvr",
 *   "deviceName": "addl",
 *   "modelNo": "asdf",
 *   "serialNo": "asdf"
 */
@Serializable
data class DeviceMessageDto (
    val deviceType: String,
    val deviceName: String,
    @SerialName("modelNo")
    val model: String,
    @SerialName("serialNo")
    val serial: String
)

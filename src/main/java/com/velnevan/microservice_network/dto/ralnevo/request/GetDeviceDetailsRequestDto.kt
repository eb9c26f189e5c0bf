/*
 * Serializes a single request message nested under the GetDeviceDetailsRequestMessage field, with
 * no other fields beside it.
 */
package com.velnevan.microservice_network.dto.ralnevo.request

import com.velnevan.microservice_network.dto.ralnevo.model.getdevicedetails.GetDeviceDetailsRequestMessageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetDeviceDetailsRequestDto(
    @SerialName("GetDeviceDetailsRequestMessage")
    val requestMessage: GetDeviceDetailsRequestMessageDto
)

package com.velnevan.microservice_network.dto.quickplay.model.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Download file size information.
 */
@Serializable
data class DownloadFileSizeDto(
    @SerialName("ft") val fileType: String,
    @SerialName("fs") val fileSize: Int,
    @SerialName("fn") val fileName: String,
    @SerialName("q") val quality: String
)

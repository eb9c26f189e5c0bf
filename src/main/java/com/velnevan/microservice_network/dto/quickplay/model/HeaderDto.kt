/*
 * Models a response header, mapping snake_case keys like tracking_id onto camelCase properties.
 */
package com.velnevan.microservice_network.dto.quickplay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only errors has a default, so other keys must appear, possibly as null, under default decoding.
 */
@Serializable
data class HeaderDto(
    @SerialName("source")
    val source: String?,
    @SerialName("code")
    val code: Int?,
    @SerialName("message")
    val message: String?,
    @SerialName("system_time")
    val systemTime: Long?,
    @SerialName("start")
    val start: Int?,
    @SerialName("rows")
    val rows: Int?,
    @SerialName("count")
    val count: Int?,
    @SerialName("tracking_id")
    val trackingId: String?,
    @SerialName("errors")
    val errors: List<ErrorDto>? = null
)

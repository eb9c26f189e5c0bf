package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 	"errorList":
 *           [
 *      		{"errorCode":"100","errorMessage":"This Email is already in use!"}
 *           ]
 */
@Serializable
data class ErrorDto(
    @SerialName("errorCode")
    val code:String?,
    @SerialName("errorMessage")
    val message:String?
)

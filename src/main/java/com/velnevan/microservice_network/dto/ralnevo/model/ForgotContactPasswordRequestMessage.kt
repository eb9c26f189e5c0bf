package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/***
 * This is the submission of an email address whose password
 * should be reset.
 */
@Serializable
data class ForgotContactPasswordRequestMessage (
    val apiKey:String,
    @SerialName("channelPartnerID")
    val channelPartnerId:String,
    val email:String
)

/*
 * Serializable response type that adds no fields, so it carries only the inherited responseCode,
 * failureMessage and message.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.Serializable

@Serializable
class ForgotContactPasswordResponseMessageDto : ErrorResponseMessageDto() {

}

/*
 * Anonymize-account reply adding no fields; it holds only what ErrorResponseMessageDto declares.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.removeaccount

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
class AnonymizeAccountResponseMessageDto : ErrorResponseMessageDto()

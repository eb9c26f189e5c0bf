package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.Serializable

/**
 * Base class for response messages that may carry error details.
 */
@Serializable
abstract class ErrorResponseMessageDto {
    /**
     * Every field defaults to null, so responses lacking any of them still deserialize.
     */
    open var responseCode: String? = null
    // contains one or more messages
    open var failureMessage: List<ErrorDto>? = null
    // contains one message
    open var message:String? = null
}

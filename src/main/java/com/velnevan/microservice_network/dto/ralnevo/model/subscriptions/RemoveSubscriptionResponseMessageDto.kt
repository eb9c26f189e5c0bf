/*
 * Remove response declares no members, so its serialized content is whatever
 * ErrorResponseMessageDto defines.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
class RemoveSubscriptionResponseMessageDto : ErrorResponseMessageDto()

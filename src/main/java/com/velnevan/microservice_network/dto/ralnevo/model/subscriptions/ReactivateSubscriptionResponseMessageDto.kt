/*
 * Reactivate response declares no members of its own, so every serialized field comes from
 * ErrorResponseMessageDto.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
class ReactivateSubscriptionResponseMessageDto : ErrorResponseMessageDto()

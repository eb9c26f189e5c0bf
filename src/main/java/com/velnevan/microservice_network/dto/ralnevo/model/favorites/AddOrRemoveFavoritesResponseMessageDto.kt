/*
 * Response to an add-or-remove favorites call, with no fields beyond those inherited from
 * ErrorResponseMessageDto.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.favorites

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

@Serializable
class AddOrRemoveFavoritesResponseMessageDto : ErrorResponseMessageDto()

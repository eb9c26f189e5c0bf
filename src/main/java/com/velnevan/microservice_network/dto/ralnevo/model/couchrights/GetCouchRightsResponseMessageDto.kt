/*
 * Represents a couch-rights reply that adds an optional endDate to the shared error-response base.
 * Equality, hashing and the text form are all built from endDate alone.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.couchrights

import com.velnevan.microservice_network.dto.ralnevo.model.ErrorResponseMessageDto
import kotlinx.serialization.Serializable

/**
 * endDate defaults to null, so a reply without the key (an error reply) still decodes.
 */
@Serializable
class GetCouchRightsResponseMessageDto(val endDate: Long? = null)

    : ErrorResponseMessageDto() {


    /**
     * Only endDate is compared and super.equals is not called, so two replies with equal endDate
     * values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetCouchRightsResponseMessageDto) return false

        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        return endDate?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GetCouchRightsResponseMessageDto(endDate=$endDate)"
    }


}

/*
 * Holds one detail entry decoded by kotlinx.serialization, with equality, hashing and text form
 * written by hand over all eight properties. Each property defaults to null, so a key missing from
 * the input decodes to null instead of failing. The serviceId property maps to the JSON key
 * serviceID.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.entitlements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VodDetailsMessageResponseDto(
    val serviceName: String? = null,
    @SerialName("serviceID")
    val serviceId: String? = null,
    val validityEndDate: String? = null,
    val startDate: String? = null,
    val contentTitle: String? = null,
    val sku: String? = null,
    val price: Double? = null,
    val paymentType: String? = null,
) {
    /**
     * Two instances are equal only when all eight properties match, and null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodDetailsMessageResponseDto) return false

        if (serviceName != other.serviceName) return false
        if (serviceId != other.serviceId) return false
        if (validityEndDate != other.validityEndDate) return false
        if (startDate != other.startDate) return false
        if (contentTitle != other.contentTitle) return false
        if (sku != other.sku) return false
        if (price != other.price) return false
        if (paymentType != other.paymentType) return false

        return true
    }

    override fun hashCode(): Int {
        // Properties are folded in declaration order as 31 * result + hash, with null counting as
        // 0. An all-null instance therefore hashes to 0, and equal instances always hash alike.
        var result = serviceName?.hashCode() ?: 0
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + (validityEndDate?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (contentTitle?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The output lists every property, and nulls print as the word null.
        return "VodDetailsMessageResponseDto(serviceName=$serviceName, serviceId=$serviceId, " +
            "validityEndDate=$validityEndDate, startDate=$startDate, contentTitle=$contentTitle, " +
            "sku=$sku, price=$price, paymentType=$paymentType)"
    }
}

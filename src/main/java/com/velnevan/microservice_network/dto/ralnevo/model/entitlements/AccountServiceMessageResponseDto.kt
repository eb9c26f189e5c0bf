/*
 * Holds one account-service entitlement entry decoded by kotlinx.serialization, where every
 * property is optional. Equality, hash and text form are written out by hand over all twelve
 * properties, like a data class would generate them. equals and hashCode read the properties in
 * the same order, so equal objects always hash alike.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.entitlements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key that is absent from the input decodes as null rather
 * than failing. The input key "serviceID" fills serviceId.
 */
@Serializable
class AccountServiceMessageResponseDto(val isContent: Boolean? = null,
                                       val serviceName: String? = null,
                                       @SerialName("serviceID")
                                       val serviceId: String? = null,
                                       val startDate: Long? = null,
                                       val validityTill: Long? = null,
                                       val description: String? = null,
                                       val validityEndDate: String? = null,
                                       val status: String? = null,
                                       val name: String? = null,
                                       val isUpgradeAllowed: Boolean? = null,
                                       val ovpSKU: String? = null,
                                       val isRenewal: Boolean? = null) {


    /**
     * Properties are compared one by one in declaration order, and the first mismatch returns
     * false. Two nulls compare equal, but a null never equals a present value, so false and null
     * differ for the Boolean fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountServiceMessageResponseDto) return false

        if (isContent != other.isContent) return false
        if (serviceName != other.serviceName) return false
        if (serviceId != other.serviceId) return false
        if (startDate != other.startDate) return false
        if (validityTill != other.validityTill) return false
        if (description != other.description) return false
        if (validityEndDate != other.validityEndDate) return false
        if (status != other.status) return false
        if (name != other.name) return false
        if (isUpgradeAllowed != other.isUpgradeAllowed) return false
        if (ovpSKU != other.ovpSKU) return false
        if (isRenewal != other.isRenewal) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold, where a null property adds 0 and overflow simply wraps.
     * For example, if only isRenewal is true, every earlier step stays 0, and the last step gives
     * 31 * 0 + true.hashCode(), which is 1231.
     */
    override fun hashCode(): Int {
        var result = isContent?.hashCode() ?: 0
        result = 31 * result + (serviceName?.hashCode() ?: 0)
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (validityTill?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (validityEndDate?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (isUpgradeAllowed?.hashCode() ?: 0)
        result = 31 * result + (ovpSKU?.hashCode() ?: 0)
        result = 31 * result + (isRenewal?.hashCode() ?: 0)
        return result
    }

    /**
     * The text shows the Kotlin name serviceId, not the serialized key serviceID, and a null
     * property prints as null.
     */
    override fun toString(): String {
        return "AccountServiceMessageResponseDto(isContent=$isContent, serviceName=$serviceName, serviceId=$serviceId, startDate=$startDate, validityTill=$validityTill, description=$description, validityEndDate=$validityEndDate, status=$status, name=$name, isUpgradeAllowed=$isUpgradeAllowed, ovpSKU=$ovpSKU, isRenewal=$isRenewal)"
    }


}

/*
 * Holds one subscription or service entry from an account response, converted to and from its
 * serialized form by kotlinx.serialization. No logic runs here, so callers must handle null in any
 * field.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing a key still decodes and leaves that field
 * null. Formats that skip default values on encoding will also leave those null fields out.
 * SerialName binds the payload's "ID" and "WithTZ" keys to these property names. Every other
 * property uses its own name as the key, so renaming it changes the wire format. Nested list
 * elements use their own classes' serializers.
 */
@Serializable
data class AccountServiceMessageResponseDto(
    @SerialName("orderID")
    val orderId: String? = null,
    val isContent: Boolean? = null,
    val isFreemium: Boolean? = null,
    val planPriceWithTax: Double? = null,
    val serviceType: String? = null,
    val isInFreeTrial: Boolean? = null,
    @SerialName("externalID")
    val externalId: String? = null,
    @SerialName("channelPartnerID")
    val channelPartnerId: String? = null,
    val mvpdName: String? = null,
    val serviceName: String? = null,
    @SerialName("serviceID")
    val serviceId: String? = null,
    val startDate: Long? = null,
    val validityTill: Long? = null,
    val retailPrice: Double? = null,
    val description: String? = null,
    val status: String? = null,
    val currencyCode: String? = null,
    val currencySymbol: String? = null,
    val cancellable: Boolean? = null,
    val hasAction: Boolean? = null,
    val subscriptionType: String? = null,
    val displayName: String? = null,
    val isRenewal: Boolean? = null,
    val period: String? = null,
    val duration: Long? = null,
    val paymentMethod: String? = null,
    val opId: String? = null,
    val priceCharged: Double? = null,
    val validityPeriod: String? = null,
    val validityDuration: Long? = null,
    val productAttributes: List<ProductAttributeDto>? = null,
    val vodItems: List<VodItemContainerDto>? = null,
    val isInFreeTrail: Boolean? = null,
    val startDateInMillis: Long? = null,
    val productCategory: String? = null,
    val type: String? = null,
    val upgradable: Boolean? = null,
    val isPackage: Boolean? = null,
    val planPrice: Double? = null,
    val subscriptionStatus: String? = null,
    val ovpSku: String? = null,
    val isDiscountedPrice: Boolean? = null,
    val quantity: Long? = null,
    @SerialName("formattedValidityEndDateWithTZ")
    val formattedValidityEndDateWithTimezone: String? = null,
    val orderDateTimeInMillis: Long? = null,
    val pauseStartDate: Long? = null,
    val pauseEndDate: Long? = null,
)

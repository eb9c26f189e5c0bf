/*
 * Carries one account payment record for kotlinx.serialization and has no logic of its own.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.payments

import kotlinx.serialization.Serializable

/**
 * Each property is nullable and defaults to null, so decoding tolerates any absent key and callers
 * may fill fields later.
 */
@Serializable
data class AccountPaymentDto(
    var currencyCode: String? = null,
    var duration: Long? = null,
    var serviceDescription: String? = null,
    var amount: Double? = null,
    var receivedDate: Long? = null,
    var paymentType: String? = null,
    var postingStatus: String? = null,
    var gatewayResponse: String? = null,
    var paymentID: String? = null,
    var serviceName: String? = null,
    var serviceID: String? = null,
    var orderedProductID: String? = null,
    var paymentMethodID: String? = null,
    var serviceStartDate: Long? = null,
    var serviceEndDate: Long? = null,
    var cardNumber: String? = null,
)

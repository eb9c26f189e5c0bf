/*
 * Groups a label, transaction reference and billing address into one serializable payment record,
 * with no nullable fields.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.BillingAddressDto
import com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions.TransactionReferenceMsgDto
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodInfoDto(
    val label: String,
    val transactionReferenceMsg: TransactionReferenceMsgDto,
    val billingAddress: BillingAddressDto
)

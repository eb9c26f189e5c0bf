/*
 * Pairs a transaction message with its identifier, serialized under the "txMsg" and "txID" keys;
 * neither may be missing.
 */
package com.velnevan.microservice_network.dto.ralnevo.model.addsubscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransactionReferenceMsgDto(
    @SerialName("txMsg")
    val transactionMessage: String,
    @SerialName("txID")
    val transactionId: String
)

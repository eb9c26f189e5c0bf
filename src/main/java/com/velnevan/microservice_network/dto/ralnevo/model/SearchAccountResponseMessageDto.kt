package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response that leaves out any key still decodes. The partner
 * ID is read from the wire name channelPartnerID, not channelPartnerId.
 */
@Serializable
class SearchAccountResponseMessageDto(
    /**
     * Name of Contact
     */
    val contactUserName: String? = null,
    /**
     * email address of the contact
     */
    val email: String? = null,
    /**
     * Channel Partner ID
     */
    @SerialName("channelPartnerID")
    val channelPartnerId: String? = null,
    /**
     * The status of the account
     */
    val status: String? = null,
    /**
     * Account ID of the user that has matched
     */
    val accountId: String? = null,
    val isMobileVerified: String? = null,
    /**
     * Specifies whether account terms and conditions is checked.
     */
    val termsAndConditionsChecked: Boolean? = null,
    val accountType: String? = null,
    val cpCustomerId: String? = null
) : ErrorResponseMessageDto()

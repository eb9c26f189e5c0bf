/*
 * Holds the token fields returned by a login or refresh call, decoded with kotlinx.serialization
 * and built on ErrorResponseMessageDto. Every property is nullable and defaults to null, so JSON
 * that lacks a key still decodes. The JSON key "channelPartnerID" is mapped to channelPartnerId.
 * The hand-written equals, hashCode and toString use only the seven properties declared here,
 * never anything inherited from the base class.
 */
package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AccessTokenResponseMessageDto (
    val accountRole: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val status: String? = null,
    val tokenType: String? = null,
    val expiresIn: String? = null,
    @SerialName("channelPartnerID")
    val channelPartnerId: String? = null
): ErrorResponseMessageDto() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also admits subclasses, so a subclass instance whose seven fields match
        // counts as equal.
        if (other !is AccessTokenResponseMessageDto) return false
        if (accountRole != other.accountRole) return false
        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        if (status != other.status) return false
        if (tokenType != other.tokenType) return false
        // expiresIn is compared as text, so "3600" and "3600.0" are not equal.
        if (expiresIn != other.expiresIn) return false
        if (channelPartnerId != other.channelPartnerId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so an instance with every field null hashes to 0. Equal
        // instances hash alike because both methods read the same fields.
        var result = accountRole?.hashCode() ?: 0
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (tokenType?.hashCode() ?: 0)
        result = 31 * result + (expiresIn?.hashCode() ?: 0)
        result = 31 * result + (channelPartnerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccessTokenResponseMessageDto(accountRole=$accountRole, accessToken=$accessToken, refreshToken=$refreshToken, status=$status, tokenType=$tokenType, expiresIn=$expiresIn, channelPartnerId=$channelPartnerId)"
    }
}

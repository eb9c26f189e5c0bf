package com.ixletor.vstb7.player.ad.om

/**
 * A [VerificationResource] contains the verification resource for the ad session as per the OM sdk.
 */
data class VerificationResource(
    val name: String,
    val value: String,
    val attributes: Map<String, String>
)

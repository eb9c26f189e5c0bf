package com.ixletor.vstb7.player.ad.om

/**
 * A [AdVerification] contains the verification resources for the ad session as per the OM sdk.
 */
data class AdVerification(
    val verificationResources: List<VerificationResource>,
    val verificationParameters: String? = null,
    val vendorKey: String? = null
)

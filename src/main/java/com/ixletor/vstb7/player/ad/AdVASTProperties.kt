package com.ixletor.vstb7.player.ad

/**
 * VAST properties of an ad.
 */
data class AdVASTProperties(
    val adSystemValue: String? = null,
    val adTitleValue: String? = null,
    val creativeId: String? = null,
    val modelVersion: String? = null,
    val statusNode: String? = null,
    val advertiser: String? = null,
    val surveyUrl: String? = null
)

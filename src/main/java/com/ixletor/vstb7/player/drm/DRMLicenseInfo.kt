package com.ixletor.vstb7.player.drm

/**
 * Pairs a DRM license URL with a nullable list of license tokens.
 */
data class DRMLicenseInfo(val licenseUrl: String, val licenseTokens: List<DRMLicenseToken>?)

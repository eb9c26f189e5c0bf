package com.ixletor.vstb7.player.drm

/**
 * Holds one DRM key request: license URL, raw bytes and optional properties.
 */
data class DRMKeyRequest(
    val defaultLicenseURL: String,
    val data: ByteArray,
    val requestProperties: Map<String, String> = emptyMap()
)

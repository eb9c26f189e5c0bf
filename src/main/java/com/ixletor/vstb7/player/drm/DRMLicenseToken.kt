package com.ixletor.vstb7.player.drm

/**
 * One named DRM license token, whose type defaults to "header".
 */
data class DRMLicenseToken(val type: String = "header", val name: String, val value: String)

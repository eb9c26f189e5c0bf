package com.ixletor.vstb7.player.drm

import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.error.Error

/**
 * Lets a player fetch license headers and answer DRM key requests; both default to doing nothing.
 */
interface DRMDelegate {

    suspend fun getDRMLicenseHeaders(): Map<String, String> = emptyMap()

    fun onKeyResponseRequired(
        assetURL: String,
        request: DRMKeyRequest,
        callback: Callback<ByteArray, Error>
    ) {
    }
}

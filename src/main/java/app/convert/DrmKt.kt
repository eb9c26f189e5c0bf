/*
 * Converts the app's DRM system into two targets: the platform DRM type used in platform models,
 * and the player DRM scheme used when configuring playback.
 */
package app.convert

import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.player.model.DRMScheme
import app.playback.state.DrmSystem

fun DrmSystem.toDrmType(): DrmType {
    return when (this) {
        DrmSystem.NONE -> DrmType.NONE
        // ClearKey has no platform DRM type, so it is reported as NONE here, while the player
        // scheme below keeps CLEARKEY.
        DrmSystem.CLEARKEY -> DrmType.NONE
        DrmSystem.WIDEVINE -> DrmType.WIDEVINE
        DrmSystem.PLAYREADY -> DrmType.PLAYREADY
    }
}

fun DrmSystem.toPlayerDrmScheme(): DRMScheme {
    return when (this) {
        DrmSystem.NONE -> DRMScheme.NONE
        DrmSystem.CLEARKEY -> DRMScheme.CLEARKEY
        DrmSystem.WIDEVINE -> DRMScheme.WIDEVINE
        DrmSystem.PLAYREADY -> DRMScheme.PLAYREADY
    }
}

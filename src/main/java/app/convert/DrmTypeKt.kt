/*
 * Maps the platform DRM type back to the app's DRM system; no platform value yields CLEARKEY, so
 * CLEARKEY passed through toDrmType and back returns NONE.
 */
package app.convert

import com.ixletor.vstb7.platform.model.DrmType
import app.playback.state.DrmSystem

fun DrmType.toDrmScheme(): DrmSystem {
    return when (this) {
        DrmType.WIDEVINE -> DrmSystem.WIDEVINE
        DrmType.PLAYREADY -> DrmSystem.PLAYREADY
        DrmType.NONE -> DrmSystem.NONE
    }
}

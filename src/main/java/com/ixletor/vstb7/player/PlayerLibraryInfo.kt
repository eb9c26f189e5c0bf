/*
 * Holds compile-time version constants for the player library, built from three numeric parts.
 */
package com.ixletor.vstb7.player

import androidx.annotation.Keep

/**
 * Class with constants to identify this internal player library
 */
@Keep
object PlayerLibraryInfo {
    const val MAJOR_VERSION                 = 7
    const val MINOR_VERSION                 = 0
    const val PATCH_VERSION                 = 169
    const val VERSION                       = "$MAJOR_VERSION.$MINOR_VERSION.$PATCH_VERSION"
    /**
     * Packs as major*1000000 + minor*1000 + patch, so 7.0.169 gives 7000169.
     */
    const val VERSION_INT: Int              = MAJOR_VERSION * 1000_000 + MINOR_VERSION * 1000 + PATCH_VERSION
    const val VERSION_SLASHY                = "Player/${VERSION}"
}

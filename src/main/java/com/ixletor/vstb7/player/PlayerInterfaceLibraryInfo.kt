package com.ixletor.vstb7.player

import androidx.annotation.Keep

/**
 * Exposes a series of constants to identify this player interface library's current version
 */
@Keep
object PlayerInterfaceLibraryInfo {
    const val MAJOR_VERSION                 = 7
    const val MINOR_VERSION                 = 0
    const val PATCH_VERSION                 = 169
    /**
     * "7.0.169" with the current values.
     */
    const val VERSION                       = "$MAJOR_VERSION.$MINOR_VERSION.$PATCH_VERSION"
    /**
     * This gives 7 * 1000000 + 0 * 1000 + 169 = 7000169. Minor and patch must stay below 1000 to
     * keep this unique and ordered.
     */
    const val VERSION_INT: Int              = (MAJOR_VERSION * 1000_000) + (MINOR_VERSION * 1000) + PATCH_VERSION
    const val VERSION_SLASHY                = "PlayerInterface/$VERSION"
}

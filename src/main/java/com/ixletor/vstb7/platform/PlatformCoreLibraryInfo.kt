/*
 * Publishes the library version as compile-time constants in string, integer and user-agent-style
 * forms.
 */
package com.ixletor.vstb7.platform

import androidx.annotation.Keep

@Keep
object PlatformCoreLibraryInfo {
    const val MAJOR_VERSION = 7
    const val MINOR_VERSION = 0
    const val PATCH_VERSION = 169

    const val VERSION = "$MAJOR_VERSION.$MINOR_VERSION.$PATCH_VERSION"
    /**
     * For 7.0.169 this gives 7*1000000 + 0*1000 + 169 = 7000169.
     */
    const val VERSION_INT = MAJOR_VERSION * 1000000 + MINOR_VERSION * 1000 + PATCH_VERSION

    const val VERSION_SLASHY = "PlatformCore/${VERSION}"
}

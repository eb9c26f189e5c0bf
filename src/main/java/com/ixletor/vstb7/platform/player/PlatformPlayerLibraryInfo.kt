/*
 * Holds the library version as constants, and @Keep preserves them through code shrinking. No
 * constant is derived from another, so all six must change together.
 */
package com.ixletor.vstb7.platform.player

import androidx.annotation.Keep

@Keep
object PlatformPlayerLibraryInfo {
    const val MAJOR_VERSION = 7
    const val MINOR_VERSION = 0
    const val PATCH_VERSION = 169
    const val VERSION = "7.0.169"
    const val VERSION_INT = 7000169
    const val VERSION_SLASHY = "PlatformPlayer/7.0.169"
}

/*
 * Exposes the analytics library's version as constants. VERSION_INT packs the parts as
 * major*1,000,000 + minor*1,000 + patch, so 7.0.169 gives 7000169.
 */
package com.ixletor.vstb7.analytics

import androidx.annotation.Keep

@Keep
object AnalyticsLibraryInfo {
    private const val LIBRARY_NAME = "FLAnalyticsLibrary"

    const val MAJOR_VERSION = 7
    const val MINOR_VERSION = 0
    const val PATCH_VERSION = 169
    const val VERSION = "$MAJOR_VERSION.$MINOR_VERSION.$PATCH_VERSION"
    const val VERSION_SLASHY = "$LIBRARY_NAME/$VERSION"
    const val VERSION_INT = MAJOR_VERSION * 1_000_000 + MINOR_VERSION * 1_000 + PATCH_VERSION
}

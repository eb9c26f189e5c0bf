package com.ixletor.vstb7.cast

import androidx.annotation.Keep

/**
 * Properties which provide basic library versioning and identification information.
 */
@Keep
object CastLibraryInfo {
    /**
     * Major bit of the library's semantic version.
     */
    const val MAJOR_VERSION = 7

    /**
     * Minor bit of the library's semantic version.
     */
    const val MINOR_VERSION = 0

    /**
     * Patch bit of the library's semantic version.
     */
    const val PATCH_VERSION = 169

    /**
     * The FLCastLibrary version string in the format MAJOR.MINOR.PATCH.
     */
    const val VERSION = "$MAJOR_VERSION.$MINOR_VERSION.$PATCH_VERSION"

    /**
     * Used only by VERSION_SLASHY, which reads "FLCastLibrary/7.0.169". VERSION_INT for this
     * version is 7000169, so minor and patch must stay below 1000 to keep it ordered.
     */
    private const val LIBRARY_NAME = "FLCastLibrary"

    /**
     * The library version string in the format FLCastLibrary/MAJOR.MINOR.PATCH.
     */
    const val VERSION_SLASHY = "$LIBRARY_NAME/$VERSION"

    /**
     * The int representation of the library's semantic version.
     */
    const val VERSION_INT = MAJOR_VERSION * 1000000 + MINOR_VERSION * 1000 + PATCH_VERSION

}

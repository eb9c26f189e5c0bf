package com.ixletor.vstb7.heartbeat

import androidx.annotation.Keep

/**
 * An object containing the version information for the Heartbeat library.
 */
@Keep
object HeartbeatLibraryInfo {

    /** The major version of the library.  */
    const val MAJOR_VERSION = 7

    /** The minor version of the library.  */
    const val MINOR_VERSION = 0

    /** The patch version of the library.  */
    const val PATCH_VERSION = 169

    /** A formatted representation of the version of the library. (Major.Minor.Patch)  */
    const val VERSION = "$MAJOR_VERSION.$MINOR_VERSION.$PATCH_VERSION"

    /**
     * User agent string for the library.
     *
     * This is formatted as "Library/Version"
     */
    @Keep
    const val VERSION_SLASHY = "Heartbeat/$VERSION"

    /**
     * An int representation of the current version of the library. The scheme used is
     * major version * 1,000,000 + minor version * 1,000 + patch version
     */
    const val VERSION_INT = MAJOR_VERSION * 1_000_000 + MINOR_VERSION * 1_000 + PATCH_VERSION
}

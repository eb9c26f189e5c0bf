/*
 * Publishes the library version as compile-time constants built from its three parts.
 */
package com.ixletor.vstb7.streamconcurrency

import androidx.annotation.Keep

/**
 * [StreamConcurrencyLibraryInfo] provides the information about the library
 */
@Keep
public object StreamConcurrencyLibraryInfo {
    internal const val MAJOR_VERSION: Int = 7
    internal const val MINOR_VERSION: Int = 0
    internal const val PATCH_VERSION: Int = 169

    public const val VERSION: String = "$MAJOR_VERSION.$MINOR_VERSION.$PATCH_VERSION"
    /**
     * For 7.0.169 this gives 7*1000000 + 0*1000 + 169 = 7000169. The result stays in order only
     * while minor and patch remain below 1000.
     */
    public const val VERSION_INT: Int = (MAJOR_VERSION * 1000000) + (MINOR_VERSION * 1000 ) + PATCH_VERSION
    public const val VERSION_SLASHY: String = "Streamconcurrency/$VERSION"
}

/*
 * Holds the library version as compile-time constants, in plain, prefixed, split and integer
 * forms. @Keep preserves the object through code shrinking.
 */
package com.ixletor.vstb7.platform

import androidx.annotation.Keep

@Keep
object ContentAuthLibraryInfo {
    const val VERSION = "7.0.169"
    const val VERSION_SLASHY = "ContentAuth/7.0.169"
    const val MAJOR_VERSION = 7
    const val MINOR_VERSION = 0
    const val PATCH_VERSION = 169
    const val VERSION_INT = 7000169
}

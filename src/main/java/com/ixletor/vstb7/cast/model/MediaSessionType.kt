/*
 * A two-valued session kind, LOCAL or REMOTE, with no JSON name annotations.
 */
package com.ixletor.vstb7.cast.model

internal enum class MediaSessionType {
    LOCAL,
    REMOTE
}

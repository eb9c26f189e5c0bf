package com.ixletor.vstb7.error

import androidx.annotation.IntDef

/**
 * Error codes carry their component's category in the upper 16 bits.
 */
object ErrorCodes {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(flag = true)
    annotation class ErrorCategory
}

/*
 * Supplies a log text for a key response error, built from the error's string form only when
 * invoked.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.error.Error

internal class KeyResponseErrorMessage(private val drmError: Error) : () -> String {
    override fun invoke(): String = "error occurred in getting key response $drmError"
}

/*
 * Builds the player error message from the error's text when invoked.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.error.Error

internal class PlayerErrorText(private val error: Error) : () -> String {
    override fun invoke() = "Player error: $error"
}

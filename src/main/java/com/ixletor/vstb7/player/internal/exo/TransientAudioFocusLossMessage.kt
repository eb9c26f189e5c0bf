/*
 * Fixed text reporting a transient loss of audio focus.
 */
package com.ixletor.vstb7.player.internal.exo

object TransientAudioFocusLossMessage : Function0<String> {
    override fun invoke(): String = "Transient Audio Focus Loss"
}

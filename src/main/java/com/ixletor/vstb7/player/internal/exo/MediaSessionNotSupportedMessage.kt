/*
 * Fixed text stating that MediaSession playback control is not supported.
 */
package com.ixletor.vstb7.player.internal.exo

object MediaSessionNotSupportedMessage : Function0<String> {
    override fun invoke(): String = "Not supporting playback control via MediaSession"
}

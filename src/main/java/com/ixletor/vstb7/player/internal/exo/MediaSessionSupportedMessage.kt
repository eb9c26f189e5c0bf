/*
 * Fixed text stating that MediaSession playback control is supported.
 */
package com.ixletor.vstb7.player.internal.exo

object MediaSessionSupportedMessage : Function0<String> {
    override fun invoke(): String = "Supporting playback control via MediaSession"
}

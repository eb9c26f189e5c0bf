/*
 * Fixed start-of-seek text, the same text IncrementalSeekStartMessage returns.
 */
package com.ixletor.vstb7.player.internal.exo

object SeekStartMessage : Function0<String> {
    override fun invoke(): String = "Start seeking"
}

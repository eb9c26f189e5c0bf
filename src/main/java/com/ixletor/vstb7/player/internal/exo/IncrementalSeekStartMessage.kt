/*
 * Fixed start-of-seek text, identical to the text SeekStartMessage returns.
 */
package com.ixletor.vstb7.player.internal.exo

object IncrementalSeekStartMessage : Function0<String> {
    override fun invoke(): String = "Start seeking"
}

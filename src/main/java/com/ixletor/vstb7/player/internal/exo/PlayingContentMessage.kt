/*
 * Fixed text marking that content is playing, returned on each invoke.
 */
package com.ixletor.vstb7.player.internal.exo

object PlayingContentMessage : Function0<String> {
    override fun invoke(): String = "Playing Content"
}

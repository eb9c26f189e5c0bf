/*
 * Fixed text announcing ExoPlayer creation, returned each time it is invoked.
 */
package com.ixletor.vstb7.player.internal.exo

 object ExoPlayerCreatedMessage : Function0<String> {
    override fun invoke(): String = "Exoplayer created"
}

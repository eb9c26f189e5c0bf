/*
 * Fixed text announcing ExoPlayer release, returned each time it is invoked.
 */
package com.ixletor.vstb7.player.internal.exo

 object ExoPlayerReleasedMessage: Function0<String> {
    override fun invoke(): String = "Exoplayer released"
}

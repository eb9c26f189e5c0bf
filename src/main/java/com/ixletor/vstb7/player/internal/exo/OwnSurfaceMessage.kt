/*
 * Supplies the log text noting that the player creates its own surface for rendering video.
 */
package com.ixletor.vstb7.player.internal.exo

internal object OwnSurfaceMessage : () -> String {
    override fun invoke(): String = "Creating own surface for rendering video"
}

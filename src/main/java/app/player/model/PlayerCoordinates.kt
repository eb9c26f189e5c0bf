/*
 * Holds a player's integer width and height plus a Compose offset; ZERO means zero size at the
 * origin.
 */
package app.player.model

import androidx.compose.ui.geometry.Offset

data class PlayerCoordinates(
    val width: Int,
    val height: Int,
    val offset: Offset
) {
    companion object {
        val ZERO = PlayerCoordinates(width = 0, height = 0, offset = Offset.Zero)
    }
}

/*
 * Supplies the log text saying that track selection is not supported for this track type.
 */
package com.ixletor.vstb7.player.internal.exo

internal object TrackSelectionUnsupportedMessage: () -> String {
    override fun invoke(): String = "Track selection not supported for this type of track"
}

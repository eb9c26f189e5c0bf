/*
 * Supplies the fixed log text for seeking to the default live position.
 */
package com.ixletor.vstb7.player.internal

internal object SeekingToLiveEdgeMessage : Function0<String> {
    override fun invoke() = "Seeking To Default Live Position"
}

/*
 * Forwards each player-controls visibility change to the activity's matching handler.
 */
package com.pelveria.msggo.ui.video

class PlayerControlsVisibilityHandler(private val receiver: VideoActivity) : (Boolean) -> Unit {

  override fun invoke(p1: Boolean) {
    receiver.onPlayerControlsVisibilityChange(p1)
  }
}

/*
 * Forwards each settings visibility change to the activity's matching handler.
 */
package com.pelveria.msggo.ui.video

class SettingsVisibilityHandler(private val receiver: VideoActivity) : (Boolean) -> Unit {

  override fun invoke(p1: Boolean) {
    receiver.onSettingsVisibilityChange(p1)
  }
}

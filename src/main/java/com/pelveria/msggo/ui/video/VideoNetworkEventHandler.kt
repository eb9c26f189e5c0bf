package com.pelveria.msggo.ui.video

import com.pelveria.msggo.ui.video.player.VideoNetworkEvent

/**
 * Passes each network event to the activity. Holds no state.
 */
class VideoNetworkEventHandler(private val receiver: VideoActivity) : (VideoNetworkEvent) -> Unit {

  override fun invoke(p1: VideoNetworkEvent) {
    receiver.onVideoNetworkEvent(p1)
  }
}

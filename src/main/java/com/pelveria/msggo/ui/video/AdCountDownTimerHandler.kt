/*
 * Function object that forwards each ad countdown state to the activity's handleAdCountDownTimer.
 */
package com.pelveria.msggo.ui.video

import com.pelveria.msggo.ui.video.model.AdCountDownTimerState

class AdCountDownTimerHandler(private val receiver: VideoActivity) : (AdCountDownTimerState) -> Unit {

  override fun invoke(p1: AdCountDownTimerState) {
    receiver.handleAdCountDownTimer(p1)
  }
}

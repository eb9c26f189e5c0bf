/*
 * Suspends for two seconds, then asks the activity to fade out the given view.
 */
package com.pelveria.msggo.ui.video

import android.view.View
import kotlinx.coroutines.delay

class HideViewAfterDelay(private val activity: VideoActivity, private val closeButton: View) {

  suspend operator fun invoke() {
    delay(2_000)
    activity.hideView(closeButton)
  }
}

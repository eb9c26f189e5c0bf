/*
 * Shows the close button: it cancels the pending hide job held in the shared reference and the
 * activity's current fade, then makes the button visible on the UI thread.
 */
package com.pelveria.msggo.ui.video

import android.view.View
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class OverlayVisibilityAction(
  private val visibleJob: Ref.ObjectRef<Job?>,
  private val activity: VideoActivity,
  private val closeButton: View
) : Function0<Unit> {

  override fun invoke() {
    visibleJob.element?.cancel()

    activity.animator?.cancel()

    activity.runOnUiThread {
      closeButton.visibility = View.VISIBLE
    }
  }
}

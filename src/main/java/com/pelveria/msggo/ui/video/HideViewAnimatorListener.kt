/*
 * Animator listener whose only effect is to set the view to GONE when the animation ends; it
 * ignores start, cancel and repeat.
 */
package com.pelveria.msggo.ui.video

import android.animation.Animator
import android.view.View

class HideViewAnimatorListener(private val view: View) : Animator.AnimatorListener {
  override fun onAnimationStart(p0: Animator) {}

  override fun onAnimationEnd(p0: Animator) {
    view.visibility = View.GONE
  }

  override fun onAnimationCancel(p0: Animator) {}

  override fun onAnimationRepeat(p0: Animator) {}
}

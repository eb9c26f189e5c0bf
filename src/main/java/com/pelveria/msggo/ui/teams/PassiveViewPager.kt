package com.pelveria.msggo.ui.teams

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

/**
 * A viewpager that never consumes touch events, so they pass through to its parents.
 */
class PassiveViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    /**
     * The single rect is reused across layouts instead of allocating a new one each time.
     */
    private val boundingBox: Rect = Rect()
    /**
     * Wraps that same rect, so updating boundingBox in place also updates the list given to the
     * system.
     */
    private val exclusions: List<Rect> = listOf(boundingBox)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Exclusions are refreshed only when the bounds change.
        if(changed) {
            // exclude the whole pager area from system gestures
            boundingBox.set(0, 0, width, height)
            ViewCompat.setSystemGestureExclusionRects(this, exclusions)
        }
    }
}

/*
 * A ViewPager whose swipe paging can be switched off at runtime.
 */
package com.pelveria.msggo.ui.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SwipeableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ViewPager(context, attrs) {

    /**
     * When false, both touch hooks return false, so drags neither turn pages nor are taken from
     * child views.
     */
    var swipeEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean
            = if (swipeEnabled) super.onTouchEvent(event) else false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean
            = if (swipeEnabled) super.onInterceptTouchEvent(event) else false
}

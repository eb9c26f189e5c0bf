package rgh.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import rgh.F0.l
import rgh.G0.H
import rgh.G0.I
import rgh.G0.r0
import rgh.I0.f
import rgh.J0.c
import rgh.Jh.a
import rgh.Nh.j
import rgh.p0.C0
import rgh.p0.Y0
import rgh.r1.s

/**
 * Wrapper for rendering a [Drawable] via a painter.
 *
 * This wrapper allows not having to change the bounds of the [Drawable] for purposes of
 * drawing it via a painter. It accomplishes this by keeping track of when the painter is
 * drawn and updating the bounds of the [Drawable] at that time, followed by a
 * [Drawable.draw] call.
 */
class DrawablePainter(val drawable: Drawable) : c(), C0 {

    /**
     * Read at the start of every draw, so each bump of this value makes the painter draw again.
     */
    private val invalidateCount = Y0.i(0, null, 2, null)

    // State containing most up-to-date known intrinsic size of the drawable. Defaulted to
    // unspecified when `Drawable.getIntrinsicHeight` or `Drawable.getIntrinsicWidth` returns -1.
    // Note, negative numbers other than -1 are not expected, and lead to this being set to
    // unspecified.
    private val intrinsicSize = Y0.i(l.c(drawable.intSizeOfDrawable()), null, 2, null)

    // Observes when the `drawable` property is invalidated. Once invalidated, we must
    // update our `intrinsicSize` state and bump the invalidate count to redraw.
    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                // Bumping the count schedules a redraw. The size is re-read because the drawable
                // may change its intrinsic dimensions when it invalidates.
                invalidateCount.value = invalidateCount.value + 1
                intrinsicSize.value = l.c(drawable.intSizeOfDrawable())
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                // Animated drawables schedule their next frame through this callback. Posting at
                // the given uptime on the main handler keeps those frames running.
                mainHandler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                mainHandler.removeCallbacks(what)
            }
        }
    }

    init {
        // There is no way to know all the pixels a Drawable will draw to. We take in the
        // intrinsic dimensions of the drawable and pass it to painter to draw into the
        // entirety of its bounds.

        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Bounds are set only when both intrinsic dimensions are known. A value of -1 means
            // the drawable has no intrinsic size, so its bounds are left as they were.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    // Applies the alpha, scaled to 0..255.
    override fun a(alpha: Float): Boolean {
        // Clamped because alpha values outside 0..1 would scale past the 0..255 range that the
        // drawable accepts.
        drawable.alpha = j.m(a.d(alpha * 255), 0, 255)
        return true
    }

    // Applies the color filter, or clears it when null.
    override fun d(colorFilter: r0?): Boolean {
        drawable.colorFilter = colorFilter?.let { I.b(colorFilter) }
        return true
    }

    // Applies the layout direction.
    override fun f(layoutDirection: s): Boolean {
        val layoutDirectionInt = when (layoutDirection) {
            s.Ltr -> 0 /* View.LAYOUT_DIRECTION_LTR */
            s.Rtl -> 1 /* View.LAYOUT_DIRECTION_RTL */
        }
        // Returns the drawable's answer, which is true only when the direction change altered its
        // appearance.
        return drawable.setLayoutDirection(layoutDirectionInt)
    }

    // Intrinsic size of the drawable.
    override fun k(): Long = intrinsicSize.value.m()

    // Draws the drawable into the canvas of the draw scope.
    override fun m(drawScope: f) {
        // Update the count state observation to trigger onDraw.
        val currentInvalidateCount = invalidateCount.value

        val canvas = drawScope.d1().b()
        // Update the bounds to 0, 0, width, height and perform the actual canvas
        // draw. Save and restore to prevent changes from bleeding outside of draw.
        drawable.setBounds(0, 0, a.d(l.i(drawScope.e())), a.d(l.g(drawScope.e())))
        // The restore call sits in finally so the canvas state is put back even if the draw
        // throws.
        try {
            canvas.p()
            drawable.draw(H.c(canvas))
        } finally {
            canvas.i()
        }
    }

    // Abandoned: stop animating and detach from the drawable.
    override fun e() {
        (drawable as? Animatable)?.stop()
        // Hides the drawable without restarting it. Clearing the callback then stops its
        // invalidations and frame scheduling from reaching this painter.
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    // Forgotten: same as abandoned.
    override fun c() {
        e()
    }

    // Remembered: attach to the drawable and start animating.
    override fun b() {
        // The callback is attached before the restart, so the invalidations raised by setVisible
        // and start are observed.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }
}

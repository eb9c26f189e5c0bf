/*
 * Draws a spinning arc whose two ends chase each other. On each draw, the drawable reads how far
 * the current 1333 ms cycle has run, and updateAnimation turns that into trim values on the single
 * ArcState and a canvas rotation. ArcState.draw then maps those fractions of a turn to arc angles.
 * When a cycle completes, advanceRing carries the arc's end positions over as the base for the
 * next cycle, so the values keep accumulating. While running, each draw invalidates itself to
 * request the next frame; start must be called for anything to move, and stop zeroes every trim
 * value.
 */
package com.garlavo.android.chromecast.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;

public class NLCastProgressDrawable extends Drawable implements Animatable {

    private final ArcState ring = new ArcState();

    private int color;
    /**
     * Scale for the color's alpha in the range 0-256, where 256 leaves it unchanged; setAlpha
     * converts the usual 0-255 value into this range.
     */
    private int alpha = 256;

    /**
     * The index of the current animation cycle, from 0 to 4.
     */
    private int ringIndex;

    private boolean running;

    /**
     * Start of the current cycle; -1 means it is taken from the clock on the next draw.
     */
    private long startTimeMillis;

    /**
     * The current canvas rotation in degrees.
     */
    private float rotation;

    public NLCastProgressDrawable() {
        applyColor();
    }

    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            applyColor();
        }
    }

    private void applyColor() {
        // Keeps the RGB bits and multiplies the color's own alpha by the drawable alpha over 256.
        // Example: color alpha 0x42 (66) with setAlpha(128), stored as 129, gives 66 * 129 >> 8 =
        // 33.
        int color = (this.color << 8 >>> 8) | (((this.color >>> 24) * alpha >> 8) << 24);
        // Invalidates only when the effective paint color actually changes.
        if (color != ring.getColor()) {
            ring.setColor(color);
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Arc geometry and stroke width are recomputed from the new bounds.
        ring.updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = getAnimationProgress();

        updateAnimation(progress);

        // The rotation is applied around the bounds' center and undone by restoreToCount, so it
        // does not carry over to other drawing on the canvas.
        final int saveCount = canvas.save();
        final Rect bounds = getBounds();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw(canvas);
        canvas.restoreToCount(saveCount);

        // A cycle completes only inside a draw call. Progress is clamped to 1, so the arc was just
        // drawn at the cycle's end state, and the next draw starts from the carried-over
        // positions.
        if (progress >= 1f) {
            advanceRing();
        }

        // Invalidating from draw schedules another frame; this loop ends once running is false.
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Maps 0-255 to 0-256: values of 128 and above gain one, so 255 becomes 256 and 0 stays 0.
        alpha += (alpha >> 7); // to 0-256
        if (this.alpha != alpha) {
            this.alpha = alpha;
            applyColor();
        }
    }

    @Override
    public int getAlpha() {
        // Reports the alpha of the paint color, which is the color's alpha already scaled, not the
        // value passed to setAlpha.
        return ring.getColor() >>> 24;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.setColorFilter(colorFilter);
    }

    @Override
    public ColorFilter getColorFilter() {
        return ring.getColorFilter();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // A repeated start while running does not restart the cycle.
        if (!running) {
            running = true;
            // Clears the cycle index and marks the start time to be taken on the first drawn
            // frame; trim values are left as they were.
            resetStartTime();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        // Unlike start, stop always runs. It clears the trims so the arc has zero sweep and
        // invalidates once; ringIndex is kept.
        running = false;
        rotation = 0;
        ring.reset();
        invalidateSelf();
    }

    private float getAnimationProgress() {
        // When stopped, progress 0 makes updateAnimation reproduce the saved previous trims.
        if (!running) {
            return 0;
        }

        final long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();

        // The current progress through each ring cycle.
        if (startTimeMillis == -1) {
            startTimeMillis = currentTimeMillis;
        }

        // Fraction of a 1333 ms cycle elapsed, clamped to 0-1; for example, 666 ms in gives about
        // 0.5.
        final float animationProgress = ((float) (currentTimeMillis - startTimeMillis)) / 1333.0f;
        return Math.max(Math.min(animationProgress, 1f), 0f);
    }

    private void resetStartTime() {
        startTimeMillis = -1;
        ringIndex = 0;
    }

    /**
     * Example for the rotation: in the third cycle (ringIndex 2) at progress 0.5 the canvas is
     * turned 2.5 * 144 = 360 degrees.
     */
    private void updateAnimation(float animationProgress) {
        ArcState ring = this.ring;

        // Apply the previous subpixel trim modifications since we're at a new position in the
        // cycle.
        float prevTrimStart = ring.getPrevTrimStart();
        float prevTrimEnd = ring.getPrevTrimEnd();
        float prevTrimOffset = ring.getPrevTrimOffset();

        // trimStart moves linearly by a quarter turn per cycle, which shifts both ends of the arc
        // together.
        ring.setTrimStart(prevTrimStart + (0.25f * animationProgress));
        // The tail (trimEnd) stays still during the first half of the cycle and covers 0.8 of a
        // turn during the second half.
        ring.setTrimEnd(prevTrimEnd
                + (TrimEndInterpolator.INSTANCE.getInterpolation(animationProgress) * 0.8f));
        // The head (trimOffset) covers 0.8 of a turn minus strokeOffset during the first half,
        // then stays put, so the arc grows and then shrinks.
        ring.setTrimOffset(prevTrimOffset
                + ((0.8f - ring.getStrokeOffset()) * TrimStartInterpolator.INSTANCE
                .getInterpolation(animationProgress)));

        // Each of the five cycles adds a fifth of two full turns.
        rotation = (animationProgress + ringIndex) * 720.0f / 5.0f;
    }

    /**
     * Called once per finished cycle from draw. Because trimEnd is set to trimOffset before
     * saving, the next cycle opens with a zero-length arc at the head's last position.
     */
    private void advanceRing() {
        ArcState ring = this.ring;

        // Start trim end where the trim offset was at the end of the previous cycle.
        ring.setTrimEnd(ring.getTrimOffset());

        // Apply the trim modifications made during the last cycle since we're starting a new
        // cycle.
        ring.savePreviousTrim();
        // The new cycle is timed from now rather than from the old start plus 1333 ms, so a late
        // frame delays the following cycle.
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        // ringIndex cycles 0, 1, 2, 3, 4, 0; five cycles of 144 degrees bring the rotation back to
        // a multiple of 360.
        ringIndex = (ringIndex + 1) % 5;
    }

    /**
     * Holds the paint, the arc rectangle and the trim fractions (in turns) for the one arc. The
     * prev values are the base that updateAnimation adds each cycle's progress to.
     */
    private static class ArcState {
        private final Paint paint;
        private final RectF arcBounds;
        private float trimStart;
        private float trimEnd;
        private float trimOffset;
        private float prevTrimStart;
        private float prevTrimEnd;
        private float prevTrimOffset;
        private float strokeOffset;

        public ArcState() {
            paint = new Paint();
            arcBounds = new RectF();
            // Square caps extend each end of the arc by half the stroke width.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
        }

        public void draw(Canvas canvas) {
            // Fractions of a turn become degrees. trimStart is added to both angles so it only
            // rotates the arc, and the sweep works out to (trimOffset - trimEnd) * 360.
            final float startAngle = (trimEnd + trimStart) * 360;
            final float sweepAngle = (trimOffset + trimStart) * 360 - startAngle;
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        }

        public void updateBounds(Rect bounds) {
            // Calculate against a (0,0,width,height) bounds. The offset is
            // added back at the end to bring back to the correct location against the original
            // bounds.
            final int width = bounds.width();
            final int height = bounds.height();

            // The smaller side is used so the ring fits both dimensions. Example: 48 x 60 bounds
            // give a 4 px stroke and a 36 px arc box, inset by 6 px horizontally and 12 px
            // vertically.
            final float outerRadius = (float) Math.min(width, height);
            if (outerRadius > 0) {
                final float strokeWidth = 4.0f * outerRadius / 48.0f;
                final float arcBoundsSize = outerRadius * 18.0f / 48.0f * 2;
                final float arcBoundsLeft = (width - arcBoundsSize) / 2f;
                final float arcBoundsTop = (height - arcBoundsSize) / 2f;
                // strokeOffset comes from the stroke width over the arc's circumference, passed
                // through Math.toRadians (4 / (36 * pi) in the 48 px example). It is subtracted
                // from the head's travel each cycle.
                this.strokeOffset = (float) Math.toRadians(strokeWidth / (arcBoundsSize * Math.PI));
                paint.setStrokeWidth(strokeWidth);
                // Insets are applied to the original bounds, so the box stays centered even when
                // the bounds do not start at 0,0.
                arcBounds.set(bounds.left + arcBoundsLeft, bounds.top + arcBoundsTop, bounds.right - arcBoundsLeft,
                        bounds.bottom - arcBoundsTop);
            } else {
                // Empty or inverted bounds give an empty arc box and a zero stroke width.
                strokeOffset = 0;
                paint.setStrokeWidth(0);
                arcBounds.setEmpty();
            }
        }

        public void setColor(int color) {
            paint.setColor(color);
        }

        public int getColor() {
            return paint.getColor();
        }

        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        public ColorFilter getColorFilter() {
            return paint.getColorFilter();
        }

        public void setTrimStart(float trimStart) {
            this.trimStart = trimStart;
        }

        public void setTrimEnd(float trimEnd) {
            this.trimEnd = trimEnd;
        }

        public void setTrimOffset(float trimOffset) {
            this.trimOffset = trimOffset;
        }

        public float getTrimOffset() {
            return trimOffset;
        }

        public float getStrokeOffset() {
            return strokeOffset;
        }

        public float getPrevTrimStart() {
            return prevTrimStart;
        }

        public float getPrevTrimEnd() {
            return prevTrimEnd;
        }

        public float getPrevTrimOffset() {
            return prevTrimOffset;
        }

        /**
         * Called at the end of a cycle, so the next cycle's progress is added on top of where this
         * one ended.
         */
        public void savePreviousTrim() {
            prevTrimStart = trimStart;
            prevTrimEnd = trimEnd;
            prevTrimOffset = trimOffset;
        }

        /**
         * Zeroes both the current and saved trims, so the arc returns to a zero sweep at angle 0.
         */
        public void reset() {
            trimStart = 0f;
            prevTrimStart = 0f;
            trimEnd = 0f;
            prevTrimEnd = 0f;
            trimOffset = 0f;
            prevTrimOffset = 0f;
        }
    }

    /**
     * Keeps the input at 0 for the first half, then stretches 0.5-1 to 0-1 before easing. Example:
     * 0.75 becomes 0.5 and eases to 0.5.
     */
    private static class TrimEndInterpolator extends AccelerateDecelerateInterpolator {
        public static final TrimEndInterpolator INSTANCE = new TrimEndInterpolator();

        @Override
        public float getInterpolation(float input) {
            return super.getInterpolation(Math.max(0f, (input - 0.5f) * 2));
        }
    }

    /**
     * Stretches 0-0.5 to 0-1 before easing and holds 1 afterwards, so the head finishes its move
     * by mid-cycle.
     */
    private static class TrimStartInterpolator extends AccelerateDecelerateInterpolator {
        public static final TrimStartInterpolator INSTANCE = new TrimStartInterpolator();

        @Override
        public float getInterpolation(float input) {
            return super.getInterpolation(Math.min(1f, input * 2));
        }
    }
}

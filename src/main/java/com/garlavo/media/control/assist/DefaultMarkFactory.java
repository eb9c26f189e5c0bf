/*
 * Turns seek-bar marker data into drawers that paint a shape or image at the marker's place on a
 * CommonMarkerSeekBar. getMarkDrawer picks a factory method by marker type, and each one loads a
 * Drawable and passes it to createImageDrawableDrawer. That method tints the drawable, sizes it
 * and computes its offset from the seek bar's current size, padding and duration or live window.
 * The DrawableDrawer it returns keeps those numbers fixed, so it reflects the seek bar's state at
 * the moment it was created.
 */
package com.garlavo.media.control.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.garlavo.media.R;
import com.garlavo.media.control.VideoController;
import com.garlavo.media.control.impl.CommonMarkerSeekBar;

public class DefaultMarkFactory implements CommonMarkerSeekBar.MarkFactory {

    private final CommonMarkerSeekBar markerSeekBar;
    private RemoteImageLoader mRemoteImageLoader;

    public DefaultMarkFactory(final CommonMarkerSeekBar seekBar) {
        markerSeekBar = seekBar;
    }

    @Override
    public void reset() {
        if (null != mRemoteImageLoader)
            mRemoteImageLoader.clearAll();
    }

    @Override
    public CommonMarkerSeekBar.MarkDrawer getMarkDrawer(NLPlayerSeekBarMarker marker) {
        // Any type other than the four listed yields null, so callers must cope with a marker that
        // has no drawer.
        switch (marker.getType()) {
            case RECTANGLE:
                return createRectangleImageDrawer(markerSeekBar, marker);
            case CIRCLE:
                return createCircleImageDrawer(markerSeekBar, marker);
            case TRIANGLE:
                return createTriangleImageDrawer(markerSeekBar, marker);
            case IMAGE:
                return createLocalImageDrawer(markerSeekBar, marker);
            default:
                return null;
        }
    }

    /**
     * Default implementation of Marker with Triangle.
     * @param seekBar parent.
     * @param marker data.
     * @return triangle drawer.
     */
    protected CommonMarkerSeekBar.MarkDrawer createTriangleImageDrawer(final CommonMarkerSeekBar seekBar,
                                                                       final NLPlayerSeekBarMarker marker) {
        Drawable drawable = seekBar.getContext().getResources().getDrawable(R.drawable.m_seekbar_mark_triangle);
        return createImageDrawableDrawer(seekBar, marker, drawable);
    }

    /**
     * Default implementation of Marker with Remote Image.
     * @param seekBar parent.
     * @param marker data.
     * @return remote image drawer.
     */
    protected CommonMarkerSeekBar.MarkDrawer createRemoteImageDrawer(final CommonMarkerSeekBar seekBar,
                                                                     final NLPlayerSeekBarMarker marker, Bitmap bitmap) {
        return createImageDrawableDrawer(seekBar, marker, new BitmapDrawable(bitmap));
    }

    /**
     * Default implementation of Marker with Rectangle.
     * @param seekBar parent.
     * @param marker data.
     * @return rectangle drawer.
     */
    protected CommonMarkerSeekBar.MarkDrawer createRectangleImageDrawer(final CommonMarkerSeekBar seekBar,
                                                                        final NLPlayerSeekBarMarker marker) {
        Drawable drawable = seekBar.getContext().getResources().getDrawable(R.drawable.m_seekbar_mark_ectangle);
        return createImageDrawableDrawer(seekBar, marker, drawable);
    }

    /**
     * Default implementation of Marker with Circle.
     * @param seekBar parent.
     * @param marker data.
     * @return circle drawer.
     */
    protected CommonMarkerSeekBar.MarkDrawer createCircleImageDrawer(final CommonMarkerSeekBar seekBar,
                                                                     final NLPlayerSeekBarMarker marker) {
        Drawable drawable = seekBar.getContext().getResources().getDrawable(R.drawable.m_seekbar_mark_circle);
        return createImageDrawableDrawer(seekBar, marker, drawable);
    }

    /**
     * Default implementation of Marker with Local Drawable.
     * @param seekBar parent.
     * @param marker data.
     * @return drawable drawer.
     */
    protected CommonMarkerSeekBar.MarkDrawer createLocalImageDrawer(final CommonMarkerSeekBar seekBar,
                                                                    final NLPlayerSeekBarMarker marker) {
        // A Drawable set on the marker wins; the resource id is read only when no Drawable is set.
        Drawable drawable = marker.getImage() != null ? marker.getImage() :
                seekBar.getContext().getResources().getDrawable(marker.getImageResId());
        return createImageDrawableDrawer(seekBar, marker, drawable);
    }

    /**
     * base of Drawable.
     * @param seekBar {@link CommonMarkerSeekBar}
     * @param marker {@link NLPlayerSeekBarMarker}
     * @param drawable base of drawables
     * @return MarkDrawer that can draw.
     */
    protected CommonMarkerSeekBar.MarkDrawer createImageDrawableDrawer(final CommonMarkerSeekBar seekBar,
                                                                       final NLPlayerSeekBarMarker marker,
                                                                       Drawable drawable) {
        // -1 means no color is set on the marker
        if (marker.getColor() != -1 || marker.getColorResId() != 0) {
            // mutate gives this drawable its own state, so the SRC_IN tint does not spread to
            // other drawables loaded from the same resource. An explicit color wins over the color
            // resource, and SRC_IN keeps the drawable's shape while replacing its colors.
            drawable = drawable.mutate();
            drawable.setColorFilter(
                    marker.getColor() != -1 ? marker.getColor() :
                            seekBar.getContext().getResources().getColor(marker.getColorResId()),
                    PorterDuff.Mode.SRC_IN);
        }
        Context context = seekBar.getContext();
        // Each size falls back in order: the explicit pixel value, then the dimension resource,
        // then the drawable's intrinsic size, with 0 meaning unset.
        int w = drawable.getIntrinsicWidth();
        if (marker.getWidth() != 0) w = marker.getWidth();
        else if (marker.getWidthDimenResId() != 0) w = context.getResources().getDimensionPixelOffset(marker.getWidthDimenResId());
        int h = drawable.getIntrinsicHeight();
        if (marker.getHeight() != 0) h = marker.getHeight();
        else if (marker.getHeightDimenResId() != 0) h = context.getResources().getDimensionPixelOffset(marker.getHeightDimenResId());
        // The track length between the paddings is what the marker position is scaled against.
        int seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int seekBarHeight = getSeekBarHeight(seekBar);
        int x, y;
        VideoController.SeekState seekState = markerSeekBar.getSeekState();
        // In live mode the position is placed inside the begin–end window, centred on the marker.
        // For example, begin 100, end 300, position 150, track 600 and w 20 give (50/200)*600 - 10
        // = 140.
        if (seekState != null && seekState.live) {
            x = (int) (((marker.getPosition() * 1f - seekState.beginTime) / (seekState.endTime - seekState.beginTime)) * seekBarWidth - w / 2f);
        } else {
            // Otherwise the position times 1000 is divided by the duration. For example, position
            // 30, duration 120000, track 600 and w 20 give 0.25*600 - 10 = 140.
            x = (int) ((marker.getPosition() * 1000f / seekBar.getDuration()) * seekBarWidth - w / 2f);
        }
        // Centres the mark vertically; a content height of 40 and h of 20 give y = 10.
        y = (int) ((seekBarHeight - h) / 2f);
        return new DrawableDrawer(drawable, x, y, w, h);
    }

    /**
     * @param seekBar parent
     * @return content height of the seek bar, or the default seek bar height if not laid out yet
     */
    private int getSeekBarHeight(CommonMarkerSeekBar seekBar) {
        // Before layout the height is 0, which would give a zero or negative track height, so the
        // dimension resource is used instead.
        int h = seekBar.getHeight() - seekBar.getPaddingTop() - seekBar.getPaddingBottom();
        if (h <= 0)
            h = seekBar.getResources().getDimensionPixelOffset(R.dimen.m_seek_bar_height);
        return h;
    }

    /**
     * Draws one drawable at a fixed offset and size that were computed when the drawer was
     * created.
     */
    public static class DrawableDrawer implements CommonMarkerSeekBar.MarkDrawer {

        private final Drawable drawable;
        private final int translateX;
        private final int translateY;
        private final int width;
        private final int height;

        public DrawableDrawer(final Drawable drawable, final int x, final int y, final int w, final int h) {
            this.drawable = drawable;
            this.translateX = x;
            this.translateY = y;
            this.width = w;
            this.height = h;
        }

        @Override
        public void draw(Canvas canvas) {
            // The bounds sit at the origin and the canvas is translated instead; save and restore
            // undo the translation so later drawing on the same canvas is not shifted.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            canvas.save();
            canvas.translate(translateX, translateY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

    }

}

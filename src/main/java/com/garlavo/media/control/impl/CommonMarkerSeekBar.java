/*
 * A seek bar that draws a list of markers over its track and then draws the thumb again on top, so
 * the marks never cover it. Marker drawing is handed to a MarkFactory, which getMarkFactory
 * creates lazily as a DefaultMarkFactory; each marker is passed to the factory to get a drawer.
 * Every change to the marker list resets the factory and requests a layout. It also keeps the last
 * SeekState given to onStateChanged so that position and duration can be read back, and
 * seekTo/seekBy turn a fraction of getMax() into a progress value.
 */
package com.garlavo.media.control.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;

import com.garlavo.media.R;
import com.garlavo.media.control.VideoController;
import com.garlavo.media.control.assist.DefaultMarkFactory;
import com.garlavo.media.control.assist.NLPlayerSeekBarMarker;

import java.util.ArrayList;
import java.util.List;

public class CommonMarkerSeekBar extends CommonSeekBar implements IMarkView {

    /**
     * Created lazily by getMarkFactory, and a factory passed to setMarkFactory is used as is.
     * Setting null makes the next getMarkFactory call create a default one again.
     */
    private MarkFactory mMarkFactory;

    /**
     * Null and empty both mean no markers, and then neither the marks nor the extra thumb pass are
     * drawn. setMarkList stores the caller's list reference, so clearMarkList later empties that
     * same list object.
     */
    private List<NLPlayerSeekBarMarker> mMarkList;

    /**
     * Last state received by onStateChanged. It stays null until the first call, so position and
     * duration read as 0 before then.
     */
    private VideoController.SeekState mSeekState;

    /**
     * Kept so getMyThumb can return the thumb before Jelly Bean, where SeekBar.getThumb is not
     * available.
     */
    private Drawable mThumb;

    public CommonMarkerSeekBar(Context context) {
        super(context);
        initStyle(context, null, 0);
    }

    public CommonMarkerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        initStyle(context, attrs, 0);
    }

    public CommonMarkerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle(context, attrs, defStyle);
    }

    /**
     * Hook for subclasses and empty here. It runs from the constructor after the super
     * constructor, so a subclass's field initialisers have not yet run when it is called.
     */
    protected void initStyle(Context context, AttributeSet attrs, int defStyle) {

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Marks go above the track and progress, and the thumb is then drawn again so it stays
        // above the marks.
        drawMarks(canvas);
        drawThumb(canvas);
    }

    @Override
    public void setThumb(Drawable thumb) {
        mThumb = thumb;
        super.setThumb(thumb);
    }

    public Drawable getMyThumb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? super.getThumb() : mThumb;
    }

    /**
     * Returns early when there are no markers, because the thumb drawn by super.onDraw is already
     * on top. The translation matches the padding and thumb offset so the thumb lands where the
     * base drawing placed it.
     */
    void drawThumb(Canvas canvas) {
        if (mMarkList == null || mMarkList.isEmpty()) {
            return;
        }
        Drawable dr = getMyThumb();
        if (dr != null) {
            int saveCount = canvas.save();
            // Translate the padding. For the x, we need to allow the thumb to
            // draw in its extra space
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            dr.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Drawers paint in padding-relative coordinates: the canvas is shifted by the left and top
     * padding and restored afterwards. A marker whose drawer is null is skipped.
     */
    protected void drawMarks(Canvas canvas) {
        if (mMarkList == null || mMarkList.isEmpty()) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < mMarkList.size(); i++) {
            MarkDrawer drawer = getMarkFactory().getMarkDrawer(mMarkList.get(i));
            if (drawer != null) {
                drawer.draw(canvas);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onStateChanged(VideoController.SeekState state) {
        mSeekState = state;
        super.onStateChanged(state);
    }

    public long getCurrentPosition() {
        return mSeekState == null ? 0 : mSeekState.position;
    }

    public long getDuration() {
        return mSeekState == null ? 0 : mSeekState.duration;
    }

    public VideoController.SeekState getSeekState() {
        return mSeekState;
    }

    /**
     * Example: with max 1000 and percent 0.25, progress becomes 250. The product is truncated
     * toward zero by the int cast.
     */
    public void seekTo(@FloatRange(from = 0f, to = 1f) float percent) {
        setProgress((int) (getMax() * percent));
    }

    public void seekBy(@FloatRange(from = -1f, to = 1f) float deltaPercent) {
        // The delta is added to the current progress. For example, progress 400, max 1000 and
        // delta -0.1 give 300. Keeping the result within 0..max is left to setProgress.
        setProgress(getProgress() + (int) (getMax() * deltaPercent));
    }

    @Override
    public void setMarkList(List<NLPlayerSeekBarMarker> list) {
        mMarkList = list;
        // Resetting the factory and requesting a layout after each change lets the drawers follow
        // the new list.
        getMarkFactory().reset();
        requestLayout();
    }

    @Override
    public void clearMarkList() {
        if (mMarkList == null) {
            return;
        }
        // Empties the list object itself, which may be the one the caller passed to setMarkList.
        mMarkList.clear();
        mMarkList = null;
        getMarkFactory().reset();
        requestLayout();
    }

    @Override
    public void addMark(NLPlayerSeekBarMarker marker) {
        if (marker == null) {
            return;
        }
        if (mMarkList == null) {
            mMarkList = new ArrayList<>();
        }
        // A marker already in the list (by equals) is not added twice, but the factory is still
        // reset and a layout requested.
        if (!mMarkList.contains(marker)) {
            mMarkList.add(marker);
        }
        getMarkFactory().reset();
        requestLayout();
    }

    @Override
    public void removeMark(NLPlayerSeekBarMarker marker) {
        if (mMarkList == null || marker == null) {
            return;
        }
        // When the marker is not in the list, nothing is reset and no layout is requested.
        if (mMarkList.contains(marker)) {
            mMarkList.remove(marker);
            getMarkFactory().reset();
            requestLayout();
        }
    }

    public MarkFactory getMarkFactory() {
        if (mMarkFactory == null) {
            mMarkFactory = new DefaultMarkFactory(this);
        }
        return mMarkFactory;
    }

    @Override
    public void setMarkFactory(MarkFactory factory) {
        // Does not reset the factory or redraw, so the new factory takes effect on the next draw.
        mMarkFactory = factory;
    }

    /**
     * Asked for a drawer on every draw for each marker, and reset whenever the marker list
     * changes.
     */
    public interface MarkFactory {
        MarkDrawer getMarkDrawer(NLPlayerSeekBarMarker marker);

        void reset();
    }

    /**
     * Width and height are not read in this class. draw receives a canvas already shifted by the
     * bar's left and top padding.
     */
    public interface MarkDrawer {
        int getWidth();

        int getHeight();

        void draw(Canvas canvas);
    }
}

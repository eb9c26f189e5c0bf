/*
 * Extends the AppCompat seek bar so it reports drag state to a VideoController listener and
 * follows VideoController seek states, showing a popup above the thumb while dragging. Framework
 * callbacks reach an internal listener, which updates the popup, reports drag state and then
 * forwards to any caller-supplied listener. The PopupWindow is created in onFinishInflate, and
 * popup content can then come from the m_popupContentLayout attribute or from either
 * setPopupContent overload. Layout, configuration, visibility and seek-state changes all go
 * through updatePopupState, which repositions the popup or dismisses it.
 */
package com.garlavo.media.control.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.garlavo.media.R;
import com.garlavo.media.control.VideoController;

public class CommonSeekBar extends AppCompatSeekBar
        implements VideoController.SeekStateObserver, VideoController.SeekStateProvider {

    /**
     * Scratch buffers shared by all instances and overwritten on each updatePopup call.
     */
    private static final int[] TEMP_LOCATION = new int[2];
    private static final Rect TEMP_RECT = new Rect();
    /**
     * Size 0 with UNSPECIFIED lets the popup content measure at its natural size.
     */
    private static final int MEASURE_SPEC = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    private int mPopupLayoutId;
    private int mPopupContentResource;

    private View mPopupContent;
    private PopupWindow mPopup;

    /**
     * Kept so getAvailableWidth can subtract the thumb's intrinsic width.
     */
    private Drawable mThumb;
    private boolean mDragging;

    private OnSeekStateChangeListener mOnSeekStateChangeListener;
    private OnSeekBarChangeListener mExternalSeekBarListener;

    /**
     * Drag codes sent to the seek-state listener: 1 on touch start, 2 on each user progress
     * change, 0 on touch end.
     */
    private final OnSeekBarChangeListener mOnSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updatePopupState();
            if (fromUser) notifyDraggingStateChanged(2);
            if (mExternalSeekBarListener != null) {
                mExternalSeekBarListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {
            notifyDraggingStateChanged(1);
            if (mExternalSeekBarListener != null) {
                mExternalSeekBarListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
            notifyDraggingStateChanged(0);
            if (mExternalSeekBarListener != null) {
                mExternalSeekBarListener.onStopTrackingTouch(seekBar);
            }
        }
    };

    public CommonSeekBar(Context context) {
        super(context);
        initialize(context, null);
    }

    public CommonSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CommonSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        initStyleable(context, attrs);
        // Installs the internal listener on the framework class directly, because this class's
        // override only stores external listeners.
        super.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // The popup is created only here, and setPopupContent relies on it being set.
        mPopup = createPopup(getContext());

        // The attribute defaults to NO_ID, so either 0 or NO_ID means no popup layout was given.
        if (mPopupLayoutId != 0 && mPopupLayoutId != View.NO_ID) {
            setPopupContent(mPopupLayoutId);
        }
    }

    private void initStyleable(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.M_CommonSeekBar, 0, 0);
        mPopupLayoutId = ta.getResourceId(R.styleable.M_CommonSeekBar_m_popupContentLayout, View.NO_ID);
        ta.recycle();
    }

    @Override public void setThumb(Drawable thumb) {
        mThumb = thumb;
        super.setThumb(thumb);
    }

    /**
     * Stores the listener without replacing the internal one; the internal listener forwards each
     * event after its own handling.
     */
    @Override public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mExternalSeekBarListener = listener;
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            updatePopupState();
        }
    }

    @Override protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePopupState();
    }

    @Override protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePopupState();
    }

    @Override public float getPercent() {
        // Fraction of the bar, e.g. progress 250 of max 1000 gives 0.25.
        return getProgress() / (float) getMax();
    }

    @Override public long getSeekPosition() {
        // -1 is the sentinel the thumbnail subclass also uses for "no pending position".
        return -1L;
    }

    @Override public void setOnSeekStateChangeListener(
            OnSeekStateChangeListener listener) {
        mOnSeekStateChangeListener = listener;
    }

    @Override public void onStateChanged(VideoController.SeekState state) {
        boolean seekable = state.available;
        // Dragging is set first so isPopupShowable sees the new value when onUpdatePopupState runs
        // at the end.
        setDragging(state.dragging);

        setEnabled(seekable);
        if (seekable) {
            // Maps the fraction onto progress, e.g. max 1000 and percent 0.4 gives 400.
            setProgress((int) (getMax() * state.percent));
        } else {
            // When not seekable, live streams show a full bar and others an empty one.
            setProgress(state.live ? getMax() : 0);
        }
        onUpdatePopupState(state);
    }

    /**
     * Hook run after each seek state; subclasses extend it to refresh popup content.
     */
    protected void onUpdatePopupState(VideoController.SeekState state) {
        updatePopupState();
    }

    public boolean isPopupShowable() {
        // The popup shows only while dragging, with content set and the view visible on screen.
        return isDragging() && mPopupContent != null && isShown();
    }

    public void setPopupContent(@LayoutRes int res) {
        // Repeating the current resource is a no-op; 0 clears the content.
        if (mPopupContentResource == res) return;
        mPopupContentResource = res;

        if (mPopupContentResource != 0) {
            View popupContent =
                    LayoutInflater.from(getContext()).inflate(res, null);
            onPopupContentChanged(popupContent);
        } else {
            onPopupContentChanged(null);
        }
    }

    public void setPopupContent(View view) {
        if (mPopupContent == view) return;
        // Resets the resource id so a later setPopupContent(res) with the earlier id inflates
        // again.
        mPopupContentResource = 0;
        onPopupContentChanged(view);
    }

    public View getPopupContent() {
        return mPopupContent;
    }

    protected void onPopupContentChanged(View view) {
        mPopupContent = view;
        mPopup.setContentView(mPopupContent);
    }

    protected PopupWindow createPopup(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 gives a fully transparent background; the popup is not focusable, so it does not
        // take focus from the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(false);
        return popupWindow;
    }

    protected void updatePopup() {
        getLocationOnScreen(TEMP_LOCATION);
        getWindowVisibleDisplayFrame(TEMP_RECT);

        // Screen X of the thumb: the bar's screen left plus the thumb position within the bar.
        int progressX = TEMP_LOCATION[0] + getProgressX();

        View popup = mPopupContent;
        popup.measure(MEASURE_SPEC, MEASURE_SPEC);

        int offset;
        // assume popup content is normally left alignment.
        // if the progress position is past the middle of the visible frame, locate to another side.
        if (progressX > (TEMP_RECT.left + TEMP_RECT.right) / 2) {
            VideoController.setChecked(popup, false);
            // With the default getOffsetX, both branches give -width/2: width 200 makes getOffsetX
            // -100, so this is -(200 - 100) = -100, the same as the else branch, centring the
            // popup on the thumb. Only an overriding getOffsetX makes the two sides differ.
            offset = -(popup.getMeasuredWidth() + getOffsetX());
        } else {
            VideoController.setChecked(popup, true);
            offset = getOffsetX();
        }

        int parentX = progressX + offset;
        // Uses the laid-out height once the popup has been laid out, otherwise the height just
        // measured.
        int height = mPopupContent.getHeight() > 0 ? mPopupContent.getHeight(): mPopupContent.getMeasuredHeight();
        // Places the popup's bottom edge at the seek bar's top edge.
        int parentY = TEMP_LOCATION[1] - height;
        boolean showing = mPopup.isShowing();
        if (showing) {
            // Moves an already showing popup and keeps its current size.
            mPopup.update(parentX, parentY, mPopup.getWidth(), mPopup.getHeight());
        } else {
            mPopup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, parentX, parentY);
        }
    }

    protected int getOffsetX() {
        // Half the measured width, negated: width 150 gives -75.
        return (int) (-mPopupContent.getMeasuredWidth() / 2.0f);
    }

    protected void updatePopupState() {
        if (isPopupShowable()) {
            updatePopup();
        } else if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    private int getProgressX() {
        // Padding left plus the fraction of the track width, e.g. 20 + 0.5 × 460 = 250.
        return getAvailableLeft() + (int) (getPercent() * getAvailableWidth());
    }

    private int getAvailableLeft() {
        return getPaddingLeft();
    }

    private int getAvailableWidth() {
        // Track width: e.g. width 500, thumb offset 10, paddings 20 and 20, thumb 20 gives 500 +
        // 20 - 40 - 20 = 460.
        int w = getWidth() + getThumbOffset() * 2 - (getPaddingLeft() + getPaddingRight());
        if (mThumb != null) {
            w -= mThumb.getIntrinsicWidth();
        }
        return w;
    }

    private void notifyDraggingStateChanged(int state) {
        // Drag state changes are dropped when no listener is set.
        if (mOnSeekStateChangeListener == null) return;
        mOnSeekStateChangeListener.onSeekStateChanged(this, state);
    }

    protected boolean isDragging() {
        return mDragging;
    }

    protected void setDragging(boolean dragging) {
        mDragging = dragging;
    }

    public PopupWindow getPopupWindow() {
        return mPopup;
    }
}

/*
 * Adds WebVTT thumbnail previews to the position seek bar's drag popup. onThumbnailsLoaded stores
 * the thumbnail streams and an info listener, takes the first stream as default, and rebuilds the
 * popup by inflating a preview stub in place of the position text. On each seek state,
 * onThumbnailsChanged asks a lazily created WebvttThumbnailProvider for a thumbnail while the
 * popup is showable, skipping moves under half a second unless a drag has just started. A
 * successful result fills the preview image and becomes a pending position that getSeekPosition
 * returns once dragging stops.
 */
package com.garlavo.media.control.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.garlavo.media.R;
import com.garlavo.media.control.MediaLog;
import com.garlavo.media.control.VideoController;
import com.garlavo.media.control.impl.webvtt.WebvttThumbnailProvider;
import com.garlavo.media.core.DataType;

import java.util.List;

public class CommonThumbnailsSeekBar extends CommonPositionSeekBar
        implements VideoController.ThumbnailSelector {

    private List<DataType.IdThumbnail> mStreams;
    private DataType.IdThumbnail mDefaultStream;
    private WebvttThumbnailProvider mThumbnailProvider;
    private VideoController.ThumbnailSelector.OnThumbnailInfoListener mInfoListener;

    private ImageView mPreview;
    private int mPreviewViewId;
    /**
     * Position of the last thumbnail request, in microseconds.
     */
    private long mCurrentPositionMicroseconds;

    /**
     * Position of the last delivered thumbnail, or -1 when none is pending.
     */
    private long mPendingSeekPosition;
    /**
     * Starts true, and each drag start sets it again, so the first request of a drag skips the
     * half-second distance check.
     */
    private boolean mForceThumbnailRequest = true;

    private View mThumbnailContentView;
    private OnSeekBarChangeListener mExternalSeekBarListener;
    /**
     * Handed to the superclass chain while the caller's listener is kept here, so thumbnail
     * handling runs before each event is forwarded.
     */
    private final OnSeekBarChangeListener mOnSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mExternalSeekBarListener != null) {
                mExternalSeekBarListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {
            onStartThumbnail();
            if (mExternalSeekBarListener != null) {
                mExternalSeekBarListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
            onStopThumbnail();
            if (mExternalSeekBarListener != null) {
                mExternalSeekBarListener.onStopTrackingTouch(seekBar);
            }
        }

        private void onStartThumbnail() {
            if (mThumbnailProvider != null) {
                mThumbnailProvider.startTrackingTouch();
            }
            if (mPreview != null) {
                // Clears the previous drag's thumbnail so it is not shown before a new one
                // arrives.
                mPreview.setImageBitmap(null);
            }
            mPendingSeekPosition = -1L;
            mForceThumbnailRequest = true;
        }

        private void onStopThumbnail() {
            if (mThumbnailProvider != null) {
                mThumbnailProvider.stopTrackingTouch();
            }
            // Clears any pending position, so getSeekPosition falls back to the superclass unless
            // a thumbnail result arrives after this.
            mPendingSeekPosition = -1L;
        }
    };

    private final ThumbnailProvider.OnThumbnailListener mOnThumbnailListener =
            new ThumbnailProvider.OnThumbnailListener() {
                @Override public void onSuccess(long positionMicroseconds, Bitmap bmp) {
                    // The position of the thumbnail actually delivered is kept, not the requested
                    // one, and getSeekPosition uses it.
                    mPendingSeekPosition = positionMicroseconds;
                    if (mPreview != null) mPreview.setImageBitmap(bmp);
                }
                @Override public void onFailed(boolean urlChanged) {
                }
            };

    public CommonThumbnailsSeekBar(Context context) {
        super(context);
        // Without attributes the preview view id falls back to R.id.m_popup_preview.
        initialize(null, null);
    }

    public CommonThumbnailsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CommonThumbnailsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        initStyleable(context, attrs);
        super.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    private void initStyleable(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            mPreviewViewId = R.id.m_popup_preview;
            return;
        }
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.M_CommonMarkerSeekBar, 0, 0);
        mPreviewViewId = ta.getResourceId(R.styleable.M_CommonMarkerSeekBar_m_popupPreviewId,
                R.id.m_popup_preview);
        ta.recycle();
    }

    private void onThumbnailsReset() {
        // Popup content must be a ViewGroup here, since the position text view is removed from it.
        ViewGroup popup = (ViewGroup) getPopupContent();
        if (popup != null && isThumbnailsEnabled()) {
            setupThumbnailView(popup);
            // remove position text display.
            View positionTextView = popup.findViewById(R.id.m_popup_position_container);
            if (positionTextView != null) popup.removeView(positionTextView);
            // The inflated thumbnail view takes over as the position content view.
            setPositionContentView(mThumbnailContentView);
        }
    }

    protected void setupThumbnailView(View popupContent) {
        if (popupContent == null) return;
        ViewStub preview =
                (ViewStub) popupContent.findViewById(R.id.m_popup_preview_viewstub);
        // An inflated ViewStub leaves the hierarchy, so a second call finds no stub and keeps the
        // earlier thumbnail view.
        if (preview != null) mThumbnailContentView = preview.inflate();
        if (mPreviewViewId != 0 && mThumbnailContentView != null) {
            mPreview = (ImageView) mThumbnailContentView.findViewById(mPreviewViewId);
        }
    }

    @Override public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mExternalSeekBarListener = listener;
    }

    @Override public long getSeekPosition() {
        // The thumbnail's position is used only after dragging has ended and a thumbnail was
        // delivered.
        if (!isDragging() && mPendingSeekPosition >= 0) {
            MediaLog.d("vtt", "thumbnail seekTo"+mPendingSeekPosition);
            return mPendingSeekPosition;
        }
        return super.getSeekPosition();
    }

    @Override protected void onUpdatePopupState(VideoController.SeekState state) {
        super.onUpdatePopupState(state);
        onThumbnailsChanged(state);
    }

    private void onThumbnailsChanged(VideoController.SeekState state) {
        if (!isThumbnailsEnabled()) {
            // Drops the provider whenever streams or the info listener are missing.
            mThumbnailProvider = null;
        } else {
            if (mThumbnailProvider == null) {
                mThumbnailProvider = new WebvttThumbnailProvider(mInfoListener);
            }

            if (mThumbnailProvider != null && isPopupShowable()) {
                long oldPositionUs = mCurrentPositionMicroseconds;
                // Converts milliseconds to microseconds, e.g. 12,345 ms becomes 12,345,000 µs.
                long currentPositionUs = state.position * 1000;

                // Moves under 500,000 µs (0.5 s) are skipped: from 10,000,000 to 10,300,000 µs the
                // change is 300,000, so no request is made and the stored position is unchanged.
                if (!mForceThumbnailRequest
                        && Math.abs(currentPositionUs - oldPositionUs) < 500000) return;
                mForceThumbnailRequest = false;
                mCurrentPositionMicroseconds = currentPositionUs;

                if (mThumbnailProvider.provideThumbnail(
                        mDefaultStream,
                        mCurrentPositionMicroseconds,
                        mOnThumbnailListener
                )) {
                    // A true result from the provider refreshes the popup; false hides it.
                    updatePopupState();
                } else {
                    if (getPopupWindow().isShowing()) getPopupWindow().dismiss();
                }
            }
        }
    }

    private boolean isThumbnailsEnabled() {
        // Thumbnails need a non-empty stream list and an info listener.
        return mStreams != null && !mStreams.isEmpty() && mInfoListener != null;
    }

    @Override public void onThumbnailsLoaded(
            List<DataType.IdThumbnail> streams,
            VideoController.ThumbnailSelector.OnThumbnailInfoListener listener) {

        mStreams = streams;
        mInfoListener = listener;

        mDefaultStream = mStreams != null && !mStreams.isEmpty()
                         ? mStreams.get(0)
                         : null;

        // An empty or null list drops the provider; a non-empty one keeps the current provider.
        if (mStreams == null || mStreams.isEmpty()) mThumbnailProvider = null;
        onThumbnailsReset();
    }

    @Override public void onReset() {
        if (mThumbnailProvider != null) {
            // Resets the provider before dropping it; preview views and popup content are left as
            // they are.
            mThumbnailProvider.reset();
            mThumbnailProvider = null;
        }
        mStreams = null;
        mInfoListener = null;
    }

    /**
     * Supplies thumbnails asynchronously; the boolean result decides whether the popup stays shown
     * or is dismissed.
     */
    public interface ThumbnailProvider {
        boolean provideThumbnail(DataType.IdThumbnail stream, long positionMicroseconds, OnThumbnailListener listener);

        interface OnThumbnailListener {
            void onFailed(boolean urlChanged);

            void onSuccess(long positionMicroseconds, Bitmap bmp);
        }
    }
}

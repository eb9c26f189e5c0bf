/*
 * Extends the library video view so each pause, resume, open, stop, completion and error updates a
 * small playback state and is forwarded to an optional TrackingVideoPlayerCallback. Completion is
 * also reported to a separate CompleteCallback, and completion and error reach this view only
 * after init registers it as a listener on a controller.
 */
package com.pelveria.msggo.ui.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garlavo.media.control.MediaControl;
import com.garlavo.media.control.MediaError;
import com.garlavo.media.control.MediaRequest;
import com.garlavo.media.control.impl.CommonVideoController;
import com.garlavo.media.control.impl.CommonVideoView;

import hugo.weaving.DebugLog;

public class TrackingVideoView extends CommonVideoView implements MediaControl.OnCompletionListener,
        MediaControl.OnErrorListener {

    public interface TrackingVideoPlayerCallback {
        void onPause();
        void onResume();
        void onPlay();
        void onStopped();
        void onEnded();
        void onError();
    }

    public interface CompleteCallback {
        void onComplete();
    }

    private TrackingVideoPlayerCallback callback;
    private CompleteCallback completeCallback;

    private enum PlaybackState { STOPPED, PAUSED, PLAYING }

    /**
     * Starts as STOPPED and is updated by the overrides below.
     */
    private PlaybackState state = PlaybackState.STOPPED;

    public TrackingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackingVideoView(Context context) {
        this(context, null);
    }

    /**
     * Must be called with the view's controller, or onCompletion and onError are never delivered
     * here.
     */
    public void init(CommonVideoController controller) {
        controller.setOnCompletionListener(this);
        controller.setOnErrorListener(this);
    }

    public void setCompleteCallback(CompleteCallback callback) {
        this.completeCallback = callback;
    }

    @Override
    public void pauseMedia() {
        super.pauseMedia();
        state = PlaybackState.PAUSED;
        if (callback != null) {
            callback.onPause();
        }
    }

    @Override
    public void resumeMedia() {
        super.resumeMedia();
        state = PlaybackState.PLAYING;
        if (callback != null) {
            callback.onResume();
        }
    }

    @Override
    public void openMedia(MediaRequest mediaRequest) throws NullPointerException {
        super.openMedia(mediaRequest);
        // State becomes PLAYING as soon as super.openMedia returns.
        state = PlaybackState.PLAYING;
        if (callback != null) {
            callback.onPlay();
        }
    }

    /**
     * Calls the parent resume directly, so unlike resumeMedia it leaves state unchanged and fires
     * no onResume.
     */
    public void start() {
        super.resumeMedia();
    }

    public void stopPlayback() {
        // onStopped fires on every call, even when state was already STOPPED.
        onStop();
        if (callback != null) {
            callback.onStopped();
        }
    }

    private void onStop() {
        // Either way state ends as STOPPED; the early return only skips a redundant write.
        if (state == PlaybackState.STOPPED) {
            return;
        }
        state = PlaybackState.STOPPED;
    }

    @DebugLog
    @Override
    public void onCompletion() {
        // State is reset before either callback runs, and the tracking callback fires before the
        // completion callback.
        onStop();
        if (callback != null) {
            callback.onEnded();
        }
        if (completeCallback != null) {
            completeCallback.onComplete();
        }
    }

    @DebugLog
    @Override
    public void onError(MediaError error) {
        // Unlike onCompletion, the error callback runs while state still holds its previous value.
        if (callback != null) {
            callback.onError();
        }
        onStop();
    }

    public void setCallback(TrackingVideoPlayerCallback callback) {
        this.callback = callback;
    }
}

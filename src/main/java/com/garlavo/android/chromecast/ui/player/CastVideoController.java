/*
 * A FrameLayout that controls playback on a Cast receiver and shows a connection/confirm panel and
 * a loading view. setup must run first with an available manager. It registers a connection
 * listener, attaches the route button, creates a UIMediaController and hands it to every
 * ICastControl in the view tree, as setCurrentVideo does with the video. openVideo checks the
 * connection, stores the video and start position, then either shows the confirm panel (deferring
 * playback to playNowListener) or plays and seeks at once. Remote status callbacks report
 * completion or errors to the listeners, and dispose (also run on detach) unregisters everything.
 */
package com.garlavo.android.chromecast.ui.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.interfaces.OnCastConnectionChangeListener;
import com.garlavo.android.chromecast.interfaces.OnPlayNowListener;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.chromecast.ui.player.listener.OnCastCompletionListener;
import com.garlavo.android.chromecast.ui.player.widget.CastControllerCenterView;
import com.garlavo.android.chromecast.ui.player.widget.CastControllerConnectionView;
import com.garlavo.android.chromecast.ui.player.widget.ICastControl;
import com.garlavo.android.chromecast.utils.CastUtil;

/**
 * Handle chromecast playback while the cast dialog pops up and after.
 */

public class CastVideoController extends FrameLayout {
    /**
     * Video stored by setCurrentVideo/openVideo; used for the completion check, the strict-mode
     * comparison and the deferred play from the confirm panel.
     */
    private NLCastProvider currentVideo;
    /**
     * When true, status updates report DIFFERENT_VIDEO if the receiver is not casting
     * currentVideo's content id.
     */
    private boolean strictMode = true;

    /**
     * Last position reported by progressListener, or the stream duration once playback is seen to
     * finish.
     */
    private long currentPosition;
    /**
     * Start position kept from openVideo until the user confirms on the panel and playNowListener
     * plays the video.
     */
    private long pendingStartPosition;

    private View loadingView;
    private CastControllerConnectionView connectionView;

    // --- Cast
    private NLCastManager castManager;

    /**
     * A new instance is created by each setup call and released in dispose.
     */
    private UIMediaController mediaController;

    private CastControllerListener controllerListener;
    private CastControllerCenterView centerView;
    private OnCastCompletionListener completionListener;

    public CastVideoController(Context context) {
        super(context);
    }

    public CastVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CastVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CastVideoController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // --- UI LOGIC
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Either lookup gives null if the inflated layout lacks the id, which is why every later
        // use is null-checked.
        loadingView = findViewById(R.id.cast_controller_loading_view);
        connectionView = (CastControllerConnectionView) findViewById(R.id.m_connection_panel);
    }

    // ===========================================================
    // Getter &  Setter
    // ===========================================================

    public void setCurrentVideo(NLCastProvider currentVideo) {
        this.currentVideo = currentVideo;
        // Notifies every ICastControl in this view's tree, including this view itself if it
        // implements the interface.
        playVideoOnChildren(this, currentVideo);
    }

    /**
     * Depth-first walk: the view is handled before its children, and children are visited in index
     * order. A null provider stops the walk, so setCurrentVideo(null) stores null without
     * notifying anyone.
     */
    private void playVideoOnChildren(View view, NLCastProvider castProvider) {
        if (view == null || castProvider == null) return;

        if (view instanceof ICastControl) {
            ((ICastControl) view).onPlayVideo(castProvider);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    playVideoOnChildren(viewGroup.getChildAt(i), castProvider);
                }
            }
        }
    }

    /**
     * Same depth-first walk as playVideoOnChildren but hands out the shared UIMediaController;
     * protected so subclasses can bind it to other views.
     */
    protected void bindCastController(View view, UIMediaController uiMediaController) {
        if (view == null || uiMediaController == null) return;

        if (view instanceof ICastControl) {
            ((ICastControl) view).onBindCastController(uiMediaController);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    bindCastController(viewGroup.getChildAt(i), uiMediaController);
                }
            }
        }
    }

    //====================================================================
    //			Movie Player Control
    //====================================================================
    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * With no manager this reports true; otherwise true only when the player is idle with reason
     * FINISHED.
     */
    public boolean isCompleted() {
        return castManager == null
                || (MediaStatus.PLAYER_STATE_IDLE == castManager.getPlaybackStatus()
                && MediaStatus.IDLE_REASON_FINISHED == castManager.getIdleReason());
    }

    public void setOnCastCompletionListener(OnCastCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    //====================================================================
    //			Cast
    //====================================================================
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters listeners so callbacks stop reaching a view that is off screen.
        dispose();
    }

    public void setup(Activity activity, NLCastManager castManager) {
        // An unavailable manager returns here, leaving any earlier setup untouched.
        if (castManager == null || !castManager.isAvailable()) {
            return;
        }
        // Releases the controller and listeners from any earlier setup before rebinding, so
        // repeated setup calls do not stack registrations.
        dispose();

        this.castManager = castManager;
        this.castManager.addConnectionChangeListener(connectionChangeListener);
        //Association the MediaRouteButton to the MediaRouter.
        this.castManager.addMediaRouterButton(getContext(), (ViewGroup) findViewById(R.id.cast_controller_cast_button_view));

        //My custom UI Controller.
        mediaController = new UIMediaController(activity);
        bindCastController(this, mediaController);
        // If absent, centerView stays null and setCollapsed does nothing.
        centerView = (CastControllerCenterView) findViewById(R.id.cast_controller_center_view);

        //MediaUIController's listener
        mediaController.setPostRemoteMediaClientListener(remoteClientListener);

        if (castManager != null) {
            // Initial visibility follows the current connection; afterwards
            // connectionChangeListener only hides the view on disconnect and never shows it on
            // reconnect.
            if (castManager.isConnected()) {
                show();
            } else {
                hide();
            }
        }
    }

    public void setCollapsed(boolean collapsed) {
        if (centerView != null) {
            centerView.setCollapsed(collapsed);
        }
    }

    public void dispose() {
        if (mediaController != null) {
            // The listener is cleared before disposal so no status update reaches this view after
            // release.
            mediaController.setPostRemoteMediaClientListener(null);
            mediaController.dispose();
        }
        if (castManager != null) {
            // progressListener is only added in playAndSeek, but it is removed unconditionally
            // here.
            castManager.removeProgressListener(progressListener);
            castManager.removeConnectionChangeListener(connectionChangeListener);
        }
    }

    public void openVideo(NLCastProvider castProvider) {
        openVideo(castProvider, false);
    }

    public void openVideo(NLCastProvider castProvider, long currentPosition) {
        openVideo(castProvider, false, currentPosition);
    }

    public void openVideo(NLCastProvider castProvider, boolean skipShowMessage) {
        openVideo(castProvider, skipShowMessage, 0);
    }

    /**
     * @return true if the confirm view is shown, false otherwise (e.g. no connection).
     */
    public boolean showConfirmView(NLCastProvider castProvider, OnPlayNowListener onPlayNowListener) {
        // Same precondition as openVideo, reporting NO_CONNECTION.
        if (castManager == null || !castManager.isConnected() || castProvider == null) {
            if (controllerListener != null) {
                controllerListener.onError(CastControllerListener.ErrorType.NO_CONNECTION);
            }
            return false;
        }

        show();
        // Unlike openVideo, the panel's play action goes to the caller's listener, so currentVideo
        // and pendingStartPosition are left unchanged. If the panel is missing or cast returns
        // false, the method returns false with the view still visible.
        if (connectionView != null && connectionView.cast(castProvider, false, onPlayNowListener)) {
            hideLoading();
            return true;
        }

        return false;
    }

    /**
     * Steps in order: validate, store and broadcast the video, record the start position, show,
     * then defer or play. Example: openVideo(p, false, 30000) with the panel accepting the cast
     * returns early. When the user confirms, playNowListener plays p and seeks to 30000. With
     * skipShowMessage true, playAndSeek runs at once.
     */
    public void openVideo(final NLCastProvider castProvider, boolean skipShowMessage, long currentPosition) {
        if (castManager == null || !castManager.isConnected() || castProvider == null) {
            if (controllerListener != null) {
                controllerListener.onError(CastControllerListener.ErrorType.NO_CONNECTION);
            }
            return;
        }
        setCurrentVideo(castProvider);
        pendingStartPosition = currentPosition;

        this.show();
        // The skipShowMessage passed to cast is always false here, because the first condition
        // only lets false through.
        if (!skipShowMessage && connectionView != null && connectionView.cast(castProvider, skipShowMessage, playNowListener)) {
            hideLoading();
            return;
        }

        playAndSeek(castProvider, currentPosition);
    }

    /**
     * Plays currentVideo as set by openVideo, from the start position passed to openVideo.
     */
    private final OnPlayNowListener playNowListener = new OnPlayNowListener() {
        @Override
        public boolean onPlay() {
            playAndSeek(currentVideo, pendingStartPosition);
            return false;
        }
    };

    /**
     * Needs a non-null castManager and castProvider. openVideo checks both before calling, and
     * playNowListener relies on the currentVideo that openVideo stored.
     */
    private void playAndSeek(NLCastProvider castProvider, final long currentPosition) {
        if (connectionView != null) {
            connectionView.showConnectionView();
        }
        // play Now
        if (!castManager.isCasting(castProvider.getContentId())) {
            castManager.playNow(castProvider, new ResultCallback() {
                @Override
                public void onResult(@NonNull Result result) {
                    handleResult((RemoteMediaClient.MediaChannelResult) result);
                }

                public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult result) {
                    // The seek is sent only from the load callback, once the load request has
                    // produced a result, and is skipped for position 0. Here currentPosition is
                    // the parameter, not the field.
                    if (result != null && currentPosition > 0) {
                        castManager.seek(currentPosition, null);
                    }
                }
            });
        }
        // Keeps the currentPosition field updated from receiver progress.
        castManager.addProgressListener(progressListener);
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    public CastControllerListener getCastControllerListener() {
        return controllerListener;
    }

    public void setCastControllerListener(CastControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showLoading() {
        this.show();
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * Fires only when the receiver's provider matches currentVideo per CastUtil.equals, so a
     * finished item that is not this view's video does not trigger completion.
     */
    protected void onCompletion() {
        if (castManager == null || currentVideo == null) {
            return;
        }
        if (CastUtil.equals(castManager.getCastProvider(), currentVideo) && completionListener != null) {
            completionListener.onCompletion();
        }
    }

    // ===========================================================
    // Listener
    // ===========================================================

    private final RemoteMediaClient.Listener remoteClientListener = new RemoteMediaClient.Listener() {
        @Override
        public void onStatusUpdated() {
            // Completion needs idle/FINISHED, a reported stream position of 0 and a positive
            // duration. currentPosition is then set to the duration, so getCurrentPosition gives
            // the end rather than 0. Example: a duration of 600000 leaves currentPosition at
            // 600000.
            if (MediaStatus.PLAYER_STATE_IDLE == castManager.getPlaybackStatus()
                    && MediaStatus.IDLE_REASON_FINISHED == castManager.getIdleReason()
                    && castManager.getRemoteMediaClient() != null
                    && castManager.getRemoteMediaClient().getApproximateStreamPosition() == 0
                    && castManager.getRemoteMediaClient().getStreamDuration() > 0) {
                currentPosition = castManager.getRemoteMediaClient().getStreamDuration();
                CastVideoController.this.onCompletion();
            } else if (controllerListener != null) {
                RemoteMediaClient client = castManager.getRemoteMediaClient();
                if (client == null || !client.hasMediaSession() || !castManager.isCastingVideo()) {
                    controllerListener.onError(CastControllerListener.ErrorType.NO_CONNECTION);
                }

                if (strictMode && currentVideo != null
                        && !castManager.isCasting(currentVideo.getContentId())) {
                    controllerListener.onError(CastControllerListener.ErrorType.DIFFERENT_VIDEO);
                }
            }
        }

        // The remaining client callbacks are ignored.
        @Override
        public void onMetadataUpdated() {

        }

        @Override
        public void onQueueStatusUpdated() {

        }

        @Override
        public void onPreloadStatusUpdated() {

        }

        @Override
        public void onSendingRemoteMediaRequest() {

        }

        @Override
        public void onAdBreakStatusUpdated() {

        }
    };

    private final RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener() {
        @Override
        public void onProgressUpdated(long progress, long duration) {
            // The duration argument is ignored; only the position is kept.
            currentPosition = progress;
        }
    };

    private final OnCastConnectionChangeListener connectionChangeListener = new OnCastConnectionChangeListener() {
        @Override
        public void onConnectionChange(boolean isConnected) {
            // Only a disconnect acts; a reconnect leaves the view hidden until show or openVideo
            // is called.
            if (!isConnected) {
                hide();
            }
        }
    };
}

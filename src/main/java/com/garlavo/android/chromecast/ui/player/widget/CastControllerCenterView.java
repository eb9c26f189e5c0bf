/*
 * Center cast controls with two layouts. The expanded container holds play/pause, rewind, forward,
 * live and caption buttons; the collapsed container holds only a play/pause toggle, and
 * setCollapsed chooses which one is shown. When the media controller is bound, both play views are
 * tied to the library's play/pause toggle. The rewind, forward and caption views each get their
 * own UI controller, with a 30-second seek step. Each status update shows the whole view only for
 * the current cast video in an active playback state with a positive position, and hides the
 * collapsed play button while buffering.
 */
package com.garlavo.android.chromecast.ui.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.chromecast.ui.player.controller.ClosedCaptionController;
import com.garlavo.android.chromecast.ui.player.controller.ForwardController;
import com.garlavo.android.chromecast.ui.player.controller.RewindController;

public class CastControllerCenterView extends CastControllerBaseView {

private ViewGroup centerContainer;
private ImageView playView;
private View rewindView;
private View rewindLiveView;
private View forwardView;
private View toLiveView;
private View closedCaptionView;

private ViewGroup collapsedContainer;
private ImageView collapsedPlayView;

/**
 * Starts as collapsed, but the containers are only switched when setCollapsed is called.
 */
private boolean collapsed = true;
/**
 * Null until onBindCastController receives a non-null controller.
 */
private UIMediaController mediaController;

public CastControllerCenterView(Context context) {
    super(context);
}

public CastControllerCenterView(Context context, AttributeSet attrs) {
    super(context, attrs);
}

public CastControllerCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public CastControllerCenterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
}

@Override
protected void onFinishInflate() {
    super.onFinishInflate();
    centerContainer = (ViewGroup) findViewById(R.id.cast_controller_center_container);
    collapsedContainer = (ViewGroup) findViewById(R.id.cast_controller_center_collapsed_container);
    playView = (ImageView) findViewById(R.id.cast_play);
    collapsedPlayView = (ImageView) findViewById(R.id.cast_play_collapsed);     //collapsed play
    rewindView = findViewById(R.id.cast_rewind);
    rewindLiveView = findViewById(R.id.cast_rewind_live);
    forwardView = findViewById(R.id.cast_forward);
    toLiveView = findViewById(R.id.cast_to_live);
    closedCaptionView = findViewById(R.id.cast_closed_caption);
}

public void setCollapsed(boolean collapsed) {
    this.collapsed = collapsed;
    bindPlayPauseButton();
}

protected void bindPlayPauseButton() {
    if (collapsed) {
        hideView(centerContainer);
        showView(collapsedContainer);
    } else {
        hideView(collapsedContainer);
        showView(centerContainer);
    }
}

@Override
public void onPlayVideo(NLCastProvider castProvider) {
    super.onPlayVideo(castProvider);
    onStatusUpdated();
}

@Override
public void onBindCastController(UIMediaController controller) {
    super.onBindCastController(controller);
    if (controller == null) {
        return;
    }
    mediaController = controller;
    if (collapsedPlayView != null) {
        // Both play views use the same resume and pause drawables.
        mediaController.bindImageViewToPlayPauseToggle(collapsedPlayView, getResources().getDrawable(R.drawable.cast_play_resume_state), getResources().getDrawable(R.drawable.cast_play_pause_state),
                null, null, false);
    }
    if (playView != null) {
        mediaController.bindImageViewToPlayPauseToggle(playView, getResources().getDrawable(R.drawable.cast_play_resume_state), getResources().getDrawable(R.drawable.cast_play_pause_state),
                null, null, false);
    }
    if (rewindView != null) {
        // 30 * 1000 gives a 30000 ms step; the live views may be null, and the controllers allow
        // that.
        controller.bindViewToUIController(rewindView, new RewindController(rewindView, rewindLiveView, 30 * 1000));
    }
    if (forwardView != null) {
        controller.bindViewToUIController(forwardView, new ForwardController(forwardView, toLiveView, 30 * 1000));
    }
    if (closedCaptionView != null) {
        // If getCastManager returns null, the caption controller leaves its fields null and does
        // nothing.
        controller.bindViewToUIController(closedCaptionView, new ClosedCaptionController(closedCaptionView, getCastManager()));
    }
}

@Override
public void onStatusUpdated() {
    super.onStatusUpdated();
    final NLCastManager castManager = getCastManager();
    // A missing manager counts as UNKNOWN, which fails the check below and hides the view.
    int playbackState = castManager == null ? MediaStatus.PLAYER_STATE_UNKNOWN : castManager.getPlaybackStatus();
    // Example: the current content playing at 12000 ms shows the view; IDLE, UNKNOWN or position 0
    // hides it.
    if (isCastingCurrentVideo() && MediaStatus.PLAYER_STATE_IDLE != playbackState && MediaStatus.PLAYER_STATE_UNKNOWN != playbackState && castManager.getRemoteMediaClient() != null &&
            castManager.getRemoteMediaClient().getApproximateStreamPosition() > 0) {
        showView(this);
        // While buffering the collapsed play button is hidden. Afterwards it is shown again only
        // in collapsed mode, and in expanded mode it stays as it was.
        if (MediaStatus.PLAYER_STATE_BUFFERING == playbackState) {
            hideView(collapsedPlayView);
        } else if (collapsed) {
            showView(collapsedPlayView);
        }
    } else {
        hideView(this);
    }
}

@Override
public void onProgressUpdated(long progressMs, long durationMs) {
    super.onProgressUpdated(progressMs, durationMs);
}


}

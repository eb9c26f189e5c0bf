/*
 * A loading indicator that the Cast framework's UIMediaController drives once bound, and that also
 * shows itself while the cast manager reports buffering and hides on any other status. Every
 * progress update hides it until the next buffering status.
 */
package com.garlavo.android.chromecast.ui.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

/**
 * this view is used to imply Chromecast progress loading.
 */
public class CastControllerLoadingView extends CastControllerBaseView {

    public CastControllerLoadingView(Context context) {
        super(context);
    }

    public CastControllerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CastControllerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CastControllerLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindCastController(UIMediaController controller) {
        // A null controller skips binding, so only the status and progress callbacks set the
        // visibility.
        if (controller == null) {
            return;
        }
        controller.bindViewToLoadingIndicator(CastControllerLoadingView.this);
    }

    @Override
    public void onStatusUpdated() {
        super.onStatusUpdated();
        if (getCastManager() != null &&
                MediaStatus.PLAYER_STATE_BUFFERING == getCastManager().getPlaybackStatus()) {
            showView(this);
        } else {
            hideView(this);
        }
    }

    @Override
    public void onProgressUpdated(long progress, long duration) {
        super.onProgressUpdated(progress, duration);
        // Hidden on each progress tick whatever the playback state; the next buffering status
        // makes it visible again.
        setVisibility(GONE);
    }
}

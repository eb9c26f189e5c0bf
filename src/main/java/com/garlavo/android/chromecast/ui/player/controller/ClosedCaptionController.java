/*
 * Drives a caption toggle view for a cast session, showing the manager's current CC608 state as
 * the view's selected flag. A click flips that flag at once and asks the manager to change the
 * setting. The returned status then either keeps the new flag or puts back the old one. Whenever
 * the flag is applied while a media session exists, the value is also saved as 1 or 0 in private
 * shared preferences. Session connect, session end and every media status update re-read the
 * manager's state, so the view follows the receiver rather than its own last click.
 */
package com.garlavo.android.chromecast.ui.player.controller;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.garlavo.android.chromecast.NLCastManager;

public class ClosedCaptionController extends UIController {

private final View captionView;
private final NLCastManager castManager;
private final View.OnClickListener clickListener;

/**
 * If the view, the manager or its configuration is missing, all three fields stay null and every
 * later method does nothing. Otherwise the view's visibility follows the captions preference and
 * is GONE when that preference is off.
 */
public ClosedCaptionController(View captionView, final NLCastManager castManager) {
    if (captionView != null && castManager != null && castManager.getCastConfiguration() != null) {
        captionView.setVisibility(castManager.isEnableCaptionsPreference() ? View.VISIBLE : View.GONE);
        this.captionView = captionView;
        this.castManager = castManager;
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state before the click is kept so the callback can restore it if the request
                // fails.
                final boolean selected = v.isSelected();
                // The view shows the new state before the receiver answers.
                setClosedCaptionSelected(!selected);
                castManager.setEnableCC608(!selected, new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        onStatusResult((Status) result);
                    }

                    public void onStatusResult(@NonNull Status status) {
                        // Example: clicking an unselected view gives selected = false; success
                        // keeps the view selected, while a null or failed status makes it
                        // unselected again.
                        if (status != null && status.isSuccess()) {
                            setClosedCaptionSelected(!selected);
                        } else {
                            setClosedCaptionSelected(selected);
                        }
                    }
                });
            }
        };
        // Syncs the first selection with the manager before any session event arrives.
        resetClosedCaptionStats();
    } else {
        this.captionView = null;
        this.castManager = null;
        this.clickListener = null;
    }
}

/**
 * Without a media session the view is only disabled, and its selected flag and the saved
 * preference stay as they were.
 */
public void setClosedCaptionSelected(boolean select) {
    if (captionView == null) {
        return;
    }
    final RemoteMediaClient client = getRemoteMediaClient();
    if (client != null && client.hasMediaSession()) {
        // The toggle is disabled while an ad plays or the next queue item is loading, but its
        // selection is still updated.
        captionView.setEnabled(!client.isPlayingAd() && !client.isLoadingNextItem());
        captionView.setSelected(select);
        captionView.getContext().getSharedPreferences("_garlavo_default_media_configurator_audio", Context.MODE_PRIVATE)
                .edit().putInt("_closed_caption", select ? 1 : 0).apply();
    } else {
        captionView.setEnabled(false);
    }
}

@Override
public void onSessionConnected(CastSession castSession) {
    super.onSessionConnected(castSession);
    if (captionView != null) {
        captionView.setOnClickListener(clickListener);
    }
    resetClosedCaptionStats();
}

@Override
public void onSessionEnded() {
    if (captionView != null) {
        // The listener is removed first, so clicks after the session ends send no caption request.
        captionView.setOnClickListener(null);
    }
    resetClosedCaptionStats();
    super.onSessionEnded();
}

@Override
public void onMediaStatusUpdated() {
    super.onMediaStatusUpdated();
    resetClosedCaptionStats();
}

public void resetClosedCaptionStats() {
    if (castManager == null) {
        return;
    }
    // The manager's setting, not the view's own state, decides the selection.
    final boolean selected = castManager.isEnableCC608();
    setClosedCaptionSelected(selected);
}


}

/*
 * Makes a rewind button, and an optional second rewind view used for live streams, seek back by a
 * fixed offset from the approximate stream position. Listeners are attached when a session
 * connects and removed when it ends. Each status update shows the live view instead of the plain
 * one when the stream is live. Both views are disabled while a request is being sent, and the
 * visible one is enabled again unless an ad plays or the next item is loading.
 */
package com.garlavo.android.chromecast.ui.player.controller;

import android.view.View;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class RewindController extends UIController {

private final View rewindView;
private final View rewindLiveView;
private final View.OnClickListener clickListener;

/**
 * rewindView is used without null checks, so it must be non-null; rewindLiveView may be null and
 * shares the same listener, so both views seek back by the same offset.
 */
public RewindController(View rewindView, View rewindLiveView, final long seekOffsetMs) {
    this.rewindView = rewindView;
    this.rewindLiveView = rewindLiveView;
    this.clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final RemoteMediaClient client = getRemoteMediaClient();
            if (client == null || !client.hasMediaSession()) {
                return;
            }
            // Example: at 45000 ms with a 30000 ms offset, the seek target is 15000 ms.
            client.seek(client.getApproximateStreamPosition() - seekOffsetMs);
        }
    };
}

@Override
public void onSessionConnected(CastSession castSession) {
    super.onSessionConnected(castSession);
    rewindView.setOnClickListener(clickListener);
    if (rewindLiveView != null) {
        rewindLiveView.setOnClickListener(clickListener);
    }
    updateState();
}

@Override
public void onSessionEnded() {
    rewindView.setOnClickListener(null);
    if (rewindLiveView != null) {
        rewindLiveView.setOnClickListener(null);
    }
    super.onSessionEnded();
}

@Override
public void onMediaStatusUpdated() {
    updateState();
}

@Override
public void onSendingRemoteMediaRequest() {
    rewindView.setEnabled(false);
    if (rewindLiveView != null) {
        rewindLiveView.setEnabled(false);
    }
}

private void updateState() {
    final RemoteMediaClient client = getRemoteMediaClient();
    // Without a session only the plain rewind view is disabled, and visibility stays as it was.
    if (client == null || !client.hasMediaSession()) {
        rewindView.setEnabled(false);
    } else {
        View target = rewindView;
        // A live stream with no live rewind view keeps the plain rewind button.
        if (client.isLiveStream() && rewindLiveView != null) {
            rewindView.setVisibility(View.GONE);
            rewindLiveView.setVisibility(View.VISIBLE);
            target = rewindLiveView;
        } else {
            rewindView.setVisibility(View.VISIBLE);
            if (rewindLiveView != null) {
                rewindLiveView.setVisibility(View.GONE);
            }
        }
        target.setEnabled(!client.isPlayingAd() && !client.isLoadingNextItem());
    }
}


}

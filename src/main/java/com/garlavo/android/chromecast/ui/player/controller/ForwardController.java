/*
 * Makes a forward button seek ahead by a fixed offset and an optional live button jump to the live
 * edge. Both views share one click listener, which tells them apart by object identity. Listeners
 * are attached when a session connects and removed when it ends. On live streams, when a live view
 * exists, it takes the forward view's place. Both views are disabled while a media request is
 * being sent, and the next status update enables the visible one again unless an ad is playing or
 * the next item is loading.
 */
package com.garlavo.android.chromecast.ui.player.controller;

import android.view.View;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class ForwardController extends UIController {

private final View forwardView;
private final View toLiveView;
private final View.OnClickListener clickListener;

/**
 * forwardView is used without null checks, so it must be non-null; toLiveView may be null.
 */
public ForwardController(View forwardView, View toLiveView, final long seekOffsetMs) {
    this.forwardView = forwardView;
    this.toLiveView = toLiveView;
    this.clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final RemoteMediaClient client = getRemoteMediaClient();
            if (client == null || !client.hasMediaSession()) {
                return;
            }
            if (view == ForwardController.this.forwardView) {
                // Example: with a 30000 ms offset at position 60000 ms, the seek target is 90000
                // ms.
                client.seek(client.getApproximateStreamPosition() + seekOffsetMs);
            }
            if (view == ForwardController.this.toLiveView) {
                // seek far beyond the end to jump to the live edge
                client.seek(9223372036854775L);
            }
        }
    };
}

@Override
public void onSessionConnected(CastSession castSession) {
    super.onSessionConnected(castSession);
    forwardView.setOnClickListener(clickListener);
    if (toLiveView != null) {
        toLiveView.setOnClickListener(clickListener);
    }
    updateState();
}

@Override
public void onSessionEnded() {
    forwardView.setOnClickListener(null);
    if (toLiveView != null) {
        toLiveView.setOnClickListener(null);
    }
    super.onSessionEnded();
}

@Override
public void onMediaStatusUpdated() {
    updateState();
}

@Override
public void onSendingRemoteMediaRequest() {
    forwardView.setEnabled(false);
    if (toLiveView != null) {
        toLiveView.setEnabled(false);
    }
}

private void updateState() {
    final RemoteMediaClient client = getRemoteMediaClient();
    // Without a session only the forward view is disabled, and visibility stays as it was.
    if (client == null || !client.hasMediaSession()) {
        forwardView.setEnabled(false);
    } else {
        View target = forwardView;
        // A live stream with no live view keeps the ordinary forward button visible.
        if (client.isLiveStream() && toLiveView != null) {
            forwardView.setVisibility(View.GONE);
            toLiveView.setVisibility(View.VISIBLE);
            target = toLiveView;
        } else {
            forwardView.setVisibility(View.VISIBLE);
            if (toLiveView != null) {
                toLiveView.setVisibility(View.GONE);
            }
        }
        target.setEnabled(!client.isPlayingAd() && !client.isLoadingNextItem());
    }
}


}

/*
 * Bottom cast bar whose position text, duration text and seek bar are handed to the library's
 * media controller to keep updated. It shows itself only when the current video is being cast, the
 * player is not idle and the approximate stream position is above zero. Every status update and
 * each new video re-checks these conditions.
 */
package com.garlavo.android.chromecast.ui.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.provider.NLCastProvider;

public class CastControllerBottomView extends CastControllerBaseView {

private TextView positionView;
private TextView durationView;
private SeekBar seekBar;

public CastControllerBottomView(Context context) {
    super(context);
}

public CastControllerBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
}

public CastControllerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public CastControllerBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
}

@Override
protected void onFinishInflate() {
    super.onFinishInflate();
    // Children are looked up after inflation; a missing id leaves its field null, and that binding
    // is skipped later.
    positionView = (TextView) findViewById(R.id.cast_position);
    durationView = (TextView) findViewById(R.id.cast_duration);
    seekBar = (SeekBar) findViewById(R.id.cast_seek_bar);
}

@Override
public void onPlayVideo(NLCastProvider castProvider) {
    super.onPlayVideo(castProvider);
    // Visibility is re-checked right after the provider changes, because isCastingCurrentVideo
    // depends on it.
    onStatusUpdated();
}

@Override
public void onBindCastController(UIMediaController controller) {
    super.onBindCastController(controller);
    if (controller == null) {
        return;
    }
    if (positionView != null) {
        controller.bindTextViewToStreamPosition(positionView, true);
    }
    if (durationView != null) {
        controller.bindTextViewToStreamDuration(durationView);
    }
    if (seekBar != null) {
        controller.bindSeekBar(seekBar);
    }
}

@Override
public void onStatusUpdated() {
    super.onStatusUpdated();
    // Short-circuiting means the manager is only dereferenced after isCastingCurrentVideo has
    // confirmed it exists. Example: a paused cast at position 0 still hides the bar.
    if (isCastingCurrentVideo() && MediaStatus.PLAYER_STATE_IDLE != getCastManager().getPlaybackStatus() && getCastManager().getRemoteMediaClient().getApproximateStreamPosition() > 0) {
        showView(this);
    } else {
        hideView(this);
    }
}

@Override
public void onProgressUpdated(long progressMs, long durationMs) {
    super.onProgressUpdated(progressMs, durationMs);
}


}

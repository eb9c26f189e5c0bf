/*
 * Base for cast overlay widgets: a FrameLayout that registers with the global cast manager while
 * it is attached to a window and unregisters when detached. It registers as a connection listener,
 * as a progress listener and, through an inner adapter, as a media callback. The adapter forwards
 * each remote media event to an overridable empty method of the same name, so subclasses override
 * only what they need. Connection changes show or hide the whole view, but only when chromecast is
 * enabled for it. onPlayVideo stores the provider whose content id decides whether the current
 * video is the one being cast.
 */
package com.garlavo.android.chromecast.ui.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.interfaces.OnCastConnectionChangeListener;
import com.garlavo.android.chromecast.provider.NLCastProvider;

public abstract class CastControllerBaseView extends FrameLayout implements RemoteMediaClient.ProgressListener, OnCastConnectionChangeListener, ICastControl {

/**
 * Looked up once during construction and may be null, in which case registration and casting
 * checks are skipped.
 */
protected final NLCastManager mCastManager;
protected NLCastProvider mCastProvider;
/**
 * Set only when chromecast was requested and the manager exists and reports itself enabled.
 */
protected boolean mEnabledChromecast;
/**
 * Each override calls super before forwarding, so the library's default handling still runs.
 */
private final RemoteMediaClient.Callback mediaCallback = new RemoteMediaClient.Callback() {

    @Override
    public void onStatusUpdated() {
        super.onStatusUpdated();
        CastControllerBaseView.this.onStatusUpdated();
    }

    @Override
    public void onMetadataUpdated() {
        super.onMetadataUpdated();
        CastControllerBaseView.this.onMetadataUpdated();
    }

    @Override
    public void onQueueStatusUpdated() {
        super.onQueueStatusUpdated();
        CastControllerBaseView.this.onQueueStatusUpdated();
    }

    @Override
    public void onPreloadStatusUpdated() {
        super.onPreloadStatusUpdated();
        CastControllerBaseView.this.onPreloadStatusUpdated();
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        super.onSendingRemoteMediaRequest();
        CastControllerBaseView.this.onSendingRemoteMediaRequest();
    }

    @Override
    public void onAdBreakStatusUpdated() {
        super.onAdBreakStatusUpdated();
        CastControllerBaseView.this.onAdBreakStatusUpdated();
    }
};

public CastControllerBaseView(Context context) {
    super(context);
    // Each constructor calls the overridable getCastManager, so an override runs before the
    // subclass's own fields are initialized.
    this.mCastManager = getCastManager();
    this.mEnabledChromecast = mCastManager != null && mCastManager.isEnable();
}

public CastControllerBaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mCastManager = getCastManager();
    this.mEnabledChromecast = mCastManager != null && mCastManager.isEnable();
}

public CastControllerBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mCastManager = getCastManager();
    this.mEnabledChromecast = mCastManager != null && mCastManager.isEnable();
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public CastControllerBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.mCastManager = getCastManager();
    this.mEnabledChromecast = mCastManager != null && mCastManager.isEnable();
}

public boolean isEnabledChromecast() {
    return mEnabledChromecast;
}

public void setEnabledChromecast(boolean enabledChromecast) {
    // Passing true has no effect when the manager is missing or disabled.
    this.mEnabledChromecast = enabledChromecast && mCastManager != null && mCastManager.isEnable();
}

@Override
protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mCastManager != null) {
        // The same mediaCallback instance is registered here and removed on detach, so a detached
        // view stops getting callbacks.
        mCastManager.addConnectionChangeListener(this);
        mCastManager.addCallback(mediaCallback);
        mCastManager.addProgressListener(this);
    }
}

@Override
protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mCastManager != null) {
        mCastManager.removeConnectionChangeListener(this);
        mCastManager.removeCallback(mediaCallback);
        mCastManager.removeProgressListener(this);
    }
}

protected NLCastManager getCastManager() {
    return NLCast.getManager();
}

//////////////////////////////////////////////////////////////////////////////////////
//callback
//////////////////////////////////////////////////////////////////////////////////////
public void onBindCastController(UIMediaController controller) {}

public void onStatusUpdated() {}

public void onMetadataUpdated() {}

public void onQueueStatusUpdated() {}

public void onPreloadStatusUpdated() {}

public void onSendingRemoteMediaRequest() {}

public void onAdBreakStatusUpdated() {}

@Override
public void onProgressUpdated(long progressMs, long durationMs) {}

@Override
public void onConnectionChange(boolean connected) {
    // While disabled, connection changes leave visibility as it is.
    if (!mEnabledChromecast) {
        return;
    }
    if (connected) {
        showView(this);
    } else {
        hideView(this);
    }
}

@Override
public void onPlayVideo(NLCastProvider castProvider) {
    mCastProvider = castProvider;
}

protected boolean isCastingCurrentVideo() {
    // All four conditions must hold, so this stays false until onPlayVideo has supplied a
    // provider.
    return mCastManager != null && mCastProvider != null && mCastManager.isCasting(mCastProvider.getContentId()) && mEnabledChromecast;
}

protected void showView(@IdRes int resId) {
    showView(findViewById(resId));
}

protected void showView(View view) {
    // Visibility is set only when it differs from VISIBLE.
    if (view != null && view.getVisibility() != View.VISIBLE) {
        view.setVisibility(View.VISIBLE);
    }
}

protected void hideView(@IdRes int resId) {
    hideView(findViewById(resId));
}

protected void hideView(View view) {
    // GONE is used, so a hidden view takes no layout space.
    if (view != null && View.GONE != view.getVisibility()) {
        view.setVisibility(View.GONE);
    }
}


}

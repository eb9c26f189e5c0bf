/*
 * Keeps the NLCastManager's current cast session and remote media client and hands out
 * NLCastControl instances for media requests. The constructor adopts the session if already
 * connected and registers connectionListener, which re-reads session and client on every
 * connection change. setConnection enables this connection only while a client is present, and
 * destroy unregisters the listener.
 */
package com.garlavo.android.chromecast.nlplayer;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.interfaces.OnCastConnectionChangeListener;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.media.control.MediaConnection;
import com.garlavo.media.control.MediaControl;
import com.garlavo.media.control.MediaRequest;

public class NLCastMediaConnection extends MediaConnection.AbstractMediaConnection {

    private final NLCastManager castManager;

    private @Nullable CastSession castSession;

    private @Nullable RemoteMediaClient remoteClient;

    private Context context;

    public NLCastMediaConnection(Context context) {
        this.context = context;
        this.castManager = NLCast.getManager();
        if (castManager.isConnected()) {
            setConnection(castManager.getCastSession(), castManager.getRemoteMediaClient());
        }
        this.castManager.addConnectionChangeListener(connectionListener);
    }

    public void setConnection(@Nullable CastSession session, @Nullable RemoteMediaClient client) {
        // Compared by reference; an unchanged pair causes no update, and a disconnect that yields
        // a null client disables the connection.
        if (this.castSession != session || this.remoteClient != client) {
            if (this.castSession != null && this.remoteClient != null) {
                this.remoteClient = null;
            }
            if (client != null) {
                this.remoteClient = client;
            }
            this.castSession = session;
            this.remoteClient = client;
            setEnabled(client != null);
        }
    }

    public NLCastControl getRemoteControl(NLCastProvider currentProvider) {
        // Each call builds a new control for the given provider.
        return new NLCastControl(context, this, currentProvider);
    }

    @Override
    public NLCastControl getRemoteControl(MediaControl current, MediaRequest currentRequest) {
        // The provider comes from the request's NLCastProvider.KEY parameter and is cast without a
        // type check.
        NLCastProvider currentProvider = (NLCastProvider) currentRequest.getParam(NLCastProvider.KEY);
        return getRemoteControl(currentProvider);
    }

    public void destroy() {
        this.context = null;
        if (this.castManager != null) {
            // After this the manager no longer calls setConnection on connection changes.
            this.castManager.removeConnectionChangeListener(connectionListener);
        }
    }

    private final OnCastConnectionChangeListener connectionListener = new OnCastConnectionChangeListener() {
        @Override
        public void onConnectionChange(boolean isConnected) {
            setConnection(castManager.getCastSession(), castManager.getRemoteMediaClient());
        }
    };
}

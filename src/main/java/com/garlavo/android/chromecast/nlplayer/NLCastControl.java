/*
 * Drives playback on a Cast receiver through the RemoteMediaClient of the shared NLCastManager,
 * adapting it to the MediaConnection.AbstractRemoteControl player contract. prepareAsync asks the
 * receiver for its status and registers mediaCallback. onStatusLoaded then either loads the
 * provider's media, as a single-item queue or into the playlist queue, or adopts what the receiver
 * is already playing. Both paths end in onPrepared, which sets loadState to 3 and applies any
 * pending seek. After that, start, pause, stop and seekTo go to the remote client, and receiver
 * status changes flow through mediaCallback into onStatusUpdated, which reports completion,
 * idle-reason errors and interruption by another provider. release detaches the callback and drops
 * the manager, after which getRemoteClient returns null.
 */
package com.garlavo.android.chromecast.nlplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.chromecast.provider.NLQueueDataProvider;
import com.garlavo.android.chromecast.utils.CastLogger;
import com.garlavo.android.chromecast.utils.CastUtil;
import com.garlavo.media.control.MediaConnection;

/**
 * Each Handler here is built with the no-argument constructor, so it binds to the Looper of the
 * thread that first needs it; that thread must have a Looper, and posted retries, polls and async
 * errors run back on it.
 */
public class NLCastControl extends MediaConnection.AbstractRemoteControl {

    private static final CastLogger LOG = CastLogger.create(NLCastControl.class);

    /**
     * When set, stop() also stops the receiver's media; when clear, stop() only cancels local
     * status polling. This and the other flag are combined as bits through setFlags, addFlags and
     * clearFlags.
     */
    public static final int FLAG_STOP_MEDIA_ENABLED = 0x00000001;

    /**
     * When set, failed play, pause, stop and seek replies are passed to handleChannelError. When
     * clear, play and pause are sent only if a media session exists, and their replies just
     * trigger onStatusUpdated.
     */
    public static final int FLAG_HANDLE_PLAYBACK_ERROR = 0x00000002;

    /**
     * Message of the async error that onStatusUpdated raises once the manager's current provider
     * no longer equals this control's provider.
     */
    public static final String ERROR_VIDEO_INTERRUPTED = "ERROR_VIDEO_INTERRUPTED";

    /**
     * Returned by canPreSeek; seekTo calls made before the control is prepared are kept in
     * pendingSeekPosition rather than sent.
     */
    public static final boolean S_CAN_PRE_SEEK = true;

    private final Context context;

    private final NLCastProvider provider;

    private NLCastManager castManager;

    /**
     * Copied from the remote MediaInfo in onPrepared, and it keeps its initial value until then;
     * isLive compares it with STREAM_TYPE_LIVE.
     */
    private int streamType = 0;

    /**
     * Read once in the constructor, so later preference changes do not affect this instance; it
     * picks queuePlay over play in onStatusLoaded.
     */
    private final boolean playlistEnabled;

    /**
     * Passed to onClosedCaptionDetected after every status reply in prepareAsync, whether or not
     * the request succeeded.
     */
    private final boolean captionsEnabled;

    private int flags;

    /**
     * Width and height change only in onMetadataUpdated, and only when the metadata gives both as
     * positive values.
     */
    private int videoWidth;

    private int videoHeight;

    // 0: waiting for the remote status, 1: status loaded, 3: prepared
    private int loadState;

    /**
     * Set by seekTo before preparation and consumed by onPrepared only if it is greater than 0, so
     * a pre-seek to position 0 has no effect.
     */
    private long pendingSeekPosition;

    /**
     * Last player state forwarded to super.onStatusUpdated, so the base class hears of a state
     * only when it differs from the one before.
     */
    private int lastPlayerState = 0;

    /**
     * Starts at -1, which is neither the 0 fallback of getPlayerState nor a MediaStatus player
     * state, so the first onStatusUpdated call with a client is not dropped as a repeat.
     */
    private int lastStatus = -1;

    /**
     * Created lazily by onErrorAsync; onError removes its queued messages of code 1 so errors
     * already pending are not delivered after one has been reported.
     */
    private Handler errorHandler;

    /**
     * Created on the first failed status request in prepareAsync; release removes the pending
     * retryRunnable from it.
     */
    private Handler retryHandler;

    private Runnable retryRunnable;

    /**
     * Runs statusPoller; stop, release and onError remove the poller and null this, and
     * scheduleStatusPoll recreates it on demand.
     */
    private Handler statusHandler;

    public NLCastControl(Context context, NLCastMediaConnection connection, NLCastProvider currentProvider) {
        this.context = context;
        // The playlist and caption preferences below are captured from this manager at
        // construction time.
        this.castManager = NLCast.getManager();
        this.playlistEnabled = this.castManager.isEnablePlaylist();
        this.captionsEnabled = this.castManager.isEnableCaptionsPreference();
        this.provider = currentProvider;
    }

    @Nullable
    private RemoteMediaClient getRemoteClient() {
        // release sets castManager to null, so from then on every remote operation sees no client
        // and takes its no-session branch.
        NLCastManager manager = this.castManager;
        return manager == null ? null : manager.getRemoteMediaClient();
    }

    public NLCastControl setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public NLCastControl addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /**
     * setFlags replaces all bits, addFlags ORs them in and clearFlags masks them out; for example
     * flags 0x3 after clearFlags(FLAG_STOP_MEDIA_ENABLED) becomes 0x2. Each returns this for
     * chaining.
     */
    public NLCastControl clearFlags(int flags) {
        this.flags &= ~flags;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public void prepareAsync() {
        LOG.info("prepareAsync");
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            // Reported through onErrorAsync so the listener hears of the failure after
            // prepareAsync has returned, as with a real asynchronous prepare.
            onErrorAsync(4, 2, "no current media session");
            return;
        }
        // Reset before the request so that the status reply, the retry or mediaCallback can each
        // start onStatusLoaded, which then raises loadState and blocks the others.
        this.loadState = 0;
        try {
            remoteClient.requestStatus().setResultCallback(new ResultCallback() {
                @Override
                public void onResult(@NonNull Result result) {
                    handleResult((RemoteMediaClient.MediaChannelResult) result);
                }

                public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult statusResult) {
                    if (NLCastControl.this.castManager != null) {
                        // mediaCallback is registered only after the first status reply; from
                        // then, a receiver update that arrives while loadState is 0 also starts
                        // onStatusLoaded.
                        NLCastControl.this.castManager.addCallback(NLCastControl.this.mediaCallback);
                    }
                    if (statusResult.getStatus().isSuccess()) {
                        // mediaCallback may already have run onStatusLoaded, which sets loadState
                        // to 1, so this check keeps the media from being loaded twice.
                        if (loadState == 0) {
                            onStatusLoaded();
                        }
                    } else {
                        // No new status request is sent on failure; after 3500 ms onStatusLoaded
                        // runs anyway with whatever status the client holds, unless loadState has
                        // moved off 0 by then.
                        if (retryHandler == null) {
                            retryHandler = new Handler();
                        }
                        if (retryRunnable == null) {
                            retryRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (loadState == 0) {
                                        onStatusLoaded();
                                    }
                                }
                            };
                        }
                        retryHandler.postDelayed(retryRunnable, 3500); // retry after 3.5s
                    }
                    onClosedCaptionDetected(captionsEnabled);
                }
            });
        } catch (Exception e) {
            // Only logged; no error reaches the listener and loadState stays 0.
            LOG.warn("Failed to call requestStatus()", e);
        }
    }

    @Override
    public void start() {
        // Ignored until the status has loaded; once loadState is 1 or 3, play is sent.
        if (loadState == 0) {
            return;
        }

        LOG.info("start");
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            onErrorAsync(4, 1, "no current media session");
            return;
        }
        try {
            if ((flags & FLAG_HANDLE_PLAYBACK_ERROR) != 0) {
                remoteClient.play().setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        handleResult((RemoteMediaClient.MediaChannelResult) result);
                    }

                    public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult playResult) {
                        if (!playResult.getStatus().isSuccess()) {
                            // Failures are reported synchronously through onError with the
                            // receiver's status message.
                            handleChannelError(4,
                                    1, playResult);
                        }
                    }
                });
            } else if (remoteClient.hasMediaSession()) {
                remoteClient.play().setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        handleResult((RemoteMediaClient.MediaChannelResult) result);
                    }

                    public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult playResult) {
                        // The reply's success is not checked; onStatusUpdated reads the client's
                        // cached status and acts only if the player state changed.
                        onStatusUpdated();
                    }
                });
            }
        } catch (Exception e) {
            LOG.info("Failed to call play()", e);
        }
    }

    @Override
    public void pause() {
        LOG.info("pause");
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            onErrorAsync(4, 1, "no current media session");
            return;
        }
        try {
            // Mirrors start(): with the error flag the reply is checked, otherwise pause is sent
            // only when a media session exists.
            if ((flags & FLAG_HANDLE_PLAYBACK_ERROR) != 0) {
                remoteClient.pause().setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        handleResult((RemoteMediaClient.MediaChannelResult) result);
                    }

                    public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult pauseResult) {
                        if (!pauseResult.getStatus().isSuccess()) {
                            handleChannelError(4,
                                    1, pauseResult);
                        }
                    }
                });
            } else if (remoteClient.hasMediaSession()) {
                remoteClient.pause().setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(@NonNull Result result) {
                        handleResult((RemoteMediaClient.MediaChannelResult) result);
                    }

                    public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult pauseResult) {
                        onStatusUpdated();
                    }
                });
            }
        } catch (Exception e) {
            LOG.info("Failed to call pause()", e);
        }
    }

    @Override
    public void stop() {
        LOG.info("stop");
        // Polling is cancelled first, whether or not the remote media is stopped below.
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusPoller);
            statusHandler = null;
        }
        // if we have remote playing, we need to stop it. Otherwise, we are just disconnecting the
        // session
        // locally and letting the remote player to keep going.
        if ((flags & FLAG_STOP_MEDIA_ENABLED) != 0) {
            // Reached only with FLAG_STOP_MEDIA_ENABLED; without it the receiver keeps playing
            // after the local player stops.
            RemoteMediaClient remoteClient = getRemoteClient();
            if (remoteClient == null) {
                onErrorAsync(4, 1, "no current media session");
                return;
            }
            try {
                if ((flags & FLAG_HANDLE_PLAYBACK_ERROR) != 0) {
                    remoteClient.stop().setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Result result) {
                            handleResult((RemoteMediaClient.MediaChannelResult) result);
                        }

                        public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult stopResult) {
                            if (!stopResult.getStatus().isSuccess()) {
                                handleChannelError(4,
                                        1, stopResult);
                            }
                        }
                    });
                } else {
                    // The reply of this stop request is not observed.
                    remoteClient.stop();
                }
            } catch (Exception e) {
                LOG.info("Failed to call stop()", e);
            }
        }
    }

    @Override
    public void release() {
        LOG.info("release");
        // Pending polls and retries are removed before the manager is dropped so that none of them
        // runs after release.
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusPoller);
            statusHandler = null;
        }
        if (retryHandler != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        // The callback is removed from the same manager it was added to in prepareAsync, before
        // castManager is cleared.
        if (castManager != null) {
            castManager.removeCallback(mediaCallback);
        }
        castManager = null;
    }

    @Override
    public void seekTo(long position) {
        LOG.info("seekTo [position:{}]", position);
        // Before preparation, the position is stored only when the manager is not already casting
        // this provider's content. For example, seekTo(30000) while new content loads is applied
        // by onPrepared, while the same call during adoption of content already playing is
        // dropped.
        if (loadState != 3) {
            if (castManager == null || !castManager.isCasting(provider.getContentId())) {
                pendingSeekPosition = position;
            }
            return; // we have to ignore this whether it is pre-seek or unable to pre-seek
        }
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            onErrorAsync(4, 3, "no current media session");
            return;
        }
        try {
            // Once prepared, the seek goes straight to the receiver; unless the error flag is set
            // and the reply failed, onSeekCompleted follows.
            remoteClient.seek(position).setResultCallback(new ResultCallback() { // NOSONAR
                @Override
                public void onResult(@NonNull Result result) {
                    handleResult((RemoteMediaClient.MediaChannelResult) result);
                }

                public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult seekResult) {
                    if ((flags & FLAG_HANDLE_PLAYBACK_ERROR) != 0
                            && !seekResult.getStatus().isSuccess()) {
                        handleChannelError(4,
                                3, seekResult);
                    } else {
                        onSeekCompleted();
                    }
                }
            });
        } catch (Exception e) {
            LOG.info("Failed to call seek()", e);
        }
    }

    @Override
    public boolean isLive() {
        return streamType == MediaInfo.STREAM_TYPE_LIVE;
    }

    @Override
    public boolean isPlaying() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    @Override
    public boolean isStopped() {
        int playerState = getPlayerState();
        // With no client or no status, getPlayerState returns 0, which is PLAYER_STATE_UNKNOWN, so
        // the control counts as stopped.
        return playerState == MediaStatus.PLAYER_STATE_UNKNOWN
                || playerState == MediaStatus.PLAYER_STATE_IDLE;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public long getDuration() {
        RemoteMediaClient remoteClient = getRemoteClient();
        // 0 when no remote client is available.
        return remoteClient != null ? remoteClient.getStreamDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient != null) {
            return remoteClient.getApproximateStreamPosition();
        } else {
            // Without a client, falls back to the manager's last valid position, and to -1 once
            // release has cleared the manager.
            return castManager == null ? -1 : castManager.getLastValidPosition();
        }
    }

    @Override
    public boolean canPreSeek() {
        return S_CAN_PRE_SEEK;
    }

    @Override
    public int getExtraFeatures() {
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /**
     * check and play the media
     */
    protected void onStatusLoaded() {
        LOG.info("onStatusLoaded");
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            onError(4, 2, "no current media session");
            return;
        }
        // Raising loadState to 1 keeps the retry runnable, a second status reply and mediaCallback
        // from entering this method again while the load is in flight.
        loadState = 1;
        boolean reload;
        // If the receiver is idle or unknown, any provider is loaded. If it is playing or paused,
        // a reload happens only when both sides have media and the manager's current provider
        // differs from ours; otherwise the running playback is adopted through onPrepared.
        if (isStopped()) {
            reload = provider != null;
        } else {
            MediaInfo remoteDatasource = remoteClient.getMediaInfo();
            reload = provider != null
                    && provider.getMediaInfo() != null
                    && remoteDatasource != null
                    && !CastUtil.equals(castManager.getCastProvider(), this.provider);
        }
        if (reload) {
            MediaInfo mediaInfo = provider.getMediaInfo();
            try {
                if (playlistEnabled) {
                    queuePlay(mediaInfo);
                } else {
                    play(mediaInfo);
                }
            } catch (Exception e) { // NOSONAR
                LOG.warn("Calling 'load' failed.");
                onError(4, 2, "failed to load media");
            }
        } else {
            onPrepared();
        }
    }

    /**
     * Loads the media as a one-item queue starting at index 0 with autoplay and repeat off, and
     * calls onPrepared when the receiver accepts it.
     */
    private void play(@Nullable MediaInfo mediaInfo) {
        LOG.info("play [mediaInfo:{}]", mediaInfo == null ? null : mediaInfo.toJson());
        RemoteMediaClient remoteClient = getRemoteClient();
        // A null MediaInfo is reported with the same no-session error as a missing client.
        if (remoteClient == null || mediaInfo == null) {
            onError(4, 2, "no current media session");
            return;
        }
        MediaQueueItem[] queueItems = {new MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true).setPreloadTime(MediaQueueItem.DEFAULT_PRELOAD_TIME).build()};
        remoteClient
                .queueLoad(queueItems, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null)
                .setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        handleResult((RemoteMediaClient.MediaChannelResult) result);
                    }

                    public void handleResult(RemoteMediaClient.MediaChannelResult playResult) {
                        if (!playResult.getStatus().isSuccess()) {
                            handleChannelError(4,
                                    2, playResult);
                        } else {
                            onPrepared();
                        }
                    }
                });
    }

    /**
     * Plays the specified media within the current queue. A detached queue is rebuilt with the
     * media appended; otherwise the media is loaded into an empty queue or inserted into the
     * running one.
     */
    private void queuePlay(@Nullable MediaInfo mediaInfo) {
        LOG.info("queuePlay [mediaInfo:{}]", mediaInfo == null ? null : mediaInfo.toJson());
        RemoteMediaClient remoteClient = getRemoteClient();
        NLQueueDataProvider dataProvider = NLQueueDataProvider.getInstance(context);
        if (remoteClient == null || dataProvider == null) {
            onError(4, 2, "no current media session");
            return;
        }
        // Built once and used by all three branches below: rebuild, fresh load or insert.
        final MediaQueueItem current = new MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true)
                .setPreloadTime(MediaQueueItem.DEFAULT_PRELOAD_TIME)
                .build();
        final int count = dataProvider.getCount();

        // For a detached queue the rebuilt list is loaded with start index count, so with 3 items
        // in the provider playback starts at index 3.
        if (dataProvider.isQueueDetached() && count > 0) {
            MediaQueueItem[] rebuiltItems = CastUtil.rebuildQueueAndAppend(dataProvider.getItems(), current);
            remoteClient
                    .queueLoad(
                            rebuiltItems,
                            count,
                            MediaStatus.REPEAT_MODE_REPEAT_OFF,
                            null)
                    .setResultCallback(new ResultCallback() {//NOSONAR
                        @Override
                        public void onResult(@NonNull Result result) {
                            handleResult((RemoteMediaClient.MediaChannelResult) result);
                        }

                        public void handleResult(@NonNull RemoteMediaClient.MediaChannelResult playResult) {
                            if (!playResult.getStatus().isSuccess()) {
                                handleChannelError(4,
                                        2, playResult);
                            } else {
                                onPrepared();
                            }
                        }
                    });
        } else {
            MediaQueueItem[] array = {current};
            // Empty queue: count is 0 here, so the single item loads at index 0.
            if (count == 0) {
                remoteClient
                        .queueLoad(
                                array,
                                count,
                                MediaStatus.REPEAT_MODE_REPEAT_OFF,
                                null)
                        .setResultCallback(new ResultCallback() {//NOSONAR
                            @Override
                            public void onResult(Result result) {
                                handleResult((RemoteMediaClient.MediaChannelResult) result);
                            }

                            public void handleResult(RemoteMediaClient.MediaChannelResult playResult) {
                                if (!playResult.getStatus().isSuccess()) {
                                    handleChannelError(4,
                                            2, playResult);
                                } else {
                                    onPrepared();
                                }
                            }
                        });
            } else {
                // In a non-empty attached queue the item is inserted before the current item, so
                // moving one step back with queuePrev lands playback on the new item.
                int previousItemId = dataProvider.getCurrentItemId();
                remoteClient
                        .queueInsertItems(array, previousItemId, null)
                        .setResultCallback(new ResultCallback() { // NOSONAR
                            @Override
                            public void onResult(Result result) {
                                handleResult((RemoteMediaClient.MediaChannelResult) result);
                            }

                            public void handleResult(RemoteMediaClient.MediaChannelResult playResult) {
                                if (!playResult.getStatus().isSuccess()) {
                                    handleChannelError(4,
                                            2, playResult);
                                } else {
                                    queuePrev();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Moves the receiver to the previous queue item, then polls until it plays before calling
     * onPrepared, instead of treating the queuePrev reply as readiness.
     */
    protected void queuePrev() {
        LOG.info("queuePrev");
        RemoteMediaClient remoteClient = getRemoteClient();
        NLQueueDataProvider dataProvider = NLQueueDataProvider.getInstance(context);
        if (remoteClient == null || dataProvider == null) {
            onError(4, 2, "no current media session");
            return;
        }
        remoteClient
                .queuePrev(null)
                .setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        handleResult((RemoteMediaClient.MediaChannelResult) result);
                    }

                    public void handleResult(RemoteMediaClient.MediaChannelResult prevResult) {
                        if (!prevResult.getStatus().isSuccess()) {
                            handleChannelError(4,
                                    2, prevResult);
                        } else {
                            // Any poll already scheduled is removed before polling now, so only
                            // one poll chain runs.
                            if (statusHandler != null) {
                                statusHandler.removeCallbacks(statusPoller);
                            }
                            statusPoller.run();
                        }
                    }
                });
    }

    /**
     * The handler is recreated if stop, release or onError has cleared it; each call schedules one
     * poll 1000 ms ahead.
     */
    private void scheduleStatusPoll() {
        if (statusHandler == null) {
            statusHandler = new Handler();
        }
        statusHandler.postDelayed(statusPoller, 1000);
    }

    /**
     * Requests status and checks isPlaying from the client's cached MediaStatus, not from the
     * reply's success; until the player reports PLAYING it polls again every second, and with no
     * client it stops without notice.
     */
    private final Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            RemoteMediaClient remoteClient = getRemoteClient();
            if (remoteClient == null) {
                return;
            }
            remoteClient.requestStatus().setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    handleResult((RemoteMediaClient.MediaChannelResult) result);
                }

                public void handleResult(RemoteMediaClient.MediaChannelResult statusResult) {
                    if (isPlaying()) {
                        onPrepared();
                    } else {
                        scheduleStatusPoll();
                    }
                }
            });
        }
    };

    @Override
    protected void onPrepared() {
        LOG.info("onPrepared");
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            onError(4, 2, "no current media session");
            return;
        }
        // loadState is set to 3 before the pending seek below, so seekTo sends it to the receiver
        // instead of storing it again.
        loadState = 3;
        MediaInfo mediaInfo = remoteClient.getMediaInfo();
        if (mediaInfo != null) {
            streamType = mediaInfo.getStreamType();
        }
        // Metadata runs before super.onPrepared so the video size is known when listeners are told
        // the player is prepared.
        onMetadataUpdated();
        super.onPrepared();
        if (pendingSeekPosition > 0) {
            seekTo(pendingSeekPosition);
            // Cleared after the call; the seek is sent asynchronously, so clearing it here does
            // not affect the request.
            pendingSeekPosition = 0;
        }
    }

    @Override
    protected void onStatusUpdated() {
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            return;
        }
        // Calls whose player state equals the previous one are dropped, so each state is processed
        // once per change.
        final int status = getPlayerState();
        if (lastStatus == status) {
            return;
        }
        lastStatus = status;
        if (loadState == 3 && provider != null) {
            // Once prepared, a different provider in the manager means another video took over the
            // receiver; the async error is raised and no completion or idle-reason handling
            // follows.
            NLCastProvider currentProvider = castManager.getCastProvider();
            if (currentProvider != null
                    && provider != null
                    && !CastUtil.equals(currentProvider, provider)) {
                onErrorAsync(
                        4,
                        19,
                        ERROR_VIDEO_INTERRUPTED);
                return;
            }
        }
        MediaStatus mediaStatus = remoteClient.getMediaStatus();
        if (mediaStatus != null) {
            // Idle reasons map to listener events: CANCELED and ERROR become async errors, and
            // FINISHED becomes completion only while the player is actually IDLE.
            switch (mediaStatus.getIdleReason()) {
                case MediaStatus.IDLE_REASON_CANCELED:
                    onErrorAsync(4, 19, "remote canceled");
                    break;
                case MediaStatus.IDLE_REASON_FINISHED:
                    if (MediaStatus.PLAYER_STATE_IDLE == mediaStatus.getPlayerState()) {
                        onCompletion();
                    }
                    break;
                case MediaStatus.IDLE_REASON_ERROR:
                    onErrorAsync(4, 19, "remote error");
                    break;
                default:
                    break;
            }
        }
        int playerState = getPlayerState();
        // Forwarded to the base class only when the state differs from the last forwarded one.
        if (lastPlayerState != playerState) {
            lastPlayerState = playerState;
            super.onStatusUpdated();
        }
    }

    protected void onMetadataUpdated() {
        LOG.info("onMetadataUpdated");
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient == null) {
            return;
        }
        MediaInfo mediaInfo = remoteClient.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }

        MediaMetadata metadata = mediaInfo.getMetadata();
        if (metadata != null) {
            int width = metadata.getInt(MediaMetadata.KEY_WIDTH);
            int height = metadata.getInt(MediaMetadata.KEY_HEIGHT);
            // Both sizes must be positive and one must differ; for example 1920x1080 after 0x0
            // fires onVideoSizeChanged once, and a repeat of 1920x1080 fires nothing.
            if (width > 0 && height > 0 && (videoWidth != width || videoHeight != height)) {
                videoWidth = width;
                videoHeight = height;
                onVideoSizeChanged(width, height);
            }
        }
    }

    @Override
    protected void onError(int what, int extra, String message) {
        LOG.warn("onError [what:{}, extra:{}, text{}]", what, extra, message);
        // Polling stops and queued async errors are dropped before the base class reports this
        // error.
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusPoller);
            statusHandler = null;
        }
        if (errorHandler != null) {
            errorHandler.removeMessages(1);
        }
        super.onError(what, extra, message);
    }

    protected void onErrorAsync(int what, int extra, String message) {
        LOG.warn("onErrorAsync [what:{}, extra:{}, text{}]", what, extra, message);
        if (errorHandler == null) {
            errorHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    onError(msg.arg1, msg.arg2, (String) msg.obj);
                    return true;
                }
            });
        }
        // Message code 1 carries what in arg1, extra in arg2 and the text in obj; it is handled on
        // a later turn of the handler's looper, and onError can remove it first.
        errorHandler.sendMessage(errorHandler.obtainMessage(1, what, extra, message));
    }

    private void handleChannelError(
            final int what,
            final int extra,
            final RemoteMediaClient.MediaChannelResult channelResult
    ) {
        LOG.warn("onChannelResultError [what:{}, extra:{}, channelResult{}]", what, extra, channelResult);
        Status status;
        // The text is null when the result or its Status is missing, and otherwise the receiver's
        // status message; the error is reported synchronously.
        final String message = channelResult == null
                || (status = channelResult.getStatus()) == null
                ? null
                : status.getStatusMessage();
        onError(what, extra, message);
    }

    /**
     * Returns 0 when there is no client or no media status, so callers such as isStopped can treat
     * that as an unknown state.
     */
    private int getPlayerState() {
        int playerState = 0;
        RemoteMediaClient remoteClient = getRemoteClient();
        if (remoteClient != null) {
            MediaStatus status = remoteClient.getMediaStatus();
            if (status != null) {
                playerState = status.getPlayerState();
            }
        }
        return playerState;
    }

    /**
     * True while the receiver reports PLAYER_STATE_BUFFERING, updated from mediaCallback.
     */
    private boolean buffering;

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    private void setBuffering(final boolean buffering) {
        // Listeners are notified only on a change, not on every status update.
        if (buffering != this.buffering) {
            this.buffering = buffering;
            onBufferingStatusChanged(this.buffering);
        }
    }

    /**
     * Added after the first status reply in prepareAsync and removed in release. Buffering is
     * updated on every status update; loadState 0 starts onStatusLoaded, 3 passes to
     * onStatusUpdated, and 1 is ignored while a load is in flight.
     */
    private final RemoteMediaClient.Callback mediaCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            setBuffering(MediaStatus.PLAYER_STATE_BUFFERING == getPlayerState());
            switch (loadState) {
                case 0:
                    NLCastControl.this.onStatusLoaded();
                    break;
                case 3:
                    NLCastControl.this.onStatusUpdated();
                    break;
            }
        }

        @Override
        public void onMetadataUpdated() {
            NLCastControl.this.onMetadataUpdated();
        }
    };
}

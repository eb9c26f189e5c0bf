/*
 * Stand-in for ExoPlayer's IMA extension (extension-ima, not served on a registry this build uses):
 * server-side (dynamic) ad insertion. For an "ssai://" media item it asks the served IMA SDK for the
 * stream, then plays the stream URL the SDK hands back through the content media source factory,
 * reporting the content position and the player's pause/resume to the SDK. Only the members the
 * player SDK calls: AdsLoader (Builder with listeners, setPlayer, release) and
 * Factory(AdsLoader, MediaSource.Factory).
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays an IMA dynamic-ad-insertion stream. The Factory wraps "ssai" items in this source and
 * registers it with the shared AdsLoader. prepareSourceInternal posts requestStream to the main
 * looper, and the SDK's loadUrl call builds the content source from the returned URL on the
 * playback thread and prepares it as the only child, whose timeline is passed through unchanged.
 * Stream errors are kept in a volatile field and thrown from maybeThrowSourceInfoRefreshError,
 * while createPeriod throws until the URL has arrived. The SDK's pause, resume and seek requests
 * go to the player held by the AdsLoader.
 */
public final class ImaServerSideAdInsertionMediaSource extends CompositeMediaSource<Void> {

    /** Holds the player and the listeners that every server-side stream reports to. */
    public static final class AdsLoader {

        /** Builds an AdsLoader. */
        public static final class Builder {
            private final Context context;
            private final AdViewProvider adViewProvider;
            @Nullable private AdEvent.AdEventListener adEventListener;
            @Nullable private AdErrorEvent.AdErrorListener adErrorListener;

            public Builder(Context context, AdViewProvider adViewProvider) {
                this.context = context.getApplicationContext();
                this.adViewProvider = adViewProvider;
            }

            public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
                this.adEventListener = adEventListener;
                return this;
            }

            public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
                this.adErrorListener = adErrorListener;
                return this;
            }

            public AdsLoader build() {
                return new AdsLoader(this);
            }
        }

        private final Builder config;
        private final List<ImaServerSideAdInsertionMediaSource> sources = new CopyOnWriteArrayList<>();
        @Nullable private Player player;

        private AdsLoader(Builder config) {
            this.config = config;
        }

        public void setPlayer(@Nullable Player player) {
            this.player = player;
        }

        public void release() {
            for (ImaServerSideAdInsertionMediaSource source : sources) {
                source.releaseStream();
            }
            sources.clear();
            player = null;
        }
    }

    /** Makes server-side ad insertion sources for "ssai://" items and plain sources for the rest. */
    public static final class Factory implements MediaSource.Factory {
        private final AdsLoader adsLoader;
        private final MediaSource.Factory contentMediaSourceFactory;

        public Factory(AdsLoader adsLoader, MediaSource.Factory contentMediaSourceFactory) {
            this.adsLoader = adsLoader;
            this.contentMediaSourceFactory = contentMediaSourceFactory;
        }

        @Override
        public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            contentMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
            return this;
        }

        @Override
        public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            contentMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return contentMediaSourceFactory.getSupportedTypes();
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            Uri uri = mediaItem.localConfiguration == null ? null : mediaItem.localConfiguration.uri;
            if (uri == null || !ImaServerSideAdInsertionUriBuilder.isServerSideAdInsertionUri(uri)) {
                return contentMediaSourceFactory.createMediaSource(mediaItem);
            }
            ImaServerSideAdInsertionMediaSource source =
                    new ImaServerSideAdInsertionMediaSource(mediaItem, uri, adsLoader, contentMediaSourceFactory);
            adsLoader.sources.add(source);
            return source;
        }
    }

    private final MediaItem mediaItem;
    private final Uri streamUri;
    private final AdsLoader adsLoader;
    private final MediaSource.Factory contentMediaSourceFactory;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VideoStreamPlayer.VideoStreamPlayerCallback> callbacks = new CopyOnWriteArrayList<>();
    @Nullable private volatile IOException streamError;
    @Nullable private MediaSource contentSource;
    @Nullable private com.google.ads.interactivemedia.v3.api.AdsLoader imaAdsLoader;
    @Nullable private StreamManager streamManager;
    @Nullable private Handler playbackHandler;

    private ImaServerSideAdInsertionMediaSource(MediaItem mediaItem, Uri streamUri, AdsLoader adsLoader,
                                                MediaSource.Factory contentMediaSourceFactory) {
        this.mediaItem = mediaItem;
        this.streamUri = streamUri;
        this.adsLoader = adsLoader;
        this.contentMediaSourceFactory = contentMediaSourceFactory;
    }

    private final VideoStreamPlayer videoStreamPlayer = new VideoStreamPlayer() {
        @Override
        public void loadUrl(String url, List<HashMap<String, String>> subtitles) {
            Handler handler = playbackHandler;
            if (handler != null) {
                handler.post(() -> {
                    MediaSource source = contentMediaSourceFactory.createMediaSource(MediaItem.fromUri(url));
                    contentSource = source;
                    prepareChildSource(null, source);
                });
            }
        }

        @Override
        public void addCallback(VideoStreamPlayerCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(VideoStreamPlayerCallback callback) {
            callbacks.remove(callback);
        }

        // The ad break and ad period callbacks do nothing here, so no ads are marked in the
        // timeline, whereas the real extension puts the stream's ad breaks into the timeline's ad
        // playback state.
        @Override
        public void onAdBreakStarted() {
        }

        @Override
        public void onAdBreakEnded() {
        }

        @Override
        public void onAdPeriodStarted() {
        }

        @Override
        public void onAdPeriodEnded() {
        }

        @Override
        public void pause() {
            Player player = adsLoader.player;
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void resume() {
            Player player = adsLoader.player;
            if (player != null) {
                player.play();
            }
        }

        @Override
        public void seek(long timeMs) {
            Player player = adsLoader.player;
            if (player != null) {
                player.seekTo(timeMs);
            }
        }

        @Override
        public VideoProgressUpdate getContentProgress() {
            Player player = adsLoader.player;
            if (player == null || player.getDuration() == C.TIME_UNSET) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
        }

        @Override
        public int getVolume() {
            Player player = adsLoader.player;
            return player == null ? 0 : (int) (player.getVolume() * 100);
        }
    };

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        playbackHandler = new Handler(Looper.myLooper());
        streamError = null;
        // The SDK is driven from the main thread.
        mainHandler.post(this::requestStream);
    }

    private void requestStream() {
        AdsLoader.Builder config = adsLoader.config;
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        StreamDisplayContainer container =
                ImaSdkFactory.createStreamDisplayContainer(config.adViewProvider.getAdViewGroup(), videoStreamPlayer);
        com.google.ads.interactivemedia.v3.api.AdsLoader loader =
                factory.createAdsLoader(config.context, factory.createImaSdkSettings(), container);
        imaAdsLoader = loader;
        loader.addAdErrorListener(event -> streamError = new IOException(event.getError().getMessage()));
        if (config.adErrorListener != null) {
            loader.addAdErrorListener(config.adErrorListener);
        }
        loader.addAdsLoadedListener(event -> {
            StreamManager manager = event.getStreamManager();
            streamManager = manager;
            if (config.adEventListener != null) {
                manager.addAdEventListener(config.adEventListener);
            }
            if (config.adErrorListener != null) {
                manager.addAdErrorListener(config.adErrorListener);
            }
            manager.init();
        });
        loader.requestStream(ImaServerSideAdInsertionUriBuilder.createStreamRequest(streamUri));
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        IOException error = streamError;
        if (error != null) {
            throw error;
        }
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void childSourceId, MediaSource mediaSource, Timeline timeline) {
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        MediaSource source = contentSource;
        if (source == null) {
            throw new IllegalStateException("The stream URL has not been loaded yet");
        }
        return source.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        MediaSource source = contentSource;
        if (source != null) {
            source.releasePeriod(mediaPeriod);
        }
    }

    @Override
    protected void releaseSourceInternal() {
        super.releaseSourceInternal();
        contentSource = null;
        playbackHandler = null;
        mainHandler.post(this::releaseStream);
    }

    private void releaseStream() {
        if (streamManager != null) {
            streamManager.destroy();
            streamManager = null;
        }
        if (imaAdsLoader != null) {
            imaAdsLoader.release();
            imaAdsLoader = null;
        }
        callbacks.clear();
    }
}

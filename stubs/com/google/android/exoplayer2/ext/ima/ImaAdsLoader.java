/*
 * Stand-in for ExoPlayer's IMA extension (extension-ima, not served on a registry this build uses):
 * client-side ad insertion. It requests the ad tag through the served IMA SDK, turns the ads
 * manager's cue points into ExoPlayer's AdPlaybackState, puts each ad the SDK loads into its ad
 * group and reports the ad's playback back to the SDK, so that AdsMediaSource plays the ads.
 * Only the members the player SDK calls (Builder with listeners, settings and media load timeout)
 * and the AdsLoader contract AdsMediaSource drives.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays client-side ads for AdsMediaSource. On start it requests the ad tag through the IMA SDK
 * and turns the ads manager's cue points into an AdPlaybackState. It then fills ad groups as the
 * SDK's loadAd calls arrive through the VideoAdPlayer, whose work is posted to the main looper. A
 * Player listener attached by setPlayer reports ad ends, pause and resume, and content completion
 * back to the SDK callbacks. Every state change goes through updateAdPlaybackState to the current
 * EventListener. Once a state exists, a later start replays it rather than requesting ads again.
 */
public final class ImaAdsLoader implements AdsLoader {

    /** Builds an ImaAdsLoader. */
    public static final class Builder {
        private final Context context;
        @Nullable private AdEvent.AdEventListener adEventListener;
        @Nullable private AdErrorEvent.AdErrorListener adErrorListener;
        @Nullable private ImaSdkSettings imaSdkSettings;
        private int mediaLoadTimeoutMs = -1;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            this.mediaLoadTimeoutMs = mediaLoadTimeoutMs;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }

    private final Builder config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AdMediaInfo, int[]> adPositions = new HashMap<>();
    private final List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new CopyOnWriteArrayList<>();
    @Nullable private Player player;
    @Nullable private com.google.ads.interactivemedia.v3.api.AdsLoader imaAdsLoader;
    @Nullable private AdsManager adsManager;
    @Nullable private EventListener eventListener;
    @Nullable private DataSpec adTagDataSpec;
    @Nullable private AdMediaInfo playingAd;
    private AdPlaybackState adPlaybackState = AdPlaybackState.NONE;

    private ImaAdsLoader(Builder config) {
        this.config = config;
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // An ad that ran to its end moves the player on to the next ad or to the content.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && oldPosition.adGroupIndex != C.INDEX_UNSET) {
                AdMediaInfo ended = playingAd;
                if (ended != null) {
                    updateAdPlaybackState(adPlaybackState.withPlayedAd(oldPosition.adGroupIndex, oldPosition.adIndexInAdGroup));
                    playingAd = null;
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                        callback.onEnded(ended);
                    }
                }
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_ENDED && imaAdsLoader != null && player != null && !player.isPlayingAd()) {
                imaAdsLoader.contentComplete();
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onContentComplete();
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            AdMediaInfo ad = playingAd;
            if (ad == null || player == null || !player.isPlayingAd()) {
                return;
            }
            for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                if (isPlaying) {
                    callback.onResume(ad);
                } else {
                    callback.onPause(ad);
                }
            }
        }
    };

    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
        @Override
        public void addCallback(VideoAdPlayerCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(VideoAdPlayerCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
            handler.post(() -> {
                // Pod index -1 is the post-roll: the last ad group.
                int groupIndex = adPodInfo.getPodIndex() == -1
                        ? adPlaybackState.adGroupCount - 1
                        : Math.min(adPodInfo.getPodIndex(), adPlaybackState.adGroupCount - 1);
                if (groupIndex < 0) {
                    return;
                }
                int adIndex = adPodInfo.getAdPosition() - 1;
                AdPlaybackState state = adPlaybackState;
                if (state.getAdGroup(groupIndex).count < adPodInfo.getTotalAds()) {
                    state = state.withAdCount(groupIndex, adPodInfo.getTotalAds());
                }
                adPositions.put(adMediaInfo, new int[] {groupIndex, adIndex});
                updateAdPlaybackState(state.withAvailableAdUri(groupIndex, adIndex, Uri.parse(adMediaInfo.getUrl())));
                for (VideoAdPlayerCallback callback : callbacks) {
                    callback.onLoaded(adMediaInfo);
                }
            });
        }

        @Override
        public void playAd(AdMediaInfo adMediaInfo) {
            handler.post(() -> {
                playingAd = adMediaInfo;
                for (VideoAdPlayerCallback callback : callbacks) {
                    callback.onPlay(adMediaInfo);
                }
            });
        }

        @Override
        public void pauseAd(AdMediaInfo adMediaInfo) {
            handler.post(() -> {
                for (VideoAdPlayerCallback callback : callbacks) {
                    callback.onPause(adMediaInfo);
                }
            });
        }

        @Override
        public void stopAd(AdMediaInfo adMediaInfo) {
            handler.post(() -> {
                int[] position = adPositions.get(adMediaInfo);
                if (position != null && adMediaInfo.equals(playingAd)) {
                    updateAdPlaybackState(adPlaybackState.withSkippedAd(position[0], position[1]));
                    playingAd = null;
                }
            });
        }

        @Override
        public void release() {
            callbacks.clear();
        }

        @Override
        public VideoProgressUpdate getAdProgress() {
            Player current = player;
            if (current == null || !current.isPlayingAd() || current.getDuration() == C.TIME_UNSET) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(current.getCurrentPosition(), current.getDuration());
        }

        @Override
        public int getVolume() {
            Player current = player;
            return current == null ? 0 : (int) (current.getVolume() * 100);
        }
    };

    /**
     * Unlike the real ImaAdsLoader, this stub does not check which looper it is called on or that
     * the player uses the IMA looper.
     */
    @Override
    public void setPlayer(@Nullable Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
    }

    @Override
    public void release() {
        setPlayer(null);
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (imaAdsLoader != null) {
            imaAdsLoader.release();
            imaAdsLoader = null;
        }
    }

    /**
     * The content types are ignored here, whereas the real ImaAdsLoader turns them into the MIME
     * types it passes to the IMA SDK's rendering settings.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        // Every content type is handed to the SDK as is.
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        this.eventListener = eventListener;
        this.adTagDataSpec = adTagDataSpec;
        if (adPlaybackState != AdPlaybackState.NONE) {
            // A restarted source gets the ads already known.
            eventListener.onAdPlaybackState(adPlaybackState);
            return;
        }
        adPlaybackState = new AdPlaybackState(adsId);
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        AdDisplayContainer container = ImaSdkFactory.createAdDisplayContainer(adViewProvider.getAdViewGroup(), videoAdPlayer);
        ImaSdkSettings settings = config.imaSdkSettings != null ? config.imaSdkSettings : sdkFactory.createImaSdkSettings();
        com.google.ads.interactivemedia.v3.api.AdsLoader loader = sdkFactory.createAdsLoader(config.context, settings, container);
        imaAdsLoader = loader;
        loader.addAdErrorListener(this::onAdError);
        if (config.adErrorListener != null) {
            loader.addAdErrorListener(config.adErrorListener);
        }
        loader.addAdsLoadedListener(event -> {
            AdsManager manager = event.getAdsManager();
            adsManager = manager;
            manager.addAdErrorListener(this::onAdError);
            if (config.adErrorListener != null) {
                manager.addAdErrorListener(config.adErrorListener);
            }
            if (config.adEventListener != null) {
                manager.addAdEventListener(config.adEventListener);
            }
            updateAdPlaybackState(new AdPlaybackState(adPlaybackState.adsId, cuePointsUs(manager.getAdCuePoints())));
            AdsRenderingSettings renderingSettings = sdkFactory.createAdsRenderingSettings();
            if (config.mediaLoadTimeoutMs > 0) {
                renderingSettings.setLoadVideoTimeout(config.mediaLoadTimeoutMs);
            }
            manager.init(renderingSettings);
        });
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagDataSpec.uri.toString());
        request.setContentProgressProvider(() -> {
            Player current = player;
            if (current == null || current.isPlayingAd() || current.getDuration() == C.TIME_UNSET) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(current.getContentPosition(), current.getDuration());
        });
        loader.requestAds(request);
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        if (this.eventListener == eventListener) {
            this.eventListener = null;
        }
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        // The ad's media is ready: nothing to report until it plays.
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        updateAdPlaybackState(adPlaybackState.withAdLoadError(adGroupIndex, adIndexInAdGroup));
        for (Map.Entry<AdMediaInfo, int[]> entry : adPositions.entrySet()) {
            if (entry.getValue()[0] == adGroupIndex && entry.getValue()[1] == adIndexInAdGroup) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onError(entry.getKey());
                }
            }
        }
    }

    private void onAdError(AdErrorEvent adErrorEvent) {
        // Without ads (or with a broken ad break) the content plays on.
        if (adsManager == null) {
            updateAdPlaybackState(new AdPlaybackState(adPlaybackState.adsId));
        }
        EventListener listener = eventListener;
        if (listener != null && adTagDataSpec != null) {
            listener.onAdLoadError(
                    AdsMediaSource.AdLoadException.createForAllAds(new IOException(adErrorEvent.getError().getMessage())),
                    adTagDataSpec);
        }
    }

    private void updateAdPlaybackState(AdPlaybackState state) {
        adPlaybackState = state;
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onAdPlaybackState(state);
        }
    }

    /** The SDK's cue points (seconds, -1 for the post-roll) as ad group times in microseconds. */
    private static long[] cuePointsUs(List<Float> cuePoints) {
        long[] times = new long[cuePoints.size()];
        int count = 0;
        boolean postRoll = false;
        for (Float seconds : cuePoints) {
            if (seconds == -1f) {
                postRoll = true;
            } else {
                times[count++] = Math.round(seconds * 1_000_000d);
            }
        }
        java.util.Arrays.sort(times, 0, count);
        if (postRoll) {
            // The post-roll group comes last.
            times[count] = C.TIME_END_OF_SOURCE;
        }
        return times;
    }
}

/*
 * Bridges a media player's lifecycle callbacks to a tracking collector. createTracker builds an
 * inner tracker bound to one player; it gets a collector from the NLTracking singleton, stamps the
 * content params with the player's data source, and forwards open, prepare, pause, seek, buffer,
 * bitrate, error and release events. Every player callback except trackOpen is dropped unless a
 * session is open, and trackRelease closes it. Ads take a separate path: trackAdStart remembers
 * the ad params so trackAdComplete can report a COMPLETE action for the same ad. destroyTracker
 * ends any open session and clears all references.
 */
package com.garlavo.android.tracking.core.tracker;

import android.os.Bundle;

import com.garlavo.android.tracking.core.NLPlayerInfoProvider;
import com.garlavo.android.tracking.core.NLTracking;
import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaAdParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;
import com.garlavo.media.control.MediaAnalytics;
import com.garlavo.media.control.MediaConfigurator;
import com.garlavo.media.control.MediaControl;
import com.garlavo.media.control.MediaError;
import com.garlavo.media.core.DataType;

import java.util.List;
import java.util.Map;

public class NLMediaAnalytics implements MediaAnalytics {

    /**
     * Divisor applied to player bitrate values before they are reported, so 2500000 is reported as
     * 2500.
     */
    private static final int BITRATE_KBPS = 1000;

    /**
     * Content params handed to the collector at each session start; destroyTracker sets this to
     * null, so a later tracker would start sessions with null params.
     */
    private NLTrackingMediaParams mParams;
    /**
     * Params of the ad currently playing, or null when no ad start is pending completion.
     */
    private NLTrackingMediaAdParams mMediaAdParams;
    /**
     * Current tracker, null before createTracker and after destroyTracker; the public ad and
     * update methods do nothing while it is null.
     */
    private NeuPlayerMediaTracker mMediaTracker;

    public NLMediaAnalytics(NLTrackingMediaParams contentParams) {
        mParams = contentParams;
    }

    public void updateParams(NLTrackingBasicParams params) {
        if (mMediaTracker != null) mMediaTracker.updateParams(params);
    }

    /**
     * The ad params are stored only when a tracker exists, so without one a later trackAdComplete
     * also reports nothing.
     */
    public void trackAdStart(NLTrackingMediaAdParams mediaAdParams) {
        if (mMediaTracker != null) {
            mMediaTracker.trackMedia(mediaAdParams);
            mMediaAdParams = mediaAdParams;
        }
    }

    public void trackAdComplete() {
        if (mMediaTracker != null && mMediaAdParams != null) {
            // Builds a new params object from the stored one rather than setting the action on the
            // stored object; clearing the field afterwards means a second completion call is
            // ignored.
            NLTrackingMediaAdParams mediaAdParams = new NLTrackingMediaAdParams(mMediaAdParams);
            mediaAdParams.setMediaAction("COMPLETE");
            mMediaTracker.trackMedia(mediaAdParams);
            mMediaAdParams = null;
        }
    }

    @Override
    public MediaTracker createTracker(MediaControl control) {
        // Each call creates a fresh tracker and collector; any previous tracker is replaced
        // without being destroyed here.
        mMediaTracker = new NeuPlayerMediaTracker(control);
        return mMediaTracker;
    }

    @Override
    public void destroyTracker(MediaTracker tracker) {
        // The tracker argument is not used; the current tracker is the one destroyed, which ends
        // its session only if one is open.
        if (mMediaTracker != null) mMediaTracker.destroy();
        this.mParams = null;
        this.mMediaTracker = null;
        this.mMediaAdParams = null;
    }

    private class NeuPlayerMediaTracker extends SimpleMediaTracker {

        private NLCollectorCenter mCenter;
        private NeuPlayerInfoProvider mPlayerInfoProvider;

        private boolean mSessionStarted = false;
        private boolean mBuffering = false;

        NeuPlayerMediaTracker(MediaControl player) {
            super(player);
            this.mSessionStarted = false;
            // The collector comes from the tracking singleton and is cast to the concrete
            // collector type this class calls into.
            this.mCenter = (NLCollectorCenter) NLTracking.getInstance().createMediaTracker();
            this.mPlayerInfoProvider = new NeuPlayerInfoProvider(player);
            // Writes the player's data source into the shared content params once, when the
            // tracker is created.
            if (mParams != null) {
                mParams.setDataSource(player.getMediaRequest().getDataSource());
            }
        }

        void updateParams(NLTrackingBasicParams params) {
            if (mCenter != null) mCenter.updateParams(params);
        }

        void trackMedia(NLTrackingBasicParams params) {
            if (mCenter != null) mCenter.trackMediaEvent(params);
        }

        void destroy() {
            trackRelease(false);
            this.mCenter = null;
            this.mPlayerInfoProvider = null;
        }

        @Override
        public void trackOpen() {
            // There is no guard here, so a second trackOpen without a release sends another
            // session start.
            mCenter.trackSessionStart(mParams, mPlayerInfoProvider);
            mSessionStarted = true;
            mBuffering = false;
        }

        @Override
        public void trackPrepared(long costTime) {
            if (!mSessionStarted) return;
            // Cost time is narrowed to int; the content-type flag is "0" for live and "1"
            // otherwise, the same "0" that NLTrackerParamUtil.isLive treats as live.
            mCenter.trackPrepared((int) costTime, mPlayer.isLive() ? "0" : "1", mPlayer.getDuration());
        }

        @Override
        public void trackPause(boolean finishing) {
            if (!mSessionStarted) return;
            mCenter.trackPause();
        }

        @Override
        public void trackResume(boolean wasPlaying) {
            if (!mSessionStarted) return;
            mCenter.trackResume();
        }

        @Override
        public void trackCompletion() {
            if (!mSessionStarted) return;
            mCenter.trackComplete();
        }

        @Override
        public void trackError(boolean hasError) {
            if (!mSessionStarted) return;
            if (hasError) {
                MediaError error = mPlayer.getLastError();
                // With no recorded error, both code and message are sent as null; a false hasError
                // sends nothing.
                mCenter.trackError(error != null ? String.valueOf(error.extra) : null, error != null ? error.message : null);
            }
        }

        @Override
        public void trackWarning(String message) {
            if (!mSessionStarted) return;
            mCenter.trackWarning(message);
        }

        @Override
        public void trackReset(boolean wasPlaying) {
            if (!mSessionStarted) return;
            mCenter.trackReset();
            // Clearing the buffering flag means a buffer-complete that arrives after a reset is
            // not reported.
            mBuffering = false;
        }

        @Override
        public void trackRelease(boolean isFinishing) {
            if (!mSessionStarted) return;
            mCenter.trackSessionEnd();
            // After this, every callback except trackOpen is ignored until the next session
            // starts.
            mSessionStarted = false;
            mBuffering = false;
        }

        @Override
        public void trackSeek(long msec) {
            if (!mSessionStarted) return;
            mCenter.trackSeekStart(msec);
        }

        @Override
        public void trackSeekCompleted() {
            if (!mSessionStarted) return;
            mCenter.trackSeekCompleted();
        }

        @Override
        public void trackBitrateChanged(int bitrate) {
            if (!mSessionStarted) return;
            // The argument is a bitrate id, not a rate. It is looked up in the player's list; for
            // example, id 3 mapped to 1500000 reports 1500. With no list or no match, nothing is
            // sent.
            List<DataType.IdBitrate> bitrates = mPlayer.getBitrates();
            if (bitrates != null) {
                for (DataType.IdBitrate idBitrate : bitrates) {
                    if (idBitrate.id == bitrate) {
                        mCenter.trackBitrateChanged(idBitrate.bitrate / BITRATE_KBPS);
                        break;
                    }
                }
            }
        }

        @Override
        public void trackMedia(Bundle bundle) {
            if (!mSessionStarted) return;
        }

        @Override
        public void trackBufferStart() {
            if (!mSessionStarted) return;
            mBuffering = true;
            mCenter.trackBufferStart();
        }

        @Override
        public void trackBufferComplete(long msec) {
            // A completion is reported only after a matching buffer start, so repeated or stray
            // completions are dropped.
            if (!mSessionStarted || !mBuffering) return;
            mBuffering = false;
            mCenter.trackBufferComplete(msec);
        }

        @Override
        public void trackBitrateSwitched(DataType.IdBitrate bitrate) {
            if (!mSessionStarted) return;
            if (mPlayerInfoProvider != null) {
                // A switch only updates the manual-mode flag that the collector reads through the
                // provider; nothing is sent to the collector here.
                mPlayerInfoProvider.switchBitrate(bitrate);
            }
        }
    }

    /**
     * Answers the collector's queries by reading the player live at each call, plus a bitrate-mode
     * flag kept here.
     */
    private class NeuPlayerInfoProvider implements NLPlayerInfoProvider {

        private MediaControl mPlayer;
        /**
         * True when the configurator supplied a positive default bandwidth, or after a switch to a
         * positive bitrate.
         */
        private boolean mBitrateManual;
        /**
         * Default bandwidth from the player's configurator, or 0 when there is no player or
         * configurator.
         */
        private int mDefaultBitrate;

        NeuPlayerInfoProvider(MediaControl player) {
            mPlayer = player;
            mDefaultBitrate = getDefaultBitrate(player);
            mBitrateManual = mDefaultBitrate > 0;
        }

        @Override
        public long getCurrentPosition() {
            return mPlayer.getCurrentPosition();
        }

        @Override
        public String getWindowMode() {
            return mPlayer.isFullScreen() ? "fullscreen" : "normal";
        }

        @Override
        public String getBitrateMode() {
            return mBitrateManual ? "1" : "0";
        }

        @Override
        public int getCurrentBitrate() {
            return getBitrate(mPlayer, mDefaultBitrate);
        }

        @Override
        public int getDropFrameCount() {
            return mPlayer.getDropFrameCount();
        }

        @Override
        public int getBandwidth() {
            return mPlayer.getBandwidth();
        }

        @Override
        public String getMultiCDNBytesString() {
            return mPlayer.getMultiCDNBytesString();
        }

        @Override
        public String getPlayerVersion() {
            return "18.9.5";
        }

        @Override
        public Map<String, String> getCodecInfo() {
            return mPlayer.getCodecInformation();
        }

        void switchBitrate(DataType.IdBitrate bitrate) {
            // A null or non-positive bitrate turns manual mode off.
            mBitrateManual = bitrate != null && bitrate.bitrate > 0;
        }

        private int getDefaultBitrate(MediaControl player) {
            if (player != null) {
                MediaConfigurator configurator = player.getConfigurator();
                if (configurator != null) {
                    return configurator.getDefaultBandwidth();
                }
            }
            return 0;
        }

        private int getBitrate(MediaControl player, @SuppressWarnings("SameParameterValue") int defaultBitrate) {
            DataType.IdBitrate bitrateInfo = player.getCurrentBitrate();
            // The player's bitrate is divided by the divisor, but when the player reports none the
            // default bandwidth is returned unchanged.
            return bitrateInfo == null ? defaultBitrate : bitrateInfo.bitrate / BITRATE_KBPS;
        }

    }

}

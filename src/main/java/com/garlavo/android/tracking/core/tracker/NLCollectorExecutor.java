/*
 * Base handler of media events for one tracker, driving two periodic reports for a playback
 * session. Once trackPrepared runs, a Handler polls the player position every 500 ms for non-live
 * streams and reports percentage milestones from VideoPCTHelper. Meanwhile a TrackingTimer calls
 * onInterval for heartbeats. Both reports build a fresh map from the shared collector and send it
 * through the tracker's JS dispatch. trackSessionStart must come before trackPrepared, because
 * polling reads the player info provider it stores. Complete, error, session end and detaching the
 * collector each stop both reports.
 */
package com.garlavo.android.tracking.core.tracker;

import android.os.Handler;
import android.os.Message;

import com.garlavo.android.tracking.core.NLPlayerInfoProvider;
import com.garlavo.android.tracking.core.assist.BaseMediaCollector;
import com.garlavo.android.tracking.core.assist.TrackingTimer;
import com.garlavo.android.tracking.core.assist.VideoPCTHelper;
import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;

import java.util.HashMap;
import java.util.Map;

public class NLCollectorExecutor implements TrackingTimer.TimerEventCallBack {
    private static final int VIDEO_POSITION_UPDATE_MESSAGE = 1;
    private static final long VIDEO_POSITION_UPDATE_INTERVAL = 500; // in millis

    /**
     * Created with no Looper, so the Handler is bound to the Looper of the thread that constructs
     * the executor, and onUpdate runs on that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_POSITION_UPDATE_MESSAGE:
                    onUpdate();

                    // Poll the playback position again after the interval
                    mHandler.sendEmptyMessageDelayed(VIDEO_POSITION_UPDATE_MESSAGE,
                            VIDEO_POSITION_UPDATE_INTERVAL);

                    return true;
            }

            return false;
        }
    });

    /**
     * Simple name of the runtime class, used as the log tag and passed as both tag arguments in
     * checkMedia.
     */
    protected final String mTag;
    protected NLCommonTracker mTracker;
    protected Map<String, String> mJSSettings;
    protected BaseMediaCollector mCollector;
    protected NLPlayerInfoProvider mProvider;
    private TrackingTimer mTimer;
    private VideoPCTHelper mVideoHelper;
    private String mStreamType;
    private long mStreamLength;

    public NLCollectorExecutor(NLCommonTracker tracker) {
        mTracker = tracker;
        mTag = getClass().getSimpleName();
        // Settings are read once here; if the tracker has no dispatcher yet it returns an empty
        // map, so every lookup below yields null.
        mJSSettings = mTracker.getJSSettings();
        mTimer = new TrackingTimer(this, mTag);

        mVideoHelper = new VideoPCTHelper(mJSSettings.get("VOD_MILESTONES"), overSeekMilestoneSupported());
    }

    protected void trackMediaByJS(Map<String, Object> data) {
        if (!checkCollectData(data)) {
            return;
        }

        mTracker.dispatchJSTrackMedia(data);
    }

    private boolean overSeekMilestoneSupported() {
        String overSeekMilestone = mJSSettings.get("OVER_SEEK_MILESTONE");
        return Boolean.parseBoolean(overSeekMilestone);
    }

    /**
     * Passing null detaches the executor: its position polling and heartbeat timer stop, and
     * onUpdate and onInterval then report nothing.
     */
    public Map<String, Object> setMediaCollector(BaseMediaCollector collector) {
        mCollector = collector;
        if (collector == null) {
            mHandler.removeMessages(VIDEO_POSITION_UPDATE_MESSAGE);
            mTimer.stop();
        }
        // Returning null leaves removeCollectorExecutor nothing to clear.
        return null;
    }

    protected boolean checkCollectData(Map<String, Object> data) {
        // Data is dropped unless the tracker is enabled and the map has at least one entry.
        return mTracker != null &&
                mTracker.isEnabled() &&
                data != null &&
                !data.isEmpty();
    }

    protected boolean checkMedia(Map<String, String> jsSettings, Map<String, Object> data) {
        return NLTrackerUtil.NLTrackerParamUtil.checkParamsMapValid(mTag, mTag, jsSettings, data);
    }

    public void trackSessionStart(NLTrackingMediaParams params, NLPlayerInfoProvider provider, Map<String, Object> data) {
        // Stored for onUpdate, which reads the current position from it; resetting the helper
        // starts milestone tracking over for the new session.
        mProvider = provider;
        mVideoHelper.reset();
    }

    public void trackPrepared(String streamType, long streamLength, Map<String, Object> data) {
        mStreamType = streamType;
        mStreamLength = streamLength;

        if (!NLTrackerUtil.NLTrackerParamUtil.isLive(mStreamType)) {
            // Removing pending messages first keeps a second prepare from starting a second
            // polling chain; live streams get no polling at all.
            mHandler.removeMessages(VIDEO_POSITION_UPDATE_MESSAGE);
            mHandler.sendEmptyMessage(VIDEO_POSITION_UPDATE_MESSAGE);
        }

        // Live and on-demand streams use different duration settings with the same interval
        // setting; the returned value is written into this executor's own copy of the event data.
        int initInt = mTimer.start(
                NLTrackerUtil.NLTrackerParamUtil.isLive(mStreamType) ? mJSSettings.get("LIVE_DURATION") : mJSSettings.get("VOD_DURATION"),
                mJSSettings.get("TIME_INTERVAL"));
        if (data != null) {
            data.put("_heartbeatValue", String.valueOf(initInt));
        }
    }

    public void trackPause(Map<String, Object> data) {
        mTimer.pause();
    }

    public void trackResume(Map<String, Object> data) {
        mTimer.resume();
    }

    public void trackComplete(Map<String, Object> data) {
        mHandler.removeMessages(VIDEO_POSITION_UPDATE_MESSAGE);
        mTimer.stop();
    }

    public void trackError(String code, String message, Map<String, Object> data) {
        mHandler.removeMessages(VIDEO_POSITION_UPDATE_MESSAGE);
        mTimer.stop();
    }

    public void trackWarning(String message, Map<String, Object> data) {

    }

    public void trackReset(Map<String, Object> data) {
        mHandler.removeMessages(VIDEO_POSITION_UPDATE_MESSAGE);
        // The timer is paused here rather than stopped, unlike on complete, error or session end.
        mTimer.pause();
    }

    public void trackSessionEnd(Map<String, Object> data) {
        mHandler.removeMessages(VIDEO_POSITION_UPDATE_MESSAGE);
        mTimer.stop();
    }

    public void trackSeekStart(long from, Map<String, Object> data) {
        // The helper gets the seek start position here, and seekCompleted later passes the stream
        // length stored by trackPrepared.
        mVideoHelper.seek(from);
    }

    public void trackSeekCompleted(Map<String, Object> data) {
        mVideoHelper.seekCompleted(mStreamLength);
    }

    public void trackBitrateChanged(int bitrate, Map<String, Object> data) {

    }

    public void trackBufferStart(Map<String, Object> data) {

    }

    public void trackBufferComplete(long bufferLength, Map<String, Object> data) {

    }

    public void trackMediaEvent(NLTrackingBasicParams params, Map<String, Object> data) {

    }

    public void trackVideoPCT(int pct, Map<String, Object> data) {
        // Milestone and heartbeat reports go straight to trackMediaByJS by default; subclasses can
        // override these two methods to change that.
        trackMediaByJS(data);
    }

    public void trackVideoHB(Map<String, Object> data) {
        trackMediaByJS(data);
    }

    private void onUpdate() {
        if (NLTrackerUtil.NLTrackerParamUtil.isLive(mStreamType)) {
            return;
        }

        if (mCollector == null) {
            return;
        }

        // update returns -1 when no new milestone is due. Otherwise, say it returns 25, a fresh
        // map gets _pctValue 25 stored as an Integer, unlike the heartbeat value, which is a
        // String.
        int pct = mVideoHelper.update(mProvider.getCurrentPosition(), mStreamLength);
        if (pct != -1) {
            HashMap<String, Object> d = mCollector.collect();
            d.put("_mediaAction", "PCT");
            d.put("_pctValue", pct);
            NLTrackerLog.d(mTag, "trackVideoPCT:" + pct);

            trackVideoPCT(pct, d);
        }
    }

    @Override
    public void onInterval(int time) {
        // Heartbeats are sent only while a collector is attached and it reports playback; a tick
        // during pause or after detach is skipped.
        if (mCollector == null || !mCollector.isInPlaying()) {
            return;
        }

        HashMap<String, Object> d = mCollector.collect();
        d.put("_mediaAction", "HEARTBEAT");
        // The timer's value is stored as a String, matching the value written in trackPrepared.
        d.put("_heartbeatValue", String.valueOf(time));
        NLTrackerLog.d(mTag, "trackVideoHB");

        trackVideoHB(d);
    }
}

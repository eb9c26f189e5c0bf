/*
 * Forwards media player lifecycle events to the QoS tracker as JS tracking requests and batches
 * player errors and warnings for periodic sending. Each session start sends a START and a METADATA
 * message, then restarts a `java.util.Timer` that drains `QosWarning` once a second. Each drained
 * entry goes through `trackMediaByJS`, the same path used for prepared, complete, session-end and
 * media events. That method merges the app's QoS config with the collected data, adds the session
 * and message IDs, and attaches post parameters taken from the collector. Two flags carry state
 * across calls: whether the stop event was already sent for this session, and whether playback has
 * been prepared, which changes how errors are coded.
 */
package com.garlavo.android.tracking.qos;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.garlavo.android.tracking.core.NLPlayerInfoProvider;
import com.garlavo.android.tracking.core.assist.BaseMediaCollector;
import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;
import com.garlavo.android.tracking.core.tracker.JSRequest;
import com.garlavo.android.tracking.core.tracker.NLCollectorExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class QoSMediaExecutor extends NLCollectorExecutor {


    private final NLQoSTracker mQoSTracker;
    private final Context mApplicationContext;
    /**
     * Set once complete or session end has sent its message, so only the first of the two reports
     * a stop per session; cleared on session start and on prepared.
     */
    private boolean mHasTrackStopEvent = false;
    /**
     * Passed to `QosWarning.addError`, which shifts error codes by 20 once this is true.
     */
    private boolean mPrepared = false;
    /**
     * A cancelled `java.util.Timer` cannot be scheduled again, so a fresh one is created on each
     * session start.
     */
    private Timer mTimer;
    /**
     * Written by player callbacks and drained on the Timer's own thread; its public methods are
     * synchronized for that reason.
     */
    private QosWarning mQosWarning;
    private Map<String, Object> mQoSConfigParams;

    QoSMediaExecutor(NLQoSTracker tracker) {
        super(tracker);
        mQoSTracker = tracker;
        mApplicationContext = tracker.getAppContext();
        mQoSConfigParams = tracker.getConfig().getTrackingBasicParams();
        mQosWarning = new QosWarning();
        mTimer = new Timer();
    }

    @Override
    public Map<String, Object> setMediaCollector(BaseMediaCollector collector) {
        super.setMediaCollector(collector);
        // Detaching the collector stops warning polling.
        if (collector == null) {
            mTimer.cancel();
        }
        return mQoSConfigParams;
    }

    @Override
    public void trackSessionStart(NLTrackingMediaParams params, NLPlayerInfoProvider playerProvider, Map<String, Object> collectedData) {
        super.trackSessionStart(params, playerProvider, collectedData);
        mHasTrackStopEvent = false;
        mPrepared = false;
        HashMap<String, Object> collectData = new HashMap<>(collectedData);
        trackVideoStart(collectData);
        trackVideoMetadata(collectData);
        //we need a timer for check error timing
        mTimer.cancel();
        mTimer = new Timer();
        // Runs immediately and then every 1000 ms. Each run empties the warning map, so every
        // queued warning or error is sent at most once.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                List<Map<String, Object>> warningList = mQosWarning.getWarningList();
                if (warningList != null) {
                    // An exception escaping a `TimerTask` ends the Timer's thread and all later
                    // polling, so dispatch failures are swallowed here.
                    try {
                        for (Map<String, Object> map : warningList) {
                            trackMediaByJS(map);
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }

            }
        }, 0, 1000);
    }

    @Override
    public void trackPrepared(String url, long playTime, Map<String, Object> collectedData) {
        super.trackPrepared(url, playTime, collectedData);
        mHasTrackStopEvent = false;
        trackMediaByJS(new HashMap<>(collectedData));
        // Set after the prepared message is sent, so errors reported from here on are coded as
        // post-prepare.
        mPrepared = true;
    }

    @Override
    public void trackComplete(Map<String, Object> collectedData) {
        super.trackComplete(collectedData);
        if (!mHasTrackStopEvent) {
            mHasTrackStopEvent = true;
            trackMediaByJS(new HashMap<>(collectedData));
        }
    }

    @Override
    public void trackError(String error, String errorMessage, Map<String, Object> collectedData) {
        super.trackError(error, errorMessage, collectedData);
        // Errors are only queued here; the Timer sends them within about a second.
        mQosWarning.addError(mPrepared, error, errorMessage, collectedData);
    }

    @Override
    public void trackWarning(String warningcode, Map<String, Object> collectedData) {
        super.trackWarning(warningcode, collectedData);
        mQosWarning.addWarning(warningcode, collectedData);
    }

    @Override
    public void trackSessionEnd(Map<String, Object> collectedData) {
        super.trackSessionEnd(collectedData);
        if (!mHasTrackStopEvent) {
            mHasTrackStopEvent = true;
            // The caller's map is passed directly, so keys added by `trackMediaByJS`'s merge do
            // not touch it, but it is not copied first as in `trackComplete`.
            trackMediaByJS(collectedData);
        }
        // Warnings still queued stay in `mQosWarning` and are sent by the next session's first
        // timer run.
        mTimer.cancel();
    }

    @Override
    public void trackMediaEvent(NLTrackingBasicParams params, Map<String, Object> collectedData) {
        super.trackMediaEvent(params, collectedData);
        // Copies the event parameters into the caller's own map before sending.
        collectedData.putAll(params.toMap());
        trackMediaByJS(collectedData);
    }

    private void trackVideoStart(HashMap<String, Object> collectedData) {
        if (!checkCollectData(collectedData)) {
            return;
        }
        // Starts from the app's QoS config, then collected data overrides keys it shares, then the
        // fixed track fields override both.
        NLTrackingBasicParams params = new NLTrackingBasicParams(mQoSConfigParams);
        params.putAll(collectedData);
        String sessionID = QoSUtil.getSessionID(mApplicationContext, false);
        params.put("_sessionID", sessionID);

        params.put("_trackType", "VIDEO");
        params.put("_trackCategory", null);
        params.put("_trackAction", "START");
        params.put("_mediaAction", null);
        //send javascript request
        mTracker.dispatchJSTrack(params.toMap());
    }

    /**
     * Same layering as `trackVideoStart`, but tagged as a METADATA category with no track action.
     */
    private void trackVideoMetadata(HashMap<String, Object> collectedData) {
        if (!checkCollectData(collectedData)) {
            return;
        }
        NLTrackingBasicParams params = new NLTrackingBasicParams(mQoSConfigParams);
        params.putAll(collectedData);
        String sessionID = QoSUtil.getSessionID(mApplicationContext, false);
        params.put("_sessionID", sessionID);

        params.put("_trackType", "VIDEO");
        params.put("_trackCategory", "METADATA");
        params.put("_trackAction", null);
        params.put("_mediaAction", null);
        //send javascript request
        mTracker.dispatchJSTrack(params.toMap());
    }

    /**
     * Common send path for every message except START and METADATA. It reads `mMediaMsgID` from
     * the tracker but does not change it here.
     */
    @Override
    protected void trackMediaByJS(Map<String, Object> collectedData) {
        if (!checkCollectData(collectedData)) {
            return;
        }
        //set sessionID and msgID for this message
        Map<String, Object> fullParams = appendQoSConfig(collectedData);
        fullParams.put("_sessionID", QoSUtil.getSessionID(mApplicationContext, false));
        fullParams.put("_msgID", String.valueOf(mQoSTracker.mMediaMsgID));

        JSRequest request = mTracker.newJSTrackMedia(fullParams);
        request.postParams = buildPostParams();

        //dispatch js tracking request
        mTracker.dispatchJS(request);
    }

    /**
     * Collected data is added last, so it wins over config on any shared key.
     */
    private Map<String, Object> appendQoSConfig(Map<String, Object> collectData) {
        Map<String, Object> fullParams = new ArrayMap<>();
        //add qos config params by application
        fullParams.putAll(mQoSConfigParams);
        //add present collected data
        fullParams.putAll(collectData);
        return fullParams;
    }

    /**
     * Adds bufferTime into the map returned by the collector's `getCNDBytes`. bufferTime is one of
     * the keys whose '|'-joined values `QoSHttpConnection` splits into repeated fields.
     */
    private HashMap<String, String> buildPostParams() {
        HashMap<String, String> params = mCollector.getCNDBytes();
        String bufferTime = mCollector.getBufferTime();
        if (!TextUtils.isEmpty(bufferTime)) {
            params.put("bufferTime", bufferTime);
        }
        return params;
    }
}

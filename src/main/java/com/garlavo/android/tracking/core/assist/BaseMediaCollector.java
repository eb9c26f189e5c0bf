/*
 * Tracks one playback session at a time through a status field moved by the media* callbacks, and
 * turns it into flat key/value reports. mediaOpened starts a session by clearing per-session
 * counters and drawing a new view ID. mediaPrepared records the start timestamp, duration and
 * codec info, and pause/resume add up the time spent paused. collect() merges player readings with
 * global, media, extras and EPG params, then adds a _mediaAction chosen from the current status.
 * mediaReset snapshots collect() and the CDN byte counts, and the next collect()/getCNDBytes()
 * returns that snapshot once. CDN bytes and buffering durations are sent as pipe-joined strings,
 * with CDN deltas measured against the previous reading.
 */
package com.garlavo.android.tracking.core.assist;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.garlavo.android.tracking.core.NLPlayerInfoProvider;
import com.garlavo.android.tracking.core.NLTracking;
import com.garlavo.android.tracking.core.bean.Epg;
import com.garlavo.android.tracking.core.bean.EpgHelper;
import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;
import com.garlavo.android.tracking.core.tracker.NLTrackerLog;
import com.garlavo.android.tracking.core.tracker.NLTrackerUtil;
import com.garlavo.media.BuildConfig;
import com.garlavo.media.control.MultiCDNBytes;
import com.garlavo.media.control.VideoView;
import com.garlavo.media.control.util.MediaUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Media Metrics Collector
 */
public class BaseMediaCollector {

    private static final String TAG = "MediaCollector";

    private static final long MILL_SEC = 1000L;
    private static final int BITRATE_KBPS = 1000;

    /**
     * Values held in mPlayerStatus; collect() maps most of them to a _mediaAction, and UNKNOWN,
     * the state before any mediaOpened, makes it return an error map instead.
     */
    private static final int MEDIA_STATUS_UNKNOWN = 0x00;
    private static final int MEDIA_STATUS_OPEN = 0x01;
    private static final int MEDIA_STATUS_PLAYING = 0x02;
    private static final int MEDIA_STATUS_PAUSED = 0x03;
    private static final int MEDIA_STATUS_COMPLETE = 0x04;
    private static final int MEDIA_STATUS_ERROR = 0x05;
    private static final int MEDIA_STATUS_RESET = 0x06;
    private static final int MEDIA_STATUS_RELEASE = 0x07;

    private Context mAppContext;
    private NLTrackingMediaParams mMediaParams;
    private NLTrackingBasicParams mExtrasParams;
    private NLPlayerInfoProvider mMediaPlayer;
    private EpgHelper mEpgHelper;
    /**
     * Random UUID drawn per opened session and sent as _viewID in every report of that session.
     */
    private String mViewID;
    private long mStartupTime = 0;
    /**
     * Uptime in ms when playback was prepared; 0 means not yet prepared, which makes watched time
     * 0 and live play time count from the moment of the report.
     */
    private long mPrepareMediaTimestamp =0;
    /**
     * Stream length in whole seconds, or -1 for live streams.
     */
    private int mDuration;
    /**
     * "0" marks a live stream; when empty, the stored _mediaStatus decides instead.
     */
    private String mStreamType;
    /**
     * Player's cumulative dropped-frame count at the previous report, so each report carries only
     * the increase.
     */
    private int mLastDropCount;
    /**
     * Uptime of the latest pause, set back to 0 on resume.
     */
    private long mPausedTimeStamp = 0;
    /**
     * Total ms of finished pauses, subtracted from watched time.
     */
    private long mPausedDuration = 0;
    /**
     * Raw multi-CDN string from the previous getCNDBytes() call, used as the baseline for
     * bytesLoadedDelta.
     */
    private String mMultiCDNBytes;
    private String mPlayerInfo;
    private int mPlayerStatus;
    /**
     * Pair of {code, message}, filled by mediaError with "-1" and "UNKNOWN" when a part is empty.
     */
    private String[] mLastError;
    /**
     * Snapshot taken by mediaReset; the next collect() returns a copy of it and then drops it.
     */
    private HashMap<String, Object> mResetMapData;
    /**
     * CDN snapshot taken by mediaReset; handed out once by the next getCNDBytes().
     */
    private HashMap<String, String> mResetBytesData;
    /**
     * Buffering durations in ms collected since the last getBufferTime() call.
     */
    private List<Long> mBufferList;


    public BaseMediaCollector(Context context) {
        // Only the application context is kept, so the collector does not hold on to the component
        // that created it.
        mAppContext = context.getApplicationContext();
        mPlayerStatus = MEDIA_STATUS_UNKNOWN;
        mBufferList = new ArrayList<>();
    }


    public void updateParams(NLTrackingBasicParams params) {
        mExtrasParams = params;

    }

    public void mediaOpened(NLTrackingMediaParams mediaParams, NLPlayerInfoProvider mediaPlayer) {
        // clear() runs before the new params and player are assigned because it nulls them; fields
        // it leaves alone, such as mStreamType, mDuration, mLastError and mBufferList, carry over
        // until overwritten.
        clear();
        mMediaParams = mediaParams;
        mMediaPlayer = mediaPlayer;
        mPlayerStatus = MEDIA_STATUS_OPEN;
        mViewID = generateViewID();
        mEpgHelper = new EpgHelper();
        NLTrackerLog.i(TAG, "mediaOpen [" + SystemClock.uptimeMillis() + "]");
    }


    public void mediaPrepared(int startupTime, String streamType, long duration) {
        // The status must be read before it is set to PLAYING; after a reset the first prepare
        // timestamp, duration and player info are kept so watched time runs on across the reset,
        // unless no timestamp was ever taken.
        boolean isReset = mPlayerStatus == MEDIA_STATUS_RESET;
        mPlayerStatus = MEDIA_STATUS_PLAYING;
        // Set before isLiveStream() because that method reads it; mMediaParams must already be set
        // by mediaOpened.
        mStreamType =streamType;
        boolean isLive =isLiveStream();
        if(!isReset || mPrepareMediaTimestamp ==0) {
            mPrepareMediaTimestamp = SystemClock.uptimeMillis();
            mDuration = getDuration(duration, isLive);
            mPlayerInfo = getPlayerInfo();
            NLTrackerLog.i(TAG, "mediaPrepared [" + mPrepareMediaTimestamp+"]");
        }
        mStartupTime = startupTime;
        mMediaParams.setMediaStatus(isLive ? "LIVE" : "VOD");
        NLTrackerLog.i(TAG, "mediaStartupTime [" + startupTime+"ms]");
        NLTrackerLog.i(TAG, "mediaType [" + (isLive ? "LIVE" : "VOD")+"]");
    }

    /**
     * Only acts when paused. Example: pause at 10000 ms and resume at 13500 ms add 3500 to
     * mPausedDuration.
     */
    public void mediaResume() {
        if(mPlayerStatus == MEDIA_STATUS_PAUSED) {
            mPlayerStatus = MEDIA_STATUS_PLAYING;
            // With no recorded pause start, the timestamp becomes now, so the span added below is
            // 0.
            if(mPausedTimeStamp == 0) {
                mPausedTimeStamp = SystemClock.uptimeMillis();
            }
            mPausedDuration += SystemClock.uptimeMillis() - mPausedTimeStamp;
            mPausedTimeStamp = 0;
            NLTrackerLog.i(TAG, "mediaResume [" + SystemClock.uptimeMillis()+"] [" + mPausedDuration / MILL_SEC + "s]");
        }
    }

    public void mediaPaused() {
        if(mPlayerStatus == MEDIA_STATUS_PLAYING) {
            mPlayerStatus = MEDIA_STATUS_PAUSED;
        }
        // Refreshed on every call, even when the status was not PLAYING, so a repeated pause
        // restarts the current paused span.
        mPausedTimeStamp = SystemClock.uptimeMillis();
        NLTrackerLog.i(TAG, "mediaPaused [" + mPausedTimeStamp+"]");
    }

    public void mediaComplete() {
        mPlayerStatus = MEDIA_STATUS_COMPLETE;
        NLTrackerLog.i(TAG, "mediaComplete");
    }

    public void mediaError(String errorCode, String errorMsg) {
        mPlayerStatus = MEDIA_STATUS_ERROR;
        mLastError = new String[] {
                TextUtils.isEmpty(errorCode) ? "-1" : errorCode,
                TextUtils.isEmpty(errorMsg) ? "UNKNOWN" : errorMsg
        };
        NLTrackerLog.i(TAG, "mediaError");
    }

    public void mediaReset() {
        mPlayerStatus = MEDIA_STATUS_RESET;
        NLTrackerLog.i(TAG, "mediaReset");
        // Status is RESET before collect() runs, so the snapshot has no _mediaAction; dropping
        // mMultiCDNBytes means the reading after the snapshot has no earlier string to diff
        // against.
        mResetMapData = collect();
        mResetBytesData = getCNDBytes();
        mMultiCDNBytes = null;
    }

    public void mediaRelease() {
        mPlayerStatus = MEDIA_STATUS_RELEASE;
        NLTrackerLog.i(TAG, "mediaRelease");
    }

    public void mediaBuffer(long duration) {
        // Held until getBufferTime() drains the list.
        mBufferList.add(duration);
        NLTrackerLog.i(TAG, "media buffering ["+duration+"ms]");
    }

    public HashMap<String, Object> collect() {
        // Before any session or without a player, an EVENTUNDEFINED error map carrying the raw
        // status is returned instead of a report.
        if(mPlayerStatus == MEDIA_STATUS_UNKNOWN || mMediaPlayer == null) {
            //ERROR
            HashMap<String, Object> params = new HashMap<>();
            params.put("errorCode", "EVENTUNDEFINED");
            params.put("errorMsg", "playerStatus:" + mPlayerStatus);
            return params;
        }
        HashMap<String, Object> params;
        if(mResetMapData != null) {
            // The reset snapshot is used once and then nulled, so later calls build fresh params
            // again.
            params = new HashMap<>(mResetMapData);
            mResetMapData = null;
        } else {
            // makeCommonParams() also moves the dropped-frame baseline forward, so each collect()
            // call counts frames only since the previous one.
            params = makeCommonParams();
        }
        switch (mPlayerStatus) {
            case MEDIA_STATUS_OPEN:
            case MEDIA_STATUS_RESET:
                break;
            case MEDIA_STATUS_PLAYING:
                //START
                params.put("_mediaAction", "START");
                break;
            case MEDIA_STATUS_PAUSED:
                //PAUSE
                params.put("_mediaAction", "PAUSE");
                break;
            case MEDIA_STATUS_COMPLETE:
                //COMPLETE
                params.put("_mediaAction", "COMPLETE");
                break;
            case MEDIA_STATUS_ERROR:
                //ERROR
                params.put("_mediaAction", "ERROR");
                //Parse Error Msg
                if(mLastError != null) {
                    // A JSON "code" in the message wins over the stored code. Example: code "1002"
                    // with message {"code":"E42"} gives errorCode E42; plain text keeps 1002.
                    Map errorMsgKV = parseErrorMsg(mLastError[1]);
                    params.putAll(errorMsgKV);
                    if(!params.containsKey("errorCode")) {
                        params.put("errorCode", mLastError[0]);
                    }
                }
                break;
            case MEDIA_STATUS_RELEASE:
                //QUIT
                params.put("_mediaAction", "QUIT");
                break;
            default:
                NLTrackerLog.e(TAG, "MediaPlay status is error!");
                break;
        }
        return params;
    }

    /**
     * A paused session still counts as playing here.
     */
    public boolean isInPlaying() {
        switch (mPlayerStatus) {
            case MEDIA_STATUS_PLAYING:
            case MEDIA_STATUS_PAUSED:
                return true;
            default:
                return false;
        }
    }

    public long getStartupTime() {
        return getStartupTime(mStartupTime);
    }

    public boolean isLiveStream() {
        // A non-empty stream type decides alone; otherwise mMediaParams is read, so it must not be
        // null.
        if(!TextUtils.isEmpty(mStreamType)) {
            return TextUtils.equals(mStreamType, "0");
        } else {
            return TextUtils.equals(mMediaParams.getString("_mediaStatus"),"LIVE");
        }
    }

    public HashMap<String, String> getCNDBytes() {
        // After a reset the snapshot is handed out once, without moving the baseline string.
        if(mResetBytesData != null) {
            HashMap<String, String> cdnBytes = new HashMap<>(mResetBytesData);
            mResetBytesData = null;
            return cdnBytes;
        }
        HashMap<String, String> cdnBytes = new HashMap<>();
        // Requires a player set by mediaOpened. The current string becomes the baseline even when
        // it is empty, in which case the map stays empty.
        String multiCDNString = mMediaPlayer.getMultiCDNBytesString();
        if (!TextUtils.isEmpty(multiCDNString)) {
            parseCDNBytes(cdnBytes, multiCDNString, mMultiCDNBytes);
        }
        mMultiCDNBytes = multiCDNString;
        return cdnBytes;
    }

    private HashMap<String, Object> makeCommonParams() {
        String windowMode = mMediaPlayer.getWindowMode();
        int bitrate = getBitrate(mMediaPlayer);
        int currentDropCount = mMediaPlayer.getDropFrameCount() ;
        int dropFrameCount = currentDropCount - mLastDropCount ;
        mLastDropCount = currentDropCount;
        // If the player's count fell below the baseline, the negative delta goes into this report
        // and the baseline restarts at 0. Example: last 50, now 10 gives -40, and a later count of
        // 15 gives 15.
        if (dropFrameCount < 0) {
            mLastDropCount = 0;
        }
        long prepare = mPrepareMediaTimestamp;
        // Before prepare, using now makes live play time 0.
        if(prepare == 0) {
            prepare =SystemClock.uptimeMillis();
        }
        int position = getCurrentPosition(mMediaPlayer.getCurrentPosition(), isLiveStream(), prepare);
        HashMap<String, Object> params = new HashMap<>();
        params.put("_viewID", mViewID);
        params.put("_startupTime", String.valueOf(getStartupTime(mStartupTime)));
        params.put("_playTime", String.valueOf(position));
        params.put("_streamLength", String.valueOf(mDuration));
        params.put("_bitrate", String.valueOf(bitrate));
        params.put("_dropFrameCount", String.valueOf(dropFrameCount));
        params.put("streamType", mStreamType);//0:LIVE
        params.put("_mediaStatus", formatMediaStatus(mStreamType, mMediaParams.getString("_mediaStatus")));
        params.put("_windowMode", windowMode);
        params.put("_switchMethod", mMediaPlayer.getBitrateMode());//bitrateMode
        params.put("player", mPlayerInfo);
        params.put("playerVersion", getPlayerVersion());
        params.put("_bandwidth", String.valueOf(mMediaPlayer.getBandwidth()));
        params.put("_watchedTime", getWatchedTime());
        // Runs last, so global, media, extras and EPG values replace any same-named keys set
        // above.
        fillMediaParams(params);
        return params;
    }

    private String getPlayerVersion() {
        // Tries a static VideoView.getPlayerVersion() through reflection, then
        // BuildConfig.VERSION_NAME; any exception moves on to the next source, and the literal is
        // returned when both fail.
        try {
            Method method = VideoView.class.getDeclaredMethod("getPlayerVersion");
            if(method != null) {
                return (String) method.invoke(null);
            }
        } catch (Exception e) {
            //do nothing
        }
        try {
            Field version_name = BuildConfig.class.getDeclaredField("VERSION_NAME");
            if(version_name != null) {
                return (String) version_name.get(null);
            }
        } catch (Exception e) {
            //do nothing
        }
        return "5.5.9";
    }

    private void  fillMediaParams(HashMap<String, Object> params) {
        //for global params (device params)
        params.putAll(NLTracking.getInstance().getGlobalParams().toMap());
        //for media params
        params.putAll(mMediaParams.toMap());
        //for extras params
        if(mExtrasParams != null) {
            params.putAll(mExtrasParams.toMap());
        }
        //network type
        params.put("_networkType", NLTrackerUtil.getNetworkType(mAppContext));
        //encrypt userId
        encryptUserId(params);

        // The EPG entry is picked from whatever value the merged params hold under "epgList".
        Epg epg = mEpgHelper.getEpg(params.get("epgList"));
        if(epg != null) {
            params.putAll(epg.toMap());
        }
    }

    private void encryptUserId(HashMap<String, Object> params) {
        Object encryptUserId = params.get("userId");
        // Only String values are touched; an empty encryption result removes the key rather than
        // sending the plain value.
        if (encryptUserId != null && (encryptUserId instanceof String)) {
            String userId = NLTrackerUtil.NLTrackerParamUtil.encryptUserId((String) encryptUserId);
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId);
            } else {
                params.remove("userId");
            }

        }
    }

    /**
     * Seconds watched since prepare, minus finished pauses and any pause in progress. Example:
     * prepared at 1000, now 61000, 10000 ms of past pauses, paused since 55000 gives (60000 -
     * 10000 - 6000) / 1000 = 44.
     */
    private long getWatchedTime() {
        if(mPrepareMediaTimestamp == 0) {
            return 0;
        }
        long currentTime = SystemClock.uptimeMillis();
        long pausedDuration = 0;
        if(mPlayerStatus == MEDIA_STATUS_PAUSED && mPausedTimeStamp > 0) {
            long currentTimeStamp = SystemClock.uptimeMillis();
            pausedDuration =currentTimeStamp - mPausedTimeStamp;
        }
        long passedTime = currentTime - mPrepareMediaTimestamp - mPausedDuration - pausedDuration;
        return passedTime / MILL_SEC;
    }

    /**
     * Resets per-session counters; mViewID and mEpgHelper are replaced in mediaOpened instead.
     */
    private void clear() {
        mMediaParams = null;
        mMediaPlayer = null;
        mStartupTime = 0;
        mPrepareMediaTimestamp = 0;
        mLastDropCount = 0;
        mPausedDuration = 0;
        mPausedTimeStamp = 0;
        mMultiCDNBytes = null;
    }

    /**
     * Builds three parallel pipe-joined strings in the order of the current reading. Example:
     * previous A=100, now A=250 and B=40 give cdnName "A|B", bytesLoaded "250|40",
     * bytesLoadedDelta "150|40".
     */
    private void parseCDNBytes(HashMap<String, String> cdnBytes, String multiCDNString, String lastMultiCDNString) {
        MultiCDNBytes[] bytes = MediaUtil.parseMultiCDNBytes(multiCDNString);
        MultiCDNBytes[] lastBytes = MediaUtil.parseMultiCDNBytes(lastMultiCDNString);
        StringBuilder cdnName = new StringBuilder();
        StringBuilder bytesLoaded = new StringBuilder();
        StringBuilder bytesLoadedDelta = new StringBuilder();
        int length = bytes.length;
        for(int i=0; i<length; i++) {
            MultiCDNBytes cdnBytesItem = bytes[i];
            long loaded = cdnBytesItem.bytesLoaded;
            long lastLoaded = findCDNBytes(lastBytes, cdnBytesItem.cdnName);
            cdnName.append(cdnBytesItem.cdnName);
            bytesLoaded.append(String.valueOf(cdnBytesItem.bytesLoaded));
            bytesLoadedDelta.append(String.valueOf(loaded - lastLoaded));
            if(i < length-1) {
                cdnName.append("|");
                bytesLoaded.append("|");
                bytesLoadedDelta.append("|");
            }
        }
        cdnBytes.put("cdnName", cdnName.toString());
        cdnBytes.put("bytesLoaded", bytesLoaded.toString());
        cdnBytes.put("bytesLoadedDelta", bytesLoadedDelta.toString());

    }

    /**
     * Returns the first match by name, or 0 when the name is absent or the array is null.
     */
    private long findCDNBytes(MultiCDNBytes[] cdnBytes, String cdnName) {
        if (cdnBytes != null) {
            for(MultiCDNBytes cdnBytes1 : cdnBytes) {
                if(cdnName.equals(cdnBytes1.cdnName)) {
                    return cdnBytes1.bytesLoaded;
                }
            }
        }
        return 0;
    }

    /**
     * The list is emptied after formatting, so each duration is reported once; null when nothing
     * was buffered.
     */
    public String getBufferTime() {
        String bufferTime = getBufferTime(mBufferList);
        mBufferList.clear();
        return bufferTime;
    }

    /**
     * Example: [120, 340] becomes "120|340".
     */
    private String getBufferTime(List<Long> bufferList) {
        if(bufferList == null || bufferList.size() == 0) {
            return null;
        }
        int count = bufferList.size();
        StringBuilder bufferTime = new StringBuilder();
        for(int i =0; i<count; i++) {
            bufferTime.append(bufferList.get(i));
            if(i < count-1) {
                bufferTime.append("|");
            }
        }
        return bufferTime.toString();
    }

    private int getCurrentPosition(long currentPosition, boolean isLive, long beginTimeStamp) {
        if(isLive) {
            // seconds elapsed since the live stream began
            return (int) ((SystemClock.uptimeMillis() - beginTimeStamp) / MILL_SEC);
        } else {
            // Milliseconds truncated to whole seconds, e.g. 90999 gives 90.
            return (int) (currentPosition / MILL_SEC);
        }
    }

    /**
     * Clamps to 0..300000 ms (five minutes) and logs any value outside it. Example: 400000 gives
     * 300000, -5 gives 0.
     */
    private long getStartupTime(long startupTime) {
        if(startupTime < 0 || startupTime > 5 * 60 * MILL_SEC) {
            NLTrackerLog.e(TAG, "getStartupTime [" + startupTime + "ms]");
        }
        return Math.min(Math.max(startupTime, 0), 5 * 60 * MILL_SEC);
    }

    /**
     * Milliseconds truncated to seconds; live streams get -1 whatever duration was passed.
     */
    private int getDuration(long duration, boolean isLiveStream) {
        if(isLiveStream) {
            return -1;
        } else {
            return  (int) (duration / MILL_SEC);
        }
    }

    private int getBitrate(NLPlayerInfoProvider mediaPlayer) {
        return mediaPlayer.getCurrentBitrate();
    }

    /**
     * The codec map's toString(), or "UNKNOWN" when there is no player or no codec info.
     */
    private String getPlayerInfo() {
        String playerInfo = "UNKNOWN";
        if(mMediaPlayer != null) {
            Map<String, String> codecInfo = mMediaPlayer.getCodecInfo();
            if(codecInfo != null) {
                playerInfo = codecInfo.toString();
            }
        }
        return playerInfo;
    }

    private String generateViewID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * A known stream type recomputes the status; otherwise the stored value passes through
     * unchanged.
     */
    private String formatMediaStatus(String streamType, String oldStatus) {
        if(!TextUtils.isEmpty(streamType)) {
            boolean live = isLiveStream();
            return live ? "LIVE" : "VOD";
        } else {
            return oldStatus;
        }
    }

    /**
     * For JSON messages only non-empty fields are copied, and "message" goes to both errorMessage
     * and nativeErrorMsg; text that is not JSON goes whole into those two keys. Empty input gives
     * an immutable empty map.
     */
    public static Map<String, Object> parseErrorMsg(String errorMsg) {
        if(TextUtils.isEmpty(errorMsg)) {
            return Collections.emptyMap();
        }
        JSONObject errorObject = parseErrorMsgToJSON(errorMsg);
        Map<String, Object> errorMapping = new HashMap<>();
        if (errorObject != null) {
            String errorCode = errorObject.optString("code");
            String message = errorObject.optString("message");
            String errorUrl = errorObject.optString("url");
            String httpCode = errorObject.optString("httpCode");
            // This flag decides whether the url field is Base64-decoded before reporting.
            boolean isUrlEncode = errorObject.optBoolean("isUrlB64Encoded", false);
            if(!TextUtils.isEmpty(errorCode)) {
                errorMapping.put("errorCode", errorCode);
            }
            if(!TextUtils.isEmpty(message)) {
                errorMapping.put("errorMessage", message);
                errorMapping.put("nativeErrorMsg", message);
            }
            if(!TextUtils.isEmpty(errorUrl)) {
                String realErrorUrl = getErrorUrl(errorUrl, isUrlEncode);
                errorMapping.put("errorUrl", realErrorUrl);
            }
            if(!TextUtils.isEmpty(httpCode)) {
                errorMapping.put("httpCode", httpCode);
            }

        } else {
            //fail
            errorMapping.put("errorMessage", errorMsg);
            errorMapping.put("nativeErrorMsg", errorMsg);
        }
        return errorMapping;
    }

    /**
     * Decoded bytes become a string in the platform default charset; any decode failure returns
     * the url unchanged.
     */
    private static String getErrorUrl(String url, boolean isBase64) {
        if (!isBase64) {
            return url;
        }
        try {
            byte[] data = Base64.decode(url, Base64.NO_WRAP);
            if (data != null) {
                return new String(data);
            } else {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }

    }

    /**
     * Returns null for text that is not a JSON object, and parseErrorMsg then treats the message
     * as plain text.
     */
    private static JSONObject parseErrorMsgToJSON( String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

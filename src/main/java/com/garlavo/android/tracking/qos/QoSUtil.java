/*
 * Keeps QoS session and launch bookkeeping in the app's default-named private `SharedPreferences`
 * and fills shared tracking parameters. A session ID is the epoch time in seconds as a string,
 * created on first use or after `clearSession`. A crash mark stores the uptime set by
 * `resetSessionIfNeeded(context, true)`. `getSessionID` replaces the session once that mark is 30
 * minutes old, while a non-crash call to `resetSessionIfNeeded` within 30 minutes of the mark
 * clears it instead. `checkInstallOrUpgrade` compares the stored version code with the current one
 * to spot first launches and upgrades.
 */
package com.garlavo.android.tracking.qos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.tracker.NLTrackerLog;
import com.garlavo.android.tracking.core.tracker.NLTrackerUtil;

import java.util.Map;

/**
 * extend utils for qos tracking
 */

class QoSUtil {

    // 创建一个key值常量，常量的值一经创建，就不要修改
    private static final String KEY_FIRST_LAUNCH = "com.garlavo.android.tracking.qos.key.app_version_code";
    /**
     * Stores the current session ID string.
     */
    private static final String KEY_SESSION_ID = "com.garlavo.android.tracking.qos.key.session_id";
    /**
     * Stores the `SystemClock.uptimeMillis()` of a recorded crash, or -1 when none is pending.
     */
    private static final String KEY_RESET_SESSION = "com.garlavo.android.tracking.qos.key.session_reset";

    /**
     * 30 minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    private static final long SESSION_INVALID_DURATION = 1000 * 60 * 30;

    /**
     * accord the standard to fill in extend params
     *
     * @param context used for network type and session id
     * @param params  params to fill in
     */
    public static void initTrackingParameters(Context context, final NLTrackingBasicParams params) {
        if (params == null) {
            return;
        }
        // Adds network type and session ID to every parameter set, overwriting any existing
        // values.
        String networkType = NLTrackerUtil.getNetworkType(context);
        params.put("_networkType", networkType);

        String sessionID = getSessionID(context, false);
        params.put("_sessionID", sessionID);

        Object userIdStr = params.get("userId");
        // A String userId is replaced by its encrypted form whenever encryption returns non-empty
        // text.
        if (userIdStr != null && userIdStr instanceof String) {
            String encryptUserId = NLTrackerUtil.NLTrackerParamUtil.encryptUserId((String) userIdStr);
            if (!TextUtils.isEmpty(encryptUserId)) {
                params.put("userId", encryptUserId);
            } else {
                Map<String, Object> map = params.toMap();
                map.remove("userId");
                NLTrackingBasicParams nlTrackingBasicParams = new NLTrackingBasicParams();
                nlTrackingBasicParams.putAll(map);
            }

        }
    }

    public static void clearSession(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // Storing null makes the next `getSessionID` call create a fresh session.
            sp.edit().putString(KEY_SESSION_ID, null).apply();
        }
    }

    public static void resetSessionIfNeeded(Context context, boolean crashed) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (crashed) {
                // Records the crash time; the session is only replaced later, by `getSessionID`,
                // once 30 minutes have passed.
                editor.putLong(KEY_RESET_SESSION, SystemClock.uptimeMillis());
            } else {
                final long crashTime = sp.getLong(KEY_RESET_SESSION, -1);
                final long current = SystemClock.uptimeMillis();
                final long delta = current - crashTime;
                // With no crash recorded, crashTime is -1, so this only writes -1 again. For
                // example, with a crash at uptime 500,000 and a call at 900,000, delta is 400,000,
                // under 30 minutes, so the mark is cleared.
                if (delta < SESSION_INVALID_DURATION) {
                    editor.putLong(KEY_RESET_SESSION, -1);
                }
            }
            editor.apply();
        }
    }

    /**
     * With reset true the stored session is dropped first, so a new one is always returned.
     */
    public static String getSessionID(Context context, boolean reset) {
        if (context == null) {
            return null;
        }
        if (reset) {
            clearSession(context);
        }
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String session = sp.getString(KEY_SESSION_ID, null);
        long currentMillis;
        if (TextUtils.isEmpty(session)) {
            // Seconds since the epoch, so two sessions created within the same second get the same
            // ID.
            currentMillis = System.currentTimeMillis() / 1000;
            session = String.valueOf(currentMillis);
            sp.edit().putString(KEY_SESSION_ID, session).apply();
            return session;
        }

        final long crashTime = sp.getLong(KEY_RESET_SESSION, -1);
        if (crashTime > 0) {
            final long current = SystemClock.uptimeMillis();
            final long delta = current - crashTime;
            // For example, with a crash at uptime 1,000,000 and a call at 2,900,000, delta is
            // 1,900,000 ≥ 1,800,000, so a new session is made.
            if (delta >= SESSION_INVALID_DURATION) {
                //we set a new session from here.
                currentMillis = System.currentTimeMillis() / 1000;
                session = String.valueOf(currentMillis);
                // The mark is cleared with the new session, so one crash rotates the session only
                // once.
                sp.edit().putString(KEY_SESSION_ID, session).putLong(KEY_RESET_SESSION, -1).apply();
                return session;
            }
        }
        return session;
    }

    /**
     * Returns "FIRSTLAUNCH" when no version is stored, "UPGRADE" when stored 12 meets current 13,
     * and null when the version is unchanged or lower.
     */
    public static String checkInstallOrUpgrade(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int lastVersionCode = sp.getInt(KEY_FIRST_LAUNCH, -1);//default value is -1
        int currentVersionCode = NLTrackerUtil.getAppVersioCode(context);
        if (currentVersionCode > lastVersionCode) {
            // 如果当前版本大于上次版本，该版本属于第一次启动
            // 将当前版本号写入到SharedPreferences 中，标志着该版本已经不是第一次启动安装了
            sp.edit().putInt(KEY_FIRST_LAUNCH, currentVersionCode).apply();
            // The stored value is -1 when absent, so any positive stored version means an earlier
            // run.
            if (lastVersionCode > 0) {
                return "UPGRADE";
            } else {
                return "FIRSTLAUNCH";
            }
        }

        return null;
    }

    static class QoSParamUtil {
        private static final String TAG_EVENT = "QoS_Tracker";
        private static final String TAG_MEDIA = "QoS_MediaTracker";

        /**
         * Wraps the shared parameter check in divider log lines so each validation stands out in
         * the log.
         */
        static boolean checkQoSEvent(Map<String, String> eventParams, Map<String, Object> mediaParams) {
            NLTrackerLog.d(TAG_EVENT, "===================================================================");
            boolean res = NLTrackerUtil.NLTrackerParamUtil.checkParamsMapValid(TAG_EVENT, TAG_MEDIA, eventParams, mediaParams);
            NLTrackerLog.d(TAG_EVENT, "===================================================================");
            return res;
        }

    }

}

/*
 * Keeps one process-wide instance that fans tracking calls out to registered trackers and turns
 * activity lifecycle callbacks into app foreground and background signals. init builds the
 * instance once, using the application context, and starts a shared JS dispatcher that is handed
 * to every NLCommonTracker on registration. Trackers live in an insertion-ordered map, so each
 * page, event, generic and media call reaches the enabled trackers in registration order. A
 * started-activity counter, shared by addTracker and the lifecycle handlers, decides when trackers
 * hear about the app entering the foreground or background. Video error filtering uses a
 * configurable level threshold plus a code-to-severity map.
 */
package com.garlavo.android.tracking.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.param.NLTrackingGlobalParams;
import com.garlavo.android.tracking.core.param.event.NLTrackingEventParams;
import com.garlavo.android.tracking.core.param.event.NLTrackingPageParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;
import com.garlavo.android.tracking.core.tracker.JSDispatcher;
import com.garlavo.android.tracking.core.tracker.NLCollectorCenter;
import com.garlavo.android.tracking.core.tracker.NLCollectorExecutor;
import com.garlavo.android.tracking.core.tracker.NLCommonTracker;
import com.garlavo.android.tracking.core.tracker.NLMediaAnalytics;
import com.garlavo.android.tracking.core.tracker.NLTrackerLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object of this class represents the entrance of the framework, the object
 * will be created once the framework initializing successfully, the developer
 * can get the object through the method {@link #getInstance()}.
 *
 * <p>The object holds a global {@link NLTrackingGlobalParams} object, the values
 * of the fields in it can be used by all {@link NLTracker} objects.</p>
 *
 * <p>During tracking, application callback the tracking request to the framework
 * through the object, and it is responsible to dispatch the request to every
 * enabled {@link NLTracker} objects.</p>
 *
 * <p>{@link NLTracker} object can be added to the framework through the method
 * {@link #addTracker(NLTracker)} and {@link #addTracker(String, NLTracker)}</p>
 */
public class NLTracking {

    /**
     * Written to the debug log when the instance is constructed.
     */
    public static final String VERSION = "4.5.9";

    /**
     * A lower number means more severe; checkVideoErrorTrackLevel accepts any level numerically at
     * or below the configured threshold.
     */
    public static final int VIDEO_ERROR_LEVEL_UNKNOWN = 9;
    public static final int VIDEO_ERROR_LEVEL_INFO = 4;
    public static final int VIDEO_ERROR_LEVEL_ERROR = 2;
    public static final int VIDEO_ERROR_LEVEL_WARNING = 3;
    public static final int VIDEO_ERROR_LEVEL_FATAL = 1;

    public static interface OnInitializedListener {

        void onInitialized(NLTracking instance);

    }

    /**
     * Stays null until init runs, and is assigned only once because later init calls return early.
     */
    private static NLTracking sInstance;

    /**
     * Returns null if init has not been called yet.
     */
    public static NLTracking getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * On a repeat call the early return also skips the listener, so only the first caller's
     * listener is ever invoked, synchronously on the calling thread.
     */
    public static void init(Context context, OnInitializedListener listener) {
        if (sInstance != null) {
            return;
        }

        sInstance = new NLTracking(context.getApplicationContext());
        if (listener != null) {
            listener.onInitialized(sInstance);
        }
    }

    private final Context mAppContext;
    private final NLTrackingGlobalParams mGlobalParams;
    private final JSDispatcher mJSDispatcher;


    /**
     * Insertion order fixes dispatch order. Putting an existing key replaces the tracker but keeps
     * that key's original position.
     */
    private final Map<String, NLTracker> mTrackers = new LinkedHashMap<String, NLTracker>();

    private NLTracking(Context context) {
        mAppContext = context.getApplicationContext();
        mGlobalParams = new NLTrackingGlobalParams(context);
        mJSDispatcher = new JSDispatcher(mAppContext);
        // Started once here; the same dispatcher instance is attached to every NLCommonTracker
        // added later.
        mJSDispatcher.start();

        Log.d("GarlaVoTracking", "GarlaVoTracking Framework version " + VERSION);
    }

    public void setDebugMode(boolean debug) {
        NLTrackerLog.setDebugMode(debug);
    }

    public boolean isDebugMode() {
        return NLTrackerLog.isDebugMode();
    }

    public NLTracker getTracker(String key) {
        return mTrackers.get(key);
    }

    /**
     * The key comes from the tracker itself, so a second tracker with the same default id replaces
     * the first.
     */
    public NLTracking addTracker(NLTracker tracker) {
        return addTracker(tracker.getDefaultId(), tracker);
    }

    public NLTracking addTracker(String key, NLTracker tracker) {
        mTrackers.put(key, tracker);
        // The dispatcher is attached before the foreground notification below, so a tracker added
        // while activities are visible already has it when activated.
        if (tracker instanceof NLCommonTracker) {
            ((NLCommonTracker) tracker).attachJSDispatcher(mJSDispatcher);
        }
        // Make sure we activate the tracker if
        // the application is in foreground
        if (tracker != null && mActivityStartedCounter > 0) {
            tracker.onApplicationInForeground();
        }
        return this;
    }

    /**
     * Defaults to ERROR, so FATAL and ERROR pass while WARNING, INFO and UNKNOWN are filtered out.
     */
    private int mVideoErrorLevel = VIDEO_ERROR_LEVEL_ERROR;

    public void setVideoErrorTrackLevel(int level) {
        mVideoErrorLevel = level;
    }

    public int getVideoErrorTrackLevel() {
        return mVideoErrorLevel;
    }

    /**
     * Example: with the threshold at ERROR (2), FATAL (1) returns true and WARNING (3) returns
     * false. UNKNOWN (9) passes only if the threshold is set to 9 or higher.
     */
    public boolean checkVideoErrorTrackLevel(int level) {
        return level <= mVideoErrorLevel;
    }

    /**
     * Starts as an empty map, so every lookup falls back to the caller's default until a mapping
     * is set.
     */
    private Map<String, Integer> mVideoSeverity = Collections.emptyMap();

    /**
     * A null argument is ignored and keeps the previous mapping. A non-null map is stored by
     * reference, so later changes the caller makes to it are seen here.
     */
    public void setVideoErrorSeverityMapping(Map<String, Integer> severityMapping) {
        if (severityMapping != null) {
            mVideoSeverity = severityMapping;
        }
    }

    /**
     * Example: with the mapping {"E1"→1}, a call with "E2" and default 3 returns 3, and a call
     * with "E1" returns 1. A null code always yields the default.
     */
    public int getVideoErrorSeverity(String code, int defSeverity) {
        if (code == null || !mVideoSeverity.containsKey(code)) {
            return defSeverity;
        }
        return mVideoSeverity.get(code);
    }

    public NLTrackingGlobalParams getGlobalParams() {
        return mGlobalParams;
    }

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        // Created lazily and cached, so every call returns the same object, which the application
        // must register itself for the handlers below to run.
        if (mActivityLifecycleCallbacks == null) {
            mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    NLTracking.this.onActivityCreated(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    NLTracking.this.onActivityStarted(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    NLTracking.this.onActivityResumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    NLTracking.this.onActivityPaused(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    NLTracking.this.onActivityStopped(activity);
                }

                // Saved-state callbacks are deliberately not forwarded to trackers.
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    NLTracking.this.onActivityDestroyed(activity);
                }
            };
        }

        return mActivityLifecycleCallbacks;
    }

    private void onActivityCreated(Activity activity) {
        for (NLTracker tracker : mTrackers.values()) {
            tracker.onActivityCreated(activity);
        }
    }

    /**
     * Trackers get the per-activity start before any foreground notice.
     */
    private void onActivityStarted(Activity activity) {
        for (NLTracker tracker : mTrackers.values()) {
            tracker.onActivityStarted(activity);
        }

        // Checked before the increment, so only the 0→1 transition fires the foreground notice.
        // With two activities started, only the first triggers it.
        if (mActivityStartedCounter == 0) {
            for (NLTracker tracker : mTrackers.values()) {
                tracker.onApplicationInForeground();
            }
        }

        mActivityStartedCounter++;
    }

    private void onActivityResumed(Activity activity) {
        for (NLTracker tracker : mTrackers.values()) {
            tracker.onActivityResumed(activity);
        }
    }

    private void onActivityPaused(Activity activity) {
        for (NLTracker tracker : mTrackers.values()) {
            tracker.onActivityPaused(activity);
        }
    }

    private void onActivityStopped(Activity activity) {
        // A stop with no counted start is dropped entirely, including the trackers'
        // onActivityStopped. This keeps the counter from going negative, for example when an
        // activity started before the callbacks were registered.
        if (mActivityStartedCounter <= 0) {
            return;
        }

        for (NLTracker tracker : mTrackers.values()) {
            tracker.onActivityStopped(activity);
        }

        --mActivityStartedCounter;

        // The background notice fires only when the last counted started activity stops.
        if (mActivityStartedCounter == 0) {
            for (NLTracker tracker : mTrackers.values()) {
                tracker.onApplicationInBackground();
            }
        }
    }

    private void onActivityDestroyed(Activity activity) {
        for (NLTracker tracker : mTrackers.values()) {
            tracker.onActivityDestroyed(activity);
        }
    }

    /**
     * Counts started activities not yet stopped; zero means the app is treated as in the
     * background.
     */
    private int mActivityStartedCounter;

    /**
     * Enabled state is checked on every call, so toggling a tracker takes effect on the next
     * dispatch without re-registering it.
     */
    public void trackPage(NLTrackingPageParams params) {
        for (NLTracker tracker : mTrackers.values()) {
            if (tracker.isEnabled()) {
                tracker.trackPage(params);
            }
        }
    }

    public void trackEvent(NLTrackingEventParams params) {
        for (NLTracker tracker : mTrackers.values()) {
            if (tracker.isEnabled()) {
                tracker.trackEvent(params);
            }
        }
    }

    public void track(NLTrackingBasicParams params) {
        for (NLTracker tracker : mTrackers.values()) {
            if (tracker.isEnabled()) {
                tracker.track(params);
            }
        }
    }

    public void trackMedia(NLTrackingMediaParams params) {
        for (NLTracker tracker : mTrackers.values()) {
            if (tracker.isEnabled()) {
                tracker.trackMedia(params);
            }
        }
    }

    /**
     * Builds a new collector center on each call from the executors of NLCommonTracker instances
     * that are enabled at that moment. Null executors are skipped, and trackers enabled or added
     * later are not included in an already created tracker.
     */
    public NLMediaTracker createMediaTracker() {
        final NLCollectorCenter center = new NLCollectorCenter(mAppContext);
        for (NLTracker tracker : mTrackers.values()) {
            if (tracker.isEnabled() && tracker instanceof NLCommonTracker) {
                final NLCollectorExecutor executor = ((NLCommonTracker) tracker).newCollectorExecutor();
                if (executor != null) {
                    center.addCollectorExecutor(executor);
                }
            }
        }
        return center;
    }

    /**
     * Returns a new object on every call and does not involve the registered trackers.
     */
    public NLMediaAnalytics getMediaAnalytics(NLTrackingMediaParams p) {
        return new NLMediaAnalytics(p);
    }

}

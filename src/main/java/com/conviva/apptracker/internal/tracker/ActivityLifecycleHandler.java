/*
 * Turns activity creation and resumption into screen-view events and forwards fragment resumes and
 * navigation destination changes to the default tracker as custom events. onActivityCreated
 * records the first create time and, on the single-thread executor, caches the create time and a
 * JSON snapshot of the launching intent. Building that snapshot also posts a deep-link
 * notification when the intent carries a URI with a scheme. The resume task builds a ScreenView
 * from these cached static fields, posts it through NotificationCenter, then clears the cache.
 * register wires the instance into the Application and the nested callbacks into
 * NavigationInstrumentation.
 */
package com.conviva.apptracker.internal.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.p;

import com.conviva.apptracker.ConvivaAppAnalytics;
import com.conviva.apptracker.controller.TrackerController;
import com.conviva.apptracker.event.DeepLinkReceived;
import com.conviva.apptracker.event.ScreenView;
import com.conviva.apptracker.event.UnStructured;
import com.conviva.apptracker.internal.Contexts;
import com.conviva.apptracker.internal.emitter.Executor;
import com.conviva.apptracker.internal.utils.NotificationCenter;
import com.conviva.instrumentation.tracker.NavigationInstrumentation;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = ActivityLifecycleHandler.class.getSimpleName();

    /**
     * Set by the first onActivityCreated in the process and never changed after, since 0 marks it
     * as not yet recorded.
     */
    public static long APP_ONCREATE_TIMESTAMP = 0L;
    public static long APP_ONRESUME_TIMESTAMP = 0L;

    static private ActivityLifecycleHandler sharedInstance = null;
    /**
     * Written by the create task and read then reset by the resume task. A resume with no create
     * before it, such as returning to an existing activity, builds its screen view with 0 and a
     * null intent.
     */
    static private long cachedActivityOnCreateTimestamp;
    static private String cachedActivityGetIntent = null;

    private ActivityLifecycleHandler() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    private static ActivityLifecycleHandler getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ActivityLifecycleHandler();
        }
        return sharedInstance;
    }

    /**
     * Never returns null: with no activity or intent it returns an empty JSON object, and on any
     * exception it logs and returns whatever was collected so far. Extras go in under their own
     * keys, so an extra named action, categories, type, data or identifier is overwritten by the
     * intent field stored later.
     */
    private static String getIntentJSON(Activity activity) {
        JSONObject jsonObj = new JSONObject();

        try {
            if (activity == null || activity.getIntent() == null) {
                return jsonObj.toString();
            }

            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    jsonObj.put(key, extras.get(key));
                }
            }

            String action = activity.getIntent().getAction();
            if (action != null) {
                jsonObj.put("action", action);
            }

            Set<String> extraCategories = activity.getIntent().getCategories();
            if (extraCategories != null) {
                Iterator<String> extraCats = extraCategories.iterator();
                int extraCounter = 0;
                JSONArray extraJSONCats = new JSONArray();
                while (extraCats.hasNext()) {
                    String category = extraCats.next();
                    // Categories are stored at consecutive indexes 0, 1, 2 in the set's iteration
                    // order.
                    extraJSONCats.put(extraCounter, category);
                    extraCounter++;
                }
                jsonObj.put("categories", extraJSONCats);
            }

            String uriString = activity.getIntent().getDataString();
            if (uriString != null) {
                try {
                    if (!uriString.isEmpty()) {
                        boolean mainAction = Intent.ACTION_MAIN.equals(action);
                        // The flag is masked out of the intent flags, so this is true only when
                        // that bit is set, whatever other flags are present.
                        boolean launchedFromHistory = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

                        // check if this is a Deep Link scheme
                        if (!mainAction && !launchedFromHistory) {
                            URI uri = new URI(uriString);
                            // A relative URI such as path/only has no scheme, so it is not
                            // reported as a deep link.
                            if (uri.getScheme() != null) {
                                String referringApplication = null;

                                // The referrer can be absent; then the event is built with a null
                                // referrer.
                                if (activity.getReferrer() != null) {
                                    referringApplication = activity.getReferrer().toString();
                                }

                                DeepLinkReceived deepLinkReceived = new DeepLinkReceived(uriString).referrer(referringApplication);

                                Map<String, Object> userInfo = new HashMap<String, Object>();
                                userInfo.put("event", deepLinkReceived);
                                NotificationCenter.postNotification("SnowplowDeepClickReporting", userInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The raw data string reaches the JSON only when parsing or reporting throws;
                    // a parsed URI is reported as a deep link instead of being stored.
                    jsonObj.put("data", uriString);
                }
            }

            String intentType = activity.getIntent().getType();
            if (intentType != null) {
                jsonObj.put("type", intentType);
            }

            // Intent.getIdentifier exists only from API 29 (Q), so older devices omit the
            // identifier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String intentIdentifier = activity.getIntent().getIdentifier();
                if (intentIdentifier != null) {
                    jsonObj.put("identifier", intentIdentifier);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "Method getIntentJSON raised an exception: %s", e);
        }
        return jsonObj.toString();
    }

    public static void register(Context context) {
        try {
            Application application = Contexts.getApplication(context);
            // Registration runs only while no instance exists; after the first successful call
            // getInstance has set sharedInstance, so later calls skip it but still reinstall the
            // navigation callbacks. Any exception, for example when no Application can be
            // obtained, is swallowed.
            if (sharedInstance == null) {
                application.unregisterActivityLifecycleCallbacks(getInstance());
                application.registerActivityLifecycleCallbacks(getInstance());
            }
            NavigationInstrumentation.setNavigationCallbacks(ConvivaFragmentCallbacks.get());
        } catch (Exception ignored) {
            // Ignore
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {

            // Taken on the calling thread before queuing, so executor delay does not shift the
            // recorded create time.
            final long onCreateTimestamp = System.currentTimeMillis();

            if (APP_ONCREATE_TIMESTAMP == 0L) {
                APP_ONCREATE_TIMESTAMP = onCreateTimestamp;
            }

            Logger.d(TAG, "onActivityCreated : " + activity.getLocalClassName());
            String fnOnActivityCreated = "onActivityCreated";

            // The intent JSON is built off the calling thread; the resume task later consumes what
            // this task caches.
            Executor.executeSingleThreadExecutor(fnOnActivityCreated, () -> {
                cachedActivityOnCreateTimestamp = onCreateTimestamp;
                cachedActivityGetIntent = getIntentJSON(activity);
            });

            if (NavigationInstrumentation.isFragmentNavigationEnabled()) {
                if (activity instanceof i) {
                    ((i) activity).W().v1(ConvivaFragmentCallbacks.get());
                    ((i) activity).W().f1(ConvivaFragmentCallbacks.get(), true);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "Method onActivityCreated raised an exception : %s", e);
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Captured before queuing, like the create time, so the screen view's resume time reflects
        // the callback rather than executor delay.
        final long onResumeTimestamp = System.currentTimeMillis();
        if (APP_ONRESUME_TIMESTAMP == 0L) {
            APP_ONRESUME_TIMESTAMP = onResumeTimestamp;
        }
        String fnOnActivityResumed = "onActivityResumed";
        Executor.executeSingleThreadExecutor(fnOnActivityResumed, () -> {
            try {
                Logger.d(TAG, "onActivityResumed : " + activity.getLocalClassName());

                ScreenView screenViewEvent;
                screenViewEvent = ScreenView.buildWithActivity(activity, cachedActivityOnCreateTimestamp, onResumeTimestamp, cachedActivityGetIntent);

                Map<String, Object> userInfo = new HashMap<String, Object>();
                userInfo.put("event", screenViewEvent);
                NotificationCenter.postNotification("SnowplowScreenView", userInfo);

            } catch (Exception e) {
                Logger.e(TAG, "Method onActivityResumed raised an exception: %s", e);

            }
            // Cleared even when building or posting the screen view fails, so a later resume
            // cannot reuse this activity's create time or intent.
            cachedActivityOnCreateTimestamp = 0;
            cachedActivityGetIntent = null;
        });

    }


    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * One shared instance, created lazily under a lock in get(), serves both the fragment
     * lifecycle hooks and NavigationInstrumentation's callbacks.
     */
    private static final class ConvivaFragmentCallbacks extends p.k implements NavigationInstrumentation.NavigationCallbacks {
        private static ConvivaFragmentCallbacks callbacks;

        public static synchronized ConvivaFragmentCallbacks get() {
            if (callbacks == null) {
                callbacks = new ConvivaFragmentCallbacks();
            }
            return callbacks;
        }

        @Override
        public void onFragmentResumed(p fm, Fragment f) {
            super.onFragmentResumed(fm, f);

            try {
                Logger.d(TAG, "onFragmentResumed : " + f.getClass().getSimpleName() + " ; parent=" + (f.T() != null) + "  UserVisibleHint = " + f.j0() + "  =    isVisible  = " + f.x0());
                // A resumed fragment is reported only when f.j0() is true; otherwise the resume is
                // just logged.
                if (f.j0()) {
                    sendFragmentNotification(f);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Method onFragmentResumed raised an exception : %s", e);

            }
        }

        /**
         * Keeps, in list order, the names of fragments for which j0() is true; an empty list gives
         * an empty result.
         */
        private List<String> getVisibleFragments(List<Fragment> fragmentList) {
            List<String> visibleFragmentList = new ArrayList<>();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment.j0()) {
                    visibleFragmentList.add(ScreenView.getFragmentName(fragment));
                }
            }

            return visibleFragmentList;
        }

        /**
         * Joins the visible names from the sibling list and then f.C().t0() with commas; for
         * example, visible siblings A and B plus child C give A,B,C. A NavHostFragment takes its
         * sibling list from the activity's W() instead of f.M(). The result is empty when f.x() is
         * null, nothing is visible, or anything throws.
         */
        private String getVisibleFragmentsString(Fragment f) {
            try {
                List<String> allVisibleFragments = new ArrayList<>();
                i fragmentActivity = f.x();
                if (fragmentActivity != null) {
                    List<Fragment> activityFragments = new ArrayList<>();

                    if (f.getClass().getName().equals("androidx.navigation.fragment.NavHostFragment")) {
                        activityFragments.addAll(fragmentActivity.W().t0());
                    } else {
                        if (f.M() != null) {
                            activityFragments.addAll(f.M().t0());
                        }
                    }
                    List<String> activityFragmentsNames = getVisibleFragments(activityFragments);
                    allVisibleFragments.addAll(activityFragmentsNames);

                    List<Fragment> childFragments = f.C().t0();
                    List<String> childFragmentsNames = getVisibleFragments(childFragments);
                    allVisibleFragments.addAll(childFragmentsNames);

                }
                return String.join(",", allVisibleFragments);
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Reports through the default tracker's custom event call, with fragmentName always set.
         * visibleFragments and parent are added only when non-empty; parent is f.T()'s fragment
         * name when present, otherwise the screen name derived from f.x(). Failures are dropped
         * without logging, except a missing tracker.
         */
        private void sendFragmentNotification(Fragment f) {
            try {
                TrackerController defaultTracker = ConvivaAppAnalytics.getDefaultTracker();
                if (defaultTracker != null) {
                    JSONObject eventObject = new JSONObject();
                    String fragName = ScreenView.buildWithFragment(f).name;
                    eventObject.put("fragmentName", fragName);

                    String visibleFragmentsString = getVisibleFragmentsString(f);
                    if (!TextUtils.isEmpty(visibleFragmentsString)) {
                        eventObject.put("visibleFragments", visibleFragmentsString);
                    }
                    String parent = "";
                    if (f.T() != null) {
                        parent = ScreenView.getFragmentName(f.T());
                    } else {
                        if (f.x() != null) {
                            parent = ScreenView.getConvivaScreenName(f.x(),true);
                        }
                    }
                    if (!TextUtils.isEmpty(parent)) {
                        eventObject.put("parent", parent);
                    }
                    defaultTracker.trackCustomEvent("conviva_fragment_view", eventObject);
                } else {
                    Logger.e(TAG, "ConvivaAppAnalytics.getDefaultTracker() returned null");
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Wraps the destination in a JSON object and passes the UnStructured event's name and
         * payload to the tracker; a JSONException propagates to onDestinationChanged, which
         * discards it.
         */
        private void sendComposeNavEvent(String destination) throws JSONException {
            TrackerController defaultTracker = ConvivaAppAnalytics.getDefaultTracker();
            if (defaultTracker != null) {
                JSONObject eventObject = new JSONObject();
                eventObject.put("destination", destination);
                UnStructured event = new UnStructured("conviva_compose_view", eventObject.toString());
                defaultTracker.trackCustomEvent(event.eventName, event.jsonPayload);
            } else {
                Logger.e(TAG, "ConvivaAppAnalytics.getDefaultTracker() returned null");
            }
        }

        @Override
        public void onDestinationChanged(String destination) {
            try {
                sendComposeNavEvent(destination);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onUserVisibleHint(Object fragment, boolean visibleHint) {
            try {
                // Objects that are not Fragment instances, or a false hint, are ignored; a
                // fragment is reported only when f.x0() is also true.
                if (visibleHint && fragment instanceof Fragment) {
                    Fragment f = (Fragment) fragment;
                    if (f.x0()) {
                        sendFragmentNotification(f);
                    }
                }
            } catch (Exception ignored) {
                return;
            }

        }
    }
}

/*
 * Base tracker that sends JS requests through an attached JSDispatcher, each tagged with the
 * subclass's getJsPath() and with this tracker as the receiver of results. Attaching the
 * dispatcher is what enables the tracker: until then dispatches are dropped and settings come back
 * empty. Subclasses supply the collector executor used for media tracking.
 */
package com.garlavo.android.tracking.core.tracker;

import android.app.Activity;
import android.content.Context;

import com.garlavo.android.tracking.core.NLTracker;
import com.garlavo.android.tracking.core.param.event.NLTrackingEventParams;
import com.garlavo.android.tracking.core.param.event.NLTrackingPageParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;

import java.util.Collections;
import java.util.Map;

public abstract class NLCommonTracker implements NLTracker, JSDispatcher.JSResultDelivery {
    private JSDispatcher mDispatcher;
    protected final Context mApplicationContext;

    public NLCommonTracker(Context context) {
        // Stored as passed; the Builder is where getApplicationContext() is called.
        mApplicationContext = context;
    }

    public void attachJSDispatcher(JSDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    public void dispatchJS(JSRequest request) {
        // Requests made before attachJSDispatcher are discarded, not queued.
        if (!isEnabled()) {
            return;
        }

        mDispatcher.addRequest(request);
    }

    public JSRequest newJSTrack(Map<String, Object> data) {
        return JSRequest.newTrack(getJsPath(), data, this);
    }

    public JSRequest newJSTrackMedia(Map<String, Object> data) {
        return JSRequest.newTrackMedia(getJsPath(), data, this);
    }

    public void dispatchJSTrack(Map<String, Object> data) {
        dispatchJS(newJSTrack(data));
    }

    public void dispatchJSTrackMedia(Map<String, Object> data) {
        dispatchJS(newJSTrackMedia(data));
    }

    public Map<String, String> getJSSettings() {
        // An empty map rather than null, so callers such as NLCollectorExecutor can call get()
        // before a dispatcher exists and simply receive null values.
        if (!isEnabled()) {
            return Collections.emptyMap();
        }

        return mDispatcher.getJSSettings(getJsPath());
    }

    @Override
    public void trackEvent(NLTrackingEventParams params) {
        // Events and pages both go to the single track(params) entry point.
        track(params);
    }

    @Override
    public void trackPage(NLTrackingPageParams params) {
        track(params);
    }

    @Override
    public void trackMedia(NLTrackingMediaParams params) {

    }

    @Override
    public boolean isEnabled() {
        // Enabled exactly when a dispatcher is attached; attachJSDispatcher(null) disables it
        // again.
        return mDispatcher != null;
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onApplicationInBackground() {

    }

    @Override
    public void onApplicationInForeground() {

    }

    public Context getAppContext() {
        return mApplicationContext;
    }

    public abstract NLCollectorExecutor newCollectorExecutor();

    public static class Builder {
        public final Context applicationContext;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, which may be an
            // Activity.
            applicationContext = context.getApplicationContext();
        }
    }
}

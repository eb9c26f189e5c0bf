/*
 * Sends app, page, event and media tracking data to a QoS server over HTTP after the JavaScript
 * module has processed it. App lifecycle callbacks drive it. Entering the foreground resumes
 * paused pages and starts the heartbeat timer. Going to the background pauses the timer, sends an
 * APP STOP event and stops visible pages, and each timer tick sends an APP HEARTBEAT. Every event
 * is merged with the config's basic parameters and the global parameters, then handed to the
 * dispatcher, whose result arrives in onJSResult and is posted if it passes the QoS check.
 * PageManager records open pages so that STOP events can carry view durations.
 */
package com.garlavo.android.tracking.qos;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garlavo.android.tracking.core.NLTracking;
import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;
import com.garlavo.android.tracking.core.param.event.NLTrackingEventParams;
import com.garlavo.android.tracking.core.param.event.NLTrackingPageParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;
import com.garlavo.android.tracking.core.tracker.JSDispatcher;
import com.garlavo.android.tracking.core.tracker.JSRequest;
import com.garlavo.android.tracking.core.tracker.NLCollectorExecutor;
import com.garlavo.android.tracking.core.tracker.NLCommonTracker;
import com.garlavo.android.tracking.core.tracker.NLTrackerLog;
import com.garlavo.android.tracking.js.JSTrackingEngine;
import com.garlavo.android.tracking.js.JSTrackingModule;

import java.util.Map;

/**
 * QoS tracker, send the basic event info and the heart beat to the server.
 */
public class NLQoSTracker extends NLCommonTracker implements QoSTimer.EventsListener {
    public static final String DEFAULT_ID = "nl.lib.tracker.qos";
    private static final String TAG = "QoS";
    private static final String JS_PATH = "js/qos.js";

    /**
     * Counts media messages: reset to 0 for each new collector executor and incremented for each
     * media result posted.
     */
    int mMediaMsgID;
    private final QoSConfig mConfig;
    private final QoSTimer mTimer;
    private final PageManager mPageManager;
    /**
     * Used only by getContentName, which creates the engine and module lazily on its first call.
     */
    private JSTrackingModule mModule;
    private JSTrackingEngine mEngine;

    private NLQoSTracker(final NLQoSTracker.Builder builder) {
        super(builder.applicationContext);
        mConfig = builder.qosConfig;
        QoSUtil.clearSession(mApplicationContext);
        // Ticks arrive in onInterval at the configured interval, 60000 by default. start is called
        // only from onApplicationInForeground.
        mTimer = new QoSTimer(this, mConfig.getUpdateInterval());
        mPageManager = new PageManager();
    }

    @Override
    public void attachJSDispatcher(final JSDispatcher dispatcher) {
        super.attachJSDispatcher(dispatcher);

        //check install and upgrade
        final String type = QoSUtil.checkInstallOrUpgrade(mApplicationContext);

        // Runs after super so the dispatcher that processes this event is already attached; an
        // install or upgrade is reported as an APP event whose action is the returned type.
        if (!TextUtils.isEmpty(type)) {
            track(new NLTrackingEventParams("APP", null, type));
        }
    }

    @Override
    public void onJSResult(final JSRequest request, final Map<String, String> processedTrackingParameters) {
        // Results that fail the QoS check are dropped. postParams are merged after the script ran,
        // so they reach the server unprocessed and replace processed values with the same key.
        if (QoSUtil.QoSParamUtil.checkQoSEvent(processedTrackingParameters, request.params)) {
            if (request.postParams != null) {
                processedTrackingParameters.putAll(request.postParams);
            }

            if (request.isMedia()) {
                mMediaMsgID++;
            }

            QoSHttpConnection.connect(mConfig.getServerUrl(), processedTrackingParameters);
        }
    }

    @Override
    public void onApplicationInForeground() {
        QoSUtil.resetSessionIfNeeded(mApplicationContext, false);
        // Pages paused on the last trip to the background get START events again before the
        // heartbeat resumes.
        trackPageSelf(mPageManager, "START");
        mTimer.start();
    }

    @Override
    public void onApplicationInBackground() {
        QoSUtil.resetSessionIfNeeded(mApplicationContext, true);
        // The timer is paused first so no heartbeat follows the APP STOP event, which in turn goes
        // out before the page STOP events.
        mTimer.pause();
        track(new NLTrackingEventParams("APP", null, "STOP"));
        trackPageSelf(mPageManager, "STOP");
    }

    @Override
    public void onInterval(int rate) {
        track(new NLTrackingEventParams("APP", null, "HEARTBEAT"));
    }

    @Override
    public void track(final NLTrackingBasicParams params) {

        if (null == params) {
            return;
        }

        // Page events go through page bookkeeping unless they carry ignorePage. trackPageSelf sets
        // that flag on the events it generates, so replaying them does not add or remove pages
        // again.
        if (params.get("ignorePage") == null && params.matches("_trackType", "PAGE")) {
            innerTrackPage(params);
        } else {
            innerTrackEvent(params);
        }
    }

    @Override
    public void trackMedia(final NLTrackingMediaParams params) {
        if (null == params) {
            return;
        }
        // Media events skip page handling and go to the module's trackMedia.
        final NLTrackingBasicParams parameters = collectTrackingParams(params);
        final Map<String, ?> trackingParams = parameters.toMap();
        dispatchJSTrackMedia(trackingParams);
    }

    @Override
    public NLCollectorExecutor newCollectorExecutor() {
        mMediaMsgID = 0;
        return new QoSMediaExecutor(this);
    }

    QoSConfig getConfig() {
        return mConfig;
    }

    /**
     * Builds a new parameter set in layers: config basics (interval, site and product ids), then
     * global parameters, then the caller's, and finally QoSUtil's additions. The params object
     * passed in is only read here.
     */
    private NLTrackingBasicParams collectTrackingParams(final NLTrackingBasicParams params) {
        final NLTrackingBasicParams ret = new NLTrackingBasicParams();
        ret.putAll(mConfig.getTrackingBasicParams());
        ret.putAll(NLTracking.getInstance().getGlobalParams());

        ret.putAll(params);

        QoSUtil.initTrackingParameters(mApplicationContext, ret);
        return ret;
    }

    private void innerTrackEvent(final NLTrackingBasicParams params) {
        final NLTrackingBasicParams parameters = collectTrackingParams(params);
        final Map<String, ?> trackingParams = parameters.toMap();
        dispatchJSTrack(trackingParams);
    }

    private void innerTrackPage(final NLTrackingBasicParams params) {
        // Page events without a String pageName are dropped entirely.
        Object name = params.get("pageName");
        if (!(name instanceof String)) {
            return;
        }

        String pageName = (String) name;

        if (params.matches("_trackAction", "START")) {
            // A START for a page name that is already open keeps the earlier record and its start
            // time, but the event is still sent.
            mPageManager.addPage(new PageManager.Page(pageName, params.getString("_trackCategory")));
            innerTrackEvent(params);


        } else if (params.matches("_trackAction", "STOP")) {
            // A STOP for a page never started, or one already stopped by trackPageSelf when the
            // app went to the background, sends nothing. Otherwise the duration is whole seconds
            // since the record was created, e.g. 125400 ms gives 125.
            PageManager.Page page = mPageManager.removePage(pageName);
            if (page == null || page.isBackground())
                return;
            params.put("_pageViewDuration", page.getPageDuration());
            innerTrackEvent(params);
        } else {
            innerTrackEvent(params);
        }
    }


    /**
     * Replays page transitions when app visibility changes. On START, each paused page, oldest
     * first, gets a START event and becomes active. On STOP, each active page, newest first, gets
     * a STOP event with its duration and is marked paused. Pages stay in the list either way, and
     * durations count from when the page was first added, background time included.
     */
    private void trackPageSelf(final PageManager pageManager, String type) {
        if ("START".equals(type)) {
            //resume the page
            PageManager.Page page;
            for (int i = 0; i < pageManager.size(); i++) {
                page = pageManager.get(i);
                if (page.isBackground()) {
                    page.setBackground(false);
                    NLTrackingPageParams pageParam = new NLTrackingPageParams(page.category, "START");
                    pageParam.setPageName(page.name);
                    pageParam.put("ignorePage", true);
                    track(pageParam);
                }
            }

        } else if ("STOP".equals(type)) {
            //pause the page
            PageManager.Page page;
            for (int i = pageManager.size() - 1; i >= 0; i--) {
                page = pageManager.get(i);
                if (!page.isBackground()) {
                    page.setBackground(true);
                    NLTrackingPageParams pageParam = new NLTrackingPageParams(page.category, "STOP");
                    pageParam.setPageName(page.name);
                    pageParam.put("_pageViewDuration", page.getPageDuration());
                    pageParam.put("ignorePage", true);
                    track(pageParam);
                }
            }

        }

    }

    /**
     * Synchronized so concurrent callers create the engine and module only once. If requiring
     * js/qos.js fails, null is returned and the load is retried on the next call, since mModule
     * stays null. The media params get the same layering as tracked events before the module sees
     * them.
     */
    @Nullable
    public synchronized String getContentName(NLTrackingMediaParams params) {
        if (mEngine == null) {
            mEngine = new JSTrackingEngine(new JSTrackingEngine.JSModuleSourceProvider(mApplicationContext));
        }

        if (mModule == null) {
            try {
                mModule = mEngine.require(JS_PATH);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        final NLTrackingBasicParams parameters = collectTrackingParams(params);
        Map<String, ?> data = parameters.toMap();
        return mModule.getContentName(data);
    }

    @Override
    public String getDefaultId() {
        return DEFAULT_ID;
    }

    @Override
    public String getJsPath() {
        return JS_PATH;
    }

    public static class Builder extends NLCommonTracker.Builder {
        private QoSConfig qosConfig;

        public Builder(final Context applicationContext) {
            super(applicationContext);
            qosConfig = new QoSConfig();
        }

        public NLQoSTracker.Builder setAppHBInterval(long interval) {
            qosConfig.setUpdateInterval(interval);
            return this;
        }

        public NLQoSTracker.Builder setServerUrl(String serverUrl) {
            qosConfig.setServerUrl(serverUrl);
            return this;
        }

        public NLQoSTracker.Builder setSiteId(String siteId) {
            qosConfig.setSiteId(siteId);
            return this;
        }

        public NLQoSTracker.Builder setProductId(String productId) {
            qosConfig.setProductId(productId);
            return this;
        }

        /**
         * A missing server URL or a non-positive interval is only logged; a tracker is still
         * built.
         */
        public NLQoSTracker build() throws IllegalStateException {
            if (TextUtils.isEmpty(qosConfig.getServerUrl())) {
                NLTrackerLog.e(TAG, "qos server is NULL!");
            }

            if (qosConfig.getUpdateInterval() <= 0) {
                NLTrackerLog.e(TAG, "qos track interval is 0!");
            }
            return new NLQoSTracker(this);

        }
    }
}

/*
 * Runs tracking JavaScript on one background thread. Callers queue JSRequest objects with
 * addRequest. run() first loads every module in the assets "js" folder, then takes requests in
 * priority order, calls the module's track or trackMedia, and posts the result to the main thread.
 * Modules are cached and used only on this thread, while their settings sit in a concurrent map
 * that other threads read.
 */
package com.garlavo.android.tracking.core.tracker;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.collection.ArrayMap;

import com.garlavo.android.tracking.js.JSTrackingEngine;
import com.garlavo.android.tracking.js.JSTrackingModule;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * provides a concurrent running thread to execute javascript through a javascript engine.<br>
 * every {@link JSDispatcher} is ONLY ONE <b>looper thread</b> holding one javascript engine instance.<br>
 */
public class JSDispatcher extends Thread {
    /**
     * Receives the result on the main thread, together with the request that produced it.
     */
    public interface JSResultDelivery {
        void onJSResult(JSRequest request, Map<String, String> result);
    }

    private final BlockingQueue<JSRequest> mQueue = new PriorityBlockingQueue<>();
    /**
     * Per-module settings keyed by module path; they are written on this thread and read from
     * others through getJSSettings.
     */
    private final ConcurrentHashMap<String, ArrayMap<String, String>> mJSSettings = new ConcurrentHashMap<>();
    private final ArrayMap<String, JSTrackingModule> mModules = new ArrayMap<>();
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();

    private final AssetManager mAssetManager;
    private final Handler mHandler;
    private final Context mAppContext;
    private JSTrackingEngine mEngine;

    private volatile boolean mQuit = false;

    public JSDispatcher(Context appContext) {
        mAppContext = appContext.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        mAssetManager = mAppContext.getAssets();

        setName("NLTracking_JSDispatcher");
    }

    public void addRequest(JSRequest request) {
        // Requests added after quit are dropped. Each accepted request gets the next sequence
        // number, starting at 1, which keeps equal-priority requests first-in first-out.
        if (mQuit) return;
        request.sequence = getSequenceNumber();
        mQueue.add(request);
    }

    /**
     * Returns null until the module at that path has been loaded.
     */
    public Map<String, String> getJSSettings(String module) {
        return mJSSettings.get(module);
    }

    public void quit() {
        mQueue.clear();
        mQuit = true;
        // The interrupt wakes a thread blocked in take(). processRequest logs the resulting
        // exception, and the loop then ends because the flag is set.
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // The engine is created on this thread, so the engine and the module cache are used only
        // from here.
        mEngine = new JSTrackingEngine(new JSTrackingEngine.JSModuleSourceProvider(mAppContext));
        // A failure loading any bundled module stops the dispatcher before it takes a single
        // request.
        if (!loadLocalModules()) {
            quit();
            return;
        }
        while (!mQuit) {
            processRequest();
        }
    }

    private int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    private boolean loadLocalModules() {
        try {
            final String[] modules = mAssetManager.list("js");
            // A missing or empty folder still counts as success; every module is then loaded on
            // its first request.
            if (modules != null && modules.length > 0) {
                for (String module : modules) {
                    requireModule("js/" + module);
                }
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private void processRequest() {
        JSRequest request = null;
        try {
            request = mQueue.take();

            final String module = request.path;
            final Map<String, Object> params = request.params;
            JSTrackingModule jsModule = mModules.get(module);
            if (jsModule == null) {
                jsModule = requireModule(module);
            }

            // Requests without parameters or without a delivery are dropped without calling the
            // script.
            if (jsModule == null || params == null || params.isEmpty() || request.delivery == null) {
                return;
            }

            final Map<String, String> result = request.isMedia()
                    ? jsModule.trackMedia(params)
                    : jsModule.track(params);
            postDelivery(request, result);
        } catch (Throwable e) {
            // Any error, including one from loading the module or running the script, is logged,
            // and the loop continues with the next request.
            NLTrackerLog.d("JSDispatcher", String.format("Unhandled %s %s", (request != null ? request.path : "Non-Request"), e.toString()));
        }
    }

    private JSTrackingModule requireModule(String path) {
        final JSTrackingModule module = mEngine.require(path);
        mModules.put(path, module);

        final ArrayMap<String, String> jsSetting = new ArrayMap<>();
        // Takes a snapshot of six named settings at load time and publishes it for getJSSettings.
        jsSetting.put("VOD_MILESTONES", module.getSetting("VOD_MILESTONES"));
        jsSetting.put("LIVE_DURATION", module.getSetting("LIVE_DURATION"));
        jsSetting.put("VOD_DURATION", module.getSetting("VOD_DURATION"));
        jsSetting.put("TIME_INTERVAL", module.getSetting("TIME_INTERVAL"));
        jsSetting.put("OVER_SEEK_MILESTONE", module.getSetting("OVER_SEEK_MILESTONE"));
        jsSetting.put("OA_TRACK_TYPE", module.getSetting("OA_TRACK_TYPE"));
        mJSSettings.put(path, jsSetting);

        return module;
    }

    private void postDelivery(final JSRequest request, final Map<String, String> result) {
        if (request.delivery == null) return;
        // Delivery runs on the main looper, never on the dispatcher thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.delivery.onJSResult(request, result);
            }
        });
    }
}

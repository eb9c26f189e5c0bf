/*
 * Watches the main thread for hangs, reporting a start event when it stops responding and an end
 * event once it responds again. A background thread started by start() posts an empty runnable to
 * a main-looper Handler, sleeps one second and checks whether that runnable is still queued;
 * staying queued for five seconds counts as a hang. Both events are built on the single-thread
 * executor and posted through NotificationCenter. setTrackingEnabled sets the flag start() needs
 * and stop() ends the loop; getInstance hands out the shared instance.
 */
package com.conviva.apptracker.internal.tracker;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.conviva.apptracker.event.SelfDescribing;
import com.conviva.apptracker.internal.emitter.Executor;
import com.conviva.apptracker.internal.utils.NotificationCenter;
import com.conviva.apptracker.internal.utils.Util;
import com.conviva.apptracker.payload.SelfDescribingJson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ANRDetector {

    public static final String TAG = ANRDetector.class.getSimpleName();

    /**
     * Milliseconds a probe must stay queued before a start event. Because each poll sleeps
     * TIME_INTERVAL first, the earliest poll that can reach it is roughly the fifth after the
     * probe was posted.
     */
    private static final long ANR_THRESHOLD_TIME = 5000;
    private static final long TIME_INTERVAL = 1000;

    private final Handler handler;
    /**
     * Read by the watchdog loop on its own thread and cleared by stop() to end it; it also keeps
     * start() from launching a second thread.
     */
    private Boolean started = false;
    /**
     * start() returns at once unless this is true, so calling start() before
     * setTrackingEnabled(true) does nothing.
     */
    private boolean trackingEnabled = false;
    private Thread thread;
    private static ANRDetector sInstance = null;

    /**
     * Held weakly so the detector does not keep the context alive.
     */
    private final WeakReference<Context> contextWeakReference;

    private ANRDetector(Context context) {
        // Bound to the main looper whatever thread builds the detector, so probes always run on
        // the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.contextWeakReference = new WeakReference<>(context);
    }

    private static String convertApplicationExitInfo(ApplicationExitInfo applicationExitInfo) {
        String stackTrace = null;
        try {
            InputStream traceInputStream = applicationExitInfo.getTraceInputStream();
            if (traceInputStream != null) {
                stackTrace = convertInputStreamToString(traceInputStream);
            }
        } catch (IOException e) {
            Logger.e(TAG, "Could not get input trace in application exit info: " + applicationExitInfo + " Error: " + e);
        }
        return stackTrace;
    }

    /**
     * Copies the whole stream into memory in 8192-byte chunks and decodes once at the end as
     * UTF-8, so a multibyte character split across two chunks is still decoded correctly; an empty
     * stream yields an empty string.
     */
    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }
        return result.toString(StandardCharsets.UTF_8.name());
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private ApplicationExitInfo findRelevantApplicationExitInfo(List<ApplicationExitInfo> exitInfoList, long timeThreshold) {
        // Exit infos are ordered newest first; stop once entries predate the threshold
        for (ApplicationExitInfo exitInfo : exitInfoList) {
            if (exitInfo.getTimestamp() < timeThreshold) {
                return null;
            }
            if (exitInfo.getReason() == ApplicationExitInfo.REASON_ANR) {
                Logger.e(TAG, "ApplicationExitInfo - " + exitInfo.toString());
                return exitInfo;
            }
        }
        return null;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static ANRDetector getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ANRDetector.class) {
                sInstance = new ANRDetector(context);
            }
        }
        return sInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void getStackTraces(WeakReference<Context> weakContext) {
        if (weakContext != null && weakContext.get() != null) {
            Context context = weakContext.get();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                List<ApplicationExitInfo> applicationExitInfoList = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, Integer.MAX_VALUE);
                Long launchTimestamp = LaunchProvider.APP_LAUNCH_TIMESTAMP;
                ApplicationExitInfo relevantApplicationExitInfo = findRelevantApplicationExitInfo(applicationExitInfoList, launchTimestamp);
                    Logger.e(TAG, "ApplicationExitInfo ---->  " + launchTimestamp);
                    if (relevantApplicationExitInfo != null) {
                        Logger.e(TAG, "Stack Trace Found ---->  " + convertApplicationExitInfo(relevantApplicationExitInfo));
                    }
            } else {
                Logger.e(TAG, "ANR detected but API level is below R");
            }
        }
    }

    /**
     * Runs on the executor under the name in fnAnrEnd. st is the time the probe was posted and end
     * is the poll time at which the main thread was seen responsive again; the event goes under
     * the key event in the notification's user info.
     */
    private void sendANREndEvent(long start, long end) {

        String fnAnrEnd = "sendANREndEvent";
        Executor.executeSingleThreadExecutor(fnAnrEnd, () -> {

            Map<String, Object> dataMap = new HashMap<>();
            Util.addToMap("st", start, dataMap);
            Util.addToMap("et", end, dataMap);
            SelfDescribing ANREndEvent = new SelfDescribing(new SelfDescribingJson("cv/ane/1-0-0", dataMap));
            Map<String, Object> userInfo = new HashMap<String, Object>();
            userInfo.put("event", ANREndEvent);
            NotificationCenter.postNotification("SnowplowANRReporting", userInfo);
        });
    }

    /**
     * Same path as the end event, but carrying the probe post time and the reason string taken
     * from the main thread's stack.
     */
    private void sendANRStartEvent(long start, String reason) {

        String fnAnrStart = "sendANRStartEvent";
        Executor.executeSingleThreadExecutor(fnAnrStart, () -> {

            Map<String, Object> dataMap = new HashMap<>();
            Util.addToMap("st", start, dataMap);
            Util.addToMap("reason", reason, dataMap);
            SelfDescribing ANRStartEvent = new SelfDescribing(new SelfDescribingJson("cv/ans/1-0-0", dataMap));
            Map<String, Object> userInfo = new HashMap<String, Object>();
            userInfo.put("event", ANRStartEvent);
            NotificationCenter.postNotification("SnowplowANRReporting", userInfo);
        });
    }

    public void setTrackingEnabled(boolean enable) {
        // Stored before start() is called because start() checks it.
        trackingEnabled = enable;
        if (enable) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        if (!trackingEnabled) return;

        if (started) return;
        started = true;

        // Each start() builds a new thread with fresh per-hang state in the anonymous Runnable's
        // fields, so nothing carries over from an earlier run.
        thread = new Thread(new Runnable() {
            // Posted to the main looper; while it stays pending the main thread is blocked
            private final Runnable worker = () -> {
            };
            // Time the pending probe was posted; 0 when no hang is being tracked.
            private long ANRStartTime = 0;
            // Ensures a single start event per hang, however many polls see the probe still
            // queued.
            boolean ANRStartSent = false;

            @Override
            public void run() {
                try {
                    while (!Thread.interrupted() && started) {
                        // Handler.post wraps the runnable in a Message whose what is 0, so
                        // hasMessages(0) is true while a probe posted through this handler is
                        // queued. A new probe is posted only after the previous one ran, so during
                        // a hang ANRStartTime stays at the first post.
                        if (!handler.hasMessages(0)) {
                            ANRStartTime = System.currentTimeMillis();
                            handler.post(worker);
                        }
                        try {
                            Thread.sleep(TIME_INTERVAL);
                        } catch (InterruptedException e) {
                            break;
                        }
                        // Example: probe posted at 10000 and the main thread blocks. A poll at
                        // 15000 or later sees delta of at least 5000 and sends a start event with
                        // st 10000. Once the probe runs, a poll at, say, 18000 finds nothing
                        // queued and sends an end event with st 10000 and et 18000, so et can be
                        // up to a second late.
                        if (handler.hasMessages(0)) {
                            long delta = System.currentTimeMillis() - ANRStartTime;
                            if (delta >= ANR_THRESHOLD_TIME && !ANRStartSent) {
                                ANRStartSent = true;
                                String reason = "";
                                // Captured at detection time; the first element is the innermost
                                // frame the main thread was executing, or the reason stays empty
                                // if the stack is empty.
                                StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
                                if (stackTraceElements.length > 0) {
                                    reason = stackTraceElements[0].toString();
                                }
                                sendANRStartEvent(ANRStartTime, reason);
                                Logger.d(TAG, "ANR detected at " + ANRStartTime + " --- Reason:" + reason);
                            }
                        } else {
                            // Stalls shorter than the threshold never sent a start event, so they
                            // only reset the state without an end event.
                            if (ANRStartSent) {
                                sendANREndEvent(ANRStartTime, System.currentTimeMillis());
                            }
                            ANRStartTime = 0;
                            ANRStartSent = false;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        thread.start();
    }

    /**
     * Clearing started and interrupting the thread ends the loop, also when the interrupt lands in
     * the sleep.
     */
    public void stop() {
        try {
            if (started) {
                started = false;
                thread.interrupt();
            }
        } catch (Exception ignored) {
        }
    }
}

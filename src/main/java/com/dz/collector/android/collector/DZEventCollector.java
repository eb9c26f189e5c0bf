/*
 * Feeds player and custom events through one pipeline before handing them to a DZEventProcessor:
 * each message is posted to the main thread, decorated by the subclass hook onTimer and then
 * stamped with bandwidth, elapsed-time and error-count metrics. A single-thread scheduler produces
 * heartbeat events at the interval taken from a BeaconResponse, and they enter the same addEvent
 * path. Calls must come in order: init creates commonEvents, the scheduler and the state machine;
 * startEventCollector then creates the processor; only after that may initBeaconResponse or
 * addEvent run. The static methods only forward to CommonData, so custom metadata is shared by
 * every collector instance.
 */
package com.dz.collector.android.collector;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.dz.collector.android.connectionmanager.ConnectionClassManager;
import com.dz.collector.android.connectionmanager.ConnectionQuality;
import com.dz.collector.android.eventtypes.EventBuilder;
import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.DynamicEventsHolder;
import com.dz.collector.android.model.Event;
import com.dz.collector.android.statemachine.State;
import com.dz.collector.android.statemachine.StateMachine;
import com.dz.collector.android.util.DZAppSessionManager;
import com.dz.collector.android.util.DeviceBandwidthSampler;
import com.dz.collector.android.v2.CommonData;
import com.dz.collector.android.v2.EventMessage;
import com.dz.collector.android.v2.plugin.DzPluginAdListener;
import com.dz.collector.android.v2.plugin.DzPluginAdListenerProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply configure and onTimer; everything else, including threading and metric
 * stamping, is handled here.
 */
public abstract class DZEventCollector {
    private DZEventProcessor dzEventProcessor;
    private Context context;
    private CommonEvents commonEvents;
    /**
     * Created in init and set back to null by release, so a heartbeat can only be scheduled
     * between those two calls.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Handle of the repeating heartbeat task, kept so release can cancel it.
     */
    private ScheduledFuture timedJob;
    private ConnectionQuality bandwidthState;
    /**
     * Bound to the main looper, so heartbeat runnables execute on the UI thread, the same thread
     * that addEvent posts to.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = "DZEventCollector";
    private StateMachine stateMachine;
    private DzPluginAdListener adListener;
    /**
     * Extra milliseconds added only to the first heartbeat's delay, not to the period.
     */
    private static final int DELAY = 4000;

    /**
     * Runs the subclass's onTimer first and only stamps metrics if it returns a message, so a
     * subclass can drop an event by returning null, which is then returned unchanged.
     */
    private EventMessage addTimedEvent (EventMessage event) {
        EventMessage timedEvent  = onTimer(event);
        // Every time-since value is read from commonEvents before setTimingEventsTime is called,
        // so each reading reflects state from before this event was recorded.
        if (timedEvent != null) {
            timedEvent.addMetrics(FluxDataType.BANDWITH_KBPS, getCurrentBandwidth());
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_LAST_RENDITION_CHANGE, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_LAST_RENDITION_CHANGE, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_PAUSED, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_PAUSED, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_LAST_HEARTBEAT, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_LAST_HEARTBEAT, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_REQUESTED, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_REQUESTED, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_STARTED, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_STARTED, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_AD_REQUESTED, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_AD_REQUESTED, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_AD_PAUSED, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_AD_PAUSED, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_LAST_AD, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_LAST_AD, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_LAST_MILESTONE, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_LAST_MILESTONE, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_LAST_AD_HEARTBEAT, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_LAST_AD_HEARTBEAT, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_BUFFER_START, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_BUFFER_START, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_SEEK_START, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_SEEK_START, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_AD_BREAK_START, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_AD_BREAK_START, timedEvent));
            timedEvent.addMetrics(FluxDataType.TIME_SINCE_AD_BUFFER_START, commonEvents.getTimingEvents(FluxDataType.TIME_SINCE_AD_BUFFER_START, timedEvent));
            timedEvent.addMetrics(FluxDataType.NUMBER_OF_ERRORS_CONTENT, commonEvents.getContentNumberOfErrors());
            commonEvents.setTimingEventsTime(timedEvent);
        }
        return timedEvent;
    }

    /**
     * This and the following static methods hold no state of their own; they delegate straight to
     * CommonData.
     */
    public static void addMetadataForAppropriateEvent(EventType eventType, ConcurrentHashMap<String, Object> metadata) {
        CommonData.addMetadataForAppropriateEvent(eventType, metadata);
    }

    public static void setCustomMetadata(JSONArray customMetadata) {
        CommonData.setCustomMetadata(customMetadata);
    }

    public static void addMetadataForAppropriateEvent(EventType eventType, JSONArray metadata) {

        CommonData.addMetadataForAppropriateEvent(eventType, metadata);
    }

    /**
     * Turns each map entry into its own single-key JSON object, e.g. {a=1, b=x} becomes
     * [{"a":1},{"b":"x"}], with order following the map's iteration. A null map leaves the stored
     * metadata untouched.
     */
    public static void setCustomMetadata (ConcurrentHashMap <String, Object> metadataFromPlayer) {
        if (metadataFromPlayer != null) {
            JSONArray jsonMetadata = new JSONArray ();
            //prepare the custom JSON object list here
            for (Map.Entry<String, Object> pairs : metadataFromPlayer.entrySet()) {
                String customDataKey = pairs.getKey();
                Object customDataValue = pairs.getValue();
                JSONObject jsonObject = new JSONObject();
                try {
                    // org.json rejects some values here, such as a non-finite Double, and throws
                    // JSONException.
                    jsonObject.put(customDataKey, customDataValue);
                    jsonMetadata.put(jsonObject);
                } catch (JSONException e) {
                    // entries that cannot be converted are skipped
                }
            }
            CommonData.setCustomMetadata(jsonMetadata);
        }
    }

    /**
     * clear the AppSession custom metadata
     */
    public static void clearAppSessionCustomMetadata() {
        CommonData.getAppSessionCustomMetadata().clear();
    }

    public static void clearMetadataForAppropriateEvent() {
        CommonData.clearMetadataForAppropriateEvent();
    }
    /**
     * clear the PlayerSession custom metadata
     */
    public static void clearPlayerSessionCustomMetadata() {
        CommonData.getPlayerSessionCustomMetadata().clear();
    }

    /**
     * clear the SecondPlayerSession custom metadata
     */
    public static void clearSecondPlayerSessionCustomMetadata() {
        CommonData.getSecondPlayerSessionCustomMetadata().clear();
    }

    /**
     * The heartbeat is a runnable that builds a HEARTBEAT message and sends it through addEvent,
     * so it gets the same onTimer hook and metrics as player events.
     */
    private void createTimedEvent(BeaconResponse beaconResponse) {
        // Create Runnable for posting
        final Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                EventMessage event = EventBuilder.build(EventType.HEARTBEAT.getValue());
                addEvent(event);
            }
        };
        // With an interval of 20000 ms, the first heartbeat fires at 24000 ms and then every 20000
        // ms. The scheduler thread only posts to the main handler, so no event work happens on the
        // scheduler thread.
        timedJob  = scheduler.scheduleAtFixedRate(
                // Heartbeats are posted to the main thread
                () -> mainHandler.post(runnableCode),
                beaconResponse.getEvents().getInterval() + DELAY, // Initial delay
                beaconResponse.getEvents().getInterval(), // Period of repetition
                TimeUnit.MILLISECONDS); // Time unit for initial delay and period
    }

    public static ConcurrentHashMap<String, Object> getAppSessionCustomMetadata() {
        return CommonData.getAppSessionCustomMetadata();
    }

    public static ConcurrentHashMap<String, Object> getPlayerSessionCustomMetadata() {
        return CommonData.getPlayerSessionCustomMetadata();
    }

    public static ConcurrentHashMap<String, Object> getSecondPlayerSessionCustomMetadata() {
        return CommonData.getSecondPlayerSessionCustomMetadata();
    }

    public static void setAppSessionCustomMetadata(ConcurrentHashMap<String, Object> customMetadata) {
        CommonData.setAppSessionCustomMetadata(customMetadata);
    }

    public static void setPlayerSessionCustomMetadata(ConcurrentHashMap<String, Object> customMetadata) {
        CommonData.setPlayerSessionCustomMetadata(customMetadata);
    }

    public static void setSecondPlayerSessionCustomMetadata(ConcurrentHashMap<String, Object> customMetadata) {
        CommonData.setSecondPlayerSessionCustomMetadata(customMetadata);
    }

    /**
     * update the AppSession custom metadata with given key value pair
     */
    public static void updateAppSessionCustomMetadata(String key, String value) {
        CommonData.updateAppSessionCustomMetadata(key, value);
    }

    /**
     * update the PlayerSession custom metadata with given key value pair
     */
    public static void updatePlayerSessionCustomMetadata(String key, String value) {
        CommonData.updatePlayerSessionCustomMetadata(key, value);
    }

    /**
     * update the SecondPlayerSession custom metadata with given key value pair
     */
    public static void updateSecondPlayerSessionCustomMetadata(String key, String value) {
        CommonData.updateSecondPlayerSessionCustomMetadata(key, value);
    }

    /**
     * Negative readings become 0, and positive ones are truncated, e.g. 1234.9 kbps gives 1234.
     */
    private int getCurrentBandwidth() {
        double downloadKBitsPerSecond = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
        if (downloadKBitsPerSecond < 0) {
            return 0;
        } else {
            return (int)downloadKBitsPerSecond;
        }
    }
    private int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }else {
            return 0;
        }
    }
    public DzPluginAdListener adListener() {
        return adListener;
    }
    /**
     * Silently ignores a null event, a null type or a type that is blank after trimming.
     */
    public void addCustomEvent(Event event) {
        if (event == null || event.getType() == null || event.getType().trim().isEmpty()) {
            return;
        }
        // The type is prefixed, e.g. type "login" becomes "custom_login", which keeps custom
        // events apart from built-in ones.
        EventMessage eventMessage = EventBuilder.build("custom_"+event.getType());
        eventMessage.addCustom(event.getCustomMetadata());
        // Unlike addEvent, this path never increments the view id.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventMessage timedEvent = addTimedEvent(eventMessage);
            dzEventProcessor.addEvent(timedEvent);
        });
    }
    /**
     * PLAY_REQUEST is matched case-insensitively and its view-id increment runs at once on the
     * caller's thread. Only the metric stamping and the hand-off to the processor are deferred to
     * the main thread.
     */
    public void addEvent(EventMessage message) {
        if (message.getEventV2().getType().equalsIgnoreCase(EventType.PLAY_REQUEST.getValue() )) {
            commonEvents.incrementViewId(message);
        }
        // Posting keeps addTimedEvent and the processor on the main thread whichever thread called
        // addEvent, so commonEvents timing state is only touched there.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventMessage timedEvent = addTimedEvent(message);
            dzEventProcessor.addEvent(timedEvent);
        });
    }

    public abstract  void configure(DynamicEventsHolder dynamicEventsHolder);
    /**
     * Returns an empty string until startEventCollector has created the processor.
     */
    public String getAppSessionID() {
        if (dzEventProcessor != null) {
            return dzEventProcessor.getAppSessionID();
        } else {
            return "";
        }
    }
    /**
     * Sets up the app session and commonEvents before calling release, which needs neither of
     * them.
     */
    protected void init(Context context) {
        this.context = context;
        DZAppSessionManager.createAppSession(context);
        commonEvents = new CommonEvents(context, this);
        // When init is called again, this stops the previous heartbeat and scheduler and releases
        // any existing processor before new ones are made.
        release();
        // Always true after release, so each init gets a fresh scheduler.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        stateMachine = new StateMachine(this);
        initAdListener();
    }
    /**
     * The provider may return no listener, in which case adListener() returns null and nothing is
     * initialised.
     */
    public void initAdListener() {
        adListener = DzPluginAdListenerProvider.getInstance().adListener();
        if (adListener != null) {
            adListener.init(this);
        }
    }
    /**
     * Requires init and startEventCollector to have run, since the heartbeat needs the scheduler
     * and the response is then handed to the processor.
     */
    public void initBeaconResponse(BeaconResponse beaconResponse) {
        createTimedEvent(beaconResponse);
        dzEventProcessor.setBeaconResponse(beaconResponse);
    }
    //Override this method to configure an event before sending it to the EventProcessor class
    protected abstract EventMessage onTimer (EventMessage event);
    /**
     * Safe to call repeatedly, since each resource is checked for null first. The processor is
     * released but kept, so getAppSessionID still reaches it afterwards.
     */
    public void release() {
        if (timedJob != null) {
            // Passing true interrupts a heartbeat tick that is running; runnables already posted
            // to the main handler can still run after this.
            timedJob.cancel(true);
            timedJob = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        // The processor field is not cleared, so the processor is only replaced by the next
        // startEventCollector call.
        if (dzEventProcessor != null) {
            dzEventProcessor.release();
        }
    }
    // Resets the collected values for a new content session
    public void resetValueNewContentSession() {
        if (commonEvents != null) {
            commonEvents.resetValues();
        }
        if (dzEventProcessor != null) {
            dzEventProcessor.resetValueNewContentSession();
        }
    }
    public void setAdvertisingDetails(String id, boolean advertiserTracking) {
        dzEventProcessor.setAdvertisingDetails(id,advertiserTracking);
    }
    /**
     * Replaces the shared custom metadata held in CommonData, the same target as
     * setCustomMetadata(JSONArray).
     */
    public void setPritenixMetadata (JSONArray pritenixMetaData) {
        CommonData.setCustomMetadata(pritenixMetaData);
    }
    /**
     * Must be called after init, because commonEvents is created there.
     */
    public void setDzVolumeChangeListener(CommonEvents.DZVolumeChangeListener dzVolumeChangeListener) {
        commonEvents.dzVolumeChangeListener = dzVolumeChangeListener;
    }

    /**
     * set current state of player
     *
     * @param state                new state
     * @param time                 current time in state
     * @param eventMessage         event message passed to the state machine
     * @param needToPostDelay      true: the state machine only hands the message to the collector 10 ms later
     */
    public void setState(State state, long time, EventMessage eventMessage, boolean needToPostDelay) {

        // Does nothing before init, since the state machine is created there.
        if (stateMachine != null) {
            stateMachine.setState(state, time, eventMessage, needToPostDelay);
        }
    }

    /**
     * Each call replaces the processor with a new one built on the current commonEvents, so init
     * must come first. It also registers a bandwidth listener and starts sampling.
     */
    public void startEventCollector() {
        dzEventProcessor = new DZEventProcessor(context, commonEvents);
        dzEventProcessor.initCommonMetadata();
        // The callback keeps the most recent ConnectionQuality in bandwidthState.
        ConnectionClassManager.getInstance().register(new ConnectionClassManager.ConnectionClassStateChangeListener() {
            @Override
            public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
                DZEventCollector.this.bandwidthState = bandwidthState;
            }
        });
        DeviceBandwidthSampler.getInstance().startSampling();
    }
}

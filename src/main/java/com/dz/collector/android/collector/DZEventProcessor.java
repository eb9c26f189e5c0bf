/*
 * Enriches analytics event messages and delivers them to an HTTP sender. addEvent runs on the
 * caller's thread: it keeps app-session state and play counters, persisted through
 * SharedPreference, tags each message with them and queues it. setBeaconResponse must run first
 * for anything to be sent, since it builds the SQLite helper, the HTTP manager, the consumer
 * thread and the offline scheduler. The consumer thread drains the queue through sendEvent, which
 * drops events the beacon configuration rejects, adds session, id and custom data, prunes keys to
 * the allowed types and hands the message over. Separately, stored events are read back from
 * SQLite on a timer and resent.
 */
package com.dz.collector.android.collector;

import android.content.Context;

import com.dz.collector.android.connectionmanager.HTTPConnectionManager;
import com.dz.collector.android.db.EventsFromDbModel;
import com.dz.collector.android.db.SqLiteFunctions;
import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.MediaType;
import com.dz.collector.android.model.MetadataServerType;
import com.dz.collector.android.util.EventUtils;
import com.dz.collector.android.util.SharedPreference;
import com.dz.collector.android.v2.CommonData;
import com.dz.collector.android.v2.EventMessage;
import com.dz.collector.android.v2.enums.VideoType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class DZEventProcessor {

    private static final String TAG = DZEventProcessor.class.getSimpleName();
    /**
     * Unbounded queue, so addEvent never blocks. It is filled by callers of addEvent and emptied
     * only by the consumer thread.
     */
    private BlockingQueue<EventMessage> eventQueue;
    /**
     * Volatile because release writes it on the caller's thread while the consumer loop reads it
     * on its own thread.
     */
    private volatile boolean isCollect = true;
    private HTTPConnectionManager httpConnectionManager;
    /**
     * Null until setBeaconResponse runs. Every check in sendEvent reads it, so the consumer must
     * not start before it is set.
     */
    private BeaconResponse beaconResponse;
    private Context context;
    private CommonEvents commonEvents;

    private Thread eventQueueConsumerThread;
    /**
     * Set by a PLAY_REQUEST and cleared by a source change, PRITENIX_LOADED or PLAYER_READY. While
     * it is true, each event gets view-id data.
     */
    private boolean mPlayerRequested = false;
    private boolean mIsPlaybackCompleted = false;
    /**
     * Source URL of the previous event, compared in addEvent to spot a change of media. Starts
     * empty, so the first event with a non-empty URL counts as a change.
     */
    private String mVideoSource = "";

    private SqLiteFunctions sqLiteFunctions;
    private String appSessionID = "";
    private Gson gson;
    /**
     * Per-app-session counters, loaded from preferences in the constructor, zeroed on session
     * rollover and re-saved after every change.
     */
    private long numberOfContentPlays = 0;
    private long numberOfAdsPlays = 0;
    private long numberOfContentVideoRequested = 0;
    private long appSessionTimestamp = 0;
    private long pauseDurationContent = 0;
    /**
     * In-memory only. It is incremented per heartbeat in sendEvent and zeroed by
     * resetValueNewContentSession, so it restarts at 1 with each content session.
     */
    private long heartbeatCount = 0;
    /**
     * Created in setBeaconResponse and shut down and nulled in release.
     */
    private ScheduledExecutorService offlineDataThread;

    DZEventProcessor(Context context, CommonEvents commonEvents) {
        this.context = context;
        this.commonEvents = commonEvents;

        // Restores the session id and counters saved by an earlier run, so a process restart
        // continues the same app session until the inactivity rollover in addEvent.
        appSessionID = SharedPreference.getInstance().getValue(context, "APP_SESSION_ID");
        numberOfContentPlays = SharedPreference.getInstance().getLongValue(context, "NUMBER_OF_CONTENT_PLAYS");
        numberOfAdsPlays = SharedPreference.getInstance().getLongValue(context, "NUMBER_OF_ADS_PLAYS");
        numberOfContentVideoRequested = SharedPreference.getInstance().getLongValue(context, "NUMBER_OF_CONTENT_VIDEO_REQUESTED");
        appSessionTimestamp = SharedPreference.getInstance().getLongValue(context, "APP_SESSION_TIMESTAMP");

        eventQueue = new LinkedBlockingQueue<>();
        // The custom HashMap serializer writes a null or empty map as JSON null instead of {}, and
        // writes every key using its toString().
        gson = new GsonBuilder()
                .registerTypeAdapter(HashMap.class, new JsonSerializer<HashMap<?, ?>>() {
                    @Override
                    public JsonElement serialize(HashMap<?,?> src, Type typeOfSrc, JsonSerializationContext context) {
                        if (null == src || src.isEmpty()) {
                            return null;
                        }
                        JsonObject object = new JsonObject();
                        for(Map.Entry<?,?> entry : src.entrySet())
                            object.add(entry.getKey().toString(),context.serialize(entry.getValue()));

                        return object;
                    }
                })
                .create();

    }

    /**
     * Runs on the caller's thread and only queues. Validation, filtering and sending happen later
     * on the consumer thread. Counters are updated before they are attached, so a MEDIA_LOADED
     * content event already reports its own play.
     */
    void addEvent(EventMessage eventMessage) {
        if(eventMessage!=null) {
            String newVideoSource = EventUtils.getSourceURL(eventMessage);

            if(isMatch(eventMessage, EventType.PLAY_REQUEST)) {
                mPlayerRequested = true;
            }
            if(isMatch(eventMessage, EventType.PLAYBACK_COMPLETE)) {
                mIsPlaybackCompleted = true;
            }
            if(eventMessage.getEventV2() != null){
                    // A stored timestamp of 0 means no earlier event was seen, so this event's
                    // timestamp is only recorded and no rollover check is made.
                    if(SharedPreference.getInstance().getLongValue(context, "DZ_LAST_EVENT_TIMESTAMP") == 0){
                        SharedPreference.getInstance().saveLongValue(context,eventMessage.getEventV2().getTimestamp(), "DZ_LAST_EVENT_TIMESTAMP");
                    }else{
                        long lastTS = SharedPreference.getInstance().getLongValue(context, "DZ_LAST_EVENT_TIMESTAMP");
                        long currentTS = System.currentTimeMillis();
                        // The gap is current wall-clock time minus the last event's own timestamp.
                        // toMinutes truncates, so 1,199,999 ms gives 19 minutes and the session is
                        // kept, while 1,200,000 ms gives 20 and starts a new one.
                        long timeDifferenceDIff = currentTS-lastTS;
                        long differenceInMin = TimeUnit.MILLISECONDS.toMinutes(timeDifferenceDIff);
                        // Start a new app session after 20 minutes of inactivity
                        if(differenceInMin >= 20) {
                            appSessionID  = UUID.randomUUID().toString();
                            numberOfContentPlays = 0;
                            numberOfAdsPlays = 0;
                            numberOfContentVideoRequested = 0;
                            SharedPreference.getInstance().saveLongValue(context, numberOfContentPlays, "NUMBER_OF_CONTENT_PLAYS");
                            SharedPreference.getInstance().saveLongValue(context, numberOfAdsPlays, "NUMBER_OF_ADS_PLAYS");
                            SharedPreference.getInstance().saveLongValue(context, numberOfContentVideoRequested, "NUMBER_OF_CONTENT_VIDEO_REQUESTED");
                            SharedPreference.getInstance().save(context, appSessionID, "APP_SESSION_ID");
                            appSessionTimestamp = System.currentTimeMillis();
                            SharedPreference.getInstance().saveLongValue(context,appSessionTimestamp, "APP_SESSION_TIMESTAMP");
                            // Also resets the persisted EVENT_COUNT, so event ids built in
                            // sendEvent restart from 1 under the new session id.
                            SharedPreference.getInstance().saveLongValue(context, 0, "EVENT_COUNT");
                            SharedPreference.getInstance().saveLongValue(context, 0, "ERROR_NUMBER_CONTENT");

                        }
                        // Saved on every event, whether or not a rollover happened, so the
                        // inactivity gap is always measured from the latest event.
                        SharedPreference.getInstance().saveLongValue(context,eventMessage.getEventV2().getTimestamp(), "DZ_LAST_EVENT_TIMESTAMP");

                    }
                }

            // MEDIA_LOADED counts as a play. It goes to the ad counter or the content counter
            // depending on isAdEvent.
            if(isMatch(eventMessage, EventType.MEDIA_LOADED)){
                if(eventMessage.isAdEvent()){
                    numberOfAdsPlays++;
                    SharedPreference.getInstance().saveLongValue(context, numberOfAdsPlays, "NUMBER_OF_ADS_PLAYS");
                }else {
                    numberOfContentPlays++;
                    SharedPreference.getInstance().saveLongValue(context, numberOfContentPlays, "NUMBER_OF_CONTENT_PLAYS");
                }
            }
            // Only content requests are counted. Ad MEDIA_REQUEST events leave every counter
            // unchanged.
            if(isMatch(eventMessage, EventType.MEDIA_REQUEST)){
                if(!eventMessage.isAdEvent()) {
                    numberOfContentVideoRequested++;
                    SharedPreference.getInstance().saveLongValue(context, numberOfContentVideoRequested, "NUMBER_OF_CONTENT_VIDEO_REQUESTED");
                }
            }
            eventMessage.addMetadata(MetadataType.APP_SESSION_ID, appSessionID);
            eventMessage.addMetadata(MetadataType.APP_SESSION_START_TS_MS, appSessionTimestamp);
            eventMessage.addMetrics(FluxDataType.NUMBER_OF_CONTENT_VIDEOS_REQUESTED, numberOfContentVideoRequested);
            eventMessage.addMetrics(FluxDataType.NUM_CONTENT_PLAYS, numberOfContentPlays);
            eventMessage.addMetrics(FluxDataType.NUMBER_OF_ADS_PLAYED, numberOfAdsPlays);


            // The play-request flag is cleared when the source URL changes from the previous
            // event's, or on PRITENIX_LOADED or PLAYER_READY. View ID metadata is attached only
            // while the flag is set.
            if(!mVideoSource.equals(newVideoSource) ||
                    isMatch(eventMessage, EventType.PRITENIX_LOADED)||
                    isMatch(eventMessage,EventType.PLAYER_READY)) {

                mPlayerRequested = false;
                mIsPlaybackCompleted = false;
            }
            // Stored after the comparison above, so the next event is compared against this one.
            mVideoSource = newVideoSource;

            // A PLAY_REQUEST whose URL differs from the previous event's gets no view id, because
            // the flag was cleared in the block above within the same call.
            if(mPlayerRequested) {
                sendViewIdMetadata(eventMessage);
            }

            eventQueue.add(eventMessage);
        }
    }

    /**
     * Runs on the offline scheduler thread. Each stored row is parsed from JSON back into an
     * EventMessage, passed to sendMessage and then deleted by id. The delete does not depend on
     * anything sendMessage returns.
     */
    private void checkDataAvailability() {
        if(sqLiteFunctions.numberOfRows() >0) {
            List<EventsFromDbModel> eventsFromDbModelList = sqLiteFunctions.getAllEvents();
            for(int i=0;i<eventsFromDbModelList.size();i++){
                EventMessage eventMessageFromDB = gson.fromJson(eventsFromDbModelList.get(i).getEvent(), EventMessage.class);
                httpConnectionManager.sendMessage(eventMessageFromDB);
                sqLiteFunctions.deleteEvent(eventsFromDbModelList.get(i).getId());
            }
        }
    }

    /**
     * The view id is looked up with the event's own timestamp, and the view start time is attached
     * alongside it as a metric.
     */
    private void sendViewIdMetadata(EventMessage eventMessage) {

        eventMessage.addMetadata(MetadataType.VIEW_ID, commonEvents.getViewId(eventMessage.getEventV2().getTimestamp()));
        eventMessage.addMetrics(FluxDataType.VIEW_START_TIMESTAMP, commonEvents.getViewIdStartTime());
    }

    /**
     * Event types prefixed "custom_" always pass here. Any other type must map through
     * EventType.fromValue to a type listed in the beacon configuration.
     */
    private boolean isValidEvent(EventMessage event) {
        return event.getEventV2().getType().startsWith("custom_") ||
                beaconResponse.getEvents().getTypes().contains(EventType.fromValue(event.getEventV2().getType()));
    }

    private boolean isVideoType(String videoType){
        if(videoType.equals(VideoType.AD.getValue()) || videoType.equals(VideoType.CONTENT.getValue())){
            return true;
        }
        return false;
    }

    private boolean isVideoTypeAd(String videoType){
        if(videoType.equals(VideoType.AD.getValue())){
            return true;
        }
        return false;
    }

    /**
     * Pruning works through keySet().retainAll, which removes from each backing map every entry
     * whose key is not among the allowed names. Metrics are checked against the flux data types
     * and all other sections against the metadata types. The beacon lists are copied first, so
     * they are never changed.
     */
    private synchronized void filter(EventMessage eventMessage) {

        List<String> fluxDataTypes =  Collections.synchronizedList(new ArrayList<>(beaconResponse.getEvents().getFluxDataTypes()));

        eventMessage.getEventV2().getMetrics().keySet().retainAll(fluxDataTypes);

        List<String> metadataTypes = Collections.synchronizedList(new ArrayList<>(beaconResponse.getEvents().getMetdataTypes()));

        eventMessage.getEventV2().getAttributes().keySet().retainAll(metadataTypes);

        eventMessage.getUserDetails().keySet().retainAll(metadataTypes);

        eventMessage.getDevice().keySet().retainAll(metadataTypes);

        eventMessage.getGeoLocation().keySet().retainAll(metadataTypes);

        eventMessage.getNetwork().keySet().retainAll(metadataTypes);

        eventMessage.getVideo().keySet().retainAll(metadataTypes);

        eventMessage.getAd().keySet().retainAll(metadataTypes);

        eventMessage.getCdn().keySet().retainAll(metadataTypes);

        eventMessage.getPage().keySet().retainAll(metadataTypes);

        eventMessage.getPlayer().keySet().retainAll(metadataTypes);
    }

    /**
     * Called only from the consumer thread. It returns silently when the connector list is blank,
     * the event type is not allowed or the media type does not match, and such events are not
     * counted.
     */
    private void sendEvent(EventMessage eventMessage) {

            if(!hasConnectorList() || !isValidEvent(eventMessage) || !isMediaTypeMatched(eventMessage)) {
                return;
            }

            if (!beaconResponse.getEvents().getMetdataTypes().contains(MetadataType.SERVER_TS_MILLIS_OFFSET)) {

                if (CommonEvents.getOffsetTime() == 0) {
                    eventMessage.addMetadata(MetadataType.SERVER_TS_MILLIS_OFFSET,null);
                } else {
                    eventMessage.addMetadata(MetadataType.SERVER_TS_MILLIS_OFFSET,CommonEvents.getOffsetTime());
                }
            }


            // The counter lives in preferences, so it survives restarts. It only goes back to 0 on
            // an app-session rollover. It is read and written here without locking, and only this
            // thread updates it.
            long eventCount = SharedPreference.getInstance().getLongValue(context, "EVENT_COUNT");
            eventCount++;
            SharedPreference.getInstance().saveLongValue(context, eventCount, "EVENT_COUNT");

            if(eventMessage.getEventV2()!= null) {
            if (eventMessage.getEventV2().getType().equalsIgnoreCase(EventType.HEARTBEAT.toString())) {
                // Pre-increment, so the first heartbeat after a reset is numbered 1.
                eventMessage.addMetadata(MetadataType.HEARTBEAT_COUNT, ++heartbeatCount);
            }
            }
            eventMessage.addMetrics(FluxDataType.EVENT_COUNT, eventCount);
            eventMessage.addMetadata(MetadataType.SESSION_ID, commonEvents.getSessionId());
            eventMessage.addMetrics(FluxDataType.ENGAGEMENT_DURATION, commonEvents.getEngagementTime());
            eventMessage.addMetrics(FluxDataType.NUMBER_OF_VIDEOS, commonEvents.getNumberOfVideos());
        eventMessage.addMetadata(MetadataType.SESSION_START_TIMESTAMP, commonEvents.getSessionStartTime());

            // set the event id in the event message
            eventMessage.setEventId(getEventID(eventCount));

        // set the customer code in the event message
        eventMessage.setCustomerCode(beaconResponse.getCustomerCode());

        // set the configuration id in the event message
        eventMessage.setConfigurationId(beaconResponse.getConfigurationId());

        // set the connector list in the event message
        eventMessage.setConnectorList(beaconResponse.getConnectorList());

        // Common Metadata
        Map<MetadataType, Object> metadataTypeObjectMap = CommonData.getMetadata();
        // Shared metadata from CommonData is copied into every event.
        for (Map.Entry<MetadataType, Object> entryMetadataMap : metadataTypeObjectMap.entrySet()) {
            eventMessage.addMetadata(entryMetadataMap.getKey(), entryMetadataMap.getValue());
        }

        // Custom Metadata
        eventMessage.addCustom(CommonData.getCustomMetadata());

            // App Session Custom Metadata
        if (!CommonData.getAppSessionCustomMetadata().isEmpty()) {
            // Custom data is layered in a fixed order: common, then app session, then player
            // session, then second player (only for events from the second player), then
            // event-specific.
            eventMessage.addCustomFromMap(CommonData.getAppSessionCustomMetadata());
        }

            // Player Session Custom Metadata
        if (!CommonData.getPlayerSessionCustomMetadata().isEmpty()) {
            eventMessage.addCustomFromMap(CommonData.getPlayerSessionCustomMetadata());
        }

        // Second Player Session Custom Metadata
        if (eventMessage.isEventFromSecondPlayer() && !CommonData.getSecondPlayerSessionCustomMetadata().isEmpty()) {
            eventMessage.addCustomFromMap(CommonData.getSecondPlayerSessionCustomMetadata());
        }

        // Appropriate Event Map Custom Metadata
        if (CommonData.getmAppropriateEventMapCustomMetadata() != null && eventMessage.getEventV2().getType().equals(CommonData.getmAppropriateEventType().toString()))
            eventMessage.addCustomFromMap(CommonData.getmAppropriateEventMapCustomMetadata());

            // Appropriate Event JSON Array Custom Metadata
            if (CommonData.getmAppropriateEventJsonArrayCustomMetadata() != null && eventMessage.getEventV2() != null && eventMessage.getEventV2().getType().equals(CommonData.getmAppropriateEventType().toString())) {
                eventMessage.addCustom(CommonData.getmAppropriateEventJsonArrayCustomMetadata());
            }

        // Filtering comes last, so every metadata and metric entry added above is also limited to
        // the types the beacon allows.
        filter(eventMessage);

        // send message to HTTPManager
        httpConnectionManager.sendMessage(eventMessage);
    }

    /**
     * Compares the event's type string exactly against the enum's value. It reads getEventV2()
     * with no null check, so the message must carry an event.
     */
    private boolean isMatch(EventMessage eventMessage, EventType matchEventType) {

        return eventMessage.getEventV2().getType().equals(matchEventType.getValue());
    }

    /**
     * Thread.start may be called only once per Thread object. That holds here because
     * setBeaconResponse creates a fresh thread before each call reaches this point.
     */
    private void runConsumerThread() {

        eventQueueConsumerThread.start();
        checkForOfflineData();
    }

    private void createServerConnectionV2() {

            // A trailing slash is added when it is missing, so "host/path" becomes "host/path/"
            // and the sender can append paths directly.
            String brokerUrl = beaconResponse.getBrokerUrl();
            if (!brokerUrl.endsWith("/")) {
                brokerUrl = brokerUrl + "/";
            }
            httpConnectionManager = new HTTPConnectionManager(brokerUrl, context);
            runConsumerThread();
    }

    private void createServerConnectionV1() {

            String brokerUrl = "";
            try {
                // In V1 configurations the broker field holds a JSON object whose "url" member is
                // the address. If parsing fails, the HTTP manager is built with an empty URL.
                brokerUrl = new JSONObject(beaconResponse.getBrokerUrl()).getString("url");
                if (!brokerUrl.endsWith("/")) {
                    brokerUrl = brokerUrl + "/";
                }
            } catch (JSONException e) {
                // malformed broker URL; continue with an empty one
            }
            httpConnectionManager = new HTTPConnectionManager(brokerUrl, context);
            runConsumerThread();
    }

    /**
     * The scheduler is shut down first, so no new offline resend starts. isCollect is cleared
     * before the interrupt, so when the consumer wakes from take() with InterruptedException its
     * loop condition is false and the thread ends.
     */
    void release() {

        if (offlineDataThread != null) {
            offlineDataThread.shutdown();
            offlineDataThread = null;
        }

        isCollect = false;
        if (eventQueueConsumerThread != null) {
            eventQueueConsumerThread.interrupt();
            eventQueueConsumerThread = null;
        }
        if (httpConnectionManager != null) {
            httpConnectionManager.clearEventMessageArrayList();
        }
    }

    void setAdvertisingDetails(String id, boolean state){
        commonEvents.setAdvertisingDetails(id, state);
    }

    /**
     * This is the step that starts delivery. It builds the SQLite helper, a new consumer thread
     * and a new scheduler, then picks the V2 or V1 broker format, which creates the HTTP manager
     * and starts both background tasks.
     */
    void setBeaconResponse(BeaconResponse beaconResponse){
        this.beaconResponse = beaconResponse;
        sqLiteFunctions = new SqLiteFunctions(context);

        // Creating eventQueueConsumerThread
        eventQueueConsumerThread = new Thread(new EventQueueConsumer());
        offlineDataThread = Executors.newSingleThreadScheduledExecutor();

        if(this.beaconResponse.isV2Configuration()) {
            createServerConnectionV2();
        } else {
            createServerConnectionV1();
        }

    }

    /**
     * Adding 10000000 pads the count to 8 digits. The id uses digits 2–3 and then the last five.
     * For example, count 5 gives 10000005, so the suffix is "00.00005". Count 123456 gives
     * 10123456, so the suffix is "01.23456".
     */
    private String getEventID(long eventCount) {
        String zeroes = "10000000";
        eventCount = eventCount + Long.valueOf(zeroes);
        String str = eventCount + "";
        String firstCounter = str.substring(str.length() - 7,3);
        String secondCounter = str.substring(str.length() - 5);
        return appSessionID + "_" + firstCounter +"." + secondCounter;
    }

    void initCommonMetadata() {

        commonEvents.initCommonMetadata();
    }

    /**
     * Runs until release clears isCollect. Until commonEvents reports initialized it loops without
     * taking anything, so queued events wait. After that, take() blocks until an event arrives,
     * and each event is processed in queue order.
     */
    class EventQueueConsumer implements Runnable {

        @Override
        public void run() {

            while (isCollect) {

                if(!commonEvents.initialized) {
                    continue;
                }

                try {
                    EventMessage eventMessage = eventQueue.take();
                    if (eventMessage != null) {
                        sendEvent(eventMessage);
                    }
                } catch (InterruptedException e) {
                    // interrupted on release; loop ends once isCollect is false
                }
            }
        }
    }

    /**
     * A null, empty or whitespace-only connector list means nothing is sent at all.
     */
    private boolean hasConnectorList(){
        return  beaconResponse.getConnectorList() != null && !beaconResponse.getConnectorList().trim().isEmpty();

    }

    /**
     * Custom events are decided by isMetadataTypeSupported. Any other event is decided by the
     * first media-type entry whose name equals the event type, checked against "ad" or "content".
     * With no matching entry, or no list at all, the event is rejected.
     */
    private boolean isMediaTypeMatched(EventMessage eventMessage){

        if(eventMessage.getEventV2().getType().startsWith("custom_")){
            return isMetadataTypeSupported();
        }
        if(beaconResponse.getMediaTypeList() != null){
            for (MediaType mediaType : beaconResponse.getMediaTypeList()) {
                String eventType = eventMessage.getEventV2().getType();
                if (mediaType.getName().equals(eventType)) {
                    if (eventMessage.isAdEvent()) {
                        return isMediaTypeSupported(mediaType.getMedia_types(), "ad");
                    } else {
                        return isMediaTypeSupported(mediaType.getMedia_types(), "content");
                    }
                }
            }
        }
        return false;
    }


    /**
     * A match is case-insensitive for the requested type, but "na" must be exactly lowercase to
     * allow all. An empty list allows nothing.
     */
    private boolean isMediaTypeSupported(ArrayList<String> mediaTypes, String type){
        for(String mediaType:mediaTypes){
            if(mediaType.equalsIgnoreCase(type) || mediaType.equals("na")){
                return true;
            }
        }
        return false;
    }

    /**
     * Custom events are allowed only when the metadata server list includes an entry named exactly
     * "custom_events_all".
     */
    private boolean isMetadataTypeSupported(){

        if(beaconResponse.getMetadataServerList() != null){
            for (MetadataServerType metadataServerType : beaconResponse.getMetadataServerList()) {
                String metadataType = "custom_events_all";
                if (metadataServerType.getName().equals(metadataType)) {
                        return true;
                    }
                }
            }
        return false;
    }

    private void checkForOfflineData() {

        // The first check runs 10 s after scheduling and then every 30 s on the single scheduler
        // thread. With scheduleAtFixedRate, an exception thrown by one run cancels all later runs.
        offlineDataThread.scheduleAtFixedRate(() -> checkDataAvailability(), 10000, 30000, TimeUnit.MILLISECONDS);

    }

    /**
     * Only the heartbeat numbering is reset. The app-session counters and event count are left as
     * they are.
     */
    public void resetValueNewContentSession() {
        heartbeatCount = 0;
    }

    public String getAppSessionID(){
        return appSessionID;
    }

}

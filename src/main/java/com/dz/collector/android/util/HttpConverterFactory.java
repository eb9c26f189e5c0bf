/*
 * Turns a JSON configuration response body into a BeaconResponse for Retrofit, and leaves request
 * and string conversion to the default Converter.Factory behaviour. The response converter reads
 * the whole body into a JSONObject and picks one of two parsers. Both parsers fill the same
 * BeaconResponse fields from differently shaped JSON: v1 reads top-level keys plus an events
 * object, while v2 reads a datapoints object, an endpoints object and a top-level heartbeat
 * interval. The private helpers each build one list or object from a JSONArray, JSONObject or
 * string. A JSONException from a required key is rethrown as DzRuntimeException, so the whole
 * parse fails rather than returning a partial result.
 */
package com.dz.collector.android.util;

import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.DataCollector;
import com.dz.collector.android.model.DzRuntimeException;
import com.dz.collector.android.model.Events;
import com.dz.collector.android.model.MediaType;
import com.dz.collector.android.model.MetadataServerType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class HttpConverterFactory extends Converter.Factory {
    public static final String EVENTS_V3 = "events_v3";
    public static final String OAUTH_TOKEN = "oauth_token";
    public static final String CONFIGURATION_ID = "configuration_id";
    public static final String DATA_COLLECTOR = "data_collector";
    public static final String EVENTS = "events";
    /**
     * The v1 metadata key is read with exactly this spelling; METADATA_V2 is the key used inside
     * the v2 datapoints object.
     */
    public static final String METADATA = "metdata";
    public static final String METADATA_V2 = "metadata";
    public static final String CONNECTOR_LIST = "connector_list";
    public static final String BROKER_URL = "broker_url";
    public static final String CUSTOMER_CODE = "customer_code";
    public static final String QV_CONTENT = "qv_content";
    public static final String QV_AD = "qv_ad";
    public static final String CM = "cm";
    public static final String AM = "am";
    private static final String TAG = "HttpConverterFactory";
    private static final Integer PORT = 80;

    private final static String ENDPOINTS = "endpoints";
    private final static String EVENTS_IGNEST = "event_ingest";
    private final static String CONTENT_QV_SEC = "content_qv_sec";
    private final static String AD_QV_SEC = "ad_qv_sec";
    private final static String CONTENT_MILESTONE_PERCENT = "content_milestone_percent";
    private final static String AD_MILESTONE_PERCENT = "ad_milestone_percent";
    private final static String HEARTBEAT_INTERVAL_MS = "heartbeat_interval_ms";
    private final static String DATAPOINTS = "datapoints";
    private final static String EMPTY = "";

    /**
     * The inherited factory method returns null, which tells Retrofit this factory does not
     * convert request bodies, so another factory handles them.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * The same converter is returned whatever type is requested, so every response body routed
     * through this factory is parsed as a configuration and yields a BeaconResponse.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // v1 configurations carry an "events_v3" array, everything else is parsed as v2
        return value -> {
            try {
                // string() reads the entire body at once and consumes it, so the body cannot be
                // read again afterwards.
                JSONObject jResponseBody = new JSONObject(value.string());
                if (jResponseBody.has(EVENTS_V3)) {
                    return parseV1Configuration(jResponseBody);
                } else {
                    return parseV2Configuration(jResponseBody);
                }
            } catch (JSONException e) {
                // Malformed JSON is wrapped in the unchecked DzRuntimeException and reaches the
                // Retrofit caller as a conversion failure.
                throw new DzRuntimeException(e);
            }
        };
    }

    /**
     * Delegates to the inherited method, which returns null, so Retrofit falls back to its own
     * string conversion.
     */
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }

    /**
     * v1 layout: configuration_id, connector_list, broker_url and customer_code are required
     * top-level strings, media types come from events_v3, and metadata server names come from the
     * metdata array inside the events object.
     */
    private BeaconResponse parseV1Configuration(JSONObject jResponseBody) {
        try {
            BeaconResponse beaconResponse = new BeaconResponse();
            beaconResponse.setV2Configuration(false);
            beaconResponse.setConfigurationId(jResponseBody.getString(CONFIGURATION_ID));
            beaconResponse.setMediaTypeList(fillMediaTypeList(jResponseBody.getJSONArray(EVENTS_V3)));
            beaconResponse.setMetadataServerList(fillMetadataList(jResponseBody.getJSONObject(EVENTS).getJSONArray(METADATA)));
            beaconResponse.setConnectorList(jResponseBody.getString(CONNECTOR_LIST));
            beaconResponse.setBrokerUrl(jResponseBody.getString(BROKER_URL));
            beaconResponse.setCustomerCode(jResponseBody.getString(CUSTOMER_CODE));
            // The four threshold lists are optional: when a key is present, its text replaces the
            // list, and when it is absent, the list BeaconResponse was created with is kept.
            if (jResponseBody.has(QV_CONTENT)) {
                beaconResponse.getQvContentList().clear();
                beaconResponse.setQvContentList(fillQVList(jResponseBody.getString(QV_CONTENT)));
            }
            if (jResponseBody.has(QV_AD)) {
                beaconResponse.getQvAdList().clear();
                beaconResponse.setQvAdList(fillQVList(jResponseBody.getString(QV_AD)));
            }
            if (jResponseBody.has(CM)) {
                beaconResponse.getCmList().clear();
                beaconResponse.setCmList(fillQVList(jResponseBody.getString(CM)));
            }
            if (jResponseBody.has(AM)) {
                beaconResponse.getAmList().clear();
                beaconResponse.setAmList(fillQVList(jResponseBody.getString(AM)));
            }
            // data_collector is required in v1 and supplies the collector port and URL.
            beaconResponse.setDataCollector(createDataCollector(jResponseBody.getJSONObject(DATA_COLLECTOR)));
            beaconResponse.setEvents(createEvents(jResponseBody.getJSONObject(EVENTS)));
            return beaconResponse;
        } catch (JSONException e) {
            throw new DzRuntimeException(e);
        }
    }

    /**
     * v2 layout: identifiers and connector_list stay top-level, event data sits under datapoints,
     * the broker URL comes from endpoints.event_ingest, and the threshold keys have different
     * names from v1.
     */
    private BeaconResponse parseV2Configuration(JSONObject jResponseBody) {
        try {
            BeaconResponse beaconResponse = new BeaconResponse();
            beaconResponse.setV2Configuration(true);
            beaconResponse.setConfigurationId(jResponseBody.getString(CONFIGURATION_ID));
            beaconResponse.setCustomerCode(jResponseBody.getString(CUSTOMER_CODE));
            beaconResponse.setConnectorList(jResponseBody.getString(CONNECTOR_LIST));

            JSONObject datapoints = jResponseBody.getJSONObject(DATAPOINTS);

            // datapoints.events is read twice, here for media types and again in
            // fillV2EventsFluxAndMetadata for event types, so each entry needs a name for both
            // uses and media_types for this one.
            beaconResponse.setMediaTypeList(fillMediaTypeList(datapoints.getJSONArray("events")));
            // heartbeat_interval_ms is required in v2 and becomes the Events interval, while in v1
            // the interval is optional.
            beaconResponse.setEvents(fillV2EventsFluxAndMetadata(datapoints, jResponseBody.getInt(HEARTBEAT_INTERVAL_MS)));
            beaconResponse.setMetadataServerList(fillMetadataList(datapoints.getJSONArray(METADATA_V2)));

            JSONObject endpoint = jResponseBody.getJSONObject(ENDPOINTS);
            beaconResponse.setBrokerUrl(endpoint.getString(EVENTS_IGNEST));


            if (jResponseBody.has(CONTENT_QV_SEC)) {
                beaconResponse.getQvContentList().clear();
                beaconResponse.setQvContentList(fillQVList(jResponseBody.getString(CONTENT_QV_SEC)));
            }
            if (jResponseBody.has(AD_QV_SEC)) {
                beaconResponse.getQvAdList().clear();
                beaconResponse.setQvAdList(fillQVList(jResponseBody.getString(AD_QV_SEC)));
            }
            if (jResponseBody.has(CONTENT_MILESTONE_PERCENT)) {
                beaconResponse.getCmList().clear();
                beaconResponse.setCmList(fillQVList(jResponseBody.getString(CONTENT_MILESTONE_PERCENT)));
            }
            if (jResponseBody.has(AD_MILESTONE_PERCENT)) {
                beaconResponse.getAmList().clear();
                beaconResponse.setAmList(fillQVList(jResponseBody.getString(AD_MILESTONE_PERCENT)));
            }
            // v2 carries no data_collector object, so a fixed port 80 and an empty URL are set in
            // its place.
            beaconResponse.setDataCollector(createDataCollectorV2());

            return beaconResponse;
        } catch (JSONException e) {
            throw new DzRuntimeException(e);
        }
    }

    /**
     * Builds one MediaType per entry from its name and its media_types strings. A MediaType is
     * added only after both reads succeed, so an entry missing either key is dropped whole. For
     * example, [{"name":"a","media_types":["x"]},{"name":"b"}] yields one MediaType.
     */
    private ArrayList<MediaType> fillMediaTypeList(JSONArray jsonArray) {
        JSONObject jsonObj;
        ArrayList<MediaType> mediaTypeArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            MediaType mediaType = new MediaType();
            try {
                jsonObj = jsonArray.getJSONObject(i);
                mediaType.setName(jsonObj.getString("name"));
                JSONArray mediaArray = jsonObj.getJSONArray("media_types");
                ArrayList<String> mediaList = new ArrayList<>();
                for (int j = 0; j < mediaArray.length(); j++)
                    mediaList.add(mediaArray.getString(j));
                mediaType.setMedia_types(mediaList);
                mediaTypeArrayList.add(mediaType);
            } catch (JSONException e) {
                // malformed entries are skipped
            }

        }
        return mediaTypeArrayList;
    }

    /**
     * Each array string becomes the name of one MetadataServerType, in array order; any entry
     * getString rejects is left out.
     */
    private ArrayList<MetadataServerType> fillMetadataList(JSONArray jsonArray) {
        ArrayList<MetadataServerType> metadataServerTypeArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            MetadataServerType metadataServerType = new MetadataServerType();
            try {
                metadataServerType.setName(jsonArray.getString(i));

                metadataServerTypeArrayList.add(metadataServerType);
            } catch (JSONException e) {
                // malformed entries are skipped
            }

        }
        return metadataServerTypeArrayList;
    }

    /**
     * Parses a bracketed, comma-separated list of whole numbers. For example, "[10, 30, 60]"
     * becomes 10, 30 and 60. Empty text or "[]" gives an empty list. A non-numeric item makes
     * Long.parseLong throw NumberFormatException. Callers catch only JSONException, so that exception escapes
     * unwrapped.
     */
    private ArrayList<Long> fillQVList(String str) {
        ArrayList<Long> qvContentList = new ArrayList<>();
        // Brackets are removed wherever they appear, not only at the ends, and the remaining text
        // is then split on commas.
        String tempString = str.replace(AppConstants.SEPARATOR_OP, EMPTY).replace(AppConstants.SEPARATOR_CP, EMPTY);
        // Removing all whitespace lets " 30" parse as 30.
        tempString = tempString.replaceAll("\\s+", EMPTY);
        String[] strArr = tempString.split(",");
        for (String item : strArr) {
            // Empty pieces come from text like "[]" or "10,,30"; skipping them turns "10,,30" into
            // 10 and 30.
            if (item.isEmpty()) {
                continue;
            }
            // A number outside the long range also makes parseLong throw NumberFormatException.
            qvContentList.add(Long.parseLong(item));
        }
        return qvContentList;
    }

    /**
     * Both port and url are required; either one missing throws JSONException, which the v1 parser
     * wraps.
     */
    private DataCollector createDataCollector(JSONObject jsonObject) throws JSONException {

        DataCollector dataCollector = new DataCollector();
        dataCollector.setPort(jsonObject.getInt("port"));
        dataCollector.setUrl(jsonObject.getString(AppConstants.URL_JSON_KEY));

        return dataCollector;
    }

    private DataCollector createDataCollectorV2() {

        DataCollector dataCollector = new DataCollector();
        dataCollector.setPort(PORT);
        dataCollector.setUrl(EMPTY);

        return dataCollector;
    }

    /**
     * The metdata, types and flux_data arrays are required. Lists are CopyOnWriteArrayList, so
     * readers can iterate while another thread modifies them without
     * ConcurrentModificationException.
     */
    private Events createEvents(JSONObject jsonObject) throws JSONException {

        Events events = new Events();
        events.setMetdataTypes(createMetadata(jsonObject.getJSONArray(
                METADATA)));
        events.setTypes(createTypes(jsonObject.getJSONArray("types")));
        events.setFluxDataTypes(createFluxData(jsonObject.getJSONArray("flux_data")));
        // When interval is absent, Events keeps whatever interval it starts with.
        if (jsonObject.has("interval")) {
            events.setInterval(jsonObject.getInt("interval"));
        }

        return events;
    }

    /**
     * Event types come from the same datapoints.events array used for media types, and the
     * interval comes from the caller rather than from this object.
     */
    private Events fillV2EventsFluxAndMetadata(JSONObject jsonObject, int interval) throws JSONException {

        Events events = new Events();
        events.setMetdataTypes(createMetadata(jsonObject.getJSONArray(
                METADATA_V2)));
        events.setFluxDataTypes(createFluxData(jsonObject.getJSONArray("flux_data")));
        events.setTypes(createTypes(jsonObject.getJSONArray("events")));
        events.setInterval(interval);

        return events;
    }

    private CopyOnWriteArrayList<EventType> createTypes(JSONArray jsonArray) throws JSONException {

        CopyOnWriteArrayList<EventType> list = new CopyOnWriteArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Unlike fillMediaTypeList, a non-object entry or a missing name throws here and
                // fails the whole configuration parse instead of skipping the entry.
                EventType type = EventType.fromValue(jsonArray.getJSONObject(i)
                        .getString("name"));

                // unknown event types are skipped
                if (EventType.UNKNOWN != type) {
                    list.add(type);
                }
            }
        }

        return list;
    }

    /**
     * Copies the flux data strings in array order; an entry getString rejects fails the parse.
     */
    private CopyOnWriteArrayList<String> createFluxData(JSONArray jsonArray) throws JSONException {
        CopyOnWriteArrayList<String> flux = new CopyOnWriteArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                flux.add(jsonArray.getString(i));
            }
        }
        return flux;
    }

    /**
     * Copies the metadata key strings in array order, with the same failure rule as
     * createFluxData.
     */
    private CopyOnWriteArrayList<String> createMetadata(JSONArray jsonArray) throws JSONException {
        CopyOnWriteArrayList<String> metadata = new CopyOnWriteArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                metadata.add(jsonArray.getString(i));
            }
        }

        return metadata;
    }
}

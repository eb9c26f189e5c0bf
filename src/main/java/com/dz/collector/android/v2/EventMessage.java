/*
 * EventMessage holds one analytics event as named sections (user details, device, geo location,
 * network, video, ad, page, ops metadata, CDN, player, custom, CMCD) plus an EventV2 that carries
 * attributes and metrics, with Gson @SerializedName giving the JSON key of each section. Callers
 * fill it through addMetadata, which routes each MetadataType to its section, through addCustom or
 * addCustomFromMap for free-form fields, and through addMetrics for metric values. The add methods
 * are synchronized on the instance and write into ConcurrentHashMap sections, while the Lombok
 * setters can swap whole maps without that lock.
 */
package com.dz.collector.android.v2;

import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.v2.enums.VideoType;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

/**
 * Lombok generates a getter and setter for every field and an equals/hashCode over all fields, so
 * two messages are equal only when every section map and flag matches.
 */
@Setter
@Getter
@EqualsAndHashCode
public class EventMessage {

    @SerializedName("customer_code")
    private String customerCode;
    @SerializedName("configuration_id")
    private String configurationId;
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("connector_list")
    private String connectorList;
    @SerializedName("user_details")
    private ConcurrentHashMap<String, Object> userDetails = new ConcurrentHashMap<>();
    @SerializedName("device")
    private ConcurrentHashMap<String, Object> device = new ConcurrentHashMap<>();
    @SerializedName("geo_location")
    private ConcurrentHashMap<String, Object> geoLocation = new ConcurrentHashMap<>();
    @SerializedName("network")
    private ConcurrentHashMap<String, Object> network = new ConcurrentHashMap<>();
    @SerializedName("video")
    private ConcurrentHashMap<String, Object> video = new ConcurrentHashMap<>();
    @SerializedName("ad")
    private ConcurrentHashMap<String, Object> ad = new ConcurrentHashMap<>();
    @SerializedName("page")
    private ConcurrentHashMap<String, Object> page = new ConcurrentHashMap<>();
    /**
     * The snake-case field name makes the Lombok getter getOps_metadata, which addMetadata calls
     * for SERVER_TS_MILLIS_OFFSET.
     */
    @SerializedName("ops_metadata")
    private ConcurrentHashMap<String, Object> ops_metadata = new ConcurrentHashMap<>();
    @SerializedName("cdn")
    private ConcurrentHashMap<String, Object> cdn = new ConcurrentHashMap<>();
    @SerializedName("player")
    private ConcurrentHashMap<String, Object> player = new ConcurrentHashMap<>();
    @SerializedName("custom")
    private ConcurrentHashMap<String, Object> custom = new ConcurrentHashMap<>();
    @SerializedName("cmcd")
    private ConcurrentHashMap<String, Object> cmcd = new ConcurrentHashMap<>();
    /**
     * Serialized under "event"; addMetadata writes into its attributes map and addMetrics into its
     * metrics map.
     */
    @SerializedName("event")
    private EventV2 eventV2 = new EventV2();
    private VideoType videoType;
    private boolean isAdEvent;
    private boolean isInitiall;
    private boolean isEventFromSecondPlayer;
    private int playerErrorNumber = 0;

    /**
     * Sets the same field as the Lombok setVideoType, and getMediaType below reads it back like
     * getVideoType.
     */
    public void VideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public VideoType getMediaType() {
        return videoType;
    }

    /**
     * Stores the caller's map itself, so later REQUEST_ID or SID writes from addMetadata land in
     * that same map; Lombok does not generate a second setCmcd.
     */
    public void setCmcd(ConcurrentHashMap<String, Object> cmcd) {
        this.cmcd = cmcd;
    }

    @Override
    public String toString() {
        // Always an empty string, so logging or concatenating a message shows none of its
        // contents.
        return "";
    }


    /**
     * Merges the keys of each JSON object in the array into custom, with later keys overwriting
     * earlier ones: [{"a":1},{"a":2,"b":3}] leaves a=2 and b=3. A null array does nothing.
     */
    public synchronized void addCustom(JSONArray custom) {
        if (custom == null) {
            return;
        }

        for (int i = 0; i < custom.length(); i++) {
            try {
                JSONObject jo_inside = custom.getJSONObject(i);
                Iterator<String> keys = jo_inside.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // org.json returns JSONObject.NULL rather than Java null for a JSON null, so
                    // the put below does not throw on it.
                    Object obj = jo_inside.get(key);
                    getCustom().put(key, obj);
                }
            } catch (JSONException e) {
                // entries that are not JSON objects are skipped
            }
        }

    }


    /**
     * Copies every entry into custom, replacing existing values under the same key; a null map is
     * ignored.
     */
    public synchronized void addCustomFromMap(ConcurrentHashMap<String, Object> hashMap) {
        if (hashMap != null)

            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                Object obj = entry.getValue();
                getCustom().put(key, obj);
            }
    }


    /**
     * Routes the value by type into one section under the key type.getValue(), replacing any
     * earlier value for that key; a null value is dropped before the switch.
     */
    public synchronized void addMetadata(MetadataType type, Object value) {
        if(value == null)return;

        switch (type) {
            case CLIENT_IP:
            case USER_AGENT:
            case APP_SESSION_START_TS_MS:
            case APP_SESSION_ID:
                getUserDetails().put(type.getValue(), value);
                break;
            case OS_VERSION:
            case OS:
            case DEVICE_MFG:
            case DEVICE_ID:
            case DEVICE_NAME:
            case DEVICE_TYPE:
            case ADVERTISING_ID:
            case AD_TRACKING_OPT_OUT:
            case ORIENTATION:
            case OS_NAME:
                getDevice().put(type.getValue(), value);
                break;
            case LATITUDE:
            case LONGITUDE:
            case TIMEZONE_NAME:
            case TIMEZONE_OFFSET:
            case REGION_CODE:
            case REGION:
            case COUNTRY_CODE:
            case COUNTRY:
            case POSTAL_CODE:
            case CITY:
            case CONTINENT:
            case CONTINENT_CODE:
                getGeoLocation().put(type.getValue(), value);
                break;
            case CONNECTION_TYPE:
            case ISP:
            case ASN_ORGANIZATION:
            case MOBILE_CONNECTION:
            case ASN:
                getNetwork().put(type.getValue(), value);
                break;
            case ASSET_ID:
            case TITLE:
            case DOWNLOADED:
            case SOURCE:
            case DURATION:
            case VIDEO_TYPE:
            case METADATA_TYPE:
            case FRAME_RATE:
            case PLAYER_HEIGHT:
            case PLAYER_WIDTH:
                getVideo().put(type.getValue(), value);
                break;
            case CDN:
                getCdn().put(type.getValue(), value);
                break;
            case AD_ID:
            case AD_POSITION:
            case ADVERTISER_NAME:

            case AD_SYSTEM:
            case SKIP_TIME_OFFSET_SEC:
            case WRAPPER_SYSTEMS:
            case WRAPPER_ID:
            case WRAPPER_CREATIVE_IDS:
            case AD_CLICK_URL:
            case AD_DURATION_SEC:
            case AD_BREAK_ID:
            case AD_SESSION_ID:
                getAd().put(type.getValue(), value);
                break;
            case CASTING:
                getPlayer().put(type.getValue(), value);
                break;
            // Session identifiers share the user_details section with CLIENT_IP and the other user
            // fields above.
            case SESSION_ID:
            case CONTENT_SESSION_ID:
            case SESSION_START_TIMESTAMP:
                getUserDetails().put(type.getValue(), value);
                break;
            case VIEW_ID:
                getUserDetails().put(type.getValue(), value);
                break;
            case DZ_SDK_VERSION:
            case SITE_DOMAIN:
            case EVENT_COUNT:
                getPage().put(type.getValue(), value);
                break;

            // These timing, error, seek and milestone values go to the event's attributes rather
            // than a top-level section.
            case FROM_MILLIS:
            case TO_MILLIS:
            case TOTAL_STARTUP_DURATION:
            case CONTENT_STARTUP_DURATION:
            case ERROR_MSG:
            case ERROR_CODE:
            case SEEK_END_POINT:
            case SEEK_START_POINT:
            case QUALIFED_VIEW_SEC:
            case HEARTBEAT_COUNT:
            case ABS_SHIFT:
            case MILESTONE_PERCENT:
            case STARTUP_DURATION_CONTENT_MS:
            case STARTUP_DURATION_TOTAL_MS:
                getEventV2().getAttributes().put(type.getValue(), value);
                break;
            // Lands in the same ad section as the ad fields listed earlier.
            case AD_TIME_OFFSET:
                getAd().put(type.getValue(), value);
                break;
            case REQUEST_ID:
            case SID:
                getCmcd().put(type.getValue(), value);
                break;
            case SERVER_TS_MILLIS_OFFSET:
                getOps_metadata().put(type.getValue(), value);
                break;
            // Any type not named in a case, for example a player-state value, ends up in the
            // player section.
            default:
                getPlayer().put(type.getValue(), value);
                break;
        }


    }


    /**
     * Stores the value in the event's metrics map under type.getValue(), overwriting any earlier
     * metric of the same type; null values are skipped.
     */
    public synchronized void addMetrics(FluxDataType type, Object value) {
        if(value == null)return;
        eventV2.getMetrics().put(type.getValue(), value);
    }

}

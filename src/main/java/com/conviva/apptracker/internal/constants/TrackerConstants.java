/*
 * Groups the tracker's fixed values in one place: schema identifiers, storage keys, request and
 * response field names, single-event type codes and default intervals. It also holds two enums
 * that turn a chosen encoding or config preference into the string or number used elsewhere.
 * Nothing here holds state or runs logic beyond the two enum getters, so any change is a change to
 * a literal value.
 */
package com.conviva.apptracker.internal.constants;

/**
 * Class to define static Tracker Constants
 */
public class TrackerConstants {
    public static final String CONVIVA_DEFAULT_NAMESPACE = "CAT";
    public static final String CONVIVA_PRODUCTION_ENDPOINT = "https://appgw.conviva.com";
    public static final String CONTENT_TYPE = "contentType";
    public static final String TARGETURLS = "targetUrl";
    public final static int TRAFFIC_STATS_TAG = 0x1000;
    public final static String CONFIG_PREFERENCE = "pref";
    public final static String CONFIG_SOURCE_CACHED = "cac";
    public final static String CONFIG_SOURCE_REMOTE = "rem";
    public final static String ENABLED = "enabled";
    /**
     * Each schema identifier has the form prefix/name/version, with the three version parts joined
     * by hyphens, as in "cv/clid/1-0-2". Raising any part of the version gives a different
     * identifier string.
     */
    public static final String SCHEMA_SCREEN_BUNDLE_INFO_JSON = "cvm/bi/1-0-0";
    public static final String SCHEMA_CONVIVA_ID = "cv/clid/1-0-2";
    public static final String SCHEMA_APPLICATION = "spm/app/1-0-0";
    public static final String SCHEMA_SCREEN = "spm/sc/1-0-0";
    public static final String SCHEMA_SCREEN_VIEW = "spm/sv/1-0-0";
    public static final String SCHEMA_NETWORK_EVENT = "cv/nr/1-0-4";
    public static final String SCHEMA_VIDEO_EVENTS = "cv/ve/1-0-4";
    public static final String SCHEMA_BUTTON_CLICK = "cv/bc/1-0-0";
    public static final String SCHEMA_RAW_EVENT = "cv/re/1-0-1";
    public static final String SCHEMA_GDPR = "sp/gdpr/1-0-0";
    public static final String SCHEMA_DIAGNOSTIC_ERROR = "sp/de/1-0-0";
    public static final String SCHEMA_APP_LOADTIME = "cvm/aalt/1-0-1";
    public static final String SCHEMA_SCREEN_LOADTIME = "cvm/aslt/1-0-0";
    public static final String SCHEMA_CUSTOM_TAGS = "cv/ct/1-0-0";
    public static final String SCHEMA_ACTIVITY_TRACKING_PERIODIC_HB = "cv/phb/1-0-0";
    public static final String SCHEMA_APPLICATION_INSTALL = "spm/ai/1-0-0";
    public static final String SCHEMA_CONVIVA_DEBUG_CONTEXT = "cv/dc/1-0-0";
    public static final String SCHEMA_ANR_START = "cv/ans/1-0-0";
    public static final String SCHEMA_ANR_END = "cv/ane/1-0-0";
    public static final String SCHEMA_CONTEXTS = "sp/ctx/1-0-1";
    public static final String MOBILE_SCHEMA = "sp/mcx/1-0-2";
    public static final String GEOLOCATION_SCHEMA = "sp/gcx/1-1-0";
    public static final String APPLICATION_ERROR_SCHEMA = "sp/ae/1-0-2";
    public static final String SCHEMA_UNSTRUCT_EVENT = "sp/ue/1-0-0";
    public static final String SCHEMA_PAYLOAD_DATA = "sp/pd/1-0-4";
    public static final String SCHEMA_CONSENT_DOCUMENT = "sp/cd/1-0-0";
    public static final String SCHEMA_CONSENT_GRANTED = "sp/cg/1-0-0";
    public static final String SCHEMA_CONSENT_WITHDRAWN = "sp/cw/1-0-0";
    public static final String SCHEMA_USER_TIMINGS = "sp/tm/1-0-0";

    public static final String SESSION_SCHEMA = "sp/cs/1-0-2";
    /**
     * Both heartbeat values are in seconds, as their names state, so these are 40 seconds and 2
     * seconds.
     */
    public static final int CONVIVA_PERIODIC_HB_DEFAULT_INTERVAL_IN_SEC = 40;
    public static final int CONVIVA_PERIODIC_HB_DEFAULT_DELAY_IN_SEC = 2;
    public static final String CONVIVA_DEBUG_EVENT = "Conviva.DE";
    /**
     * 1800 seconds is 30 minutes.
     */
    public static final int CONVIVA_DEFAULT_CACHE_INTERVAL_IN_SEC = 1800;
    // Request and response fields
    public static final String REQUEST_SIZE = "requestSize";
    public static final String RESPONSE_SIZE = "responseSize";
    public static final String METHOD = "method";
    public static final String REQUEST_TIME_STAMP = "requestTimestamp";
    public static final String RESPONSE_TIME_STAMP = "responseTimestamp";
    public static final String RESPONSE_STATUS_CODE = "responseStatusCode";
    public static final String RESPONSE_STATUS_TEXT = "responseStatusText";
    /**
     * This holds the same string, "targetUrl", as TARGETURLS above, so either constant yields the
     * same map key.
     */
    public static final String TARGET_URL = "targetUrl";
    public static final String CONVIVA_FRAGMENT_VIEW = "conviva_fragment_view";
    public static final String CONVIVA_COMPOSE_VIEW = "conviva_compose_view";
    public static final String COOKIE_PERSISTANCE = "cookie_persistance";

    /**
     * These are key strings, so the literal value is what matters for any data already written
     * under them, not the constant's name.
     */
    public static final String CONVIVA_STORAGE_SPACE = "Conviva";
    public static final String CONVIVA_STORAGE_CLIENT_ID_KEY = "clId";
    public static final String CONVIVA_STORAGE_INSTANCE_ID_KEY = "iId";
    public static final String CONVIVA_STORAGE_EVENT_INDEX_KEY = "eventIndex";
    public static final String CONVIVA_STORAGE_SDK_KEY = "sdkConfig";
    public static final String CONVIVA_STORAGE_CACHE_INTERVAL_IN_SEC_KEY = "cacheIntervalInSec";
    public static final String CONVIVA_STORAGE_LAST_CACHED_REMOTE_CONFIG_TIMESTAMP_KEY = "lastCachedRemoteConfigTimestamp";
    public static final String CONVIVA_PROTOCOL_VERSION = "ctp";
    public static final String INSTALLED_BEFORE = "installed_before";
    public static final String INSTALLATION_USER_ID = "SPInstallationUserId";
    public static final String FORCE_APPLY = "forceApply";
    public static final String DURATION = "duration";

    // Protocol Vendor - Representation for Snowplow Events
    public static final String PROTOCOL_VENDOR = "com.snowplowanalytics.snowplow";
    /**
     * This "tp2" value is separate from CONVIVA_PROTOCOL_VERSION ("ctp") above, so the two
     * constants cannot be swapped for each other.
     */
    public static final String PROTOCOL_VERSION = "tp2";
    // Session context
    public static final String SESSION_STATE = "session_state";
    public static final String SNOWPLOW_GENERAL_VARS = "snowplow_general_vars";
    public static final String SNOWPLOW_SESSION_VARS = "snowplow_session_vars";
    /**
     * The header declares UTF-8, so any body sent with this content type has to be encoded as
     * UTF-8 for the declared charset to hold.
     */
    public static final String POST_CONTENT_TYPE = "application/json; charset=utf-8";

    //events
    public static final String EVENT_PAGE_VIEW = "pv";
    public static final String EVENT_ECOMM = "tr";
    public static final String EVENT_ECOMM_ITEM = "ti";
    public static final String EVENT_STRUCTURED = "se";
    public static final String EVENT_UNSTRUCTURED = "ue";

    /**
     * getValue returns the lowercase strings "none" and "gzip", while name() returns the
     * capitalised "None" and "Gzip". Use getValue wherever the lowercase form is expected.
     */
    public enum EncodingTechniques {
        None("none"),
        Gzip("gzip");

        private final String value;

        EncodingTechniques(String myValue) {
            this.value = myValue;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * The numbers 0, 1 and 2 happen to match declaration order and so equal ordinal(). getValue,
     * however, reads the stored field, so reordering the constants would leave these numbers
     * unchanged while ordinal() would shift.
     */
    public enum ConfigPreference {
        APP(0),
        REMOTE(1),
        MERGE(2);

        private final int preference;

        ConfigPreference(int myPreference) {
            this.preference = myPreference;
        }

        public int getValue() {
            return this.preference;
        }
    }
}

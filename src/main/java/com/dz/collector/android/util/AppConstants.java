/*
 * String constants used across the collector: stored key names, text separators and prefixes, a
 * platform name and a service request address, plus one shared Gson instance.
 */
package com.dz.collector.android.util;

import com.google.gson.Gson;

public final class AppConstants {
    public static final String URL_JSON_KEY = "url";
    public static final String DZ_VIDEO_SOURCE = "DZ_VIDEO_SOURCE";
    public static final String DZ_VIEW_ID_START_TIME = "DZ_VIEW_ID_START_TIME";
    public static final String DZ_SESSION_ID = "DZ_SESSION_ID";
    public static final String DZ_SESSION_START_TIME = "DZ_SESSION_START_TIME";
    public static final String DZ_ENGAGEMET_START_TIME = "DZ_ENGAGEMET_START_TIME";
    public static final String DZ_AD_BREAK_START_TIME = "DZ_AD_BREAK_START_TIME";
    public static final String DZ_LAST_EVENT_TIMESTAMP = "DZ_LAST_EVENT_TIMESTAMP";
    public static final String MY_PREFS_NAME = "DZEventProcessorPrefs";
    public static final String OS = "Android";
    public static final String HYPHEN = "-";
    public static final String QUESTION_MARK = "?";
    public static final String CUSTOM_PREFIX = "custom_";
    public static final String CUSTOM_EVENTS_ALL = "custom_events_all";
    /**
     * HttpConverterFactory.fillQVList strips this bracket pair from list text such as "[10, 30]"
     * before it splits on commas.
     */
    public static final String SEPARATOR_CP = "]";
    public static final String SEPARATOR_OP = "[";
    public static final String SEPARATOR_COMMA = ",";
    public static final String PIXEL_SUFFIX = "p";

    public static final String EMPTY = "";
    public static final String IP_API_URL = "https://pro.ip-api.com/json/?key=YOUR_IP_API_KEY&fields=49868799";

    /**
     * One Gson instance reused by all callers; Gson keeps no per-call state, so there is no need
     * to build one per use.
     */
    public static final Gson GSON = new Gson();

    /**
     * The private constructor stops instantiation from outside, so the class is used only through
     * its static members.
     */
    private AppConstants() {
    }

}

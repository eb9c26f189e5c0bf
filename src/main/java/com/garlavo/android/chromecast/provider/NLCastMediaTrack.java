/*
 * Reads the description of one media track from a JSON object: codecs, MIME type, language, name,
 * role, an enabled flag and a list of bitrates. A null object leaves every String field null,
 * enabled false and bitrates null, while a missing key gives "" for the Strings and false for
 * enabled, because the opt getters of org.json return those defaults.
 */
package com.garlavo.android.chromecast.provider;

import org.json.JSONArray;
import org.json.JSONObject;

public class NLCastMediaTrack {
    private String codecs;
    private String mimeType;
    private String language;
    private String name;
    private String role;
    private boolean enabled;
    private int[] bitrates;

    public NLCastMediaTrack(JSONObject object) {
        if (object == null) return;

        codecs = object.optString("codecs");
        mimeType = object.optString("mimeType");
        language = object.optString("language");
        name = object.optString("name");
        role = object.optString("role");
        enabled = object.optBoolean("enabled");
        bitrates = readIntArray(object, "bitrates");
    }

    // Getters
    public String getCodecs() {
        return codecs;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int[] getBitrates() {
        return bitrates;
    }

    private int[] readIntArray(JSONObject jsonObject, String key) {
        // Returns null for a missing or empty array, never an empty int array.
        if (jsonObject == null || key == null) return null;

        JSONArray array = jsonObject.optJSONArray(key);
        if (array == null || array.length() <= 0) return null;

        int[] result = new int[array.length()];
        // optInt turns entries that are not numbers into 0, so [800, "abc"] becomes {800, 0}.
        for (int i = 0; i < result.length; ++i) result[i] = array.optInt(i);
        return result;
    }
}

/*
 * Stand-in for the consent SDK's (OneTrust, not served here) JSON helper that its copied GPP writers
 * (app/gpp) call.
 */
package app.utils;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static boolean isNullOrEmpty(JSONObject value) {
        return value == null || value.length() == 0;
    }
}

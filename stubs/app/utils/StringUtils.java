/*
 * Stand-in for the consent SDK's (OneTrust, not served here) string helper that its copied GPP writers
 * (app/gpp) call.
 */
package app.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null, empty or the text "null" count as empty (values read back from JSON and preferences). */
    public static boolean isStringEmpty(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    public static boolean isNullOrEmpty(String value) {
        return isStringEmpty(value);
    }
}

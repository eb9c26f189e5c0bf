/*
 * Stand-in for the consent SDK's (OneTrust, not served here) GPP field source that its copied GPP writers
 * (app/gpp) call. It reads the user's consent choices where the consent SDK keeps them: the default profile's
 * preferences (consent.prefs.OtPreferences "OTT_DEFAULT_USER"), key "OT_GROUP_CONSENT_STATUS", a JSON object
 * of category id -> 1 (consent given) or 0 (consent withdrawn). Values follow the GPP US sections: notices
 * 1 = given, 0 = not applicable; opt-outs 1 = opted out, 2 = did not opt out, 0 = not applicable; flags
 * 1 = yes, 2 = no.
 */
package app.gppencoding;

import android.content.Context;

import java.util.Map;

import consent.prefs.OtPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public final class GppSectionEncoder {
    static final String CONSENT_STATUS = "OT_GROUP_CONSENT_STATUS";
    private final JSONObject choices;

    public GppSectionEncoder(Context context) {
        String stored = new OtPreferences(context, "OTT_DEFAULT_USER").getPreferences().getString(CONSENT_STATUS, "");
        JSONObject parsed;
        try {
            parsed = stored.isEmpty() ? new JSONObject() : new JSONObject(stored);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        choices = parsed;
    }

    /** A category the consent data names has had its notice shown. */
    public boolean hasNotice(String categoryId) {
        return categoryId != null && !categoryId.isEmpty();
    }

    public boolean isNoticeApplicable(String categoryId) {
        return hasNotice(categoryId);
    }

    /** One notice covering either category. */
    public int getNoticeValue(String categoryId, String otherCategoryId) {
        return hasNotice(categoryId) || hasNotice(otherCategoryId) ? 1 : 0;
    }

    public int getSharingNotice(String categoryId, String otherCategoryId) {
        return getNoticeValue(categoryId, otherCategoryId);
    }

    /** Opt-out value of a category: withdrawn consent is an opt-out; no choice yet keeps the default (no opt-out). */
    public int getConsentValue(String categoryId) {
        if (!hasNotice(categoryId)) return 0;
        return choices.optInt(categoryId, 1) == 0 ? 1 : 2;
    }

    public int getOptOutValue(String categoryId) {
        return getConsentValue(categoryId);
    }

    public int getFlagValue(boolean flag) {
        return flag ? 1 : 2;
    }

    /** The values of the given keys, in that order, as 2-bit fields. */
    public static StringBuilder encodeFields(Map<String, Integer> values, String[] keys) {
        StringBuilder bits = new StringBuilder();
        for (String key : keys) {
            Integer value = values.get(key);
            if (value != null) bits.append(GppFormatter.encodeInt(value, 2));
        }
        return bits;
    }

    public static StringBuilder concatValues(Map<String, Integer> values, String[] keys) {
        return encodeFields(values, keys);
    }
}

/*
 * Builds the Utah (UCPA) section of a GPP consent string from GPP server data kept in preferences,
 * and saves it to the default shared preferences. saveUtahString first checks that GPP is enabled
 * and that the active template resolves to UCPA, then calls buildUtahString. That method parses
 * the stored JSON and derives notice, opt-out, sensitive-data and MSPA values through
 * GppSectionEncoder. It turns each value into fixed-width binary with GppFormatter, joins them in
 * a set key order with GppMapBuilder, and encodes the result with GppEncoder. Both methods read
 * preferences through the context field.
 */
package app.gpp;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import consent.prefs.OtPreferences;
import app.utils.JsonUtils;
import app.utils.StringUtils;
import app.gppencoding.GppContextHelper;
import app.gppencoding.GppEncoder;
import app.gppencoding.GppFormatter;
import app.gppencoding.GppMapBuilder;
import app.gppencoding.GppSectionEncoder;

public class UtahGppStringBuilder {

    /**
     * Used by both methods to open the preference stores, so it must be set before either method
     * is called.
     */
    public Context context;

    public UtahGppStringBuilder(Context context) {
        this.context = context;
    }

    public void saveUtahString() {
        try {
            // Both wrappers open the same "OTT_DEFAULT_USER" store; one supplies the GPP flag and
            // the other the template settings.
            OtPreferences appPrefs = new OtPreferences(context, "OTT_DEFAULT_USER");
            OtPreferences gppPrefs = new OtPreferences(context, "OTT_DEFAULT_USER");
            new GppContextHelper(context);

            // Check if GPP is enabled & if active template is U.S State (Utah)
            if (gppPrefs.getPreferences().getBoolean("OT_GPP_IS_ENABLED", false)) {
                String templateType = appPrefs.getPreferences().getString("OT_TEMPLATE_TYPE", "");
                if (StringUtils.isNullOrEmpty(templateType)) {
                    templateType = "";
                }
                // When OT_USE_GPP_USNATIONAL is true, the compared value becomes "USNATIONAL",
                // which never equals "UCPA". The national setting therefore suppresses the Utah
                // string even when the template type is UCPA. The empty-string fallback above
                // keeps equalsIgnoreCase from being called on null.
                if ((appPrefs.getPreferences().getBoolean("OT_USE_GPP_USNATIONAL", false) ? "USNATIONAL" : templateType)
                        .equalsIgnoreCase("UCPA")) {
                    String utahString = buildUtahString();
                    OTLogger.a(Log.INFO, "OneTrust", "Gpp - UCPA (Utah) String : " + utahString);

                    // An empty result leaves any previously stored IABGPP_11_String untouched
                    // rather than clearing it.
                    if (!StringUtils.isNullOrEmpty(utahString)) {
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .edit()
                                .putString("IABGPP_11_String", utahString)
                                .apply();
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions from buildUtahString, such as JSONException, end here and are only
            // logged, so the caller gets no sign of failure.
            OTLogger.a(Log.ERROR, "OneTrust", "computeUtahString failed:" + ex);
        }
    }

    /**
     * Returns "" in several cases: the stored server data is missing, it fails to parse (the catch
     * leaves gppJson as an empty object), it lacks categoryIds, or categoryIds is empty. If
     * categoryIds or general is present but is not an object, getJSONObject throws, and that
     * exception reaches the caller.
     */
    public final String buildUtahString() throws JSONException {

        OtPreferences appPrefs = new OtPreferences(context, "OTT_DEFAULT_USER");

        new GppContextHelper(context);
        String gppServerDataStr = appPrefs.getPreferences().getString("OT_GPP_SERVER_DATA", "");

        JSONObject gppJson = new JSONObject();

        if (!StringUtils.isNullOrEmpty(gppServerDataStr)) {
            try {
                gppJson = new JSONObject(gppServerDataStr);
            } catch (JSONException e) {
                OTLogger.a(Log.ERROR, "OneTrust", "GPPStringHandlergetGppData failed :" + e);
            }
        }

        if (!gppJson.has("categoryIds")) {
            return "";
        }

        JSONObject gppCategoryIds = gppJson.getJSONObject("categoryIds");
        JSONObject gppGeneralJson = new JSONObject();

        //Get general variables
        if (gppJson.has("general") && !JsonUtils.isNullOrEmpty(gppJson.getJSONObject("general"))) {
            gppGeneralJson = gppJson.getJSONObject("general");
        }

        if (JsonUtils.isNullOrEmpty(gppCategoryIds)) {
            return "";
        }

        GppSectionEncoder gppSectionEncoder = new GppSectionEncoder(context);
        // The sharing notice depends on both the salePI and targetedAd ids. A missing key reaches
        // the encoder as "" through optString.
        int sharingNotice = gppSectionEncoder.getSharingNotice(gppCategoryIds.optString("salePI"), gppCategoryIds.optString("targetedAd"));
        int saleOptOutNotice = gppSectionEncoder.isNoticeApplicable(gppCategoryIds.optString("salePI")) ? 1 : 0;
        int targetingAdNotice = gppSectionEncoder.isNoticeApplicable(gppCategoryIds.optString("targetedAd")) ? 1 : 0;

        int saleOptOut = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("salePI"));
        int targetOptOut = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("targetedAd"));

        // The known-child value is derived the same way as the per-category opt-outs, from the
        // knownChildSell id.
        int knownChildApplicable = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("knownChildSell"));

        int sensitiveData;
        int sdp1 = 0, sdp2 = 0, sdp3 = 0, sdp4 = 0, sdp5 = 0, sdp6 = 0, sdp7 = 0, sdp8 = 0;
        boolean sensitiveDataProcessApplicable = gppGeneralJson.optBoolean("sensitiveDataProcessApplicable");
        // If sensitive-data processing is not applicable, all eight sdp values stay 0, and the
        // sensitive-data notice below also becomes 0.
        if (sensitiveDataProcessApplicable) {
            sdp1 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("race"));
            sdp2 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("religion"));
            sdp3 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("sexualOrientation"));
            sdp4 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("immigration"));
            sdp5 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("health"));
            sdp6 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("genetic"));
            sdp7 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("biometric"));
            sdp8 = gppSectionEncoder.getOptOutValue(gppCategoryIds.optString("geolocation"));
        }
        HashMap<String, Integer> sensitiveDataOptout = new HashMap<>();
        sensitiveDataOptout.put("sdp1", sdp1);
        sensitiveDataOptout.put("sdp2", sdp2);
        sensitiveDataOptout.put("sdp3", sdp3);
        sensitiveDataOptout.put("sdp4", sdp4);
        sensitiveDataOptout.put("sdp5", sdp5);
        sensitiveDataOptout.put("sdp6", sdp6);
        sensitiveDataOptout.put("sdp7", sdp7);
        sensitiveDataOptout.put("sdp8", sdp8);

        // This array fixes the order in which the eight values are joined, since the HashMap
        // itself has no order.
        String[] keysOfApplicableSdpCategories = new String[] {
                "sdp1",
                "sdp2",
                "sdp3",
                "sdp4",
                "sdp5",
                "sdp6",
                "sdp7",
                "sdp8"
        };

        StringBuilder sensitiveDataOptoutStr = GppSectionEncoder.concatValues(sensitiveDataOptout, keysOfApplicableSdpCategories);
        // The notice is 1 when the joined opt-out text contains the character "1" anywhere, and 0
        // otherwise.
        sensitiveData = sensitiveDataOptoutStr.toString().contains("1") ? 1 : 0;

        boolean mspaCoveredVal = gppGeneralJson.optBoolean("isMSPAEnabled");
        int mspaCovered, mspaOptOutMode = 0, mspaServiceProvMode = 0;
        mspaCovered = gppSectionEncoder.getFlagValue(mspaCoveredVal);

        // The two modes are set only when MSPA is enabled and a mode string is present. "Opt-Out",
        // with exact case, selects opt-out mode; any other non-empty value selects
        // service-provider mode. In all other cases both stay 0.
        if (mspaCoveredVal) {
            String mspaOptionMode = gppGeneralJson.optString("mspaOptionMode");

            if (!StringUtils.isNullOrEmpty(mspaOptionMode)) {
                if ("Opt-Out".equals(mspaOptionMode)) {
                    mspaOptOutMode = gppSectionEncoder.getFlagValue(true);
                    mspaServiceProvMode = gppSectionEncoder.getFlagValue(false);
                } else {
                    mspaOptOutMode = gppSectionEncoder.getFlagValue(false);
                    mspaServiceProvMode = gppSectionEncoder.getFlagValue(true);
                }
            }
        }

        HashMap<String, Object> finalGppMap = new HashMap<>();
        // Version is written as 1 in 6 bits and every other scalar field in 2 bits.
        // sensitiveDataOptOut is stored as the joined string without further conversion.
        finalGppMap.put("Version", GppFormatter.toBinary(1, 6));
        finalGppMap.put("sharingNotice", GppFormatter.toBinary(sharingNotice, 2));
        finalGppMap.put("saleOptOutNotice", GppFormatter.toBinary(saleOptOutNotice, 2));
        finalGppMap.put("targetingAdNotice", GppFormatter.toBinary(targetingAdNotice, 2));
        finalGppMap.put("sensitiveDataProcessingNotice", GppFormatter.toBinary(sensitiveData, 2));
        finalGppMap.put("saleOptOut", GppFormatter.toBinary(saleOptOut, 2));
        finalGppMap.put("targetOptOut", GppFormatter.toBinary(targetOptOut, 2));
        finalGppMap.put("knownChildApplicable", GppFormatter.toBinary(knownChildApplicable, 2));
        finalGppMap.put("sensitiveDataOptOut", sensitiveDataOptoutStr.toString());
        finalGppMap.put("mspaCovered", GppFormatter.toBinary(mspaCovered, 2));
        finalGppMap.put("mspaOptOutMode", GppFormatter.toBinary(mspaOptOutMode, 2));
        finalGppMap.put("mspaServiceProvMode", GppFormatter.toBinary(mspaServiceProvMode, 2));

        // The order of this array defines the layout of the encoded section. sensitiveDataOptOut
        // comes before knownChildApplicable here, unlike the order of insertion into the map.
        // Reordering this array changes the output.
        String[] keysOfApplicableCategories = new String[] {
                "Version",
                "sharingNotice",
                "saleOptOutNotice",
                "targetingAdNotice",
                "sensitiveDataProcessingNotice",
                "saleOptOut",
                "targetOptOut",
                "sensitiveDataOptOut",
                "knownChildApplicable",
                "mspaCovered",
                "mspaOptOutMode",
                "mspaServiceProvMode"
        };

        StringBuilder value = GppMapBuilder.buildSectionString(finalGppMap, keysOfApplicableCategories);
        // Converts the joined binary text into the section string that saveUtahString stores.
        return GppEncoder.encode(value);
    }
}

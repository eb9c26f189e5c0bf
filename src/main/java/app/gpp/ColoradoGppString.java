/*
 * Builds the Colorado section string of a GPP (Global Privacy Platform) consent string and saves
 * it in the app's default shared preferences under IABGPP_10_String. computeColoradoString checks
 * the stored GPP-enabled flag and the template type, then calls buildColoradoString.
 * buildColoradoString parses the server JSON from the "OTT_DEFAULT_USER" preferences and reads
 * category ids and general settings from it. It turns them into numeric fields through
 * GppSectionEncoder and GppFormatter. It then joins those fields in a fixed order and passes the
 * result to GppEncoder.encode. Every preference read and write goes through the public context
 * field, so it must be set before either method runs.
 */
package app.gpp;

import android.content.Context;
import android.preference.PreferenceManager;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import java.util.HashMap;

import app.gppencoding.GppContextHelper;
import app.gppencoding.GppEncoder;
import app.gppencoding.GppFormatter;
import app.gppencoding.GppMapBuilder;
import app.gppencoding.GppSectionEncoder;
import consent.prefs.OtPreferences;
import app.utils.JsonUtils;
import app.utils.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Computes the GPP Colorado (CPA) section string and stores it in the default shared preferences.
 */
public class ColoradoGppString {

    /**
     * Every preference read and write uses this context, and it is passed to GppContextHelper and
     * GppSectionEncoder. It is public and can be reassigned, so each call uses whatever context
     * the field holds at that moment.
     */
    public Context context;

    public ColoradoGppString(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless OT_GPP_IS_ENABLED is true and the effective template type is COLORADO.
     */
    public void computeColoradoString() {

        try {

            final OtPreferences gppSharedPreferences = new OtPreferences(this.context,
                    "OTT_DEFAULT_USER");

            final OtPreferences otTemplatePreferenceUtils = new OtPreferences(context, "OTT_DEFAULT_USER");

            new GppContextHelper(context);

            //proceed further if GPP is enabled
            if (gppSharedPreferences.getPreferences().getBoolean("OT_GPP_IS_ENABLED", false)) {

                // isStringEmpty turns any empty stored value into "", so the comparison below
                // always gets a non-null string.
                String templateType = otTemplatePreferenceUtils.getPreferences().getString("OT_TEMPLATE_TYPE", "");
                if (StringUtils.isStringEmpty(templateType)) {
                    templateType = "";
                }

                //US National mode overrides the template type
                boolean otUseGppUsNational = otTemplatePreferenceUtils.getPreferences().getBoolean("OT_USE_GPP_USNATIONAL", false);
                // When OT_USE_GPP_USNATIONAL is true, the template becomes USNATIONAL whatever is
                // stored. This method then stores nothing, and
                // UsNationalGppString.computeUsNationalString handles that case.
                if (otUseGppUsNational) {
                    templateType = "USNATIONAL";
                }

                // The match ignores case, so a stored "colorado" also passes.
                if ("COLORADO".equalsIgnoreCase(templateType)) {

                    String coloradoString = buildColoradoString();
                    OTLogger.a(4, "OneTrust", "Gpp - CPA (Colorado) String : " + coloradoString);

                    // buildColoradoString returns "" when there is no server data, the JSON does
                    // not parse, or categoryIds is missing or empty. In those cases the existing
                    // IABGPP_10_String is left as it was.
                    if (!StringUtils.isStringEmpty(coloradoString)) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABGPP_10_String", coloradoString).apply();
                    }

                }
            }
        } catch (Exception e) {
            // Catches any exception from the preference reads, JSON access or Integer.parseInt in
            // the builder. It logs the exception at level 6, and nothing is stored.
            OTLogger.a(6, "OneTrust", "computeColoradoString failed:" + e);
        }
    }

    /**
     * Does not check the enable flag or the template type, so a direct call builds the string
     * regardless. It throws JSONException when categoryIds or general is present but is not a JSON
     * object.
     */
    public final String buildColoradoString() throws JSONException {
        OtPreferences otTemplatePreferenceUtils = new OtPreferences(context, "OTT_DEFAULT_USER");
        new GppContextHelper(context);

        String serverJsonString = otTemplatePreferenceUtils.getPreferences().getString("OT_GPP_SERVER_DATA", "");
        JSONObject gppData = new JSONObject();
        // If the JSON does not parse, the error is logged and gppData stays empty. The categoryIds
        // check below then returns "".
        if (!StringUtils.isStringEmpty(serverJsonString)) {
            try {
                gppData = new JSONObject(serverJsonString);
            } catch (JSONException e) {
                OTLogger.a(6, "OneTrust", "GPPStringHandler" + "getGppData failed :" + e);
            }
        }

        if (!gppData.has("categoryIds")) {
            return "";
        }

        JSONObject categoryIdsJSONObject = gppData.getJSONObject("categoryIds");

        JSONObject generalJsonObject = new JSONObject();
        // general is optional. Without it, every optBoolean below returns false, so the
        // sensitive-data fields stay "0" and MSPA is treated as disabled.
        if (gppData.has("general") && !JsonUtils.isNullOrEmpty(gppData.getJSONObject("general"))) {
        generalJsonObject = gppData.getJSONObject("general");
        }

        // categoryIds can exist but be empty; that also yields "".
        if (JsonUtils.isNullOrEmpty(categoryIdsJSONObject)) {
            return "";
        }

        GppSectionEncoder gppScopeConstructor = new GppSectionEncoder(context);

        HashMap<String, Object> coreMap = new HashMap<String, Object>();

        // optString returns "" for a missing key, so an absent category id reaches the encoder as
        // "" rather than null.
        String sharingNotice =categoryIdsJSONObject.optString("salePI");
        String saleOptOutNotice =categoryIdsJSONObject.optString("targetedAd");

        // The first field combines the salePI and targetedAd ids in getNoticeValue. The next two
        // map hasNotice on salePI and on targetedAd to 1 or 0.
        String salePersonalData = String.valueOf(gppScopeConstructor.getNoticeValue(sharingNotice, saleOptOutNotice));
        String targetingAdsData = String.valueOf(gppScopeConstructor.hasNotice(categoryIdsJSONObject.optString("salePI")) ? 1 : 0);
        String knownChildrenSensitiveData = String.valueOf(gppScopeConstructor.hasNotice(categoryIdsJSONObject.optString("targetedAd")) ? 1 : 0);
        // The opt-out fields use getConsentValue on the same two ids. The known-child field is
        // read from the knownChildSell id.
        String saleOptOut = String.valueOf(gppScopeConstructor.getConsentValue(sharingNotice));
        String targetingAdsOptOut = String.valueOf(gppScopeConstructor.getConsentValue(saleOptOutNotice));

        String knownChildSensitiveDataConsents = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("knownChildSell")));

        // These defaults stay in place when sensitiveDataProcessApplicable is false or absent.
        String racialOriginsNotice = "0";
        String religiousBeliefsNotice = "0";
        String healthNotice = "0";
        String sexualOrientationNotice = "0";
        String citizenshipNotice = "0";
        String geneticBiometricDataNotice = "0";
        String precisePreciseGeolocationNotice = "0";

        // The ids race, religion, health, sexualOrientation, immigration, genetic and biometric
        // fill sdp1 to sdp7 in that order.
        if (generalJsonObject.optBoolean("sensitiveDataProcessApplicable")) {
            racialOriginsNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("race")));
            religiousBeliefsNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("religion")));
            healthNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("health")));
            sexualOrientationNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("sexualOrientation")));
            citizenshipNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("immigration")));
            geneticBiometricDataNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("genetic")));
            precisePreciseGeolocationNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("biometric")));
        }
        
        // Integer.parseInt throws NumberFormatException on any value that is not a decimal
        // integer. computeColoradoString catches that exception.
        HashMap<String, Integer> sensitiveNoticesMap = new HashMap<>();
        sensitiveNoticesMap.put("sdp1", Integer.parseInt(racialOriginsNotice));
        sensitiveNoticesMap.put("sdp2", Integer.parseInt(religiousBeliefsNotice));
        sensitiveNoticesMap.put("sdp3", Integer.parseInt(healthNotice));
        sensitiveNoticesMap.put("sdp4", Integer.parseInt(sexualOrientationNotice));
        sensitiveNoticesMap.put("sdp5", Integer.parseInt(citizenshipNotice));
        sensitiveNoticesMap.put("sdp6", Integer.parseInt(geneticBiometricDataNotice));
        sensitiveNoticesMap.put("sdp7", Integer.parseInt(precisePreciseGeolocationNotice));

        // HashMap has no iteration order, so this array alone fixes the order in which the seven
        // values are encoded.
        String[] consentKeys = {"sdp1", "sdp2", "sdp3", "sdp4", "sdp5", "sdp6", "sdp7"};

        StringBuilder stringBuilder = GppSectionEncoder.encodeFields(sensitiveNoticesMap, consentKeys);

        // A missing isMSPAEnabled reads as false. In that case both mode fields keep their "0"
        // defaults.
        boolean isMSPAEnabled = generalJsonObject.optBoolean("isMSPAEnabled");
        String mspaCoveredTransactions = String.valueOf(gppScopeConstructor.getFlagValue(isMSPAEnabled));

        String mspaOptOutOptionMode = "0";
        String mspaServiceProviderMode = "0";
        if (isMSPAEnabled) {
            String mspaOptionMode = generalJsonObject.optString("mspaOptionMode");
            if (!StringUtils.isStringEmpty(mspaOptionMode)) {
                // The check is exact and case-sensitive. "Opt-Out" sets the opt-out mode flag and
                // clears the service-provider flag. Any other non-empty value, such as "Service
                // Provider", does the reverse.
                boolean isMSPAOptOutOptionMode = "Opt-Out".equals(mspaOptionMode);
                mspaOptOutOptionMode = String.valueOf(gppScopeConstructor.getFlagValue(isMSPAOptOutOptionMode));
                mspaServiceProviderMode = String.valueOf(gppScopeConstructor.getFlagValue(!isMSPAOptOutOptionMode));
            }
        }

        // Version is encoded from the value 1 with width 6. Every other scalar field uses width 2,
        // and sensitiveDataOptOut is the already-encoded sdp sequence.
        coreMap.put("Version", GppFormatter.encodeInt(1, 6));
        coreMap.put("sharingNotice", GppFormatter.encodeInt(Integer.parseInt(salePersonalData), 2));
        coreMap.put("saleOptOutNotice", GppFormatter.encodeInt(Integer.parseInt(targetingAdsData), 2));
        coreMap.put("targetingAdNotice", GppFormatter.encodeInt(Integer.parseInt(knownChildrenSensitiveData), 2));
        coreMap.put("saleOptOut", GppFormatter.encodeInt(Integer.parseInt(saleOptOut), 2));
        coreMap.put("targetOptOut", GppFormatter.encodeInt(Integer.parseInt(targetingAdsOptOut), 2));
        coreMap.put("knownChildApplicable", GppFormatter.encodeInt(Integer.parseInt(knownChildSensitiveDataConsents), 2));
        coreMap.put("sensitiveDataOptOut", stringBuilder.toString());
        coreMap.put("mspaCovered", GppFormatter.encodeInt(Integer.parseInt(mspaCoveredTransactions), 2));
        coreMap.put("mspaOptOutMode", GppFormatter.encodeInt(Integer.parseInt(mspaOptOutOptionMode), 2));
        coreMap.put("mspaServiceProvMode", GppFormatter.encodeInt(Integer.parseInt(mspaServiceProviderMode), 2));

        // The output order comes from this array, not from the order of the put calls. For
        // example, sensitiveDataOptOut comes before knownChildApplicable here. Each name listed
        // here has a matching put above.
        String[] fields = {"Version", "sharingNotice", "saleOptOutNotice", "targetingAdNotice", "saleOptOut", "targetOptOut", "sensitiveDataOptOut", "knownChildApplicable", "mspaCovered", "mspaOptOutMode", "mspaServiceProvMode"};
        String coreString = GppMapBuilder.joinFields(coreMap, fields);

        // Returns the encoded string without storing it; only computeColoradoString writes it to
        // preferences.
        return GppEncoder.encode(coreString);
    }
}

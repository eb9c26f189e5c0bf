/*
 * Builds the US National section string of a GPP consent string and saves it in the default shared
 * preferences under IABGPP_7_String. computeUsNationalString runs only when GPP is enabled and the
 * template type is USNATIONAL, or when the US National flag forces it. It then calls
 * buildUsNationalString. The builder parses the stored server JSON and reads notice and opt-out
 * values for each category id. It encodes the known-child pair and the twelve sensitive-data
 * values as sequences, and derives one summary notice from the sensitive sequence. Finally it
 * joins sixteen named fields in a fixed order and passes them to GppEncoder.encode.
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
 * Computes the GPP US National section string and stores it in the default shared preferences.
 */
public class UsNationalGppString {

    /**
     * Every preference access uses this context, and it is passed to the encoding helpers. Because
     * the field is public, it can change between calls.
     */
    public Context context;

    public UsNationalGppString(Context context) {
        this.context = context;
    }

    /**
     * Runs only when OT_GPP_IS_ENABLED is true; otherwise it returns without writing anything.
     */
    public void computeUsNationalString() {

        try {

            final OtPreferences gppSharedPreferences = new OtPreferences(this.context,
                    "OTT_DEFAULT_USER");

            final OtPreferences otTemplatePreferenceUtils = new OtPreferences(context, "OTT_DEFAULT_USER");

            new GppContextHelper(context);

            //proceed further if GPP is enabled
            if (gppSharedPreferences.getPreferences().getBoolean("OT_GPP_IS_ENABLED", false)) {

                // isStringEmpty turns an empty stored value into "", so the comparison below never
                // gets null.
                String templateType = otTemplatePreferenceUtils.getPreferences().getString("OT_TEMPLATE_TYPE", "");
                if (StringUtils.isStringEmpty(templateType)) {
                    templateType = "";
                }

                //US National mode overrides the template type
                final boolean otUseGppUsNational = otTemplatePreferenceUtils.getPreferences().getBoolean("OT_USE_GPP_USNATIONAL", false);
                // The OT_USE_GPP_USNATIONAL flag forces this branch, whatever template type is
                // stored. The same flag makes ColoradoGppString skip its own output.
                if (otUseGppUsNational) {
                    templateType = "USNATIONAL";
                }

                // The comparison ignores case.
                if ("USNATIONAL".equalsIgnoreCase(templateType)) {

                    String usNationalString = buildUsNationalString();
                    OTLogger.a(4, "OneTrust", "Gpp - US NATIONAL String : " + usNationalString);

                    // An empty result leaves the existing IABGPP_7_String as it was instead of
                    // clearing it.
                    if (!StringUtils.isStringEmpty(usNationalString)) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABGPP_7_String", usNationalString).apply();
                    }

                }
            }
        } catch (Exception e) {
            // All exceptions from building, including JSONException and NumberFormatException, end
            // here. They are logged at level 6, and nothing is stored.
            OTLogger.a(6, "OneTrust", "computeUSNationalString failed:" + e);
        }
    }

    /**
     * Does not check the enable flag or the template type. It throws JSONException when
     * categoryIds or general exists but is not a JSON object.
     */
    public final String buildUsNationalString() throws JSONException {
        OtPreferences otTemplatePreferenceUtils = new OtPreferences(context, "OTT_DEFAULT_USER");
        new GppContextHelper(context);

        String serverJsonString = otTemplatePreferenceUtils.getPreferences().getString("OT_GPP_SERVER_DATA", "");
        JSONObject gppData = new JSONObject();
        // If the JSON does not parse, gppData stays empty, so the categoryIds check returns "".
        if (!StringUtils.isStringEmpty(serverJsonString)) {
            try {
                gppData = new JSONObject(serverJsonString);
            } catch (JSONException e) {
                OTLogger.a(6, "OneTrust", "GPPStringHandler" + "getGppData failed :" + e);
            }
        }

        // Without categoryIds there is nothing to encode, so the method returns "".
        if (!gppData.has("categoryIds")) {
            return "";
        }

        JSONObject categoryIdsJSONObject = gppData.getJSONObject("categoryIds");

        JSONObject generalJsonObject = new JSONObject();
        // If general is missing or empty, every optBoolean below reads false, so the known-child,
        // sensitive-data and MSPA values keep their "0" defaults.
        if (gppData.has("general") && !JsonUtils.isNullOrEmpty(gppData.getJSONObject("general"))) {
            generalJsonObject = gppData.getJSONObject("general");
        }

        if (JsonUtils.isNullOrEmpty(categoryIdsJSONObject)) {
            return "";
        }

        GppSectionEncoder gppScopeConstructor = new GppSectionEncoder(context);

        HashMap<String, Object> coreMap = new HashMap<String, Object>();

        // The first three fields map hasNotice on the sharePI, salePI and targetedAd ids to 1 or
        // 0. A missing id arrives as "" because of optString.
        String salePersonalData = String.valueOf(gppScopeConstructor.hasNotice(categoryIdsJSONObject.optString("sharePI")) ? 1 : 0);
        String targetingAdsData = String.valueOf(gppScopeConstructor.hasNotice(categoryIdsJSONObject.optString("salePI")) ? 1 : 0);
        String knownChildrenSensitiveData = String.valueOf(gppScopeConstructor.hasNotice(categoryIdsJSONObject.optString("targetedAd")) ? 1 : 0);
        // The opt-out values use getConsentValue on salePI, sharePI and targetedAd. The
        // personalData field uses the personalData id.
        String saleOptOut = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("salePI")));
        String sharingOptOutNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("sharePI")));
        String targetingAdsOptOut = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("targetedAd")));

        String sensitiveDataLimitedUseNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("personalData")));

        // These keep "0" unless knownChildApplicable is true.
        String knownChildSensitiveDataConsents = "0";
        String parentalConsentNotice = "0";

        // The knownChildSell slot takes the personalDataConsentAboveAge id, and knownChildShare
        // takes personalDataConsentBelowAge.
        if (generalJsonObject.optBoolean("knownChildApplicable")) {
            parentalConsentNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("personalDataConsentAboveAge")));
            knownChildSensitiveDataConsents = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("personalDataConsentBelowAge")));
        }

        // Both keys are always put with non-null boxed ints, so the null check in the loop never
        // skips one. The result is two width-2 values in the order of the key array.
        HashMap<String, Integer> knownChildMap = new HashMap<>();
        knownChildMap.put("knownChildSell", Integer.parseInt(parentalConsentNotice));
        knownChildMap.put("knownChildShare", Integer.parseInt(knownChildSensitiveDataConsents));

        StringBuilder stringBuilderKnownChild = new StringBuilder();
        String[] consentKeysKnownChild = {"knownChildSell", "knownChildShare"};

        for (String consentKeys : consentKeysKnownChild) {
            Integer consentValue = knownChildMap.get(consentKeys);
            if (consentValue != null) {
                stringBuilderKnownChild.append(GppFormatter.encodeInt(consentValue, 2));
            }
        }

        // Each sensitive value defaults to "0" when sensitiveDataProcessApplicable is false or
        // missing.
        String racialOriginsNotice = "0";
        String religiousBeliefsNotice = "0";
        String healthNotice = "0";
        String sexualOrientationNotice = "0";
        String citizenshipNotice = "0";
        String geneticBiometricDataNotice = "0";
        String precisePreciseGeolocationNotice = "0";
        String preciseGeolocationNotice = "0";
        String unionMembershipNotice = "0";
        String unionMembershipOptOut = "0";
        String sexualLifeorOrientationNotice = "0";
        String sexualLifeorOrientationOptOut = "0";

        // Twelve category ids are mapped in order to sdp1 to sdp12, and each variable is keyed by
        // its sdp position below. For example, biometric goes to sdp7, geolocation to sdp8,
        // sensitivePI to sdp9 and communication to sdp12.
        if (generalJsonObject.optBoolean("sensitiveDataProcessApplicable")) {
            racialOriginsNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("race")));
            religiousBeliefsNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("religion")));
            healthNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("health")));
            sexualOrientationNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("sexualOrientation")));
            citizenshipNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("immigration")));
            geneticBiometricDataNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("genetic")));
            precisePreciseGeolocationNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("biometric")));
            preciseGeolocationNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("geolocation")));
            unionMembershipNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("sensitivePI")));
            unionMembershipOptOut = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("sensitiveSI")));
            sexualLifeorOrientationNotice = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("unionMembership")));
            sexualLifeorOrientationOptOut = String.valueOf(gppScopeConstructor.getConsentValue(categoryIdsJSONObject.optString("communication")));
        }

        // Integer.parseInt throws NumberFormatException on any non-integer value, and the caller
        // catches it.
        HashMap<String, Integer> sensitiveNoticesMap = new HashMap<>();
        sensitiveNoticesMap.put("sdp1", Integer.parseInt(racialOriginsNotice));
        sensitiveNoticesMap.put("sdp2", Integer.parseInt(religiousBeliefsNotice));
        sensitiveNoticesMap.put("sdp3", Integer.parseInt(healthNotice));
        sensitiveNoticesMap.put("sdp4", Integer.parseInt(sexualOrientationNotice));
        sensitiveNoticesMap.put("sdp5", Integer.parseInt(citizenshipNotice));
        sensitiveNoticesMap.put("sdp6", Integer.parseInt(geneticBiometricDataNotice));
        sensitiveNoticesMap.put("sdp7", Integer.parseInt(precisePreciseGeolocationNotice));
        sensitiveNoticesMap.put("sdp8", Integer.parseInt(preciseGeolocationNotice));
        sensitiveNoticesMap.put("sdp9", Integer.parseInt(unionMembershipNotice));
        sensitiveNoticesMap.put("sdp10", Integer.parseInt(unionMembershipOptOut));
        sensitiveNoticesMap.put("sdp11", Integer.parseInt(sexualLifeorOrientationNotice));
        sensitiveNoticesMap.put("sdp12", Integer.parseInt(sexualLifeorOrientationOptOut));

        // The array sets the encoding order, because sensitiveNoticesMap is a HashMap.
        String[] consentKeys = {"sdp1", "sdp2", "sdp3", "sdp4", "sdp5", "sdp6", "sdp7", "sdp8", "sdp9", "sdp10", "sdp11", "sdp12"};

        StringBuilder stringBuilder = GppSectionEncoder.encodeFields(sensitiveNoticesMap, consentKeys);

        // The summary is "1" when the encoded sensitive sequence contains the character '1'
        // anywhere, otherwise "0". If sensitive processing is not applicable, all twelve values
        // stay at 0 before encoding.
        String sensitiveDataProcessingNotice;
        if (stringBuilder.toString().contains("1")) {
            sensitiveDataProcessingNotice = "1";
        } else {
            sensitiveDataProcessingNotice = "0";
        }

        // A missing isMSPAEnabled reads as false, so both mode fields stay "0".
        boolean isMSPAEnabled = generalJsonObject.optBoolean("isMSPAEnabled");
        String mspaCoveredTransactions = String.valueOf(gppScopeConstructor.getFlagValue(isMSPAEnabled));

        String mspaOptOutOptionMode = "0";
        String mspaServiceProviderMode = "0";
        if (isMSPAEnabled) {
            String mspaOptionMode = generalJsonObject.optString("mspaOptionMode");
            if (!StringUtils.isStringEmpty(mspaOptionMode)) {
                // The check is exact and case-sensitive. "Opt-Out" sets the opt-out mode and
                // clears the service-provider mode, while any other non-empty mode does the
                // reverse.
                boolean isMSPAOptOutOptionMode = "Opt-Out".equals(mspaOptionMode);
                mspaOptOutOptionMode = String.valueOf(gppScopeConstructor.getFlagValue(isMSPAOptOutOptionMode));
                mspaServiceProviderMode = String.valueOf(gppScopeConstructor.getFlagValue(!isMSPAOptOutOptionMode));
            }
        }

        // Version is encoded from 1 with width 6, and each scalar field uses width 2.
        coreMap.put("Version", GppFormatter.encodeInt(1, 6));
        coreMap.put("sharingNotice", GppFormatter.encodeInt(Integer.parseInt(salePersonalData), 2));
        coreMap.put("saleOptOutNotice", GppFormatter.encodeInt(Integer.parseInt(targetingAdsData), 2));
        // sharingOptOutNotice is encoded from the same sharePI-based value as sharingNotice, so
        // the two fields always match.
        coreMap.put("sharingOptOutNotice", GppFormatter.encodeInt(Integer.parseInt(salePersonalData), 2));
        coreMap.put("targetingAdNotice", GppFormatter.encodeInt(Integer.parseInt(knownChildrenSensitiveData), 2));
        coreMap.put("sensitiveDataProcessingNotice", GppFormatter.encodeInt(Integer.parseInt(sensitiveDataProcessingNotice), 2));

        // sensitiveDataLimitNotice reuses the summary computed from the sensitive sequence, so it
        // always equals sensitiveDataProcessingNotice.
        coreMap.put("sensitiveDataLimitNotice", GppFormatter.encodeInt(Integer.parseInt(sensitiveDataProcessingNotice), 2));

        coreMap.put("saleOptOut", GppFormatter.encodeInt(Integer.parseInt(saleOptOut), 2));

        coreMap.put("sharingOptOut", GppFormatter.encodeInt(Integer.parseInt(sharingOptOutNotice), 2));

        coreMap.put("targetOptOut", GppFormatter.encodeInt(Integer.parseInt(targetingAdsOptOut), 2));
        coreMap.put("personalData", GppFormatter.encodeInt(Integer.parseInt(sensitiveDataLimitedUseNotice), 2));

        // This field holds the concatenated known-child pair, not a single width-2 value.
        coreMap.put("knownChildApplicable", stringBuilderKnownChild.toString());

        coreMap.put("sensitiveDataOptOut", stringBuilder.toString());

        coreMap.put("mspaCovered", GppFormatter.encodeInt(Integer.parseInt(mspaCoveredTransactions), 2));
        coreMap.put("mspaOptOutMode", GppFormatter.encodeInt(Integer.parseInt(mspaOptOutOptionMode), 2));
        coreMap.put("mspaServiceProvMode", GppFormatter.encodeInt(Integer.parseInt(mspaServiceProviderMode), 2));

        // The output order comes from this array. For example, knownChildApplicable comes after
        // sensitiveDataOptOut and before personalData, whatever order the puts ran in. Each listed
        // name is put above.
        String[] fields = {"Version", "sharingNotice", "saleOptOutNotice", "sharingOptOutNotice", "targetingAdNotice", "sensitiveDataProcessingNotice", "sensitiveDataLimitNotice", "saleOptOut", "sharingOptOut", "targetOptOut", "sensitiveDataOptOut", "knownChildApplicable", "personalData", "mspaCovered", "mspaOptOutMode", "mspaServiceProvMode"};
        String coreString = GppMapBuilder.joinFields(coreMap, fields);

        // Returns the encoded string without storing it; only computeUsNationalString writes it to
        // preferences.
        return GppEncoder.encode(coreString);
    }

}

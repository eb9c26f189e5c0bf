/*
 * Copies consent state from a stored server-side consent profile into local preference storage.
 * syncTcStringFromProfile is the entry point. It finds the sync group named by OT_SYNC_GROUP_ID
 * inside the stored profile data (through getSyncGroups) and writes the group's decoded TC string
 * fields into the app's default SharedPreferences. It then calls updateVendorConsents and
 * saveConsentablePurposes, which use the static digit helpers to turn bit strings such as "1011"
 * into per-id 0 or 1 values, and finally syncCultureDomainData. The same method applies a group's
 * Google additional-consent string to the stored Google vendor list. Several steps choose between
 * the default-user preferences file and a per-profile ConsentPreferences according to
 * OT_ENABLE_MULTI_PROFILE.
 */
package consent.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import consent.data.ConsentChecker;
import consent.prefs.ConsentPreferences;
import consent.prefs.DualEditor;
import consent.prefs.OtPreferences;
import consent.prefs.ProfileStore;
import consent.profile.ProfileIdHelper;
import consent.util.JsonUtils;
import consent.util.StringUtils;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only context-bound preference handles; every method reads and writes the stores directly,
 * so no consent state is cached between calls.
 */
public class ConsentSyncManager {
    public final Context context;
    /**
     * Source for profile data, the sync group id, active vendors, stored consentable purposes and
     * configuration; several methods read its prefs field directly.
     */
    public final ProfileStore profileStore;
    /**
     * Default-user preferences that updateVendorConsents and saveConsentablePurposes write their
     * results to, while they read their inputs through profileStore.
     */
    public final OtPreferences userPrefs;
    /**
     * App-wide default SharedPreferences that receive the TCF or GPP-prefixed consent keys; the
     * previous TC string is also read from here.
     */
    public final SharedPreferences defaultPrefs;

    public ConsentSyncManager(Context context) {
        this.context = context;
        this.profileStore = new ProfileStore(context);
        this.userPrefs = new OtPreferences(context, "OTT_DEFAULT_USER");
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Reads the digit at the 1-based position, or 0 when the value is empty or the position is out of range.
    public static int digitAt(String value, int position, int maxLength) {
        // maxLength is the caller's length of the source string, or -1 when it is empty, so with
        // -1 every position is out of range. Example: value "0110", position 2, maxLength 4
        // returns 1, while position 5 returns 0.
        if (value == null || StringUtils.isNullOrEmpty(value)) {
            return 0;
        }
        if (position <= 0 || position > maxLength) {
            return 0;
        }
        // Positions are 1-based, hence the -1; the single character is parsed as a base-10
        // integer.
        return Integer.parseInt(String.valueOf(value.charAt(position - 1)));
    }

    /**
     * Writes one entry per position from startPosition to lastPosition inclusive, keyed by the
     * position as a string. Example: startPosition 2 and lastPosition 11 give the ten keys "2"
     * through "11". A position beyond maxLength is stored as 0 rather than skipped.
     */
    public static void putDigits(String value, JSONObject target, int startPosition, int maxLength, int lastPosition) throws JSONException {
        for (int i = startPosition; i <= lastPosition; i++) {
            target.put(String.valueOf(i), digitAt(value, i, maxLength));
        }
    }

    /**
     * Copies only when the source key exists, so an absent key leaves whatever the target key
     * already held untouched.
     */
    public static void copyString(JSONObject source, SharedPreferences.Editor editor, String sourceKey, String targetKey) throws JSONException {
        if (source.has(sourceKey)) {
            editor.putString(targetKey, source.getString(sourceKey));
        }
    }

    /**
     * Aligns one vendor field with the bit at the vendor's position and reports whether the field
     * changed. A missing field reads as -1 through optInt, and any negative value leaves the
     * vendor untouched. Example: position 3, purposeCode "1101", current value 1: the digit is 0,
     * so the field becomes 0 and true is returned.
     */
    public static boolean syncVendorField(String purposeCode, int maxLength, JSONObject vendor, int position, String field) throws JSONException {
        int current = vendor.optInt(field, -1);
        if (current < 0) {
            return false;
        }
        int synced = digitAt(purposeCode, position, maxLength);
        if (synced == current) {
            return false;
        }
        vendor.put(field, synced);
        return true;
    }

    /**
     * Re-applies the stored culture domain data's Groups array through GroupSyncer, but only when
     * ConsentChecker reports that the groups need updating. Parse failures and other read failures
     * are logged and leave cultureData empty, so nothing is synced. A stored object without Groups
     * would surface as a JSONException to the caller.
     */
    public void syncCultureDomainData() throws JSONException {
        String cultureData = "";
        Context context = this.context;
        OtPreferences otPreferences = new OtPreferences(context, "OTT_DEFAULT_USER");
        try {
            String string = otPreferences.getPreferences().getString("OTT_CULTURE_DOMAIN_DATA", "");
            JSONObject cultureDomainData = new JSONObject();
            if (!StringUtils.isNullOrEmpty(string)) {
                try {
                    cultureDomainData = new JSONObject(string);
                } catch (JSONException e) {
                    OTLogger.a(6, "OneTrust", "error while returning culture domain data, err: " + e.getMessage());
                }
            }
            // An empty object, whether it was stored as {} or left behind by a parse failure,
            // keeps cultureData empty, so the sync below is skipped.
            if (cultureDomainData.length() > 0) {
                cultureData = cultureDomainData.toString();
            }
        } catch (Exception e) {
            OTLogger.a(3, "OneTrust", "empty data as SDK not yet initialized " + e.getMessage());
        }
        if (!StringUtils.isNullOrEmpty(cultureData)) {
            JSONObject cultureDataObject = new JSONObject(cultureData);
            if (new ConsentChecker(this.context).shouldUpdateGroups(cultureDataObject)) {
                new GroupSyncer(this.context).updateGroups(cultureDataObject.getJSONArray("Groups"), false, new JSONObject());
            }
        }
    }

    /**
     * Walks every stored active vendor and aligns its consent and legIntStatus fields with the
     * bits found at the vendor's id. An empty string gives length -1, which makes every lookup
     * return 0, so vendors with a non-negative status are set to 0 rather than left as they were.
     * A null active-vendor object only logs and returns.
     */
    public void updateVendorConsents(String vendorConsent, String vendorLegitInterest) throws JSONException {
        int length = !StringUtils.isNullOrEmpty(vendorConsent) ? vendorConsent.length() : -1;
        int length2 = !StringUtils.isNullOrEmpty(vendorLegitInterest) ? vendorLegitInterest.length() : -1;
        JSONObject activeVendors = this.profileStore.getActiveVendors();
        if (activeVendors == null) {
            OTLogger.a(4, "IABTCStringParser", "Empty vendor array, not updating the vendor status. Vendor status will be updated once vendor details fetched.");
            return;
        }
        boolean changed = false;
        Iterator<String> keys = activeVendors.keys();
        while (keys.hasNext()) {
            String vendorKey = keys.next();
            JSONObject vendor = activeVendors.getJSONObject(vendorKey);
            int vendorId = vendor.getInt("id");
            boolean consentChanged = false;
            // Both fields are synced separately before the check, so legIntStatus is still updated
            // when consent has already changed.
            if (syncVendorField(vendorConsent, length, vendor, vendorId, "consent")) {
                consentChanged = true;
            }
            boolean legIntChanged = syncVendorField(vendorLegitInterest, length2, vendor, vendorId, "legIntStatus");
            if (consentChanged || legIntChanged) {
                activeVendors.put(vendorKey, vendor);
                changed = true;
            }
        }
        // The vendor list is written back as one JSON string, and only when at least one vendor
        // changed.
        if (changed) {
            this.userPrefs.getPreferences().edit().putString("OT_IAB_ACTIVE_VENDORLIST", activeVendors.toString()).apply();
        }
    }

    /**
     * Rebuilds the purposes, purposeLegitimateInterests and special_feature_opt_ins maps inside
     * the stored consentable-purposes JSON and keeps any other keys it already held. An invalid
     * stored string makes the JSONException propagate before anything is written.
     */
    public void saveConsentablePurposes(String purposeConsents, String purposeLegInts, String specialFeatures) throws JSONException {
        int length = purposeConsents != null && !StringUtils.isNullOrEmpty(purposeConsents) ? purposeConsents.length() : -1;
        int length2 = purposeLegInts != null && !StringUtils.isNullOrEmpty(purposeLegInts) ? purposeLegInts.length() : -1;
        int length3 = specialFeatures != null && !StringUtils.isNullOrEmpty(specialFeatures) ? specialFeatures.length() : -1;
        String string = this.profileStore.prefs.getPreferences().getString("OTT_IAB_CONSENTABLE_PURPOSES", "");
        JSONObject consentablePurposes = null;
        if (!StringUtils.isNullOrEmpty(string)) {
            consentablePurposes = new JSONObject(string);
        }
        if (consentablePurposes == null) {
            consentablePurposes = new JSONObject();
        }
        JSONObject purposeObj = new JSONObject();
        JSONObject legIntObj = new JSONObject();
        JSONObject specialFeatureObj = new JSONObject();
        // Purpose consents fill keys 1 to 11, legitimate interests start at 2 so key "1" is never
        // written, and special features fill keys 1 and 2. Example: purposeConsents "101" gives
        // "1"=1, "2"=0, "3"=1 and "4" through "11" as 0.
        putDigits(purposeConsents, purposeObj, 1, length, 11);
        putDigits(purposeLegInts, legIntObj, 2, length2, 11);
        putDigits(specialFeatures, specialFeatureObj, 1, length3, 2);
        consentablePurposes.put("purposes", purposeObj);
        consentablePurposes.put("purposeLegitimateInterests", legIntObj);
        consentablePurposes.put("special_feature_opt_ins", specialFeatureObj);
        this.userPrefs.getPreferences().edit().putString("OTT_IAB_CONSENTABLE_PURPOSES", consentablePurposes.toString()).apply();
    }

    /**
     * True only when ConsentFlags accepts the id, the stored identifier type is 2 (a missing value
     * reads as 1) and the stored profile sync flag parses as true (a missing flag counts as
     * false).
     */
    public boolean isProfileSyncEnabled(String profileId) {
        if (!ConsentFlags.isValid(profileId)) {
            return false;
        }
        if (this.profileStore.prefs.getPreferences().getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1) != 2) {
            return false;
        }
        return StringUtils.parseBoolean(this.profileStore.prefs.getPreferences().getString("OTT_PROFILE_SYNC_PROFILE_STRING", null), false);
    }

    /**
     * Returns fetch.syncGroups from the stored profile data, or a new empty object when the data
     * is empty, unparsable or lacks either level. A fetch or syncGroups value that is present but
     * not an object throws instead.
     */
    public final JSONObject getSyncGroups() throws JSONException {
        JSONObject syncGroups = new JSONObject();
        JSONObject profileData = new JSONObject();
        try {
            String profileDataString = this.profileStore.prefs.getPreferences().getString("OT_PROFILE_DATA", "");
            if (!StringUtils.isNullOrEmpty(profileDataString)) {
                profileData = new JSONObject(profileDataString);
            }
        } catch (JSONException e) {
            OTLogger.a(6, "OneTrust", "error while getting profile data json, err: " + e.getMessage());
        }
        if (profileData.has("fetch")) {
            JSONObject fetchObject = profileData.getJSONObject("fetch");
            if (fetchObject.has("syncGroups")) {
                syncGroups = fetchObject.getJSONObject("syncGroups");
            }
        }
        return syncGroups;
    }

    /**
     * Does nothing unless a sync group id is stored and the profile data holds a group under that
     * id. The decoded TC string block and the gacString are handled independently, so a group may
     * update only one of them.
     */
    public void syncTcStringFromProfile() throws JSONException {
        String syncGroupId = this.profileStore.prefs.getPreferences().getString("OT_SYNC_GROUP_ID", "");
        if (StringUtils.isNullOrEmpty(syncGroupId)) {
            syncGroupId = "";
        }
        if (!StringUtils.isNullOrEmpty(syncGroupId)) {
            JSONObject syncGroups = getSyncGroups();
            if (syncGroups.has(syncGroupId)) {
                JSONObject syncGroup = syncGroups.getJSONObject(syncGroupId);
                if (syncGroup.has("tcStringV2Decoded")) {
                    JSONObject tcStringDecodeObject = syncGroup.getJSONObject("tcStringV2Decoded");
                    // All TC-string keys are staged on this one editor and written together by the
                    // apply after the publisher block, so a JSONException thrown before then
                    // leaves none of them saved.
                    SharedPreferences.Editor defSharePref = this.defaultPrefs.edit();
                    Context context = this.context;
                    SharedPreferences preferenceManager = context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                    SharedPreferences sharedPreferences = null;
                    // The active profile's preferences are used when multi-profile is enabled.
                    boolean isMultiProfile = BoolParser.parse(context.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);
                    if (isMultiProfile) {
                        String activeProfileId = preferenceManager.getString("OT_ACTIVE_PROFILE_ID", "");
                        sharedPreferences = new ConsentPreferences(context, preferenceManager, activeProfileId);
                    }
                    JSONObject mobileData = new JSONObject();
                    try {
                        // In multi-profile mode the mobile data comes from the active profile's
                        // store. A parse failure is logged and leaves mobileData empty, which
                        // selects the plain TCF key names.
                        SharedPreferences sharedPreferencesData = isMultiProfile ? sharedPreferences : preferenceManager;
                        String mPrefsValue = sharedPreferencesData.getString("OT_MOBILE_DATA", "");
                        if (!StringUtils.isNullOrEmpty(mPrefsValue)) {
                            mobileData = new JSONObject(mPrefsValue);
                        }
                    } catch (JSONException e) {
                        OTLogger.a(6, "OneTrust", "error while getting mobile data json, err: " + e.getMessage());
                    }
                    JSONObject gppDataObj = mobileData.optJSONObject("gppData");
                    boolean gppEnabled = false;
                    // gppData.general.isEnabled picks the key family: true writes IABGPP_TCFEU2_
                    // keys and IABGPP_2_String, while false writes IABTCF_ keys. A missing or
                    // empty object counts as false.
                    if (!JsonUtils.isNullOrEmpty(gppDataObj)) {
                        JSONObject generalObject = gppDataObj.optJSONObject("general");
                        if (!JsonUtils.isNullOrEmpty(generalObject)) {
                            gppEnabled = generalObject.optBoolean("isEnabled");
                        }
                    }
                    boolean isGppTagsUpdated = gppEnabled;
                    String cmpId;
                    String cmpVersion;
                    String cmpUseNonStandardTextLabel;
                    String cmpgdpr;
                    String cmpPurposeOneTreatment;
                    String cmpPublisher;
                    String cmpSpecialFeatures;
                    String cmpVendorConsent;
                    String cmpVendorLeg;
                    String policyVersion;
                    String cmpUseNonStandardKey;
                    String cmpPurposeConsent;
                    String cmpPurposeLeg;
                    String cmpTCString;
                    if (isGppTagsUpdated) {
                        cmpId = "IABGPP_TCFEU2_CmpSdkID";
                        cmpVersion = "IABGPP_TCFEU2_CmpSdkVersion";
                        cmpUseNonStandardTextLabel = "IABGPP_TCFEU2_UseNonStandardTexts";
                        cmpgdpr = "IABGPP_TCFEU2_gdprApplies";
                        cmpPurposeOneTreatment = "IABGPP_TCFEU2_PurposeOneTreatment";
                        cmpPublisher = "IABGPP_TCFEU2_PublisherCC";
                        cmpSpecialFeatures = "IABGPP_TCFEU2_SpecialFeaturesOptIns";
                        cmpVendorConsent = "IABGPP_TCFEU2_VendorConsents";
                        cmpVendorLeg = "IABGPP_TCFEU2_VendorLegitimateInterests";
                        policyVersion = "IABGPP_TCFEU2_PolicyVersion";
                        cmpUseNonStandardKey = "IABGPP_TCFEU2_UseNonStandardStacks";
                        cmpPurposeConsent = "IABGPP_TCFEU2_PurposeConsents";
                        cmpPurposeLeg = "IABGPP_TCFEU2_PurposeLegitimateInterests";
                        cmpTCString = "IABGPP_2_String";
                    } else {
                        cmpId = "IABTCF_CmpSdkID";
                        cmpVersion = "IABTCF_CmpSdkVersion";
                        cmpUseNonStandardTextLabel = "IABTCF_UseNonStandardTexts";
                        cmpgdpr = "IABTCF_gdprApplies";
                        cmpPurposeOneTreatment = "IABTCF_PurposeOneTreatment";
                        cmpPublisher = "IABTCF_PublisherCC";
                        cmpSpecialFeatures = "IABTCF_SpecialFeaturesOptIns";
                        cmpVendorConsent = "IABTCF_VendorConsents";
                        cmpVendorLeg = "IABTCF_VendorLegitimateInterests";
                        cmpTCString = "IABTCF_TCString";
                        policyVersion = "IABTCF_PolicyVersion";
                        cmpUseNonStandardKey = "IABTCF_UseNonStandardStacks";
                        cmpPurposeConsent = "IABTCF_PurposeConsents";
                        cmpPurposeLeg = "IABTCF_PurposeLegitimateInterests";
                    }
                    if (tcStringDecodeObject.has("cmpId")) {
                        defSharePref.putInt(cmpId, tcStringDecodeObject.getInt("cmpId"));
                    }
                    if (tcStringDecodeObject.has("cmpVersion")) {
                        defSharePref.putInt(cmpVersion, tcStringDecodeObject.getInt("cmpVersion"));
                    }
                    if (tcStringDecodeObject.has("tcfPolicyVersion")) {
                        defSharePref.putInt(policyVersion, tcStringDecodeObject.getInt("tcfPolicyVersion"));
                    }
                    // When useNonStandardTexts() is true, the decoded useNonStandardStacks value
                    // is stored under the UseNonStandardTexts key instead of the
                    // UseNonStandardStacks key.
                    if (this.profileStore.useNonStandardTexts()) {
                        if (tcStringDecodeObject.has("useNonStandardStacks")) {
                            defSharePref.putInt(cmpUseNonStandardTextLabel, tcStringDecodeObject.getBoolean("useNonStandardStacks") ? 1 : 0);
                        }
                    } else if (tcStringDecodeObject.has("useNonStandardStacks")) {
                        defSharePref.putInt(cmpUseNonStandardKey, tcStringDecodeObject.getBoolean("useNonStandardStacks") ? 1 : 0);
                    }
                    // Decoded booleans are stored as ints, 1 for true and 0 for false.
                    if (tcStringDecodeObject.has("gdprApplies")) {
                        defSharePref.putInt(cmpgdpr, tcStringDecodeObject.getBoolean("gdprApplies") ? 1 : 0);
                    }
                    if (tcStringDecodeObject.has("purposeOneTreatment")) {
                        defSharePref.putInt(cmpPurposeOneTreatment, tcStringDecodeObject.getBoolean("purposeOneTreatment") ? 1 : 0);
                    }
                    if (tcStringDecodeObject.has("publisherCC")) {
                        defSharePref.putString(cmpPublisher, tcStringDecodeObject.getString("publisherCC"));
                    }

                    // Always reads the plain IABTCF_TCString key, even when GPP key names are in
                    // use. The read happens before the new string is staged and applied below.
                    String oldTCString = this.defaultPrefs.getString("IABTCF_TCString", "");
                    // A decoded TC string that differs from the stored one raises the sync
                    // notification flag.
                    if (tcStringDecodeObject.has("tcString") && !tcStringDecodeObject.optString("tcString", "").equals(oldTCString)) {
                        OTLogger.a(3, "IABTCStringParser", "TC string in device and consent profile do not match, updated value");
                        Context syncContext = this.context;
                        SharedPreferences defaultUserPrefs = syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                        SharedPreferences multiProfileCheckPrefs = syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                        SharedPreferences profilePrefs = null;
                        boolean notificationMultiProfile = BoolParser.parse(multiProfileCheckPrefs.getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);
                        if (notificationMultiProfile) {
                            String activeId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            profilePrefs = new ConsentPreferences(syncContext, defaultUserPrefs, activeId);
                        }
                        SharedPreferences copySourcePrefs = syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                        if (BoolParser.parse(syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false)) {
                            String activeId = copySourcePrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            SharedPreferences userProfilePrefs = syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference.OTT_USER_" + new ProfileIdHelper(syncContext).getProfileKey(activeId), 0);
                            new DualEditor(copySourcePrefs, userProfilePrefs);
                        }
                        SharedPreferences editSourcePrefs = syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                        if (BoolParser.parse(syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false)) {
                            String activeId = editSourcePrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            SharedPreferences userProfilePrefs = syncContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference.OTT_USER_" + new ProfileIdHelper(syncContext).getProfileKey(activeId), 0);
                            editSourcePrefs.edit();
                            userProfilePrefs.edit();
                        }
                        // The flag goes to the active profile's store when multi-profile is on,
                        // otherwise to the default-user file, and it is applied at once,
                        // separately from the batch editor.
                        OTLogger.a(3, "ContentValues", "saveSyncNotificationShowFlag: " + true);
                        (notificationMultiProfile ? profilePrefs : defaultUserPrefs).edit().putBoolean("OT_SHOW_SYNC_NOTIFICATION", true).apply();
                    }
                    // The new TC string is staged only after the comparison above, under
                    // IABGPP_2_String or IABTCF_TCString.
                    if (tcStringDecodeObject.has("tcString")) {
                        defSharePref.putString(cmpTCString, tcStringDecodeObject.getString("tcString"));
                    }
                    // These raw bit strings are kept for the vendor and purpose updates below; any
                    // part missing from the decoded object stays null and is then treated as
                    // empty.
                    String strPurposeConsent = null;
                    String strPurposeLegInt = null;
                    String strSpecialFeature = null;
                    String strVendorConsent = null;
                    String strVendorLegInt = null;
                    if (tcStringDecodeObject.has("specialFeatureOptins")) {
                        strSpecialFeature = tcStringDecodeObject.getString("specialFeatureOptins");
                        defSharePref.putString(cmpSpecialFeatures, strSpecialFeature);
                    }
                    if (tcStringDecodeObject.has("purpose")) {
                        JSONObject purposeObj = tcStringDecodeObject.getJSONObject("purpose");
                        if (purposeObj.has("consents")) {
                            strPurposeConsent = purposeObj.getString("consents");
                            defSharePref.putString(cmpPurposeConsent, strPurposeConsent);
                        }
                        if (purposeObj.has("legitimateInterests")) {
                            strPurposeLegInt = purposeObj.getString("legitimateInterests");
                            defSharePref.putString(cmpPurposeLeg, strPurposeLegInt);
                        }
                    }
                    if (tcStringDecodeObject.has("vendor")) {
                        JSONObject vendorObj = tcStringDecodeObject.getJSONObject("vendor");
                        if (vendorObj.has("consents")) {
                            strVendorConsent = vendorObj.getString("consents");
                            defSharePref.putString(cmpVendorConsent, strVendorConsent);
                        }
                        if (vendorObj.has("legitimateInterests")) {
                            strVendorLegInt = vendorObj.getString("legitimateInterests");
                            defSharePref.putString(cmpVendorLeg, vendorObj.getString("legitimateInterests"));
                        }
                    }
                    String cmpPublisherConsent;
                    String cmpPublisherLeg;
                    String cmpPublisherPurposeConsent;
                    String cmpPublisherPurposeLeg;
                    String cmpPublisherRestrictions;
                    if (isGppTagsUpdated) {
                        cmpPublisherConsent = "IABGPP_TCFEU2_PublisherConsent";
                        cmpPublisherLeg = "IABGPP_TCFEU2_PublisherLegitimateInterests";
                        cmpPublisherPurposeConsent = "IABGPP_TCFEU2_PublisherCustomPurposesConsents";
                        cmpPublisherPurposeLeg = "IABGPP_TCFEU2_PublisherCustomPurposesLegitimateInterests";
                        cmpPublisherRestrictions = "IABGPP_TCFEU2_PublisherRestrictions";
                    } else {
                        cmpPublisherConsent = "IABTCF_PublisherConsent";
                        cmpPublisherLeg = "IABTCF_PublisherLegitimateInterests";
                        cmpPublisherPurposeConsent = "IABTCF_PublisherCustomPurposesConsents";
                        cmpPublisherPurposeLeg = "IABTCF_PublisherCustomPurposesLegitimateInterests";
                        cmpPublisherRestrictions = "IABTCF_PublisherRestrictions";
                    }
                    if (tcStringDecodeObject.has("publisher")) {
                        JSONObject publisherObj = tcStringDecodeObject.getJSONObject("publisher");
                        if (publisherObj.has("restrictions")) {
                            JSONObject restrictionObj = publisherObj.getJSONObject("restrictions");
                            // Copies restrictions for purposes 1 to 11, each under the prefix plus
                            // the id. For example, restrictions["3"] becomes
                            // IABTCF_PublisherRestrictions3 in TCF mode, and absent ids are
                            // skipped.
                            for (int purposeIndex = 1; purposeIndex <= 11; purposeIndex++) {
                                String purposeId = String.valueOf(purposeIndex);
                                copyString(restrictionObj, defSharePref, purposeId, cmpPublisherRestrictions + purposeId);
                            }
                        }
                        if (publisherObj.has("consents")) {
                            defSharePref.putString(cmpPublisherConsent, publisherObj.getString("consents"));
                        }
                        if (publisherObj.has("legitimateInterests")) {
                            defSharePref.putString(cmpPublisherLeg, publisherObj.getString("legitimateInterests"));
                        }
                        if (publisherObj.has("customPurpose")) {
                            JSONObject customPurposeObj = publisherObj.getJSONObject("customPurpose");
                            copyString(customPurposeObj, defSharePref, "consents", cmpPublisherPurposeConsent);
                            if (customPurposeObj.has("legitimateInterests")) {
                                defSharePref.putString(cmpPublisherPurposeLeg, customPurposeObj.getString("legitimateInterests"));
                            }
                        }
                    }
                    // Applied before the vendor and purpose updates, which take their input from
                    // the strings captured above rather than from these keys.
                    defSharePref.apply();
                    // Failures while saving the dates are only logged, so the remaining sync steps
                    // still run.
                    try {
                        if (tcStringDecodeObject.has("created")) {
                            this.profileStore.saveTcStringCreatedDate(tcStringDecodeObject.getString("created"));
                        }
                        if (tcStringDecodeObject.has("lastUpdated")) {
                            this.profileStore.saveTcStringUpdatedDate(tcStringDecodeObject.getString("lastUpdated"));
                        }
                    } catch (JSONException e) {
                        OTLogger.a(6, "IABTCStringParser", "Error on saving tcstring created and updated date. Error msg = " + e.getMessage());
                    }
                    // Vendor statuses and consentable purposes are derived from the same decoded
                    // strings that were just written to the default preferences.
                    updateVendorConsents(strVendorConsent, strVendorLegInt);
                    saveConsentablePurposes(strPurposeConsent, strPurposeLegInt, strSpecialFeature);
                    // isServiceSpecific is stored in the active profile's store in multi-profile
                    // mode, otherwise in the default-user file.
                    if (tcStringDecodeObject.has("isServiceSpecific")) {
                        boolean isServiceSpecificFlag = tcStringDecodeObject.getBoolean("isServiceSpecific");
                        OTLogger.a(3, "IABTCStringParser", "saving IsServiceSpecific value: " + isServiceSpecificFlag);
                        Context context2 = this.context;
                        SharedPreferences preferenceManager3 = context2.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                        SharedPreferences sharedPreferences2 = null;
                        boolean pcEnable = BoolParser.parse(context2.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);
                        if (pcEnable) {
                            String activeProfileId2 = preferenceManager3.getString("OT_ACTIVE_PROFILE_ID", "");
                            sharedPreferences2 = new ConsentPreferences(context2, preferenceManager3, activeProfileId2);
                        }
                        (pcEnable ? sharedPreferences2 : preferenceManager3).edit().putBoolean("isServiceSpecific", isServiceSpecificFlag).apply();
                    }
                    // Culture domain groups are re-synced last, after the vendor and purpose state
                    // has been updated.
                    syncCultureDomainData();
                }
                // The Google additional-consent step runs whether or not the group had a decoded
                // TC string, and only when the configuration's UseGoogleVendors flag is true.
                if (this.profileStore.getConfiguration().optBoolean("UseGoogleVendors", false) && syncGroup.has("gacString")) {
                    String storedGacString = syncGroup.getString("gacString");
                    if (storedGacString != null && !StringUtils.isNullOrEmpty(storedGacString)) {
                        // The gac string is saved first and then read back from the same default
                        // preferences before it is parsed.
                        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("IABTCF_AddtlConsent", storedGacString).apply();
                        Context ctx = this.context;
                        String addtlConsent = PreferenceManager.getDefaultSharedPreferences(ctx).getString("IABTCF_AddtlConsent", "");
                        String[] gooleVendorOnlyConsents = new String[0];
                        if (addtlConsent != null && !StringUtils.isNullOrEmpty(addtlConsent)) {
                            // Vendor ids are the dot-separated part after the last "~". Example:
                            // "2~1.35.41" gives ["1", "35", "41"]; a string without any "~" is
                            // split as a whole.
                            gooleVendorOnlyConsents = addtlConsent.substring(addtlConsent.lastIndexOf("~") + 1).split("\\.");
                        }
                        if (gooleVendorOnlyConsents.length > 0) {
                            SharedPreferences preferenceManager5 = ctx.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                            SharedPreferences sharedPreferences3 = null;
                            boolean pcEnable = BoolParser.parse(ctx.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);
                            if (pcEnable) {
                                String activeProfileId3 = preferenceManager5.getString("OT_ACTIVE_PROFILE_ID", "");
                                sharedPreferences3 = new ConsentPreferences(ctx, preferenceManager5, activeProfileId3);
                            }
                            JSONObject activeVendorList = null;
                            try {
                                SharedPreferences sharedPreferencesData2 = pcEnable ? sharedPreferences3 : preferenceManager5;
                                String strSavedActiveVendorList = sharedPreferencesData2.getString("OT_GOOGLE_ACTIVE_VENDOR_LIST", null);
                                activeVendorList = !StringUtils.isNullOrEmpty(strSavedActiveVendorList) ? new JSONObject(strSavedActiveVendorList) : null;
                            } catch (JSONException e) {
                                OTLogger.a(6, "OneTrust", "error while getting culture data json on getActiveGoogleVendors, err: " + e.getMessage());
                            }
                            // A missing or unparsable stored Google vendor list leaves nothing to
                            // update.
                            if (activeVendorList != null) {
                                try {
                                    int index = 0;
                                    while (index < activeVendorList.length()) {
                                        String key = activeVendorList.names().get(index).toString();
                                        JSONObject googleVendor = activeVendorList.getJSONObject(key);
                                        // Empty vendors and vendors whose consent is -1 are left
                                        // alone. Others get 1 when their key is among the parsed
                                        // ids and 0 otherwise, and the whole list is saved to the
                                        // active profile's store or the default-user store after
                                        // each change.
                                        if (googleVendor.length() > 0 && googleVendor.getInt("consent") != -1) {
                                            googleVendor.put("consent", Arrays.asList(gooleVendorOnlyConsents).contains(key) ? 1 : 0);
                                            activeVendorList.put(key, googleVendor);
                                            SharedPreferences pmaeger = ctx.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0);
                                            boolean multiProfileEnabled = BoolParser.parse(ctx.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0).getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);
                                            if (multiProfileEnabled) {
                                                SharedPreferences profilePrefs = new ConsentPreferences(ctx, pmaeger, pmaeger.getString("OT_ACTIVE_PROFILE_ID", ""));
                                                pmaeger = profilePrefs;
                                            }
                                            pmaeger.edit().putString("OT_GOOGLE_ACTIVE_VENDOR_LIST", activeVendorList.toString()).apply();
                                        }
                                        index++;
                                    }
                                } catch (JSONException e) {
                                    // A vendor without an integer consent value ends the loop
                                    // here, so later vendors keep their old values while changes
                                    // already saved remain.
                                    OTLogger.a(3, "IABHelper", "Saved active google vendor list not found." + e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

/*
 * Fills the shared key-value tracking params with device, app and library details at construction,
 * then lets callers add user and subscription details through setters that return this for
 * chaining. Boolean settings are stored as "true" or "false" strings and read back by getBoolean,
 * which parses the stored string, so a missing key reads as false.
 */
package com.garlavo.android.tracking.core.param;

import android.content.Context;
import android.text.TextUtils;

import com.garlavo.android.tracking.core.tracker.NLTrackerUtil;

/**
 * Provide the global common tracking params.
 */
public class NLTrackingGlobalParams extends NLTrackingBasicParams {


    public enum AppType {
        ANDROID_PHONE(8), ANDROID_TABLET(13), KINDLE(14), @Deprecated GOOGLE_TV(138), FIRE_TV(142), ANDROID_TV(143);
        int type;

        private AppType(int type) {
            this.type = type;
        }

        /**
         * Returns the numeric code as a decimal string.
         */
        public String getType() {
            return String.valueOf(type);
        }
    }

    /**
     * constructor.
     */
    public NLTrackingGlobalParams(Context context) {

        // Values come from NLTrackerUtil for the given context and are stored before any setter
        // can run.
        put("_os", NLTrackerUtil.getOsVersion());
        put("_deviceType", NLTrackerUtil.getDeviceType());
        put("_clientID", NLTrackerUtil.getClientId(context));
        put("_carrierName", NLTrackerUtil.getPhoneProviderName(context));
        put("_libVersion", "4.5.9");
        put("appVersion", NLTrackerUtil.getAppVersionName(context));
        put("appShortVersion", NLTrackerUtil.getAppVersioCode(context));
        // Either setAppType overload replaces this default app type.
        put("appType", NLTrackerUtil.getAppType(context));
        String appName = NLTrackerUtil.getAppName(context);
        // When the name is null or empty, _appName is left out entirely rather than stored empty.
        if (!TextUtils.isEmpty(appName))
            put("_appName", appName);
    }

    /**
     * copy constructor.
     */
    public NLTrackingGlobalParams(NLTrackingGlobalParams other) {
        // Copies the other object's entries into this one, so later puts or removes on either
        // object do not affect the other.
        putAll(other);
    }

    public NLTrackingGlobalParams setUserId(String userId) {
        put("userId", userId);
        return this;
    }

    public NLTrackingGlobalParams setAppType(AppType appType) {
        // Stores the enum's code under the same key the constructor fills, so ANDROID_TV becomes
        // "143".
        put("appType", appType.getType());
        return this;
    }

    public NLTrackingGlobalParams setAppType(String appType) {
        put("appType", appType);
        return this;
    }

    public NLTrackingGlobalParams setTrackUsername(String trackUsername) {
        put("trackUsername", trackUsername);
        return this;
    }

    public NLTrackingGlobalParams setTrackUserId(String trackUserId) {
        put("trackUserId", trackUserId);
        return this;
    }

    public NLTrackingGlobalParams setHasSubscription(boolean hasSubscription) {
        // Stored as a string so that hasSubscription can read it back through getBoolean.
        put("hasSubscription", String.valueOf(hasSubscription));
        return this;
    }

    public NLTrackingGlobalParams setFreeTrail(boolean freeTrail) {
        put("isFreeTrail", String.valueOf(freeTrail));
        return this;
    }

    public NLTrackingGlobalParams setIAP(boolean isIAP) {
        put("isIAP", String.valueOf(isIAP));
        return this;
    }

    public NLTrackingGlobalParams setMvpdName(String mvpdName) {
        put("mvpdName", mvpdName);
        return this;
    }

    public NLTrackingGlobalParams setVip(boolean isVip) {
        put("isVip", String.valueOf(isVip));
        return this;
    }

    public String getUserId() {
        return getString("userId");
    }

    public String getAppType() {
        return getString("appType");
    }

    public String getTrackUsername() {
        return getString("trackUsername");
    }

    public String getTrackUserId() {
        return getString("trackUserId");
    }

    public boolean hasSubscription() {
        return getBoolean("hasSubscription");
    }

    public boolean isFreeTrail() {
        return getBoolean("isFreeTrail");
    }

    public boolean isIAP() {
        return getBoolean("isIAP");
    }

    public String getMvpdName() {
        return getString("mvpdName");
    }

    public boolean isVip() {
        return getBoolean("isVip");
    }
}

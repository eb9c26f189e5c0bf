/*
 * Stores and reads user settings in the app's default SharedPreferences: zone, zip code, user id
 * and email, the selected MVPD's id, external id and name, and several flags. Getters fall back to
 * a default when a key is absent. Writers use apply(), so later reads in the same process see the
 * change at once while the disk write happens in the background. Three methods get their context
 * from MsgGoApp instead of a parameter. clearCookies wipes WebView cookies.
 */
package com.pelveria.msggo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.pelveria.msggo.MsgGoApp;

public class PrefUtils {
    /**
     * Stored values are found only under these exact strings, so changing a key makes data saved
     * under the old key unreachable.
     */
    private static final String PREF_ZONE = "pref_zone_2";
    private static final String PREF_ZIP_CODE = "pref_zip_code_2";
    private static final String PREF_SIGNED_IN_ONCE = "pref_signed_in_once_2";
    private static final String PREF_USER_EMAIL = "pref_user_email_2";
    private static final String PREF_USER_ID = "pref_user_id_2";
    private static final String PREF_SELECTED_MVPD = "pref_selected_mvpd_2";
    private static final String PREF_SELECTED_MVPD_EXT_ID = "pref_selected_mvpd_ext_id_2";
    private static final String PREF_SELECTED_MVPD_NAME = "pref_selected_mvpd_name_2";
    private static final String PREF_SKIPPED_PROFILE_PROMPT = "pref_skipped_profile_prompt_2";
    private static final String PREF_DECLINED_UPGRADE = "pref_declined_upgrade_2";

    /**
     * -1 means no MVPD is selected. clearSelectedMvpd writes this value back rather than removing
     * the key.
     */
    private static final int DEFAULT_MVPD = -1;
    private static final String DEFAULT_ZONE = "";
    private static final String DEFAULT_ZIP_CODE = "";

    private static final String PREF_IS_NEW_SIGN_IN = "pref_is_new_sign_in_2";

    /**
     * Any Context from this app resolves to the same default preferences file, so every method
     * reads and writes shared state.
     */
    private static SharedPreferences prefs(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getZone(Context context) {
        return prefs(context).getString(PREF_ZONE, DEFAULT_ZONE);
    }

    public static void setZone(Context context, String zone) {
        prefs(context).edit()
                .putString(PREF_ZONE, zone)
                .apply();
    }

    /**
     * After removal, getZone returns the empty default, which isUserLoggedIn treats as logged out.
     */
    public static void clearZone(Context context) {
        prefs(context).edit()
                .remove(PREF_ZONE)
                .apply();
    }

    public static String getZipCode(Context context) {
        return prefs(context).getString(PREF_ZIP_CODE, DEFAULT_ZIP_CODE);
    }

    public static void setZipCode(Context context, String zipCode) {
        prefs(context).edit()
                .putString(PREF_ZIP_CODE, zipCode)
                .apply();
    }

    public static void clearZipCode(Context context) {
        prefs(context).edit()
                .remove(PREF_ZIP_CODE)
                .apply();
    }

    /**
     * Removing the key makes getUserId return "" again.
     */
    public static void clearUserId(Context context) {
        prefs(context).edit()
                .remove(PREF_USER_ID)
                .apply();
    }

    public static void clearUserEmail(Context context) {
        prefs(context).edit()
                .remove(PREF_USER_EMAIL)
                .apply();
    }

    public static void setUserId(Context context, String userId) {
        prefs(context).edit()
                .putString(PREF_USER_ID, userId)
                .apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(PREF_USER_ID, "");
    }

    public static void setUserEmail(Context context, String userEmail) {
        prefs(context).edit()
                .putString(PREF_USER_EMAIL, userEmail)
                .apply();
    }

    public static String getUserEmail(Context context) {
        return prefs(context).getString(PREF_USER_EMAIL, "");
    }

    public static void setSelectedMvpdId(Context context, int mvpdId) {
        prefs(context).edit()
                .putInt(PREF_SELECTED_MVPD, mvpdId)
                .apply();
    }

    public static int getSelectedMvpdId(Context context) {
        return prefs(context).getInt(PREF_SELECTED_MVPD, DEFAULT_MVPD);
    }

    public static void setSelectedMvpdExternalId(Context context, String mvpdExternalId) {
        prefs(context).edit()
                .putString(PREF_SELECTED_MVPD_EXT_ID, mvpdExternalId)
                .apply();
    }

    public static String getSelectedMvpdExternalId(Context context) {
        return prefs(context).getString(PREF_SELECTED_MVPD_EXT_ID, "");
    }

    public static void setSelectedMvpdName(Context context, String mvpdName) {
        prefs(context).edit()
                .putString(PREF_SELECTED_MVPD_NAME, mvpdName)
                .apply();
    }

    public static String getSelectedMvpdName(Context context) {
        return prefs(context).getString(PREF_SELECTED_MVPD_NAME, "");
    }

    /**
     * Writes default values instead of removing the keys, so the getters return -1, "" and "", the
     * same as never set. These are three separate apply() calls, so a read between them can see a
     * partial clear.
     */
    public static void clearSelectedMvpd(Context context) {
        setSelectedMvpdId(context, DEFAULT_MVPD);
        setSelectedMvpdExternalId(context, "");
        setSelectedMvpdName(context, "");
    }

    public static boolean hasEverSignedIn(final Context context) {
        return prefs(context).getBoolean(PREF_SIGNED_IN_ONCE, false);
    }

    public static void setHasEverSignedIn(final Context context) {
        prefs(context).edit()
                .putBoolean(PREF_SIGNED_IN_ONCE, true)
                .apply();

    }

    /**
     * Takes the application context from MsgGoApp.Companion.get(), so the app object must already
     * be set up when this is called; the same holds for setNewSignIn and clearNewSignIn.
     */
    public static boolean isNewSignIn() {
        return prefs(MsgGoApp.Companion.get()).getBoolean(PREF_IS_NEW_SIGN_IN, false);
    }

    public static void setNewSignIn() {
        prefs(MsgGoApp.Companion.get()).edit()
                .putBoolean(PREF_IS_NEW_SIGN_IN, true)
                .apply();
    }

    public static void clearNewSignIn() {
        prefs(MsgGoApp.Companion.get()).edit()
                .remove(PREF_IS_NEW_SIGN_IN)
                .apply();
    }

    /**
     * Counts as logged in only when both an MVPD name and a zone are stored; the user id and email
     * are not checked. For example, clearZone alone makes this return false.
     */
    public static boolean isUserLoggedIn(final Context context) {
        return !getSelectedMvpdName(context).isEmpty() && !getZone(context).isEmpty();
    }

    public static boolean hasSkippedProfile(final Context context) {
        return prefs(context).getBoolean(PREF_SKIPPED_PROFILE_PROMPT, false);
    }

    public static void setHasSkippedProfile(final Context context) {
        prefs(context).edit()
                .putBoolean(PREF_SKIPPED_PROFILE_PROMPT, true)
                .apply();
    }

    /**
     * Stores false rather than removing the key; hasSkippedProfile reads that the same way as an
     * absent key.
     */
    public static void clearHasSkippedProfile(final Context context) {
        prefs(context).edit()
                .putBoolean(PREF_SKIPPED_PROFILE_PROMPT, false)
                .apply();
    }

    public static void setDeclinedUpgradeVersion(final Context context, int version) {
        prefs(context).edit()
                .putInt(PREF_DECLINED_UPGRADE, version)
                .apply();
    }

    /**
     * Stores 0 rather than removing the key, so a reader sees 0 as the cleared value.
     */
    public static void clearDeclinedUpgradeVersion(final Context context) {
        setDeclinedUpgradeVersion(context, 0);
    }

    /**
     * Removes all WebView cookies without a completion callback. flush() then writes the emptied
     * cookie store to persistent storage.
     */
    public static void clearCookies() {
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}

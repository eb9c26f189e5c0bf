/*
 * Static helpers for the cast layer that share one cached private SharedPreferences file for flags
 * and the saved app id; the first call with a non-null context creates it. The queue popup helpers
 * turn a provider or listener into a menu whose clicks go to the cast manager from NLCast, and
 * each result becomes a short toast. Other helpers pick error text for a status code, hit-test
 * views, choose orientation by device type, and find a device identifier by falling back through
 * several sources. Queue helpers copy MediaQueueItem lists without their item ids, and the rest
 * compare media by id, read cookies, parse integers and set text.
 */
package com.garlavo.android.chromecast.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastTextProvider;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.interfaces.OnPlayNowListener;
import com.garlavo.android.chromecast.interfaces.OnPopupMenuListener;
import com.garlavo.android.chromecast.provider.NLCastProvider;

import java.net.HttpCookie;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class CastUtil {

    /** Preference key */
    private static final String S_SHARE_NAME_KEY_HAS_SHOW_PLAY_SERVICE_DIALOG =
            "CastUtil.S_SHARE_NAME_KEY_HAS_SHOW_PLAY_SERVICE_DIALOG";
    /**
     * Name of the private preference file read by getPreferences; isFtuShown uses the default
     * preferences instead.
     */
    private static final String S_SHARE_NAME = "CastUtil.S_SHARE_NAME";
    private static final String S_SHARE_NAME_KEY_APP_ID =
            "S_SHARE_NAME_KEY_APP_ID";

    /**
     * Cached after the first call that passes a context, and reused by every preference helper
     * after that.
     */
    private static SharedPreferences sharedPreferences;

    private CastUtil() {
    }

    /**
     * Reads the default shared preferences rather than the CastUtil file, so this flag lives in a
     * different store; it is false until that key has been written.
     */
    public static boolean isFtuShown(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = "googlecast-introOverlayShown";
        return preferences.getBoolean(key, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        // With no context the cached instance is returned, which stays null until an earlier call
        // passed a context; callers then use their own defaults.
        if (context == null) {
            return sharedPreferences;
        }

        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(S_SHARE_NAME, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If it
     * doesn't, display a dialog that allows users to download the APK from the Google Play Store
     * or enable it in the device's system settings.
     */
    @Deprecated
    public static boolean checkGooglePlayServices(Activity context) {
        // Only forwards to the cast manager; the result is whatever the manager reports.
        return NLCast.getManager().checkGooglePlayServices(context);
    }

    /**
     * @return whether the Google Play services is available or not.
     */
    @Deprecated
    public static boolean isGooglePlayServicesAvailable(Context context) {
        // The context argument is not used; the manager makes the check on its own.
        return NLCast.getManager().isGooglePlayServicesAvailable();
    }

    /**
     * Records that the application has shown the play service dialog (such
     * as the "update play service" dialog) to the user.
     * @param context
     */
    public static void markHasShowPlayServiceDialog(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            // commit writes at once and blocks, so the flag is stored when this returns; saveAppId
            // uses apply, which writes in the background.
            sp.edit()
                    .putBoolean(S_SHARE_NAME_KEY_HAS_SHOW_PLAY_SERVICE_DIALOG, true)
                    .commit();
        }
    }

    public static boolean hasShowPlayServiceDialog(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            // False until markHasShowPlayServiceDialog has run with a usable preferences instance,
            // or when no instance exists yet.
            return sp.getBoolean(S_SHARE_NAME_KEY_HAS_SHOW_PLAY_SERVICE_DIALOG, false);
        }

        return false;
    }

    public static String getSavedAppId(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            // Null when no app id has been saved or no preferences instance exists yet.
            return sp.getString(S_SHARE_NAME_KEY_APP_ID, null);
        }

        return null;
    }

    public static void saveAppId(Context context, String appId) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            sp.edit()
                    .putString(S_SHARE_NAME_KEY_APP_ID, appId)
                    .apply();
        }
    }

    public static String getMessage(Context context, int code) {
        String message;
        Resources resources = context.getResources();
        // Codes 1 to 3 are handled here and every other value goes to the nested switch. Example:
        // code 4 reaches the outer default, then the inner default, and gives the unknown-issue
        // text.
        switch (code) {
            case 1:
                message = resources.getString(R.string.cast_common_google_play_services_install_text);
                break;
            case 2:
                message = resources.getString(R.string.cast_common_google_play_services_update_text);
                break;
            case 3:
                message = resources.getString(R.string.cast_common_google_play_services_enable_text);
                break;
            default:
                // Codes 6, 8, 10, 11 and any unlisted value share the unknown-issue text, while 5,
                // 7, 9 and 12 have their own. The last case needs no break because it ends the
                // switch.
                switch (code) {
                    case 5:
                        message = resources.getString(R.string.cast_common_google_play_services_invalid_account_text);
                        break;
                    case 6:
                    case 8:
                    case 10:
                    case 11:
                    default:
                        message = resources.getString(R.string.cast_common_google_play_services_unknown_issue);
                        break;
                    case 7:
                        message = resources.getString(R.string.cast_common_google_play_services_network_error_text);
                        break;
                    case 9:
                        message = resources.getString(R.string.cast_common_google_play_services_unsupported_text);
                        break;
                    case 12:
                        message = resources.getString(R.string.cast_common_google_play_services_unsupported_date_text);
                }
        }
        return message;
    }

    /**
     * @param view The view will be tested.
     * @param rawX The screen absolute X coordinate.
     * @param rawY The screen absolute Y coordinate.
     * @return Whether the given raw coordinate is inside the specified view.
     */
    public static boolean hitTest(View view, int rawX, int rawY) {
        // Translation is added to the layout bounds and rounded to the nearest pixel for
        // non-negative values. Example: 10.4 becomes 10 and 10.6 becomes 11, but -10.6 becomes -10
        // because the cast truncates toward zero.
        int translationX = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        int translationY = (int) (ViewCompat.getTranslationY(view) + 0.5f);
        int left = view.getLeft() + translationX;
        int right = view.getRight() + translationX;
        int top = view.getTop() + translationY;
        int bottom = view.getBottom() + translationY;
        // getLeft, getTop and the others are relative to the parent, so the raw coordinates are
        // compared against parent-relative bounds; points on an edge count as inside.
        return rawX >= left && rawX <= right && rawY >= top && rawY <= bottom;
    }

    /**
     * Show Cast Queue's Menu with Play Now
     *
     * @param context The view's context.
     * @param view the parent view.
     */
    public static PopupMenu showQueuePopup(final Context context, View view, final NLCastProvider provider) {
        // Returns null when there is no manager or no view; otherwise each menu action is sent to
        // the manager with this provider.
        if (NLCast.getManager() != null && view != null) {
            return showQueuePopup(context, view, new OnPopupMenuListener() {
                @Override
                public boolean onPlay() {
                    // playNow returns nothing here, so Play Now always counts as success and shows
                    // its confirmation toast.
                    NLCast.getManager().playNow(provider);
                    return true;
                }

                @Override
                public boolean onAddToQueueClicked() {
                    return NLCast.getManager().addToQueue(provider);
                }

                @Override
                public boolean onPlayNextClicked() {
                    return NLCast.getManager().playNext(provider);
                }
            });
        }

        return null;
    }


    /**
     * Show Cast Queue's Menu with Play Now
     * @param context The view's context.
     * @param view the parent view.
     * @param playNowListener on play now listener.
     */
    public static PopupMenu showQueuePopup(final Context context, View view, final NLCastProvider provider, final OnPlayNowListener playNowListener) {
        // Same as the provider-only form, except that Play Now goes to the caller's listener
        // instead of the manager.
        if (NLCast.getManager() != null && view != null) {
            return showQueuePopup(context, view, new OnPopupMenuListener() {
                @Override
                public boolean onPlay() {
                    // With no listener, Play Now counts as success; Add to Queue and Play Next
                    // still go to the manager.
                    return playNowListener != null ? playNowListener.onPlay() : true;
                }

                @Override
                public boolean onAddToQueueClicked() {
                    return NLCast.getManager().addToQueue(provider);
                }

                @Override
                public boolean onPlayNextClicked() {
                    return NLCast.getManager().playNext(provider);
                }
            });
        }

        return null;
    }

    public static PopupMenu showQueuePopup(final Context context, View view, final OnPopupMenuListener listener) {
        // Any null argument skips the menu, logs a warning and returns null.
        if (context != null && view != null && listener != null) {
            PopupMenu popup = new PopupMenu(context, view);
            MenuInflater inflater = popup.getMenuInflater();

            // A detached queue inflates a different menu resource, so some items may be missing;
            // findItem then returns null, and the checks below allow for that.
            boolean detached = NLCast.getManager().isQueueDetached();
            inflater.inflate(detached ? R.menu.menu_cast_popup_queue_play_now : R.menu.menu_cast_popup_queue_all, popup.getMenu());
            if (popup.getMenu() != null) {
                MenuItem playNow = popup.getMenu().findItem(R.id.action_play_now);
                if (playNow != null) {
                    // Titles come from the text provider and replace any title set in the menu
                    // resource.
                    playNow.setTitle(NLCastTextProvider.getInstance().getString(context, R.string.nl_cast_playnow));
                }
                MenuItem addToQueue = popup.getMenu().findItem(R.id.action_add_to_queue);
                if (addToQueue != null) {
                    addToQueue.setTitle(NLCastTextProvider.getInstance().getString(context, R.string.nl_cast_addtoqueue));
                }
                MenuItem playNext = popup.getMenu().findItem(R.id.action_play_next);
                if (playNext != null) {
                    playNext.setTitle(NLCastTextProvider.getInstance().getString(context, R.string.nl_cast_playnext));
                }
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // An item id that matches no action leaves ok false, so it gets the failure
                    // toast and returns false.
                    boolean ok = false;
                    String message = null;
                    int id = item.getItemId();
                    if (R.id.action_play_now == id) {
                        ok = listener.onPlay();
                        message = NLCastTextProvider.getInstance().getString(context, R.string.nl_cast_queueplaynow);
                    } else if (R.id.action_add_to_queue == id) {
                        ok = listener.onAddToQueueClicked();
                        message = NLCastTextProvider.getInstance().getString(context, R.string.nl_cast_addedtoqueue);
                    } else if (R.id.action_play_next == id) {
                        ok = listener.onPlayNextClicked();
                        message = NLCastTextProvider.getInstance().getString(context, R.string.nl_cast_queueplaynext);
                    }
                    // On failure the generic failed toast shows and the click is reported
                    // unhandled; on success the action's message shows only if it has non-blank
                    // text.
                    if (!ok) {
                        Toast.makeText(context, NLCastTextProvider.getInstance().getString(context, R.string.nl_cast_queuefailed), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (message != null && message.trim().length() > 0) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
            });
            popup.show();
            return popup;
        } else {
            Log.w("CastUtil", "showQueuePopup(): not connected to a cast device");
            return null;
        }
    }

    public static boolean isPhone(Context context) {
        // The integer resource can differ by resource qualifier; 0 is treated as a phone and any
        // other value as a tablet.
        return context.getResources().getInteger(R.integer.cast_device_type) == 0;
    }


    public static boolean isTablet(Context context) {
        return !isPhone(context);
    }

    public static void adjustOrientation(Activity activity) {
        if (activity == null) {
            return;
        }

        // Phones are fixed to portrait; tablets follow the sensor but stay in either landscape
        // direction.
        if (isPhone(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Created on first use and then shared by every caller.
     */
    private static DateFormat dateTimeGmtFormatter;

    public static DateFormat getDateTimeGMTFormatter() {
        if (dateTimeGmtFormatter == null) {
            dateTimeGmtFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            // The pattern has no zone suffix, so setting GMT here is the only thing that makes the
            // formatted times GMT-based.
            dateTimeGmtFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        return dateTimeGmtFormatter;
    }

    /**
     * Get an id, which will be used to identify a device.
     * @return device id.
     */
    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {
        // Sources are tried in order: telephony device id, subscriber id, build serial, then the
        // secure Android id. The first three are tried only when READ_PHONE_STATE is granted, and
        // the first non-empty value wins.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if(result == PackageManager.PERMISSION_GRANTED){
            // Any exception from the telephony calls moves on to the serial lookup instead of
            // ending the method.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if(tm != null){
                    String imsi = tm.getDeviceId();
                    if(!TextUtils.isEmpty(imsi)){
                        return imsi;
                    }

                    imsi = tm.getSubscriberId();
                    if(!TextUtils.isEmpty(imsi)){
                        return imsi;
                    }
                }

            }catch (Exception e){
            }

            try {
                String sn;
                // From Android O the serial has to come from getSerial; older releases read the
                // static field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    sn = Build.getSerial();
                } else {
                    sn = Build.SERIAL;
                }
                // The literal unknown is treated like an empty serial, so the secure Android id is
                // used.
                if (!TextUtils.isEmpty(sn)  && !"unknown".equals(sn)) {
                    return sn;
                }
            }catch (Exception e){
            }
        }

        // Reached without the permission, or when every earlier source was empty or threw.
        String anId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return anId;
    }

    /**
     * Returns null, not an empty array, for null or empty input; otherwise each item is copied in
     * order with its item id cleared.
     */
    public static MediaQueueItem[] rebuildQueue(List<MediaQueueItem> origin) {
        if (origin == null || origin.isEmpty()) {
            return null;
        } else {
            MediaQueueItem[] newQueue = new MediaQueueItem[origin.size()];
            for (int index = 0; index < origin.size(); index++) {
                newQueue[index] = rebuildQueueItem(origin.get(index));
            }
            return newQueue;
        }
    }

    /**
     * Rebuild origin queue and append the key item to the tail.
     * @param origin The origin queue list.
     * @param key The item will be append to the tail.
     * @return MediaQueueItem[] after reOrder, or an array holding only key if origin is empty or null.
     */
    public static MediaQueueItem[] rebuildQueueAndAppend(@Nullable List<MediaQueueItem> origin, @NonNull MediaQueueItem key) {
        if(origin == null || origin.isEmpty()){
            // The key is returned as is, keeping any item id it already has.
            return new MediaQueueItem[]{key};
        }

        // The array is one slot longer than the list; the copied items keep their order and the
        // key, left unchanged, takes the last slot. Example: three items give an array of four
        // with the key at index 3.
        MediaQueueItem[] newQueue = new MediaQueueItem[origin.size() + 1];
        for(int index = 0; index < origin.size(); index++){
            newQueue[index] = rebuildQueueItem(origin.get(index));
        }
        newQueue[origin.size()] = key;
        return newQueue;
    }

    public static MediaQueueItem rebuildQueueItem(MediaQueueItem item) {
        // Builds a copy of the item with its item id removed, so the copy carries no id from its
        // old queue.
        return new MediaQueueItem.Builder(item).clearItemId().build();
    }

    /**
     * Return whether or not the two providers have the same content id.
     * @param dest dest provider
     * @param src src provider
     * @return {@literal true}if dest and src have the same content id, other wise return {@literal false}.
     */
    public static boolean equals(@Nullable NLCastProvider dest, @Nullable NLCastProvider src) {
        // A null on either side gives false; two providers whose content ids are both null count
        // as equal, because TextUtils.equals treats two nulls as equal.
        return dest != null && src != null && TextUtils.equals(dest.getContentId(), src.getContentId());
    }

    /**
     * Return whether or not the two medias have the same id.
     * @param lhs {@literal MediaInfo}
     * @param rhs {@literal MediaInfo}
     * @return Return whether or not the two medias have the same id.
     */
    public static boolean equals(@Nullable MediaInfo lhs, @Nullable MediaInfo rhs) {
        // Null media never match. After this, ids are read from the appdata object in the custom
        // data; media with no custom data or no appdata on both sides give null ids and count as
        // equal.
        if (lhs == null || rhs == null) {
            return false;
        } else {
            JSONObject lCustomData = lhs.getCustomData();
            JSONObject rCustomData = rhs.getCustomData();
            JSONObject lAppData = lCustomData == null ? null : lCustomData.optJSONObject("appdata");
            JSONObject rAppData = rCustomData == null ? null : rCustomData.optJSONObject("appdata");
            String lId = lAppData == null ? null : lAppData.optString("id");
            String rId = rAppData == null ? null : rAppData.optString("id");
            return TextUtils.equals(lId, rId);
        }
    }

    public static String getJSESSIONID(List<HttpCookie> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return null;
        } else {
            // Returns the value of the first cookie named JSESSIONID, or null when none matches.
            for (HttpCookie cookie : cookies) {
                if (TextUtils.equals(cookie.getName(), "JSESSIONID")) {
                    return cookie.getValue();
                }
            }

            return null;
        }
    }

    public static String getNLDC(List<HttpCookie> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return null;
        } else {
            // Returns the value of the first cookie named X-NL-DC, or null when none matches.
            for (HttpCookie cookie : cookies) {
                if (TextUtils.equals(cookie.getName(), "X-NL-DC")) {
                    return cookie.getValue();
                }
            }

            return null;
        }
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /**
     * Null or empty text returns def without logging; text that does not parse prints a stack
     * trace and also returns def. Example: "12" gives 12, while "1.5" or "99999999999" gives def.
     */
    public static int parseInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

            return def;
        }
    }


    public static void setText(TextView textView, String text) {
        if (textView != null) {
            // Null text clears the view rather than being passed to setText.
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setText(TextView textView, int resId) {
        // The string comes from the manager rather than from the view's own resources.
        CastUtil.setText(textView, NLCast.getManager().getString(resId));
    }

    public static void setText(View root, int resId, int strId) {
        if (root == null) {
            return;
        }

        View view = root.findViewById(resId);
        // An id that is missing or not a TextView is ignored without error.
        if (view == null || !(view instanceof TextView)) {
            return;
        }

        CastUtil.setText((TextView) view, strId);
    }

    /**
     * Authorized users start as Member and change only if they are a subscriber or IAP, with
     * subscriber taking precedence over IAP. Unauthorized users get an IAP type only when isIAP is
     * set, and an empty string otherwise. isTrial only picks the trial form. Example: authorized,
     * not a subscriber, IAP and trial gives TrialSubscriberIAP.
     */
    public static String getUserType(boolean isAuthorized, boolean isSubscriber, boolean isTrial, boolean isIAP) {
        String userType = "";
        if (isAuthorized) {
            userType = "Member";
            if (isSubscriber) {
                userType = isTrial ? "TrialSubscriber" : "Subscriber";
            } else if (isIAP) {
                userType = isTrial ? "TrialSubscriberIAP" : "SubscriberIAP";
            }
        } else if (isIAP) {
            userType = isTrial ? "TrialSubscriberIAP" : "SubscriberIAP";
        }
        return userType;
    }

}

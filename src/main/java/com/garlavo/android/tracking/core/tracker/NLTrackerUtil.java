/*
 * Static helpers for the tracking core. They cache remote script text in app-private files, check
 * and log tracking parameter maps, and read app, device, network and carrier facts for reports.
 * Most failures are caught and turned into defaults (null, 0, "wifi" or "unknown") rather than
 * thrown.
 */
package com.garlavo.android.tracking.core.tracker;

import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;

public class NLTrackerUtil {

    /**
     * Param keys read only for logging in checkParamsMapValid, in status or type, category and
     * action order.
     */
    private static final String[] MEDIA_KEYS = new String[]{"_mediaStatus", "_mediaType", "_mediaAction"};
    private static final String[] EVENT_KEYS = new String[]{"_trackType", "_trackCategory", "_trackAction"};

    private static final String NETWORK_WIFI = "wifi";
    private static final String NETWORK_CARRIER = "carrier";
    private static final String ANDROID = "android";
    private static final String UNKNOWN = "unknown";
    private static final int PHONE_DPI = 500;

    /**
     * The path is used as the file name exactly as given, while saveRemoteJS stores under
     * getJSFileName(path). The content is read into a buffer sized by available() and decoded as
     * UTF-8; an IOException, such as a missing file, returns null.
     */
    public static String readCachedRemoteJS(Context context, String path) {
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(path);
            if (inputStream != null) {
                byte data[] = new byte[inputStream.available()];
                //noinspection ResultOfMethodCallIgnored
                inputStream.read(data);
                return new String(data, "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }

    public static void saveRemoteJS(Context context, String path, String jsText) {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name; jsText must be non-null, since
            // only IOException is caught.
            outputStream = context.openFileOutput(getJSFileName(path), Context.MODE_PRIVATE);
            outputStream.write(jsText.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
        }
    }

    private static String getJSFileName(String path) {
        // Flattens a path into one file name, for example "js/main.js" becomes "js_main.js" where
        // the separator is "/".
        return path.replace(File.separator, "_");
    }

    public static String getJSPathFromCachedJS(String jsFileName) {
        // Reverses the flattening by turning every underscore into a separator, including any
        // underscore that was already in the path.
        return jsFileName.replace("_", File.separator);
    }

    public static class NLTrackerParamUtil {

        public static final String EVENT_UNDEFINED = "EVENTUNDEFINED";

        public static boolean isLive(String contentType) {
            // Only the exact string "0" counts as live; null or any other value does not.
            return TextUtils.equals(contentType, "0");
        }

        /**
         * Null or empty input returns null. Otherwise each character becomes a hex number joined
         * with "-", for example "ab" gives 'a' 97-13+0+0=84 as "54" and 'b' 98-13+1+1=87 as "57",
         * so "54-57".
         */
        public static String encryptUserId(String userId) {
            String result = null;
            if (!TextUtils.isEmpty(userId)) {
                int length = userId.length();
                result = "" + fromCharToHexString(userId.charAt(0), 0);
                for (int i = 1; i < length; i++) {
                    result += "-" + fromCharToHexString(userId.charAt(i), i);
                }

            }
            return result;
        }

        private static String fromCharToHexString(char c, int i) {
            return Integer.toHexString((c - 13) + i + (i % 3));
        }

        /**
         * Returns true only when both maps are non-null and non-empty and the script result's
         * errorCode is not EVENT_UNDEFINED. Every path logs, and the detailed dump appears only in
         * debug mode.
         */
        public static boolean checkParamsMapValid(String subTag, String category, Map<String, String> jsMapResult, Map<String, Object> params) {
            boolean valid = false;
            //noinspection ConstantConditions
            if (jsMapResult != null && jsMapResult.size() != 0 && params != null && params.size() != 0) {
                final String errorCode = jsMapResult.get("errorCode");
                if (EVENT_UNDEFINED.equals(errorCode)) {
                    NLTrackerLog.w(subTag, "JS engine parse data failed." + "[" + errorCode + "]" + "[" + jsMapResult.get("errorMsg") + "]");
                } else {
                    valid = true;
                    NLTrackerLog.v(subTag, "------------------------------------------------------------");
                    // The event summary is logged only when the type key is present; the media
                    // line below follows the same rule with its status key.
                    if (params.get(EVENT_KEYS[0]) != null) {
                        NLTrackerLog.i(subTag, "[EVENT] [" + params.get(EVENT_KEYS[0]) + "," + params.get(EVENT_KEYS[1]) + "," + params.get(EVENT_KEYS[2]) + "]");
                    }
                    if (params.get(MEDIA_KEYS[0]) != null) {
                        NLTrackerLog.i(subTag, "[MEDIA] [" + params.get(MEDIA_KEYS[0]) + "," + params.get(MEDIA_KEYS[1]) + "," + params.get(MEDIA_KEYS[2]) + "]");
                    }
                    NLTrackerLog.d(subTag, "params: " + "[" + params.size() + "] " + params.toString());
                    NLTrackerLog.v(subTag, "++'javascript'");
                    NLTrackerLog.d(subTag, "params (JS): " + "[" + jsMapResult.size() + "] " + jsMapResult.toString());
                    NLTrackerLog.v(subTag, "------------------------------------------------------------");
                }
            } else {
                NLTrackerLog.d(subTag, "HashMap<?, ?> params is empty!");
            }
            return valid;
        }

    }

    /**
     * Any exception from close is swallowed, and null is allowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignore) {
        }
    }

    public static String getAppName(Context context) {
        // labelRes is 0 when the label is not a string resource, so such apps get null.
        int resId = context.getApplicationInfo().labelRes;
        if (resId > 0) {
            return context.getString(resId);
        }
        return null;
    }


    public static String getNetworkType(Context context) {

        // Without a context or an active network the type defaults to "wifi"; any non-wifi
        // connection is reported as "carrier".
        if (context == null) return NETWORK_WIFI;

        String networkType = NETWORK_WIFI;

        NetworkInfo networkInfo = getNetworkInfo(context);

        if (networkInfo != null) {
            networkType = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_CARRIER;
        }

        return networkType;

    }

    @Nullable
    private static NetworkInfo getNetworkInfo(@NonNull Context context) {

        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (cm == null) {
            return null;
        }

        return cm.getActiveNetworkInfo();

    }

    public static String getAppVersionName(Context context) {
        // Returns null for a null context or when the package lookup throws.
        if (context == null) return null;

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getAppVersioCode(Context context) {
        // Returns 0 for a null context or when the package lookup throws.
        if (context == null) return 0;

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppType(Context context) {
        return DeviceUtil.getNLDeviceLinkType(context);
    }

    public static String getOsVersion() {
        // Lower-cased with Locale.US so the result does not change with the device language.
        return Build.VERSION.RELEASE.toLowerCase(Locale.US);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    public static String getDeviceType() {
        String mfg = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Manufacturer and model joined by a space and lower-cased, so "Maker" and "Model 5" give
        // "maker model 5".
        return (mfg + " " + model).toLowerCase(Locale.US);
    }

    public static String getClientId(Context context) {
        // The client id is simply the device id.
        return getDeviceId(context);
    }

    public static String getPhoneProviderName(Context context) {
        try {
            // A missing telephony service, an exception or an empty operator name all give
            // "unknown".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            String operatorName = tm.getSimOperatorName();
            return TextUtils.isEmpty(operatorName) ? UNKNOWN : operatorName;
        } catch (Exception e) {
            return UNKNOWN;
        }
    }
}

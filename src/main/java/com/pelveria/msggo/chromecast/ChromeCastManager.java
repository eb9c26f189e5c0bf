/*
 * Static wrappers around the NLCast manager. initChromecast configures the manager with the main
 * activity, a notification icon, an overlay color and playlists disabled, then installs the global
 * data provider. setChromeCastId applies the receiver app id from the service settings when one is
 * present. The remaining methods pass activities, menus and key events straight to the manager and
 * return its results unchanged.
 */
package com.pelveria.msggo.chromecast;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;

import com.pelveria.msggo.MainActivity;
import com.pelveria.msggo.R;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastConfiguration;
import com.garlavo.services.manager.NLSClient;
import com.garlavo.services.manager.NLSSetting;

public class ChromeCastManager {
    public static final String VERSION_NAME = "3.10.3";

    public static void initChromecast(Context context) {
        NLCastConfiguration configuration;
        NLCastConfiguration.Builder builder = new NLCastConfiguration.Builder();
        builder.setAppMainActivity(MainActivity.class);
        builder.setNotificationSmallIcon(R.drawable.ic_msg_icon_more);
        builder.setShowcaseOverlayColorResId(R.color.colorAccent);
        builder.setEnablePlaylist(false);
        configuration = builder.build();
        NLCast.getManager().init(context, configuration);
        NLCast.getManager().setGlobalDataProvider(new CastGlobalDataProvider());
    }

    /**
     * Looks up the nl.service.cast setting and its appId parameter. A missing setting, or an appId
     * that is null or empty, leaves the manager's current app id untouched. The setting is checked
     * for null first, so getParam is only called on a real setting. The parameter is then read a
     * second time when it is applied.
     */
    public static void setChromeCastId() {
        NLSSetting castSetting = NLSClient.getInstance().getNLSSetting("nl.service.cast");
        String appId = castSetting == null ? null : castSetting.getParam("appId");
        if (!TextUtils.isEmpty(appId)) {
            NLCast.getManager().setAppId(castSetting.getParam("appId"));
        }
    }

    public static boolean isCasting(String url) {
        return NLCast.getManager().isCasting(url);
    }

    public static boolean isConnected() {
        return NLCast.getManager().isConnected();
    }

    public static void checkGooglePlayServices(Activity activity) {
        NLCast.getManager().checkGooglePlayServices(activity);
    }

    /**
     * Both mini controller methods return the manager's boolean result for the given activity and
     * view id as is.
     */
    public static boolean removeMiniController(Activity activity,@IdRes int id) {
        return NLCast.getManager().removeMiniController(activity, id);
    }

    public static boolean addMiniController(Activity activity, @IdRes int id) {
        return NLCast.getManager().addMiniController(activity, id);
    }

    public static void onPrepareOptionsMenu(Menu menu) {
        NLCast.getManager().onPrepareOptionsMenu(menu);
    }

    public static void setupMediaRouterButton(Activity activity, Menu menu, boolean shouldAddRouterButton) {
        NLCast.getManager().setupMediaRouterButton(activity, menu, shouldAddRouterButton);
    }

    public static boolean onOptionsItemSelected(MenuItem item) {
        return NLCast.getManager().onOptionsItemSelected(item);
    }

    /**
     * The manager's boolean is returned unchanged, so a caller's key handling can act on it.
     */
    public static boolean onDispatchVolumeKeyEvent(KeyEvent event) {
        return NLCast.getManager().onDispatchVolumeKeyEvent(event);
    }
}

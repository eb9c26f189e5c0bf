/*
 * Supplies the Cast framework's options, built from the configuration stored by
 * setCastConfiguration. When none was stored, it uses a default configuration created with the
 * saved app id. The static field is shared state, so the configuration only takes effect if it is
 * set before the framework first asks for options.
 */
package com.garlavo.android.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.garlavo.android.chromecast.utils.CastUtil;

import java.util.List;

public class NLCastOptionsProvider implements OptionsProvider {

    private static NLCastConfiguration sCastConfiguration;

    static void setCastConfiguration(NLCastConfiguration castConfiguration) {
        sCastConfiguration = castConfiguration;
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        if (sCastConfiguration == null) {
            // 没有配置时, 使用已保存的app id创建默认配置
            sCastConfiguration = new NLCastConfiguration(CastUtil.getSavedAppId(context));
        }

        // 没有视频控制界面时, 使用app主界面
        Class<?> expandedControllerActivity = sCastConfiguration.getVideoControllerActivity() == null
                ? sCastConfiguration.getAppMainActivity()
                : sCastConfiguration.getVideoControllerActivity();

        // The image picker, notification options and controller class all come from the same
        // configuration; a null controller name is passed when neither activity is set.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(sCastConfiguration.getImagePicker())
                .setNotificationOptions(sCastConfiguration.getNotificationOptions())
                .setExpandedControllerActivityClassName(expandedControllerActivity == null ? null : expandedControllerActivity.getName())
                .build();

        // The receiver id, volume step, stop-on-disconnect flag and reconnection flag map one to
        // one from the configuration.
        return new CastOptions.Builder()
                .setReceiverApplicationId(sCastConfiguration.getAppId())
                .setCastMediaOptions(mediaOptions)
                .setVolumeDeltaBeforeIceCreamSandwich(sCastConfiguration.getVolumeIncrement())
                .setStopReceiverApplicationWhenEndingSession(sCastConfiguration.isStopOnDisconnect())
                .setEnableReconnectionService(sCastConfiguration.isEnableWifiReconnect())
                .build();
    }

    /**
     * Returning null means no additional session providers are added.
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}

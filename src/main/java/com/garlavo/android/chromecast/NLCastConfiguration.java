/*
 * Holds the settings an app hands to the cast module: feature flags, volume and skip steps, UI
 * resource ids, notification setup and the activity classes to open. A Builder fills one instance
 * field by field and returns that same instance. NLCastOptionsProvider later reads it to build the
 * Cast framework options and calls getNotificationOptions. That method returns options that were
 * supplied whole, or else assembles them from the skip step, action list, small icon, actions
 * provider and video controller activity. DefaultImagePicker decides which metadata image the
 * framework shows.
 */
package com.garlavo.android.chromecast;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationActionsProvider;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.garlavo.android.chromecast.ui.activity.NLCastPlaylistViewActivity;
import com.garlavo.android.chromecast.ui.activity.NLCastVideoControllerActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * cast configuration
 * use {@link Builder} to create it
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public class NLCastConfiguration implements Serializable {

    private static final long serialVersionUID = -1122664630434530267L;
    private boolean enableChromeCast = true;               //是否支持Chrome Cast
    private boolean enablePlaylist = true;                 //是否支持播放列表
    private boolean enableWifiReconnect = true;            //是否支持Wifi重连
    private boolean enableCaptionsPreference = true;       //是否支持字幕
    private boolean stopOnDisconnect = false;              //cast断开后, receiver是否结束
    // NLCastOptionsProvider passes this to CastOptions as the volume delta; 0.05 is one twentieth
    // of the Cast volume range of 0.0 to 1.0.
    private double volumeIncrement = 0.05;                 //音量步进
    // 30 * 1000 = 30000 ms, i.e. 30 seconds; getNotificationOptions uses it as the notification
    // skip step unless complete NotificationOptions were set.
    private long skipStepMs = 30 * 1000;                   //前进步进
    private boolean enableVolumeControl = true;            //是否使用android SDK音量控制

    // Handed to CastMediaOptions as the image picker; it defaults to DefaultImagePicker below.
    private ImagePicker imagePicker = new DefaultImagePicker();
    private int showcaseOverlayColorResId = R.color.cast_showcase_default;
    private int miniControllerLayoutId = R.layout.cast_mini_controller_bar;
    // When this is null, getNotificationOptions falls back to its three default actions.
    private List<String> notificationActions;
    private NotificationActionsProvider notificationActionsProvider;
    private int notificationSmallIcon = R.drawable.cast_ic_notification_small_icon;
    // When non-null, this replaces everything getNotificationOptions would otherwise assemble.
    private NotificationOptions notificationOptions;

    //activity
    private Class<? extends NLCastPlaylistViewActivity> playlistViewActivity = NLCastPlaylistViewActivity.class;
    private Class<? extends NLCastVideoControllerActivity> videoControllerActivity = NLCastVideoControllerActivity.class;
    // This has no default; NLCastOptionsProvider uses it as the expanded controller only when
    // videoControllerActivity is null.
    private Class<? extends Activity> appMainActivity;

    // Null when built through the no-argument constructor; NLCastOptionsProvider passes this value
    // as the receiver application id.
    private final String appId;


    @Deprecated
    public NLCastConfiguration(String appId) {
        this.appId = appId;
    }


    public NLCastConfiguration() {
        this.appId = null;
    }

    public void setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public void setNotificationActions(List<String> notificationActions) {
        this.notificationActions = notificationActions;
    }

    // Package-private; the provider is attached only in getNotificationOptions, and only when no
    // complete NotificationOptions were set.
    void setNotificationActionsProvider(NotificationActionsProvider notificationActionsProvider) {
        this.notificationActionsProvider = notificationActionsProvider;
    }

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    public void setImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }

    @Deprecated
    public boolean isEnablePlaylist() {
        return enablePlaylist;
    }

    @Deprecated
    public void setEnablePlaylist(boolean enablePlaylist) {
        this.enablePlaylist = enablePlaylist;
    }


    @Deprecated
    public boolean isEnableChromeCast() {
        return enableChromeCast;
    }

    @Deprecated
    public void setEnableChromeCast(boolean enableChromeCast) {
        this.enableChromeCast = enableChromeCast;
    }

    public double getVolumeIncrement() {
        return volumeIncrement;
    }

    public void setVolumeIncrement(double volumeIncrement) {
        this.volumeIncrement = volumeIncrement;
    }

    public boolean isStopOnDisconnect() {
        return stopOnDisconnect;
    }

    public void setStopOnDisconnect(boolean stopOnDisconnect) {
        this.stopOnDisconnect = stopOnDisconnect;
    }

    @Deprecated
    public String getAppId() {
        return appId;
    }

    public boolean isEnableWifiReconnect() {
        return enableWifiReconnect;
    }

    public void setEnableWifiReconnect(boolean enableWifiReconnect) {
        this.enableWifiReconnect = enableWifiReconnect;
    }

    @Deprecated
    public boolean isEnableCaptionsPreference() {
        return enableCaptionsPreference;
    }

    @Deprecated
    public void setEnableCaptionsPreference(boolean enableCaptionsPreference) {
        this.enableCaptionsPreference = enableCaptionsPreference;
    }

    public boolean isEnableVolumeControl() {
        return enableVolumeControl;
    }

    public void setEnableVolumeControl(boolean enableVolumeControl) {
        this.enableVolumeControl = enableVolumeControl;
    }

    public int getMiniControllerLayoutId() {
        return miniControllerLayoutId;
    }

    public void setMiniControllerLayoutId(@LayoutRes int miniControllerLayoutId) {
        this.miniControllerLayoutId = miniControllerLayoutId;
    }

    public Class<? extends NLCastVideoControllerActivity> getVideoControllerActivity() {
        return videoControllerActivity;
    }

    public void setVideoControllerActivity(Class<? extends NLCastVideoControllerActivity> videoControllerActivity) {
        this.videoControllerActivity = videoControllerActivity;
    }

    public Class<? extends NLCastPlaylistViewActivity> getPlaylistViewActivity() {
        return playlistViewActivity;
    }

    @Deprecated
    public Class<? extends Activity> getVideoControllerParentActivity() {
        return appMainActivity;
    }

    public Class<? extends Activity> getAppMainActivity() {
        return appMainActivity;
    }

    // Alias of setAppMainActivity; both write appMainActivity, and both
    // getVideoControllerParentActivity and getAppMainActivity read it.
    @Deprecated
    public void setVideoControllerParentActivity(Class<? extends Activity> appMainActivity) {
        this.appMainActivity = appMainActivity;
    }

    public void setAppMainActivity(Class<? extends Activity> appMainActivity) {
        this.appMainActivity = appMainActivity;
    }

    // The name is spelled PlayList here, while the Builder counterpart is setPlaylistViewActivity;
    // both set the same field.
    public void setPlayListViewActivity(Class<? extends NLCastPlaylistViewActivity> playlistViewActivity) {
        this.playlistViewActivity = playlistViewActivity;
    }

    public int getShowcaseOverlayColorResId() {
        return showcaseOverlayColorResId;
    }

    public void setShowcaseOverlayColorResId(@ColorRes int showcaseOverlayColorResId) {
        this.showcaseOverlayColorResId = showcaseOverlayColorResId;
    }

    public void setSkipStepMs(long skipStepMs) {
        this.skipStepMs = skipStepMs;
    }

    public long getSkipStepMs() {
        return skipStepMs;
    }

    // Forwards to setSkipStepMs, so both names set the same value.
    @Deprecated
    public void setForwardStep(long skipStepMs) {
        setSkipStepMs(skipStepMs);
    }

    // Builds a new NotificationOptions on every call, unless one was set whole. In that case that
    // object is returned as is, and skipStepMs, the actions, the icon, the provider and the
    // controller activity are all ignored.
    public final NotificationOptions getNotificationOptions() {
        if (notificationOptions != null) {
            return notificationOptions;
        }

        // Indices into the action list for the compact notification view. With the default list,
        // positions 1 and 2 are toggle playback and stop casting, so skip next is left out of the
        // compact view. A custom list needs at least three entries for both indices to name an
        // action.
        int compactIndex[] = {1,2};
        List<String> actions = notificationActions == null ? Arrays.asList("com.google.android.gms.cast.framework.action.SKIP_NEXT", "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK", "com.google.android.gms.cast.framework.action.STOP_CASTING") : notificationActions;
        // videoControllerActivity must be non-null here, because its class name becomes the
        // activity the notification opens.
        NotificationOptions.Builder builder = new NotificationOptions.Builder()
                .setSkipStepMs(skipStepMs)
                .setActions(actions, compactIndex)
                .setSmallIconDrawableResId(notificationSmallIcon)
                .setTargetActivityClassName(videoControllerActivity.getName());
        // The provider is optional; without it, only the action list and compact indices above are
        // given to the builder.
        if (notificationActionsProvider != null) {
            builder.setNotificationActionsProvider(notificationActionsProvider);
        }
        return builder.build();
    }

    /**
     * notificationOptions 包含了notificationActionsProvider
     * @param notificationOptions  需要在getCastOptions之前调用.
     */
    @Deprecated
    public void setNotificationOptions(NotificationOptions notificationOptions) {
        this.notificationOptions = notificationOptions;
    }

    @Override
    public String toString() {
        return "NLCastConfiguration{" +
                "appId='" + appId + '\'' +
                ", enableChromeCast=" + enableChromeCast +
                ", enablePlaylist=" + enablePlaylist +
                ", enableWifiReconnect=" + enableWifiReconnect +
                ", enableCaptionsPreference=" + enableCaptionsPreference +
                ", stopOnDisconnect=" + stopOnDisconnect +
                ", volumeIncrement=" + volumeIncrement +
                ", skipStepMs=" + skipStepMs +
                ", enableVolumeControl=" + enableVolumeControl +
                ", imagePicker=" + imagePicker +
                ", showcaseOverlayColorResId=" + showcaseOverlayColorResId +
                ", miniControllerLayoutId=" + miniControllerLayoutId +
                ", notificationActions=" + notificationActions +
                ", notificationSmallIcon=" + notificationSmallIcon +
                ", notificationOptions=" + notificationOptions +
                ", playlistViewActivity=" + playlistViewActivity +
                ", videoControllerActivity=" + videoControllerActivity +
                ", appMainActivity=" + appMainActivity +
                '}';
    }

    // Picks one image from the media metadata. It returns null when there is no metadata or no
    // images, and the first image when there is only one. With two or more images, it returns the
    // first for a hint of type 0 and the second for any other type or for a null hint. For
    // example, three images with a hint of type 3 yield images.get(1).
    public static class DefaultImagePicker extends ImagePicker {

        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, @NonNull ImageHints imageHints) {
            if (mediaMetadata == null || !mediaMetadata.hasImages()) {
                return null;
            }

            List<WebImage> images = mediaMetadata.getImages();
            if (images.size() == 1) {
                return images.get(0);
            } else {
                if (imageHints != null && imageHints.getType() == 0) {
                    return images.get(0);
                }
            }
            // Reached only with two or more images, so index 1 always exists; for example, two
            // images and a null hint return the second.
            return images.get(1);
        }
    }

    /* builder class for NLCastConfiguration */
    public static class Builder {

        /**
         * The single instance that every setter writes into and build returns. There is no copy,
         * so setters called after build still change the returned configuration, and calling build
         * twice returns the same object.
         */
        private final NLCastConfiguration configuration;

        @Deprecated
        public Builder(String appId) {
            configuration = new NLCastConfiguration(appId);
        }

        /**
         * A configuration built from here carries a null appId into the receiver application id
         * that NLCastOptionsProvider sets.
         */
        public Builder() {
            configuration = new NLCastConfiguration();
        }

        @Deprecated
        public Builder setEnableChromeCast(boolean enableChromeCast) {
            configuration.enableChromeCast = enableChromeCast;
            return this;
        }

        public Builder setEnableWifiReconnect(boolean enableWifiReconnect) {
            configuration.enableWifiReconnect = enableWifiReconnect;
            return this;
        }

        @Deprecated
        public Builder setEnableCaptionsPreference(boolean enableCaptionsPreference) {
            configuration.enableCaptionsPreference = enableCaptionsPreference;
            return this;
        }

        public Builder setEnableVolumeControl(boolean enableVolumeControl) {
            configuration.enableVolumeControl = enableVolumeControl;
            return this;
        }

        public Builder setStopOnDisconnect(boolean stopOnDisconnect) {
            configuration.stopOnDisconnect = stopOnDisconnect;
            return this;
        }

        public Builder setMiniControllerLayoutId(@LayoutRes int miniControllerLayoutId) {
            configuration.miniControllerLayoutId = miniControllerLayoutId;
            return this;
        }

        @Deprecated
        public Builder setEnablePlaylist(boolean enablePlaylist) {
            configuration.enablePlaylist = enablePlaylist;
            return this;
        }

        /**
         * Stored without a range check and later used as the Cast volume step, where volume runs
         * from 0.0 to 1.0; 0.1 would move it in ten steps.
         */
        public Builder setVolumeIncrement(final double increment) {
            configuration.volumeIncrement = increment;
            return this;
        }

        public Builder setShowcaseOverlayColorResId(@ColorRes int showcaseOverlayColorResId) {
            configuration.showcaseOverlayColorResId = showcaseOverlayColorResId;
            return this;
        }

        public Builder setNotificationSmallIcon(@DrawableRes int notificationSmallIcon) {
            configuration.notificationSmallIcon = notificationSmallIcon;
            return this;
        }

        /**
         * Milliseconds; 10000 gives ten-second skips in the notification built by
         * getNotificationOptions.
         */
        public Builder setSkipStepMs(final long stepMilliseconds) {
            configuration.skipStepMs = stepMilliseconds;
            return this;
        }

        /**
         * This must stay non-null while getNotificationOptions builds options itself, since it
         * reads this class's name. NLCastOptionsProvider's fallback to the main activity applies
         * only to the expanded controller.
         */
        public Builder setVideoControllerActivity(Class<? extends NLCastVideoControllerActivity> activity) {
            configuration.videoControllerActivity = activity;
            return this;
        }

        public Builder setPlaylistViewActivity(Class<? extends NLCastPlaylistViewActivity> activity) {
            configuration.playlistViewActivity = activity;
            return this;
        }

        @Deprecated
        public void setVideoControllerParentActivity(Class<? extends Activity> appMainActivity) {
            configuration.appMainActivity = appMainActivity;
        }

        /**
         * Returns void unlike the other Builder setters, so it is called as a separate statement
         * rather than in a chain.
         */
        public void setAppMainActivity(Class<? extends Activity> appMainActivity) {
            configuration.appMainActivity = appMainActivity;
        }

        /**
         * Returns the shared instance itself rather than a copy, and nothing is validated.
         */
        public NLCastConfiguration build() {
            return configuration;
        }
    }
}

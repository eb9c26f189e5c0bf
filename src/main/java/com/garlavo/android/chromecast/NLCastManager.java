/*
 * Wraps the Google Cast framework behind one object that apps call for connection state, media
 * loading, queue editing, custom receiver messages and cast UI. init must run first: it stores the
 * configuration and application context, obtains the shared CastContext, and registers the
 * session, cast-state and activity-lifecycle listeners. Session events flow into
 * notifyConnectionChanged, which attaches the remote media callback and progress listener and
 * starts a 60-second status poll. Those feed the app's callback and listener lists and keep the
 * last valid provider, position, duration and playback status. Most getters go through
 * getCastSession, so they return null when casting is unavailable or when called off the main
 * thread.
 */
package com.garlavo.android.chromecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaRouter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.NotificationActionsProvider;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.garlavo.android.chromecast.interfaces.OnCastConnectionChangeListener;
import com.garlavo.android.chromecast.interfaces.OnCastPlaybackStatusChangeListener;
import com.garlavo.android.chromecast.interfaces.OnCastVideoChangeListener;
import com.garlavo.android.chromecast.interfaces.SessionManagerListenerImpl;
import com.garlavo.android.chromecast.provider.NLCastActivityManager;
import com.garlavo.android.chromecast.provider.NLCastMediaTrack;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.chromecast.provider.NLGlobalDataProvider;
import com.garlavo.android.chromecast.provider.NLMediaRouteActionProvider;
import com.garlavo.android.chromecast.provider.NLQueueDataProvider;
import com.garlavo.android.chromecast.provider.NLVideoMediaRouteDialogFactory;
import com.garlavo.android.chromecast.ui.widget.NLMediaRouteButton;
import com.garlavo.android.chromecast.utils.CastLogger;
import com.garlavo.android.chromecast.utils.CastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.google.android.gms.cast.MediaStatus.REPEAT_MODE_REPEAT_OFF;

public class NLCastManager {

    private static final CastLogger logger = CastLogger.create(NLCastManager.class);

    /**
     * Namespace that sendMessage uses for every custom JSON message; setEnableCC608, setSubtitle
     * and setAudio only reach a receiver that listens on this same string.
     */
    public static final String S_NL_CAST_CHANNEL = "urn:x-cast:com.garlavo.cast.message";

    /**
     * Static, so every instance shares it. init seeds it from the stored first-run flag, and it
     * becomes true once an overlay has actually been shown; after that onCastDeviceDetected
     * returns at once.
     */
    private static boolean hasShownShowcase = false;

    /**
     * Queue actions offered for an item; getQueueButtonStatus narrows the set to PLAY_NOW while
     * the queue is detached.
     */
    public enum QueueButton {
        PLAY_NOW,
        PLAY_NEXT,
        ADD_TO_QUEUE
    }

    /**
     * Receives one show-up call and one dismiss call for a showcase. The dismiss handler clears
     * the listener afterwards, so it must be set again before each showcase.
     */
    public interface ShowcaseViewListener {

        void onShowcaseViewShowUp();

        void onShowcaseViewDismissed();
    }

    /**
     * Application context set in init; null until then, so methods that read resources, the device
     * id or system services need init to have run.
     */
    private Context context;

    /**
     * Shared CastContext; stays null when Play services are missing or getSharedInstance throws,
     * which keeps isAvailable false.
     */
    private CastContext castContext;

    private NLCastConfiguration castConfiguration;

    private NLGlobalDataProvider globalDataProvider;

    private String appId;

    /**
     * Set by castStateListener to true for any cast state other than NO_DEVICES_AVAILABLE;
     * setReadyForShowcaseView reads it to decide whether to retry the overlay.
     */
    private boolean castDeviceAvailable;

    /**
     * Forwarded to the media route dialog factory; false unless set.
     */
    private boolean enableCastControllerActivity;

    /**
     * Recomputed on every progress update as remaining time of at most one second.
     */
    private boolean videoCompleted;

    /**
     * True from notifyShowcaseViewShowUp until the overlay dismissed listener runs.
     */
    private boolean showcaseViewShowing;

    /**
     * Opaque white by default; used by the menu and view button overloads that take no color
     * argument.
     */
    @ColorInt
    private int castButtonColor = 0xffffffff;

    /**
     * While false, notifyShowCaseView declines to show the overlay; setting it back to true
     * retries if a device is already known.
     */
    private boolean readyForShowcaseView = true;

    private ShowcaseViewListener showcaseViewListener;

    /**
     * Created lazily on the first connect and bound to the looper of the thread that made that
     * call.
     */
    private Handler statusHandler;

    private NLVideoMediaRouteDialogFactory mediaRouteDialogFactory;

    private CastNotificationHelper notificationHelper;

    /**
     * Provider from the last metadata change that notified video listeners; it becomes null when
     * loaded media goes away.
     */
    private NLCastProvider lastValidProvider;

    /**
     * Last state sent to playback listeners. It starts at 0, PLAYER_STATE_UNKNOWN, while
     * getPlaybackStatus reports IDLE when there is no status, so the first status update always
     * differs and notifies.
     */
    private int lastPlaybackStatus;

    /**
     * Added in init as a video, playback and session listener; the contains checks and the
     * remove-before-add keep a repeated init from registering it twice.
     */
    private final DefaultCastListener defaultCastListener = new DefaultCastListener();

    /**
     * Tracks the visible activity and its menu through lifecycle callbacks registered in init. The
     * override refreshes the show-queue item each time an activity resumes, so its visibility
     * matches the current connection.
     */
    private final NLCastActivityManager activityManager = new NLCastActivityManager() {

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            refreshOptionsMenu();
        }
    };

    /**
     * Maps session outcomes to a connected flag: started and resumed give true; start failure,
     * resume failure and end give false. Other session events keep the base class behavior.
     */
    private final SessionManagerListener<CastSession> sessionManagerListener = new SessionManagerListenerImpl() {

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            super.onSessionStarted(session, sessionId);
            NLCastManager.this.notifyConnectionChanged(true);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            super.onSessionStartFailed(session, error);
            NLCastManager.this.notifyConnectionChanged(false);
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            super.onSessionEnded(session, error);
            NLCastManager.this.notifyConnectionChanged(false);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            super.onSessionResumed(session, wasSuspended);
            NLCastManager.this.notifyConnectionChanged(true);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            super.onSessionResumeFailed(session, error);
            NLCastManager.this.notifyConnectionChanged(false);
        }
    };

    /**
     * Attached to the session's RemoteMediaClient on connect. It derives change events for this
     * class's own listeners, then forwards each raw callback to the app callbacks list. Each loop
     * iterates over a copy, so a callback may add or remove itself during dispatch without a
     * ConcurrentModificationException.
     */
    private final RemoteMediaClient.Callback remoteMediaCallback = new RemoteMediaClient.Callback() {

        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            // Only a change from lastPlaybackStatus notifies: repeated PLAYING updates fire once,
            // and a later switch to PAUSED fires again.
            final int status = getPlaybackStatus();
            if (lastPlaybackStatus != status) {
                notifyPlaybackStatusChangeListeners(status);
            }
            if (!callbacks.isEmpty()) {
                for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
                    callback.onStatusUpdated();
                }
            }
        }

        @Override
        public void onMetadataUpdated() {
            super.onMetadataUpdated();
            final NLCastProvider castProvider = getCastProvider();
            // Compares by content id because getCastProvider builds a new wrapper on every call.
            // Both null: nothing. Exactly one null: notify, since media started or was cleared.
            // Both present: notify only when the content ids differ, so a metadata refresh of the
            // same item stays silent.
            if (lastValidProvider != null || castProvider != null) {
                if (lastValidProvider == null || castProvider == null) {
                    notifyVideoChangeListeners(castProvider, lastValidProvider);
                } else {
                    if (!TextUtils.equals(castProvider.getContentId(), lastValidProvider.getContentId())) {
                        notifyVideoChangeListeners(castProvider, lastValidProvider);
                    }
                }
            }
            if (!callbacks.isEmpty()) {
                for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
                    callback.onMetadataUpdated();
                }
            }
        }

        @Override
        public void onQueueStatusUpdated() {
            super.onQueueStatusUpdated();
            if (!callbacks.isEmpty()) {
                for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
                    callback.onQueueStatusUpdated();
                }
            }
        }

        @Override
        public void onPreloadStatusUpdated() {
            super.onPreloadStatusUpdated();
            if (!callbacks.isEmpty()) {
                for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPreloadStatusUpdated();
                }
            }
        }

        @Override
        public void onSendingRemoteMediaRequest() {
            super.onSendingRemoteMediaRequest();
            if (!callbacks.isEmpty()) {
                for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
                    callback.onSendingRemoteMediaRequest();
                }
            }
        }

        @Override
        public void onAdBreakStatusUpdated() {
            super.onAdBreakStatusUpdated();
            if (!callbacks.isEmpty()) {
                for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
                    callback.onAdBreakStatusUpdated();
                }
            }
        }
    };

    private final CastStateListener castStateListener = new CastStateListener() {

        @Override
        public void onCastStateChanged(int state) {
            // CONNECTING, CONNECTED and NOT_CONNECTED all count as a device being available.
            castDeviceAvailable = state != CastState.NO_DEVICES_AVAILABLE;
            if (castDeviceAvailable) {
                // Only detection triggers work here; when devices disappear, the flag is cleared
                // and nothing else happens.
                onCastDeviceDetected();
            }
        }
    };

    /**
     * Both stay -1 until a progress update reports a positive value. Zero or negative reports
     * never overwrite them, so a later report of 0 leaves the last real value in place.
     */
    private long lastValidPosition = -1;

    private long lastValidDuration = -1;

    public NLCastManager() {
        logger.info("!!!!!!!!!!!!!!!!!!!!!! GOOGLE CAST INSTANCE CREATED !!!!!!!!!!!!!!!!!!!!!!");
    }

    /**
     * Persists the id through CastUtil and, when the CastContext exists, sets it as the receiver
     * application; without a CastContext only the field and the stored value change.
     */
    public void setAppId(String _appId) {
        appId = _appId;
        CastUtil.saveAppId(context, appId);
        if (null != castContext) {
            castContext.setReceiverApplicationId(_appId);
        } else {
            logger.warn("Failed to set app id, mCastContext is NOT available !!!!!!!!!");
        }

    }

    public String getAppId() {
        return appId;
    }

    public NLGlobalDataProvider getGlobalDataProvider() {
        return globalDataProvider;
    }

    public void setGlobalDataProvider(NLGlobalDataProvider globalDataProvider) {
        this.globalDataProvider = globalDataProvider;
    }

    public CastContext getCastContext() {
        return castContext;
    }

    public NLCastConfiguration getCastConfiguration() {
        return castConfiguration;
    }

    public int getCastButtonColor() {
        return castButtonColor;
    }

    public void setCastButtonColor(@ColorInt int castButtonColor) {
        this.castButtonColor = castButtonColor;
    }

    /**
     * False whenever getCastSession returns null, which includes every call made off the main
     * thread.
     */
    public boolean isConnected() {
        CastSession castSession = getCastSession();
        return castSession != null && castSession.isConnected();
    }

    private boolean enabled = true;

    private boolean enablePlaylist = true;

    private boolean enableCaptionsPreference = true;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Disabling ends a live session with endCurrentSession(false). Enabling only flips the flag;
     * it registers no listeners, because init does that.
     */
    public void setEnable(boolean enable){
        enabled = enable;
        if (!isEnabled() && isConnected()) {
            logger.info("Chromecast is disabled -> disconnect");
            disconnect();
        }
    }

    /**
     * Returns the same flag as isEnabled.
     */
    public boolean isEnable() {
        return enabled;
    }

    /**
     * Gate used by the session, button and controller methods: it needs the enabled flag, Play
     * services reporting SUCCESS, and init having produced both a CastContext and a configuration.
     */
    public boolean isAvailable() {
        return isEnabled() && isGooglePlayServicesAvailable() && castContext != null && castConfiguration != null;
    }

    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    /**
     * Non-forced check, which may show the Play services error dialog.
     */
    public boolean checkGooglePlayServices(final Activity activity) {
        return checkGooglePlayServices(activity, false);
    }

    /**
     * Returns true without checking when casting is disabled. Forced mode asks Play services to
     * resolve the problem and reports only whether the returned task has already succeeded at that
     * moment, because it does not wait for completion. Otherwise a stored ignore choice returns
     * true, SUCCESS returns true, and any other code shows the error dialog and returns false.
     */
    public boolean checkGooglePlayServices(final Activity activity, boolean forced) {
        if (!isEnabled()) {
            return true;
        }

        if (forced) {
            try {
                Task<?> task = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
                return task.isSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }

        // Set when the user pressed the ignore button earlier, so the dialog is not shown again.
        if (CastUtil.hasShowPlayServiceDialog(activity)) {
            return true;
        }
        try {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
            if (resultCode == ConnectionResult.SUCCESS) {
                return true;
            } else {
                // The framework dialog is customized only when it is an AlertDialog: its message
                // and two buttons are replaced. Any other dialog type is shown as built.
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 0);
                if (dialog instanceof AlertDialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    alertDialog.setMessage(CastUtil.getMessage(activity, resultCode));
                    // Ignore persists the choice through CastUtil, so later non-forced calls
                    // return true immediately.
                    alertDialog.setButton(
                            AlertDialog.BUTTON_NEGATIVE,
                            activity.getString(R.string.cast_common_google_play_services_button_ignore),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CastUtil.markHasShowPlayServiceDialog(activity);
                                }
                            });
                    // Remind-later only closes the dialog and stores nothing, so the next call
                    // shows it again.
                    alertDialog.setButton(
                            AlertDialog.BUTTON_NEUTRAL,
                            activity.getString(R.string.cast_common_google_play_services_button_reminder_later),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the dialog is shown or after an exception; either way the check reports
        // not passed.
        return false;
    }

    /**
     * True only while connected with loaded media that carries custom data and a player state
     * other than IDLE; media without custom data does not count as casting video.
     */
    public boolean isCastingVideo() {
        if (isAvailable() && isConnected()) {
            MediaInfo mediaInfo = getMediaInfo();
            return mediaInfo != null && mediaInfo.getCustomData() != null && MediaStatus.PLAYER_STATE_IDLE != getPlaybackStatus();
        }
        logger.info("isCasting return -> false. isAvailable(): {}, isConnected():{}",
                isAvailable(), isConnected());
        return false;
    }

    /**
     * Matches against the app-level id stored at customData.appdata.id. A null id, missing custom
     * data or missing appdata gives false, and so does an IDLE player.
     */
    public boolean isCasting(String castId) {
        if (castId == null) {
            return false;
        }
        JSONObject customData = getCustomData();
        JSONObject app = customData == null ? null : customData.optJSONObject("appdata");
        return app != null && TextUtils.equals(castId, app.optString("id")) && MediaStatus.PLAYER_STATE_IDLE != getPlaybackStatus();
    }

    public boolean isCastDeviceAvailable() {
        return castDeviceAvailable;
    }

    /**
     * getCastSession uses this check, so the session and everything derived from it is hidden from
     * background threads.
     */
    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Tries to show the showcase until the shared flag is set. The check before posting skips the
     * work cheaply. The posted task repeats the check under a lock, because several posts can be
     * queued before the first one sets the flag. new Handler() binds to the caller's looper, so
     * the caller must be on a thread that has one, such as the main thread.
     */
    protected void onCastDeviceDetected() {
        if (hasShownShowcase) {
            return;
        }
        logger.info("CastManger onCastDeviceDetected. notify handler.");

        new Handler().post(new Runnable() {

            @Override
            public void run() {
                synchronized(Runnable.class) {
                    if (hasShownShowcase) {
                        return;
                    }
                    logger.info("notifyShowCaseView. sHasShowCaseView: " + hasShownShowcase + ". need show.");
                    // The flag turns true only when an overlay was shown; a false result leaves
                    // later detections free to try again.
                    hasShownShowcase = notifyShowCaseView();
                    if (hasShownShowcase) {
                        logger.info("notifyShowCaseView. show successfully, set sHasShowCaseView be true");
                    }
                }
            }
        });
    }

    /**
     * Prefers the cast menu item that the activity manager recorded for the visible activity.
     * Without one, it falls back to a view with id m_cast_panel, which must be a MediaRouteButton
     * that is enabled and visible. Returns false when not ready or when no activity is visible.
     */
    protected boolean notifyShowCaseView() {
        Activity activity = activityManager.getVisibleActivity();
        logger.info("notifyShowCaseView. activity:{}", activity);
        boolean success = false;
        if (readyForShowcaseView && activity != null) {
            final String message = getString(R.string.nl_cast_showcase);
            final MenuItem menuItem = activityManager.getVisibleActivityCastMenu();
            if (menuItem != null) {
                // Reads castConfiguration without a null check, so init must have run.
                success = showCaseView(activity, menuItem, castConfiguration.getShowcaseOverlayColorResId(), message);
                logger.info("showCaseView(using menu item). success?:{}", success);
            } else {
                final View view = activity.findViewById(R.id.m_cast_panel);
                if (view != null && view instanceof MediaRouteButton) {
                    if (!view.isEnabled() || view.getVisibility() != View.VISIBLE) {
                        logger.info("showCaseView [the view ({}) is not enabled or not VISIBLE]", view);
                    } else {
                        success = showCaseView(activity, (MediaRouteButton) view, castConfiguration
                                .getShowcaseOverlayColorResId(), message);
                    }
                }
                logger.info("showCaseView(using custom cast button). success?:{}", success);
            }
        } else {
            logger.info("notifyShowCaseView. context:{}, isReadyForShowcaseView:{}", activity, readyForShowcaseView);
            logger.info("notifyShowCaseView returned false");
        }
        return success;
    }

    /**
     * Texts are resolved through NLCastTextProvider with the application context.
     */
    public String getString(@StringRes int id) {
        return NLCastTextProvider.getInstance().getString(context, id);
    }

    /**
     * Refuses until the action view is laid out with positive width and height, because the
     * overlay is anchored to it. Returns true as soon as show is called. setSingleTime makes the
     * library show this overlay at most once.
     */
    protected boolean showCaseView(Activity activity, MenuItem menuItem, @ColorRes int colorResId, final String message) {
        if (activity == null || menuItem == null || !menuItem.isVisible() || message == null || menuItem.getActionView() == null ||
                menuItem.getActionView().getWidth() <= 0 || menuItem.getActionView().getHeight() <= 0) {
            return false;
        }
        final IntroductoryOverlay overlay = new IntroductoryOverlay.Builder(activity, menuItem)
                .setTitleText(message)
                .setOnOverlayDismissedListener(overlayDismissedListener)
                .setButtonText(getString(R.string.nl_cast_showcasebutton))
                .setOverlayColor(colorResId)
                .setSingleTime()
                .build();
        overlay.show();
        notifyShowcaseViewShowUp();
        return true;
    }

    /**
     * The button variant adds one guard the menu variant lacks: it also returns false while touch
     * exploration is on, so screen reader users do not get the overlay.
     */
    protected boolean showCaseView(Activity activity, MediaRouteButton mediaRouteButton, @ColorRes int colorResId,
                                   final String message) {
        if (activity == null || mediaRouteButton == null || mediaRouteButton.getVisibility() != View.VISIBLE ||
                message == null || mediaRouteButton.getWidth() <= 0 || mediaRouteButton.getHeight() <= 0 ||
                isTouchExplorationActive(activity)) {
            return false;
        }
        final IntroductoryOverlay overlay = new IntroductoryOverlay.Builder(activity, mediaRouteButton)
                .setTitleText(message)
                .setOnOverlayDismissedListener(overlayDismissedListener)
                .setButtonText(getString(R.string.nl_cast_showcasebutton))
                .setOverlayColor(colorResId)
                .setSingleTime()
                .build();
        overlay.show();
        notifyShowcaseViewShowUp();
        return true;
    }

    /**
     * The CastMenuItem or CastMediaRouterButton will call back.
     */
    private IntroductoryOverlay.OnOverlayDismissedListener overlayDismissedListener = new IntroductoryOverlay.OnOverlayDismissedListener() {

        @Override
        public void onOverlayDismissed() {
            // Clears the showing flag and drops the listener after one dismiss call, so each
            // listener sees a single show and dismiss pair.
            showcaseViewShowing = false;
            if (showcaseViewListener != null) {
                showcaseViewListener.onShowcaseViewDismissed();
                showcaseViewListener = null;
            }
        }
    };


    protected void notifyShowcaseViewShowUp() {
        // Marks the overlay as shown at once, but delivers onShowcaseViewShowUp on a later pass of
        // the caller's looper. The inner null check covers a dismiss that cleared the listener in
        // between.
        showcaseViewShowing = true;
        if (showcaseViewListener != null) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    if (showcaseViewListener != null) {
                        showcaseViewListener.onShowcaseViewShowUp();
                    }
                }
            });
        }
    }

    /**
     * Touch exploration counts only when accessibility is enabled as well; a null context counts
     * as not active.
     */
    private boolean isTouchExplorationActive(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public boolean isReadyForShowcaseView() {
        return readyForShowcaseView;
    }

    /**
     * Turning readiness on retries the showcase right away if a device is already known. Turning
     * it off only blocks later attempts; it does not hide an overlay already shown.
     */
    public void setReadyForShowcaseView(boolean readyForShowcaseView) {
        this.readyForShowcaseView = readyForShowcaseView;
        if (readyForShowcaseView) {
            if (castDeviceAvailable) {
                onCastDeviceDetected();
            }
        }
    }

    public boolean isShowcaseViewShowing() {
        return showcaseViewShowing;
    }

    /**
     * Queue state comes from the NLQueueDataProvider instance for the application context, not
     * from the session directly; the queue methods below all delegate to it.
     */
    public NLQueueDataProvider getQueueDataProvider() {
        return NLQueueDataProvider.getInstance(context);
    }

    public void clearQueue() {
        getQueueDataProvider().removeAll();
    }

    /**
     * A detached queue makes playNow and addToQueue reload the whole queue, and makes playNext
     * refuse.
     */
    public boolean isQueueDetached() {
        return getQueueDataProvider().isQueueDetached();
    }

    public int getQueueCount() {
        return getQueueDataProvider().getCount();
    }

    public int getCurrentQueueItemId() {
        return getQueueDataProvider().getCurrentItemId();
    }

    public List<MediaQueueItem> getQueueItems() {
        return getQueueDataProvider().getItems();
    }

    /**
     * Null when there is no session, which includes calls off the main thread.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        CastSession castSession = getCastSession();
        return castSession == null ? null : castSession.getRemoteMediaClient();
    }

    /**
     * Builds a fresh wrapper on each call, so compare providers by content id, not by identity.
     */
    public NLCastProvider getCastProvider() {
        MediaInfo mediaInfo = getMediaInfo();
        return mediaInfo == null ? null : new NLCastProvider(mediaInfo);
    }

    public MediaInfo getMediaInfo() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        return remoteMediaClient == null ? null : remoteMediaClient.getMediaInfo();
    }

    public JSONObject getCustomData() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        MediaInfo mediaInfo = remoteMediaClient == null ? null : remoteMediaClient.getMediaInfo();
        // Returns null if any link is missing: client, media info or custom data.
        return mediaInfo == null ? null : mediaInfo.getCustomData();
    }

    @Nullable
    public CastSession getCastSession() {
        // Returns null unless casting is available and the call is on the main thread; a null
        // session manager is tolerated too.
        if (!isAvailable() || !isOnMainThread()) {
            return null;
        }
        SessionManager sessionManager = castContext.getSessionManager();
        return sessionManager == null ? null : sessionManager.getCurrentCastSession();
    }

    public CastDevice getCastDevice() {
        if (!isAvailable()) {
            return null;
        }
        CastSession castSession = getCastSession();
        return castSession == null ? null : castSession.getCastDevice();
    }

    public String getDeviceName() {
        if (!isAvailable()) {
            return null;
        }
        CastDevice castDevice = getCastDevice();
        // Friendly name of the connected device, or null at any missing step.
        return castDevice == null ? null : castDevice.getFriendlyName();
    }

    public NLCastProvider getLastValidProvider() {
        return lastValidProvider;
    }

    public long getLastValidPosition() {
        return lastValidPosition;
    }

    public long getLastValidDuration() {
        return lastValidDuration;
    }

    /**
     * App-level RemoteMediaClient callbacks fed by remoteMediaCallback. The list is synchronized
     * so adds and removes from other threads keep it consistent, and the contains check rejects
     * duplicates.
     */
    protected final List<RemoteMediaClient.Callback> callbacks = Collections.synchronizedList(new ArrayList<RemoteMediaClient.Callback>());

    public void addCallback(RemoteMediaClient.Callback callback) {
        if (!callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public void removeCallback(RemoteMediaClient.Callback callback) {
        this.callbacks.remove(callback);
    }

    /**
     * Connection listeners hear about a connect only after notifyConnectionChanged gets its status
     * reply.
     */
    private final List<OnCastConnectionChangeListener> connectionChangeListeners = Collections.synchronizedList(new ArrayList<OnCastConnectionChangeListener>());

    public void addConnectionChangeListener(OnCastConnectionChangeListener listener) {
        if (!connectionChangeListeners.contains(listener)) {
            connectionChangeListeners.add(listener);
        }
    }

    public void removeConnectionChangeListener(OnCastConnectionChangeListener listener) {
        connectionChangeListeners.remove(listener);
    }

    /**
     * Receives the new and previous provider from onMetadataUpdated.
     */
    private final List<OnCastVideoChangeListener> videoChangeListeners = Collections.synchronizedList(new ArrayList<OnCastVideoChangeListener>());

    public void addVideoChangeListener(OnCastVideoChangeListener listener) {
        if (!videoChangeListeners.contains(listener)) {
            videoChangeListeners.add(listener);
        }
    }

    public void removeVideoChangeListener(OnCastVideoChangeListener listener) {
        videoChangeListeners.remove(listener);
    }

    /**
     * Receives each distinct player state from onStatusUpdated.
     */
    private final List<OnCastPlaybackStatusChangeListener> playbackStatusListeners = Collections
            .synchronizedList(new ArrayList<OnCastPlaybackStatusChangeListener>());

    public void addPlaybackStatusChangeListener(OnCastPlaybackStatusChangeListener listener) {
        if (!playbackStatusListeners.contains(listener)) {
            playbackStatusListeners.add(listener);
        }
    }

    public void removePlaybackStatusChangeListener(OnCastPlaybackStatusChangeListener listener) {
        playbackStatusListeners.remove(listener);
    }

    public void playNow(NLCastProvider castProvider) {
        playNow(castProvider, null);
    }

    /**
     * With playlist off, a plain load replaces whatever is playing. With playlist on, the item is
     * wrapped as an autoplay queue item preloaded 20 seconds ahead. Then: a detached, non-empty
     * queue is reloaded with the item appended; an empty queue gets a one-item queue at index 0;
     * otherwise the item is inserted before the current one and played. Returns silently when the
     * provider or client is null, so the callback is then never invoked.
     */
    public void playNow(NLCastProvider castProvider, ResultCallback<RemoteMediaClient.MediaChannelResult> callback) {
        logger.info("playNow [castProvider:{}]", castProvider);
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (castProvider == null || remoteMediaClient == null) {
            logger.error("playNow ERROR [castProvider:{}, remoteMediaClient:{}]", castProvider, remoteMediaClient);
            return;
        }
        if (isEnablePlaylist()) {
            MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(castProvider.getMediaInfo())
                    .setAutoplay(true).setPreloadTime(20d).build();
            // The start index is the old count. With 3 queued items it is 3, which is the appended
            // item's slot when the rebuilt array keeps the old items in front.
            if (isQueueDetached() && getQueueCount() > 0) {
                // reload the whole queue with the new item appended
                PendingResult<RemoteMediaClient.MediaChannelResult> request = remoteMediaClient.queueLoad(CastUtil.rebuildQueueAndAppend(getQueueItems(), mediaQueueItem),
                        getQueueCount(), REPEAT_MODE_REPEAT_OFF, null);
                request.setResultCallback(callback);
            } else {
                MediaQueueItem[] mediaQueueItems = new MediaQueueItem[]{mediaQueueItem};
                if (getQueueCount() == 0) {
                    PendingResult request = remoteMediaClient.queueLoad(mediaQueueItems, 0, REPEAT_MODE_REPEAT_OFF, null);
                    request.setResultCallback(callback);
                } else {
                    // Inserted before the current item id and played immediately: for queue ids
                    // [5,6,7] with 6 current, the new item lands between 5 and 6.
                    PendingResult request = remoteMediaClient.queueInsertAndPlayItem(mediaQueueItem, getCurrentQueueItemId(), null);
                    request.setResultCallback(callback);
                }
            }
        } else {
            PendingResult request = remoteMediaClient.load(castProvider.getMediaInfo());
            request.setResultCallback(callback);
        }
    }

    /**
     * @return true means success , else fail.
     */
    public boolean addToQueue(NLCastProvider castProvider) {
        logger.info("addToQueue [castProvider:{}]", castProvider);
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (castProvider == null || remoteMediaClient == null) {
            logger.error("addToQueue ERROR [castProvider:{}, remoteMediaClient:{}]", castProvider, remoteMediaClient);
            return false;
        }
        // Covers the same three cases as playNow, except that a non-empty attached queue gets the
        // item appended at the end without interrupting playback.
        MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(castProvider.getMediaInfo())
                .setAutoplay(true).setPreloadTime(20d).build();
        if (isQueueDetached() && getQueueCount() > 0) {
            remoteMediaClient.queueLoad(CastUtil.rebuildQueueAndAppend(getQueueItems(), mediaQueueItem),
                    getQueueCount(), REPEAT_MODE_REPEAT_OFF, null);
        } else {
            MediaQueueItem[] mediaQueueItems = new MediaQueueItem[]{mediaQueueItem};
            if (getQueueCount() == 0) {
                remoteMediaClient.queueLoad(mediaQueueItems, 0, REPEAT_MODE_REPEAT_OFF, null);
            } else {
                remoteMediaClient.queueAppendItem(mediaQueueItem, null);
            }
        }
        // Requests are fired without result callbacks, so true means only that a request was sent,
        // not that the receiver accepted it.
        return true;
    }

    /**
     * @return true means success , else fail.
     */
    public boolean playNext(NLCastProvider castProvider) {
        logger.info("playNext [castProvider:{}]", castProvider);
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        // A detached queue cannot be edited in place, so playNext refuses it instead of rebuilding
        // it like the other two methods.
        if (castProvider == null || isQueueDetached() || remoteMediaClient == null) {
            logger.error("playNext ERROR [castProvider:{}, isQueueDetached:{}, remoteMediaClient:{}]",
                    castProvider, isQueueDetached(), remoteMediaClient);
            return false;
        }
        MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(castProvider.getMediaInfo())
                .setAutoplay(true).setPreloadTime(20d).build();
        MediaQueueItem[] mediaQueueItems = new MediaQueueItem[]{mediaQueueItem};
        if (getQueueCount() == 0) {
            remoteMediaClient.queueLoad(mediaQueueItems, 0, REPEAT_MODE_REPEAT_OFF, null);
        } else {
            NLQueueDataProvider dataProvider = getQueueDataProvider();
            // Position of the current item in the local queue copy; the next item sits at
            // curPosition + 1. With ids [10,11,12] and 11 current, curPosition is 1, which is not
            // count - 1 = 2, so the new item goes before id 12. With 12 current, it is appended.
            int curPosition = dataProvider.getPositionByItemId(dataProvider.getCurrentItemId());
            if (curPosition == dataProvider.getCount() - 1) {
                remoteMediaClient.queueAppendItem(mediaQueueItem, null);
            } else {
                remoteMediaClient.queueInsertItems(mediaQueueItems, dataProvider.getItem(curPosition + 1).getItemId(), null);
            }
        }
        return true;
    }

    /**
     * Passes the position straight to RemoteMediaClient.seek, which takes milliseconds. Without a
     * client the callback is never called.
     */
    public void seek(long position, ResultCallback<RemoteMediaClient.MediaChannelResult> callback) {
        logger.info("seek [position:{}]", position);
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null) {
            logger.error("seek ERROR [remoteMediaClient:{}]", remoteMediaClient);
            return;
        }
        remoteMediaClient.seek(position).setResultCallback(callback);
    }

    public QueueButton[] getQueueButtonStatus() {
        if (isQueueDetached()) {
            // Returns a new array on each call, so callers may keep or change it freely.
            return new QueueButton[]{QueueButton.PLAY_NOW};
        }
        return new QueueButton[]{QueueButton.PLAY_NOW, QueueButton.PLAY_NEXT, QueueButton.ADD_TO_QUEUE};
    }

    public boolean isCastFromAndroid() {
        JSONObject appdata = getAppData();

        // Requires the exact string Android in appdata.deviceType; a missing key reads as null and
        // gives false.
        return appdata != null && "Android".equals(appdata.optString("deviceType", null));
    }

    public boolean isCastFromThisDevice() {
        JSONObject appdata = getAppData();
        if (appdata == null) {
            return false;
        }

        // Compares this device's id with the sender id recorded in appdata.deviceId; false when
        // either is missing.
        String deviceId = CastUtil.getDeviceId(context);
        String castFromDeviceId = appdata.optString("deviceId", null);

        return deviceId != null && deviceId.equals(castFromDeviceId);
    }


    /**
     * Returns null unless connected and the loaded media has custom data holding an appdata
     * object.
     */
    protected JSONObject getAppData() {
        if (!isConnected()) {
            return null;
        }

        MediaInfo mediaInfo = getMediaInfo();

        if (mediaInfo == null) {
            return null;
        }

        JSONObject customData = mediaInfo.getCustomData();
        if (customData == null) {
            return null;
        }

        return customData.optJSONObject("appdata");
    }

    /**
     * App progress listeners, fed by the internal progressListener, which the client calls every
     * 1000 ms while connected.
     */
    protected final List<RemoteMediaClient.ProgressListener> progressListeners = Collections
            .synchronizedList(new ArrayList<RemoteMediaClient.ProgressListener>());

    public void addProgressListener(RemoteMediaClient.ProgressListener listener) {
        if (!progressListeners.contains(listener)) {
            this.progressListeners.add(listener);
        }
    }

    public void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
        this.progressListeners.remove(listener);
    }

    /**
     * Reads the framework MediaRouter, not the Cast session: true only when the selected
     * live-video route has a valid presentation display, as during screen mirroring. Always false
     * below API 17, where the check is skipped.
     */
    public boolean isSystemScreenMirrorValid() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            MediaRouter mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
            MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            Display presentationDisplay = selectedRoute == null ? null : selectedRoute.getPresentationDisplay();
            return presentationDisplay != null && presentationDisplay.isValid();
        }
        return false;
    }

    private final RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener() {

        @Override
        public void onProgressUpdated(long progress, long durationMillis) {
            if (progress > 0) {
                lastValidPosition = progress;
            }
            if (durationMillis > 0) {
                lastValidDuration = durationMillis;
            }

            // Remaining time at or under one second counts as completed. With a 60000 ms duration,
            // progress 59200 leaves 800 and sets true, while 58000 leaves 2000 and sets false.
            videoCompleted = durationMillis - progress <= 1000L;

            if (!progressListeners.isEmpty()) {
                for (RemoteMediaClient.ProgressListener listener : new ArrayList<>(progressListeners)) {
                    listener.onProgressUpdated(progress, durationMillis);
                }
            }

        }
    };

    /**
     * Asks the receiver for status and reposts itself 60 seconds after each reply. When not
     * connected, or when no reply arrives, nothing is reposted, so polling stops until
     * updateStatusPolling schedules it again.
     */
    private Runnable statusPollRunnable = new Runnable() {

        @Override
        public void run() {
            RemoteMediaClient remoteMediaClient = isConnected() ? getRemoteMediaClient() : null;
            if (remoteMediaClient != null) {
                remoteMediaClient.requestStatus().setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {

                    @Override
                    public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        statusHandler.postDelayed(statusPollRunnable, 60000L);
                    }
                });
            }
        }
    };

    /**
     * The listener is cleared after the next overlay dismiss.
     */
    public void setShowcaseViewListener(ShowcaseViewListener listener) {
        this.showcaseViewListener = listener;
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener) {
        // Silently ignored when casting is not available, which includes the disabled case.
        if (!isAvailable()) {
            return;
        }
        castContext.getSessionManager().addSessionManagerListener(listener, CastSession.class);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener) {
        if (!isAvailable()) {
            return;
        }
        castContext.getSessionManager().removeSessionManagerListener(listener, CastSession.class);
    }

    public void addMediaRouterButton(Activity activity, final Menu menu) {
        // Inflates the library's cast menu into the given menu, then configures the queue and
        // route items it finds there.
        activity.getMenuInflater().inflate(R.menu.menu_cast, menu);
        setupMediaRouterButton(activity, menu, castButtonColor);
    }

    public void addMediaRouterButton(Activity activity, final Menu menu, @ColorInt int color) {
        activity.getMenuInflater().inflate(R.menu.menu_cast, menu);
        setupMediaRouterButton(activity, menu, color);
    }

    @Deprecated
    public void addMediaRouterButton(Activity activity, final Menu menu, boolean light) {
        activity.getMenuInflater().inflate(R.menu.menu_cast, menu);
        setupMediaRouterButton(activity, menu, light);
    }

    public void setupMediaRouterButton(Activity activity, final Menu menu) {
        setupMediaRouterButton(activity, menu, castButtonColor);
    }

    @Deprecated
    public void setupMediaRouterButton(Activity activity, final Menu menu, boolean light) {
        // light maps to white and dark to black.
        setupMediaRouterButton(activity, menu, light ? Color.WHITE : Color.BLACK);
    }

    public void setupMediaRouterButton(Activity activity, final Menu menu, @ColorInt int color) {
        // Removes the queue item when casting is unavailable or playlist is off. Otherwise it
        // titles the item and tints its icon. The route item is removed when unavailable;
        // otherwise it gets the color style, the Cast route selector and this class's dialog
        // factory, and it is recorded for the activity so the showcase can anchor on it.
        logger.info("addMediaRouterButton. activity: {}, menu:{}", activity, menu);
        MenuItem showQueuItem = menu.findItem(R.id.action_show_queue);
        if (showQueuItem != null) {
            if (!isAvailable() || !isEnablePlaylist()) {
                menu.removeItem(R.id.action_show_queue);
            } else {
                showQueuItem.setTitle(getString(R.string.nl_cast_menushowqueue));
                // mutate gives this drawable its own state, so the color filter does not tint
                // other users of the same resource.
                Drawable drawable = activity.getResources()
                        .getDrawable(R.drawable.ic_playlist_white_24dp).mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                showQueuItem.setIcon(drawable);
            }
        }
        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);

        if (mediaRouteMenuItem == null) {
            return;
        }

        if (!isAvailable()) {
            menu.removeItem(R.id.media_route_menu_item);
        } else {
            mediaRouteMenuItem.setTitle(getString(R.string.nl_cast_menumediaroute));
            MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat
                    .getActionProvider(mediaRouteMenuItem);

            if (mediaRouteActionProvider == null) {
                return;
            }
            if (mediaRouteActionProvider instanceof NLMediaRouteActionProvider) {
                ((NLMediaRouteActionProvider) mediaRouteActionProvider).setCastButtonStyle(color);
            }

            // CastButtonFactory installs the route selector; a null result stops before the dialog
            // factory and showcase steps.
            MenuItem castMenuItem = CastButtonFactory
                    .setUpMediaRouteButton(context, menu, R.id.media_route_menu_item);
            if (castMenuItem == null) {
                return;
            }

            mediaRouteActionProvider.setDialogFactory(getMediaRouteDialogFactory());
            // notifyShowCaseView later reads this menu through getVisibleActivityCastMenu.
            activityManager.setActivityMenuItem(activity, menu);
            // Each button setup is another chance to show the showcase, now that an anchor exists.
            onCastDeviceDetected();
        }
    }

    public NLMediaRouteButton addMediaRouterButton(Context context, ViewGroup targetView) {
        return addMediaRouterButton(context, targetView, R.layout.cast_custom_remote_button, castButtonColor);
    }

    public NLMediaRouteButton addMediaRouterButton(Context context, ViewGroup targetView, @ColorInt int color) {
        return addMediaRouterButton(context, targetView, R.layout.cast_custom_remote_button, color);
    }

    @Deprecated
    public NLMediaRouteButton addMediaRouterButton(Context context, ViewGroup targetView, boolean light) {
        return addMediaRouterButton(context, targetView, R.layout.cast_custom_remote_button, light);
    }

    @Deprecated
    public NLMediaRouteButton addMediaRouterButton(Context context, ViewGroup targetView, @LayoutRes int resource,
                                                   boolean light) {
        return addMediaRouterButton(context, targetView, resource, light ? Color.WHITE : Color.BLACK);
    }

    public NLMediaRouteButton addMediaRouterButton(Context context, ViewGroup targetView, @LayoutRes int resource,
                                                   @ColorInt int color) {
        // Inflates without attaching, searches the new tree for the button, and adds the tree to
        // targetView only when one is found. A layout that lacks the button leaves targetView
        // untouched and returns null.
        if (targetView == null || !isAvailable()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View customRemoteButtonView = inflater.inflate(resource, targetView, false);
        NLMediaRouteButton mediaRouteButton = findCastControlBar(customRemoteButtonView);
        if (mediaRouteButton == null) {
            return null;
        }

        mediaRouteButton.setCastButtonStyle(color);
        // The route selector uses the stored application context, while inflation above used the
        // passed context.
        CastButtonFactory.setUpMediaRouteButton(this.context, mediaRouteButton);
        mediaRouteButton.setDialogFactory(getMediaRouteDialogFactory());
        targetView.addView(customRemoteButtonView);
        return mediaRouteButton;
    }


    /**
     * Depth-first, pre-order search that returns the first button found. The root is checked
     * before its children, and empty groups return null.
     */
    protected NLMediaRouteButton findCastControlBar(View rootView) {
        if (rootView == null) {
            return null;
        }
        if (rootView instanceof NLMediaRouteButton) {
            return (NLMediaRouteButton) rootView;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            int count = vg.getChildCount();
            if (count <= 0) {
                return null;
            }
            for (int i = 0; i < count; i++) {
                View v = vg.getChildAt(i);
                NLMediaRouteButton mrb = findCastControlBar(v);
                if (mrb != null) {
                    return mrb;
                }
            }
        }
        return null;
    }

    public boolean isEnableCastControllerActivity() {
        return enableCastControllerActivity;
    }

    /**
     * By default is false.
     *
     * @param enableCastControllerActivity passed on to the media route dialog factory.
     */
    public void setEnableCastControllerActivity(boolean enableCastControllerActivity) {
        this.enableCastControllerActivity = enableCastControllerActivity;
        // Updates the factory too, creating it if needed, so this also needs init to have run
        // first.
        getMediaRouteDialogFactory().setEnableCastControllerActivity(enableCastControllerActivity);
    }


    public NLVideoMediaRouteDialogFactory getMediaRouteDialogFactory() {
        // Created once and reused by all menu and view buttons. Volume control is read from the
        // configuration only at creation, so later configuration changes do not reach it.
        if (mediaRouteDialogFactory == null) {
            mediaRouteDialogFactory = new NLVideoMediaRouteDialogFactory();
            mediaRouteDialogFactory.setEnableVolumeControl(castConfiguration.isEnableVolumeControl());
            mediaRouteDialogFactory.setEnableCastControllerActivity(enableCastControllerActivity);
            logger.info("getMediaRouteDialogFactory: " + mediaRouteDialogFactory);
        }
        return mediaRouteDialogFactory;
    }


    public boolean onDispatchVolumeKeyEvent(KeyEvent event) {
        logger.info("onDispatchVolumeKeyEvent. event:{}", event);
        // Delegates to CastContext's pre-Jelly Bean volume key handling; returns false when
        // unavailable.
        return isAvailable() && castContext.onDispatchVolumeKeyEventBeforeJellyBean(event);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return onOptionsItemSelected(menuItem, (Bundle) null);
    }

    @Deprecated
    public boolean onOptionsItemSelected(MenuItem menuItem, boolean light) {
        return onOptionsItemSelected(menuItem, light ? Color.WHITE : Color.BLACK);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem, @ColorInt int color) {
        Bundle bundle = new Bundle();
        // The color travels as an int in a bundle; onOptionsItemSelected nests that bundle under
        // its own extra key in the intent.
        bundle.putInt("NLCastPlaylistViewActivity.EXTRA_KEY_CAST_BUTTON_COLOR", color);
        return onOptionsItemSelected(menuItem, bundle);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem, Bundle extra) {
        logger.info("onOptionsItemSelected. menuItem:{}", menuItem);
        Activity activity = activityManager.getVisibleActivity();

        // Handles only the show-queue item, and only when an activity is visible and a playlist
        // activity is configured; any other item returns false so the caller can process it.
        if (activity == null || menuItem == null) {
            return false;
        }

        if (R.id.action_show_queue == menuItem.getItemId() && castConfiguration != null &&
                castConfiguration.getPlaylistViewActivity() != null) {
            Intent intent = new Intent(activity, castConfiguration.getPlaylistViewActivity());
            intent.putExtra("NLCastPlaylistViewActivity.EXTRA_KEY", extra);
            activity.startActivity(intent);
            return true;
        }

        return false;
    }


    public void onPrepareOptionsMenu(Menu menu) {
        logger.info("onPrepareOptionsMenu. menu:{}", menu);
        MenuItem item = menu == null ? null : menu.findItem(R.id.action_show_queue);
        if (item == null) {
            return;
        }
        // Shows the queue item only while connected with playlist enabled; menus without the item
        // are left alone.
        item.setVisible(isConnected() && isEnablePlaylist());
    }

    private void refreshOptionsMenu() {
        // Runs on activity resume, connection change and playlist toggle; a null visible menu
        // stops at the null check in onPrepareOptionsMenu.
        onPrepareOptionsMenu(activityManager.getVisibleActivityMenu());
    }

    public boolean addMiniController(Activity activity, @IdRes int layoutId) {
        // Resolves the container by id and casts it to ViewGroup.
        return addMiniController(activity, (ViewGroup) activity.findViewById(layoutId));
    }

    public boolean addMiniController(Activity activity, ViewGroup layout) {
        // Uses the configured mini-controller layout, so castConfiguration must already be set.
        int miniControllerLayoutId = castConfiguration.getMiniControllerLayoutId();
        return addMiniController(activity, layout, miniControllerLayoutId);
    }

    public boolean addMiniController(Activity activity, ViewGroup layout, @LayoutRes int miniControllerLayoutId) {
        // Adds a new instance on every call. Returns false when unavailable, when an input is
        // null, or when the layout id is 0.
        if (!isAvailable() || activity == null || layout == null || miniControllerLayoutId == 0) {
            return false;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View miniControllerControlBar = inflater.inflate(miniControllerLayoutId, layout, false);
        layout.addView(miniControllerControlBar);
        return true;
    }

    public boolean removeMiniController(Activity activity, @IdRes int layoutId) {
        return removeMiniController(activity, (ViewGroup) activity.findViewById(layoutId));
    }

    public boolean removeMiniController(Activity activity, ViewGroup layout) {
        if (activity == null || layout == null) {
            return false;
        }

        // Removes every child of layout, not only the mini controller, so the container should
        // hold nothing else.
        layout.removeAllViews();
        return true;
    }

    public int getPlaybackStatus() {
        final RemoteMediaClient client = getRemoteMediaClient();
        final MediaStatus mediaStatus = client == null ? null : client.getMediaStatus();
        // Reports PLAYER_STATE_IDLE when there is no client or status, so callers treat no session
        // the same as an idle player.
        return mediaStatus == null ? MediaStatus.PLAYER_STATE_IDLE : mediaStatus.getPlayerState();
    }

    public int getIdleReason() {
        final RemoteMediaClient client = getRemoteMediaClient();
        final MediaStatus mediaStatus = client == null ? null : client.getMediaStatus();
        // Returns 0 when no status is available.
        return mediaStatus == null ? 0 : mediaStatus.getIdleReason();
    }

    public void disconnect() {
        logger.info("disconnect() called");
        SessionManager manager = castContext == null ? null : castContext.getSessionManager();
        if (manager == null) {
            return;
        }
        try {
            // endCurrentSession(false) leaves the receiver app running, while stop passes true to
            // close it. Exceptions are logged, not thrown.
            manager.endCurrentSession(false);
        } catch (Exception e) {
            logger.error("disconnect() exception", e);
        }
    }

    public void stopReceiverApp() {
        // Non-deprecated name that runs stop.
        stop();
    }

    /**
     * Will close the receiver app, rather than just disconnecting and leaving it running in the background.
     */
    @Deprecated
    public void stop() {
        logger.info("stopReceiverApp() called");
        SessionManager manager = castContext == null ? null : castContext.getSessionManager();
        if (manager == null) {
            return;
        }
        try {
            manager.endCurrentSession(true);
        } catch (Exception e) {
            logger.error("stopReceiverApp() exception", e);
        }
    }

    public NLCastActivityManager getActivityManager() {
        return activityManager;
    }

    public String getDeviceId() {
        return CastUtil.getDeviceId(context);
    }

    public Boolean isEnableCC608() {
        JSONObject customData = getCustomData();
        // Boolean, not boolean: null means no custom data is loaded, while a missing cc608 key
        // reads as false.
        if (customData == null) {
            return null;
        }
        return customData.optBoolean("cc608", false);
    }

    public void setEnableCC608(boolean enable) {
        setEnableCC608(enable, null);
    }

    public void setEnableCC608(boolean enable, ResultCallback<Status> callback) {
        // Sends a fixed JSON literal on the custom channel; the callback follows sendMessage's
        // rules.
        sendMessage(enable ? "{\"cc608\": true}" : "{\"cc608\": false}", callback);
    }

    public void setSubtitle(NLCastMediaTrack textTrack) {
        // A null track or a null language sends an empty textLanguage value; no reply callback is
        // passed.
        String message = "{\"textLanguage\": \"" + (textTrack == null || textTrack.getLanguage() == null ? "" : textTrack.getLanguage()) + "\"}";
        sendMessage(message, null);
    }

    public void setAudio(NLCastMediaTrack audioTrack) {
        // Same shape as setSubtitle, under the audioLanguage key.
        String message = "{\"audioLanguage\": \"" + (audioTrack == null || audioTrack.getLanguage() == null ? "" : audioTrack.getLanguage()) + "\"}";
        sendMessage(message, null);
    }

    public ArrayList<NLCastMediaTrack> getSubtitles() {
        // Null when there is no custom data or no tracks.text array; otherwise one entry per array
        // element.
        JSONObject customData = getCustomData();
        if (customData == null) {
            return null;
        }
        return parseTracks(customData, "text");
    }

    public ArrayList<NLCastMediaTrack> getAudios() {
        JSONObject customData = getCustomData();
        if (customData == null) {
            return null;
        }
        return parseTracks(customData, "audio");
    }

    private ArrayList<NLCastMediaTrack> parseTracks(JSONObject customData, String type) {
        if (customData == null || type == null) {
            return null;
        }
        // Reads customData.tracks[type]. optJSONObject passes elements that are not objects to
        // NLCastMediaTrack as null.
        JSONObject tracks = customData.optJSONObject("tracks");
        JSONArray jsonArray = tracks == null ? null : tracks.optJSONArray(type);
        if (jsonArray == null) {
            return null;
        }
        ArrayList<NLCastMediaTrack> list = new ArrayList<>(jsonArray.length());
        for (int index = 0; index < jsonArray.length(); index++) {
            list.add(new NLCastMediaTrack(jsonArray.optJSONObject(index)));
        }
        return list;
    }

    /**
     * Sends on the custom channel, then asks the media client for fresh status, and calls callback
     * with the send status only after that reply, so the status request has completed when it
     * fires. A null message, no session (including off the main thread) or no media client means
     * the callback is never invoked.
     */
    public void sendMessage(final String message, final ResultCallback<Status> callback) {
        logger.info("sendMessage [message:]" + message);

        final CastSession castSession = getCastSession();
        if (message == null || castSession == null) {
            return;
        }

        PendingResult<Status> request = castSession.sendMessage(S_NL_CAST_CHANNEL, message);
        request.setResultCallback(new ResultCallback<Status>() {

            @Override
            public void onResult(@NonNull final Status status) {
                if (castSession.getRemoteMediaClient() == null) {
                    return;
                }
                castSession.getRemoteMediaClient().requestStatus().setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {

                    @Override
                    public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        if (callback != null) {
                            callback.onResult(status);
                        }
                    }
                });
            }
        });
    }


    /**
     * Must run before the other methods and may run again. The configuration goes to
     * NLCastOptionsProvider before the shared CastContext is fetched. Context and flags are set
     * before isAvailable is consulted. Each lifecycle, session and cast-state listener is removed
     * before it is added, so a repeated init does not register it twice.
     */
    public void init(Context context, NLCastConfiguration castConfiguration) {
        logger.info("!!!!!!!!!!!!!!!!!!!!!!!!!!! INIT GOOGLE CAST !!!!!!!!!!!!!!!!!!!!!!!!!!!");

        NLCastOptionsProvider.setCastConfiguration(castConfiguration);

        // Keeps only the application context; the Application cast below relies on this.
        this.context = context.getApplicationContext();
        this.castConfiguration = castConfiguration;
        this.appId = this.castConfiguration.getAppId();
        this.enabled = this.castConfiguration.isEnableChromeCast();
        this.enablePlaylist = this.castConfiguration.isEnablePlaylist();
        this.enableCaptionsPreference = this.castConfiguration.isEnableCaptionsPreference();
        // A first-run overlay already recorded as shown suppresses all showcase attempts for this
        // instance and any other.
        hasShownShowcase = CastUtil.isFtuShown(this.context);
        this.notificationHelper = new CastNotificationHelper(context, this.castConfiguration.isEnablePlaylist());
        this.castConfiguration.setNotificationActionsProvider(this.notificationHelper);
        logger.info("NLCastConfiguration:[{}]", this.castConfiguration);

        Application application = (Application) this.context;
        // Unregister first, so repeated init calls leave a single registration.
        application.unregisterActivityLifecycleCallbacks(activityManager);
        application.registerActivityLifecycleCallbacks(activityManager);

        if (isGooglePlayServicesAvailable()) {
            try {
                // Can throw when Cast cannot start; castContext then stays null and isAvailable is
                // false.
                castContext = CastContext.getSharedInstance(this.context);
            } catch (Exception e) {
                logger.warn("GoogleCast init error:[{}]", e);
            }
        }

        if (this.castContext != null) {
            if (this.appId != null) {
                setAppId(appId);
            }

            castContext.removeCastStateListener(castStateListener);
        }

        // The add methods skip duplicates, so repeated init does not grow these lists.
        addVideoChangeListener(defaultCastListener);
        addPlaybackStatusChangeListener(defaultCastListener);
        // These session calls do nothing when isAvailable is false, so an init that is disabled or
        // lacks Play services registers no session listener.
        removeSessionManagerListener(defaultCastListener);
        addSessionManagerListener(defaultCastListener);

        removeSessionManagerListener(sessionManagerListener);

        // If getSharedInstance failed, castContext is null here: the session call returns early,
        // and the exception from addCastStateListener lands in the catch, which logs the failure.
        if (isEnabled() && isGooglePlayServicesAvailable()) {
            try {
                addSessionManagerListener(sessionManagerListener);
                castContext.addCastStateListener(castStateListener);
                logger.info("GoogleCast init finished correctly. [{}]", this);
            } catch (Exception e) {
                logger.warn("GoogleCast init Failed. mCastContext = null");
            }
        } else {
            logger.warn("GoogleCast is NOT available !!!!!!!!!");
            // Ends any session when casting is disabled or Play services are missing; disconnect
            // tolerates a null CastContext.
            disconnect();
        }
    }

    public boolean isEnablePlaylist() {
        return enablePlaylist;
    }

    public void setEnablePlaylist(boolean enablePlaylist) {
        // Propagates the flag to the notification helper and re-evaluates the visible menu's queue
        // item.
        this.enablePlaylist = enablePlaylist;
        if (notificationHelper != null) {
            notificationHelper.setEnablePlaylist(this.enablePlaylist);
        }
        refreshOptionsMenu();
    }

    public void updateNotification() {
        // Rebuilds the media notification so new actions appear; does nothing without a
        // CastContext or notification manager.
        if (null != castContext && null != castContext.getMediaNotificationManager()) {
            castContext.getMediaNotificationManager().updateNotification();
        }
    }

    public void setNotificationActionsProvider(NotificationActionsProvider notificationActionsProvider) {
        if (notificationHelper != null) {
            notificationHelper.setNotificationActionsProvider(notificationActionsProvider);
            updateNotification();
        }
    }

    public NotificationActionsProvider getNotificationActionsProvider() {
        return notificationHelper == null ? null : notificationHelper.getNotificationActionsProvider();
    }

    public void setNotificationActions(List<String> buttons, int[] slots) {
        if (notificationHelper != null) {
            // Buttons and slots pass to the helper, which init installed as the configuration's
            // notification actions provider; the notification is then rebuilt.
            notificationHelper.setNotificationActions(buttons, slots);
            updateNotification();
        }
    }

    public boolean isEnableCaptionsPreference() {
        return enableCaptionsPreference;
    }

    public void setEnableCaptionsPreference(boolean enableCaptionsPreference) {
        this.enableCaptionsPreference = enableCaptionsPreference;
    }

    protected void notifyConnectionChanged(final boolean connected) {
        // Central reaction to session changes. On connect it registers remoteMediaCallback,
        // requests status and notifies connection listeners only after that reply, then adds
        // progressListener at a 1000 ms interval; without a client, listeners are told at once. On
        // disconnect it detaches both and notifies at once. Polling follows the same flag.
        refreshOptionsMenu();
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (connected) {
            if (remoteMediaClient != null) {
                remoteMediaClient.registerCallback(remoteMediaCallback);
                remoteMediaClient.requestStatus().setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        notifyConnectionChangeListeners(connected);
                    }
                });

                remoteMediaClient.addProgressListener(progressListener, 1000);
            } else {
                notifyConnectionChangeListeners(connected);
            }
        } else {
            if (remoteMediaClient != null) {
                remoteMediaClient.unregisterCallback(remoteMediaCallback);
                remoteMediaClient.removeProgressListener(progressListener);
            }
            notifyConnectionChangeListeners(connected);
        }

        updateStatusPolling(connected);

    }

    private void updateStatusPolling(boolean polling) {
        // Starting replaces any pending poll, so only one is queued, with the first poll 60
        // seconds after connecting; stopping removes it. The Handler is made on the first
        // connect's thread and reused.
        if (polling) {
            if (statusHandler == null) {
                statusHandler = new Handler();
            } else {
                statusHandler.removeCallbacks(statusPollRunnable);
            }
            statusHandler.postDelayed(statusPollRunnable, 60000L);
        } else {
            if (statusHandler != null) {
                statusHandler.removeCallbacks(statusPollRunnable);
            }
        }
    }

    private void notifyConnectionChangeListeners(boolean connected) {
        if (connectionChangeListeners.isEmpty()) {
            return;
        }
        // Iterates over a copy, so a listener may remove itself while being notified.
        for (OnCastConnectionChangeListener listener : new ArrayList<>(connectionChangeListeners)) {
            listener.onConnectionChange(connected);
        }
    }

    private void notifyVideoChangeListeners(NLCastProvider castProvider, NLCastProvider lastCastProvider) {
        // Records the new provider before notifying, so getLastValidProvider already returns it
        // inside listener callbacks.
        lastValidProvider = castProvider;
        if (videoChangeListeners.isEmpty()) {
            return;
        }
        for (OnCastVideoChangeListener listener : new ArrayList<>(videoChangeListeners)) {
            listener.onVideoChange(castProvider, lastCastProvider);
        }
    }

    private void notifyPlaybackStatusChangeListeners(int playbackStatus) {
        // Stores the state first, so the next onStatusUpdated compares against it even when no
        // listener is registered.
        lastPlaybackStatus = playbackStatus;
        if (playbackStatusListeners.isEmpty()) {
            return;
        }
        for (OnCastPlaybackStatusChangeListener listener : new ArrayList<>(playbackStatusListeners)) {
            listener.onPlaybackStatusChange(playbackStatus);
        }
    }

    public boolean isGooglePlayServicesAvailable() {
        try {
            // Any exception from Play services counts as unavailable.
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            return (code == ConnectionResult.SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Implements an expanded Cast controller screen that first checks for a connected, usable cast
 * session and closes itself if there is none. It then registers a media-client callback with the
 * shared NLCastManager, which keeps a closed-caption toggle and a start-text label in step with
 * remote playback. A caption tap flips the button at once, saves the choice to shared preferences
 * and asks the manager to change CC608; the returned Status then settles the button's state. When
 * no base activity lies underneath, finish() also opens a configured parent activity. The callback
 * added in onCreate is removed in onDestroy, so the two must stay paired.
 */
package com.garlavo.android.chromecast.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.utils.CastUtil;

public class NLCastVideoControllerActivity extends ExpandedControllerActivity {

    private final static String TAG = "NLCastVideoCtrl..Act..";

    private NLCastManager castManager;

    private ImageButton closedCaptionButton;

    private TextView startTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Stays null if the shared CastContext throws, so both session checks below are skipped
        // and only finish() runs.
        SessionManager sessionManager = null;

        try {
            sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        } catch (Exception e) {
            Log.w(TAG, "onCreate() error -> finish");
            Log.w(TAG, e);
            finish();
        }

        // A missing or disconnected session is ended (the true flag also stops casting on the
        // receiver) before the screen closes.
        if (null != sessionManager && (null == sessionManager.getCurrentCastSession() || !sessionManager.getCurrentCastSession().isConnected())) {
            sessionManager.endCurrentSession(true);
            Log.w(TAG, "onCreate() error -> finish");
            finish();
        } else if (null != sessionManager) {
            try {
                // The return value is discarded; the call only probes whether the session throws
                // IllegalStateException when queried.
                sessionManager.getCurrentCastSession().isMute();
            } catch (IllegalStateException ex) {
                sessionManager.endCurrentSession(true);
                Log.w(TAG, "onCreate() error -> finish");
                Log.w(TAG, ex);
                finish();
            }
        }

        // None of the finish() calls above return early, so the superclass setup still runs on
        // every path.
        super.onCreate(savedInstanceState);

        CastUtil.adjustOrientation(this);

        // Assigned only after the session checks, so a finish() triggered above sees a null
        // manager and opens no parent page.
        castManager = getCastManager();
        if (null != castManager) {
            castManager.addCallback(mediaClientCallback);
        }

        setupCCBtn();

        startTextView = findViewById(R.id.start_text);
        updateStartTextVisibility();
    }

    private void updateStartTextVisibility() {
        // Playback statuses 0 and 1 leave the label untouched, as do a missing manager, missing
        // media info or a layout without the label.
        MediaInfo info = null == castManager ? null : castManager.getMediaInfo();
        if (null == info || null == startTextView || 1 == castManager.getPlaybackStatus()
                || 0 == castManager.getPlaybackStatus()) {
            return;
        }

        // Live streams hide the label and every other stream type shows it; the current visibility
        // is compared first so an unchanged state is not set again.
        if (MediaInfo.STREAM_TYPE_LIVE == info.getStreamType()) {
            if (startTextView.getVisibility() != View.GONE) {
                startTextView.setVisibility(View.GONE);
            }
        } else if (startTextView.getVisibility() != View.VISIBLE) {
            startTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateClosedCaptionState();
    }

    @Override
    public void finish() {
        super.finish();
        // Without a base activity underneath, go back to the configured parent page
        if (castManager != null && !castManager.getActivityManager().hasBaseActivity(this)) {
            toMainPage();
        }
    }

    protected void toMainPage() {
        if (null == castManager || null == castManager.getCastConfiguration()) {
            return;
        }
        // The parent class comes from the cast configuration; a null class means no page is
        // launched.
        Class<?> mainPageClass = castManager.getCastConfiguration().getVideoControllerParentActivity();
        if (mainPageClass != null) {
            startActivity(new Intent(this, mainPageClass));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (null != castManager) {
            // The menu and route button are only added when a manager exists, but returning true
            // still lets an empty menu be shown.
            getMenuInflater().inflate(R.menu.menu_cast_expanded_controller, menu);
            castManager.setupMediaRouterButton(this, menu);
        }
        return true;
    }

    /**
     * Setup Closed Caption button(if any)
     */
    protected void setupCCBtn() {
        closedCaptionButton = findViewById(R.id.button_closed_captions);
        if (null != castManager && null != closedCaptionButton) {
            // Starts disabled; it is only enabled later when updateClosedCaptionState gets a
            // non-null CC608 value from the manager.
            closedCaptionButton.setEnabled(false);
            if (castManager.isEnableCaptionsPreference()) {
                closedCaptionButton.setVisibility(View.VISIBLE);
                closedCaptionButton.setOnClickListener(closedCaptionClickListener);
            } else {
                closedCaptionButton.setVisibility(View.GONE);
            }
        }
    }

    protected void updateClosedCaptionState() {
        if (null == closedCaptionButton) {
            return;
        }

        NLCastManager manager = getCastManager();
        if (null == manager || View.GONE == closedCaptionButton.getVisibility()) {
            return;
        }

        // A null value means the caption state is unknown, so the button is disabled; otherwise it
        // is enabled and its selection mirrors the value, which is also persisted.
        Boolean enableCC = manager.isEnableCC608();
        if (null == enableCC) {
            closedCaptionButton.setEnabled(false);
        } else {
            closedCaptionButton.setEnabled(true);
            setClosedCaptionSelected(enableCC);
        }
    }

    protected void setClosedCaptionSelected(boolean selected) {
        if (null == closedCaptionButton) {
            return;
        }

        closedCaptionButton.setSelected(selected);
        // Every selection change, whether from a tap, a result or a status update, stores 1 or 0
        // under this key in a private preferences file.
        getSharedPreferences("_garlavo_default_media_configurator_audio", Context.MODE_PRIVATE)
                .edit()
                .putInt("_closed_caption", (selected ? 1 : 0))
                .apply();
    }

    @Override
    protected void onDestroy() {
        if (null != castManager) {
            castManager.removeCallback(mediaClientCallback);
        }
        super.onDestroy();
    }

    private final View.OnClickListener closedCaptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NLCastManager manager = getCastManager();
            if (null == manager) {
                return;
            }

            // Captured before the optimistic flip so the result callback can restore it.
            final boolean selected = closedCaptionButton.isSelected();

            // Updates the button and the stored value immediately, before the remote request
            // completes.
            setClosedCaptionSelected(!selected);
            manager.setEnableCC608(!selected, new ResultCallback() {
                @Override
                public void onResult(@NonNull Result result) {
                    handleCaptionResult((Status) result);
                }

                public void handleCaptionResult(@NonNull Status status) {
                    // Success keeps the new state and anything else reverts; for example, with
                    // selected false the button shows true at once, and a failed status sets it
                    // back to false.
                    if (null != status && status.isSuccess()) {
                        setClosedCaptionSelected(!selected);
                    } else {
                        setClosedCaptionSelected(selected);
                    }
                }
            });
        }
    };

    /**
     * Status and metadata updates refresh both the caption button and the start label, preload
     * updates refresh only the caption button, and the other events do nothing.
     */
    private final RemoteMediaClient.Callback mediaClientCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            updateClosedCaptionState();
            updateStartTextVisibility();
        }

        @Override
        public void onMetadataUpdated() {
            updateClosedCaptionState();
            updateStartTextVisibility();
        }

        @Override
        public void onQueueStatusUpdated() {

        }

        @Override
        public void onPreloadStatusUpdated() {
            updateClosedCaptionState();
        }

        @Override
        public void onSendingRemoteMediaRequest() {

        }

        @Override
        public void onAdBreakStatusUpdated() {

        }
    };

    /**
     * Fetches the manager from NLCast on every call, so the caption refresh and click handler use
     * the current one instead of the castManager field.
     */
    @Deprecated
    protected NLCastManager getCastManager() {
        return NLCast.getManager();
    }
}

/*
 * A Chromecast widget that switches between a connection panel, which shows what is being cast,
 * and a tab-to panel, which offers queue buttons when the chosen content differs from what the
 * receiver is playing. cast() is the usual entry point: while connected with a provider it calls
 * setContent to fill either a two-team layout or a title layout and start image loads, then lets
 * checkTabToView pick between playing at once and showing the buttons. Connected play paths go
 * through onPlay, which shows the connection view before calling the listener. Image tasks are
 * replaced on each load and destroyed on detach. Most methods do nothing when mEnabledChromecast
 * is false or mCastManager is null.
 */
package com.garlavo.android.chromecast.ui.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.NLCastTextProvider;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.interfaces.OnPlayNowListener;
import com.garlavo.android.chromecast.provider.NLCastImageTask;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.chromecast.utils.CastUtil;

/**
 * A UI widget for showing connected Chromecast device information and playlist operations.
 */
public class CastControllerConnectionView extends CastControllerBaseView {
    private View connectionPanel;

    private View contentView;

    private View miniView;

    /**
     * Stored before the enabled check in setMinimized, so isMinimized returns the last requested
     * state even when the views were not switched.
     */
    private boolean minimized;

    private View loadingView;

    private View normalRoot;

    private View teamRoot;

    private ImageView teamLeftImage;

    private TextView teamLeftName;

    private ImageView teamRightImage;

    private TextView teamRightName;

    private TextView castingToText;

    private View tabToPanel;

    private TextView tabToCast;

    private ImageView normalImage;

    private TextView normalName;

    private TextView normalDesc;

    private View addToPlaylistImage;

    private View playNowImage;

    private View playNextImage;

    /**
     * Image loading tasks, one per image slot; each is destroyed before its replacement is created
     * and again in onDetachedFromWindow.
     */
    private NLCastImageTask teamLeftImageTask;

    private NLCastImageTask teamRightImageTask;

    private NLCastImageTask normalImageTask;

    public CastControllerConnectionView(Context context) {
        super(context);
    }

    public CastControllerConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CastControllerConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CastControllerConnectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any id missing from the inflated layout leaves its field null; setContent and
        // setTeamLogo null-check most of these before use.
        connectionPanel = findViewById(R.id.cast_connection_panel);
        contentView = findViewById(R.id.cast_connection_content_view);
        miniView = findViewById(R.id.cast_connection_mini_view);
        loadingView = findViewById(R.id.cast_loading_view);
        normalRoot = findViewById(R.id.cast_connection_normal_root);
        normalImage = (ImageView) findViewById(R.id.cast_connection_normal_image);
        normalName = (TextView) findViewById(R.id.cast_connection_normal_name);
        normalDesc = (TextView) findViewById(R.id.cast_connection_normal_desc);
        teamRoot = findViewById(R.id.cast_connection_team_root);
        teamLeftImage = (ImageView) findViewById(R.id.cast_connection_team_left_img);
        teamLeftName = (TextView) findViewById(R.id.cast_connection_team_left_name);
        teamRightImage = (ImageView) findViewById(R.id.cast_connection_team_right_img);
        teamRightName = (TextView) findViewById(R.id.cast_connection_team_right_name);
        castingToText = (TextView) findViewById(R.id.cast_casting_to_text);

        tabToPanel = findViewById(R.id.cast_connection_tab_to_panel);
        tabToCast = (TextView) findViewById(R.id.cast_tab_to_cast);
        addToPlaylistImage = findViewById(R.id.cast_btn_add_to_playlist_img);
        playNowImage = findViewById(R.id.cast_btn_play_now_img);
        playNextImage = findViewById(R.id.cast_btn_play_next_img);

        // The "vs" separator is fixed text, while the device-name labels are filled here and again
        // on every connection change.
        CastUtil.setText(this, R.id.cast_connection_team_vs, R.string.nl_cast_vs);
        setDeviceName();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each image task still held is destroyed once this view leaves the window; the fields
        // keep their references afterwards.
        if (teamLeftImageTask != null) {
            teamLeftImageTask.destroy();
        }
        if (teamRightImageTask != null) {
            teamRightImageTask.destroy();
        }
        if (normalImageTask != null) {
            normalImageTask.destroy();
        }
    }

    /**
     * Shows this widget with the connection panel in place of the tab-to panel, then calls
     * onStatusUpdated so the loading view matches the current buffering state.
     */
    public void showConnectionView() {
        if (!mEnabledChromecast || mCastManager == null) {
            return;
        }
        showView(this);
        hideView(tabToPanel);
        showView(connectionPanel);
        onStatusUpdated();
    }

    public boolean isMinimized() {
        return minimized;
    }

    /**
     * Swaps the mini view and the full content view; when Chromecast is disabled only the flag
     * changes.
     */
    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
        if (!mEnabledChromecast) {
            return;
        }
        if (minimized) {
            showView(miniView);
            hideView(contentView);
        } else {
            showView(contentView);
            hideView(miniView);
        }
    }

    /**
     * Shows the tab-to panel with only the queue buttons the manager allows; with playlists
     * disabled only Play Now is offered.
     */
    public void showTabToView(final NLCastProvider provider, final OnPlayNowListener listener) {
        if (!mEnabledChromecast || mCastManager == null) {
            return;
        }
        showView(this);
        hideView(connectionPanel);
        showView(tabToPanel);
        // All three buttons start hidden so that buttons from an earlier call do not stay visible
        // when the allowed set shrinks.
        addToPlaylistImage.setVisibility(GONE);
        playNowImage.setVisibility(GONE);
        playNextImage.setVisibility(GONE);
        NLCastManager.QueueButton[] buttons;
        if (mCastManager.isEnablePlaylist()) {
            buttons = mCastManager.getQueueButtonStatus();
        } else {
            buttons = new NLCastManager.QueueButton[]{NLCastManager.QueueButton.PLAY_NOW};
        }
        // With no provider, or a null or empty button array from getQueueButtonStatus, the
        // listener plays at once, and the panel stays shown with every button hidden.
        if (provider == null || (buttons == null || buttons.length <= 0)) {
            if (listener != null) {
                listener.onPlay();
            }
            return;
        }
        // Duplicate entries just set the same listener again, and unmatched values are skipped.
        for (NLCastManager.QueueButton button : buttons) {
            if (NLCastManager.QueueButton.ADD_TO_QUEUE == button) {
                addToPlaylistImage.setVisibility(VISIBLE);
                // Each click listener captures this call's provider and listener, replacing those
                // from any earlier call.
                addToPlaylistImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddToQueueClicked(provider);
                    }
                });
            } else if (NLCastManager.QueueButton.PLAY_NOW == button) {
                playNowImage.setVisibility(VISIBLE);
                playNowImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayNowClicked(provider, listener);
                    }
                });
            } else if (NLCastManager.QueueButton.PLAY_NEXT == button) {
                playNextImage.setVisibility(VISIBLE);
                playNextImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayNextClicked(provider);
                    }
                });
            }
        }
    }

    protected void onAddToQueueClicked(final NLCastProvider provider) {
        if (mCastManager == null || !mEnabledChromecast) {
            return;
        }
        // The provider is queued on the receiver, then the "added to queue" toast is shown.
        mCastManager.addToQueue(provider);
        showMessage(0, provider);
    }

    protected void onPlayNowClicked(final NLCastProvider provider, OnPlayNowListener listener) {
        if (mCastManager == null || !mEnabledChromecast) {
            return;
        }
        // Play Now does not pass the provider to the manager; it shows the connection view and
        // leaves starting playback to the listener.
        onPlay(listener);
        showMessage(1, provider);
    }

    protected void onPlayNextClicked(final NLCastProvider provider) {
        if (mCastManager == null || !mEnabledChromecast) {
            return;
        }
        // The provider is queued to play after the current item, then toast code 2 names it.
        mCastManager.playNext(provider);
        showMessage(2, provider);
    }

    public void showLoading() {
        // Showing the loading view also makes the whole widget visible, whereas hideLoading hides
        // only the loading view.
        if (mCastManager != null && mEnabledChromecast) {
            showView(this);
            showView(loadingView);
        }
    }

    public void hideLoading() {
        if (mCastManager != null && mEnabledChromecast) {
            hideView(loadingView);
        }
    }

    // operation: 0 = added to queue, 1 = play now, 2 = play next
    protected void showMessage(int operation, final NLCastProvider provider) {
        // Only codes 0, 1 and 2 produce a toast; 0 and 2 put the provider name before the message,
        // and a null provider or any other code shows nothing.
        if (mCastManager != null && provider != null && mEnabledChromecast) {
            switch (operation) {
                case 0:
                    Toast.makeText(getContext(), provider.getName() + " " + mCastManager.getString(R.string.nl_cast_addedtoqueue), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getContext(), mCastManager.getString(R.string.nl_cast_queueplaynow), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getContext(), provider.getName() + " " + mCastManager.getString(R.string.nl_cast_queueplaynext), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onConnectionChange(boolean isConnected) {
        super.onConnectionChange(isConnected);
        // Keeps the casting-to labels in step with the connected device after each connection
        // change.
        setDeviceName();
    }

    public void setDeviceName() {
        if (mCastManager == null || !mEnabledChromecast) {
            return;
        }
        // Both labels are built as the localized prefix, a space, and the device name, so a device
        // named Living Room yields the casting-to text followed by " Living Room"; a null or empty
        // name clears both labels.
        String name = mCastManager.getDeviceName();
        if (!TextUtils.isEmpty(name)) {
            CastUtil.setText(castingToText, NLCastTextProvider.getInstance().getString(getContext(), R.string.nl_cast_castingto) + " " + name);
            CastUtil.setText(tabToCast, NLCastTextProvider.getInstance().getString(getContext(), R.string.nl_cast_tabtocast) + " " + name);
        } else {
            CastUtil.setText(castingToText, null);
            CastUtil.setText(tabToCast, null);
        }
    }

    /**
     * Tries to cast the provider; returns true if the tab-to view was shown instead of playing.
     */
    public boolean cast(NLCastProvider provider, boolean autoPlay, OnPlayNowListener onConnectedListener) {
        // With no manager, or with Chromecast disabled, the listener plays right away and false
        // means no tab-to view.
        if (mCastManager == null || !mEnabledChromecast) {
            if (onConnectedListener != null) {
                onConnectedListener.onPlay();
            }
            return false;
        }
        // Content is filled only while connected with a provider; if the receiver already plays
        // this content, onPlay resumes it.
        if (mCastManager.isConnected() && provider != null) {
            setContent(provider);
            if (mCastManager.isCasting(provider.getContentId())) {
                onPlay(onConnectedListener);
                return false;
            } else {
                // checkTabToView returns false only when it showed the tab-to panel, so inverting
                // it gives this method's meaning of true.
                return !checkTabToView(provider, autoPlay, onConnectedListener);
            }
        }
        // Not connected, or no provider: the listener plays without any change to the panels.
        if (onConnectedListener != null) {
            onConnectedListener.onPlay();
        }
        return false;
    }

    public void setContent(final NLCastProvider provider) {
        if (mCastManager == null || provider == null || !mEnabledChromecast) {
            return;
        }
        // Games fill the two-team layout, and isSportHomeFirst puts the home team on the left;
        // otherwise the away team goes on the left.
        if (provider.isGame()) {
            String leftUrl = provider.isSportHomeFirst() ? provider.getHomeTeamLogo() : provider.getAwayTeamLogo();
            String leftName = provider.isSportHomeFirst() ? provider.getHomeTeamName() : provider.getAwayTeamName();
            String rightUrl = provider.isSportHomeFirst() ? provider.getAwayTeamLogo() : provider.getHomeTeamLogo();
            String rightName = provider.isSportHomeFirst() ? provider.getAwayTeamName() : provider.getHomeTeamName();
            setTeamLogo(leftUrl, rightUrl);
            if (teamLeftName != null) {
                // Null team names become empty text so that a name from an earlier provider is not
                // left showing.
                teamLeftName.setText(leftName == null ? "" : leftName);
            }
            if (teamRightName != null) {
                teamRightName.setText(rightName == null ? "" : rightName);
            }
            showView(teamRoot);
            hideView(normalRoot);
        } else {
            if (normalName != null) {
                normalName.setText(provider.getName() == null ? "" : provider.getName());
            }
            if (normalDesc != null) {
                normalDesc.setText(provider.getDescription() == null ? "" : provider.getDescription());
            }
            // The previous image is cleared and its task destroyed before a new load; the listener
            // later sets the bitmap or the album placeholder.
            normalImage.setImageDrawable(null);
            if (normalImage != null) {
                if (normalImageTask != null) {
                    normalImageTask.destroy();
                }
                normalImageTask = new NLCastImageTask(getContext(), provider.getImage(), normalImageListener);
                normalImageTask.execute();
            }
            showView(normalRoot);
            hideView(teamRoot);
        }
    }

    /**
     * For each side present, clears the image, destroys the old task and starts a load for the
     * given URL.
     */
    protected void setTeamLogo(String urlLeft, String urlRight) {
        if (mCastManager == null || !mEnabledChromecast) {
            return;
        }
        if (teamLeftImage != null) {
            teamLeftImage.setImageDrawable(null);
            if (teamLeftImageTask != null) {
                teamLeftImageTask.destroy();
            }
            teamLeftImageTask = new NLCastImageTask(getContext(), urlLeft, teamLeftImageListener);
            teamLeftImageTask.execute();
        }
        if (teamRightImage != null) {
            teamRightImage.setImageDrawable(null);
            if (teamRightImageTask != null) {
                teamRightImageTask.destroy();
            }
            teamRightImageTask = new NLCastImageTask(getContext(), urlRight, teamRightImageListener);
            teamRightImageTask.execute();
        }
    }

    @Override
    public void onStatusUpdated() {
        super.onStatusUpdated();
        // The loading view follows buffering only; any other state, a missing manager or disabled
        // Chromecast hides it.
        if (mCastManager != null && mEnabledChromecast &&
                mCastManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_BUFFERING) {
            showView(loadingView);
        } else {
            hideView(loadingView);
        }
    }

    @Override
    public void onProgressUpdated(long progress, long duration) {
        super.onProgressUpdated(progress, duration);
        // Every progress tick while the current video is being cast re-shows the connection view,
        // which also re-runs onStatusUpdated.
        if (isCastingCurrentVideo()) {
            showConnectionView();
        }
    }

    @Override
    public void onMetadataUpdated() {
        super.onMetadataUpdated();
    }

    private final NLCastImageTask.OnImageLoadedListener teamLeftImageListener = new NLCastImageTask.OnImageLoadedListener() {
        @Override
        public void onImageLoaded(Bitmap bitmap) {
            // A null bitmap from the task shows the team placeholder instead.
            if (bitmap != null) {
                teamLeftImage.setImageBitmap(bitmap);
            } else {
                teamLeftImage.setImageResource(R.drawable.cast_icon_controller_dialog_team_placeholder);
            }
        }
    };

    private final NLCastImageTask.OnImageLoadedListener teamRightImageListener = new NLCastImageTask.OnImageLoadedListener() {
        @Override
        public void onImageLoaded(Bitmap bitmap) {
            if (bitmap != null) {
                teamRightImage.setImageBitmap(bitmap);
            } else {
                teamRightImage.setImageResource(R.drawable.cast_icon_controller_dialog_team_placeholder);
            }
        }
    };

    private final NLCastImageTask.OnImageLoadedListener normalImageListener = new NLCastImageTask.OnImageLoadedListener() {
        @Override
        public void onImageLoaded(Bitmap bitmap) {
            // A null bitmap falls back to the album-art placeholder.
            if (bitmap != null) {
                normalImage.setImageBitmap(bitmap);
            } else {
                normalImage.setImageResource(R.drawable.cast_album_art_placeholder);
            }
        }
    };

    /**
     * Returns true when playback was started or handed to the listener, and false only after
     * showing the tab-to panel; that needs a connection, a provider, no autoPlay, a cast video
     * with media info, and content other than this provider's.
     */
    public boolean checkTabToView(final NLCastProvider provider, boolean autoPlay, OnPlayNowListener onConnectedListener) {
        if (mCastManager == null || !mEnabledChromecast || !mCastManager.isConnected() || provider == null) {
            if (onConnectedListener != null) {
                onConnectedListener.onPlay();
            }
            return true;
        }
        // autoPlay skips the choice and plays this content over whatever the receiver has.
        if (autoPlay) {
            onPlay(onConnectedListener);
            return true;
        }
        MediaInfo remoteMediaInformation = mCastManager.getMediaInfo();
        // If nothing is cast or there is no media info, there is nothing to offer a queue choice
        // against, so play directly.
        if (!mCastManager.isCastingVideo() || remoteMediaInformation == null) {
            onPlay(onConnectedListener);
            return true;
        }
        if (mCastManager.isCasting(provider.getContentId())) {
            onPlay(onConnectedListener);
            return true;
        } else {
            showTabToView(provider, onConnectedListener);
            return false;
        }
    }

    /**
     * Shows the connection view before calling the listener; showConnectionView does nothing
     * itself when disabled or without a manager, but the listener is still called.
     */
    protected void onPlay(OnPlayNowListener onConnectedListener) {
        showConnectionView();
        if (onConnectedListener != null) {
            onConnectedListener.onPlay();
        }
    }
}

/*
 * Draws and drives an on-screen video controller made of play/pause, rewind, forward, close and
 * closed-caption buttons, a seek bar with time labels, and a loading spinner, all acting on the
 * inherited mVideoView. A touch toggles between show and hide. show arms a delayed FADE_OUT
 * message on a private Handler and, when the seek bar is enabled, starts a SHOW_PROGRESS message
 * that reschedules itself to refresh the bar and labels while the controls are showing and no drag
 * is under way. A seek-bar drag pauses those refreshes and seeks when the drag ends. Player
 * callbacks from the base controller show or hide the spinner, and user actions are reported to an
 * optional VideoControlListener.
 */
package com.pelveria.msggo.ui.video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelveria.msggo.R;
import com.pelveria.msggo.utils.StringUtils;
import com.garlavo.media.control.impl.CommonVideoController;
import com.garlavo.media.core.DataType;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;

public class VideoControlView extends CommonVideoController implements SeekBar.OnSeekBarChangeListener, View.OnSystemUiVisibilityChangeListener, View.OnTouchListener {
    /**
     * Fade-out delay in milliseconds, as passed to sendMessageDelayed, used by show() when
     * accessibility is off.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Longer fade-out delay, used when accessibility is enabled and while the user is scrubbing,
     * so the controls stay on screen.
     */
    private static final int sDefaultLongTimeout = 30000;
    /**
     * Step that rewind subtracts from and forward adds to the current position, in the player's
     * position units.
     */
    private static final int sDefaultRewindFastForwardOffset = 30000;
    /**
     * Message codes handled by ControlHandler: FADE_OUT calls hide(), and SHOW_PROGRESS refreshes
     * progress and may reschedule itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * False by default, so show() does not fade in the control frame until
     * setControlBarEnabled(true) is called.
     */
    private boolean mIsControlBarEnabled = false;
    /**
     * Gates whether show() starts the SHOW_PROGRESS loop. It is set only through setShowBraveRen.
     */
    private boolean mIsSeekBarEnabled = false;
    /**
     * Logical shown state, toggled by touches. It can be true while the frame stays hidden if the
     * control bar is disabled, and false stops the SHOW_PROGRESS loop.
     */
    private boolean mShowing;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, setProgress
     * skips its work and the progress loop is not rescheduled.
     */
    private boolean mDragging;
    /**
     * Uses the looper of the thread that builds the view. The handler holds only a weak reference,
     * so queued delayed messages do not keep the view reachable.
     */
    private Handler mHandler = new ControlHandler(this);
    /**
     * This is set to the current position in onStartTrackingTouch and by user drags in
     * onProgressChanged, and is consumed in onStopTrackingTouch.
     */
    private long mNewSeekPosition;
    /**
     * setSystemUiVisibility(boolean) changes flags only when this is true and accessibility is
     * off.
     */
    private boolean mUseLegacySystemUi = false;
    ViewGroup mControlFrame;
    ImageView mPlayButton;
    ImageView mRewindButton;
    ImageView mForwardButton;
    ViewGroup mSeekControls;
    TextView mElapsedTimeTextView;
    TextView mEndTimeTextView;
    SeekBar mSeekBar;
    ImageView mClosedCaptionsToggle;
    ProgressBar mProgressBar;
    ImageButton mCloseButton;
    private AccessibilityManager mAccessibilityManager;
    private VideoControlListener mVideoControlListener;

    public VideoControlView(Context context) {
        super(context);
        init();
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The layout must contain every id looked up below, because listeners are attached to each
     * view without null checks.
     */
    private void init() {
        mAccessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_control, this);

        mPlayButton = findViewById(R.id.play_button);
        mSeekControls = findViewById(R.id.seek_controls);
        mElapsedTimeTextView = findViewById(R.id.elapsed_time_text);
        mEndTimeTextView = findViewById(R.id.end_time_text);
        mSeekBar = findViewById(R.id.seek_bar);
        mProgressBar = findViewById(R.id.progress_bar);
        mClosedCaptionsToggle = findViewById(R.id.closed_caption_switch);
        mRewindButton = findViewById(R.id.rewind_button);
        mForwardButton = findViewById(R.id.forward_button);
        mControlFrame = findViewById(R.id.control_frame);
        mCloseButton = findViewById(R.id.close_button);

        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick();
            }
        });
        mRewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewindClick();
            }
        });
        mForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForwardClick();
            }
        });

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        setOnSystemUiVisibilityChangeListener(this);
        setOnTouchListener(this);

        // Sets 1000 seek-bar steps. onProgressChanged and setProgress both scale by the same 1000,
        // so this value and those two formulas must change together.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(this);

        mClosedCaptionsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when there is no player or the media reports no closed
                // caption.
                if (mVideoView != null && mVideoView.hasClosedCaption()) {
                    toggleClosedCaptions();
                }
            }
        });
    }

    /**
     * Enables or disables the controls : play/pause button and seek bar
     *
     * @param enabled Whether the controls should be visible or not
     */
    public void setControlBarEnabled(boolean enabled) {
        mIsControlBarEnabled = enabled;
        // Disabling fades the frame out at once. Enabling re-shows it only if the controls are
        // already logically showing, which also restarts the fade timer.
        if (!mIsControlBarEnabled) {
            hideControlBar();
        } else if (mShowing) {
            show();
        }
    }

    public void setShowBraveRen(boolean pShowBraveRen) {
        // True hides the seek controls, which also stops show() from starting progress updates,
        // and swaps the forward icon for the return-to-live drawable.
        setSeekBarEnabled(!pShowBraveRen);
        mForwardButton.setImageDrawable(getForwardButtonDrawable(pShowBraveRen));
    }

    /**
     * Enables or disables the SeekBar
     *
     * @param enabled Whether the SeekBar should be visible or not
     */
    private void setSeekBarEnabled(boolean enabled) {
        mIsSeekBarEnabled = enabled;
        // INVISIBLE rather than GONE keeps the seek controls' space in the layout.
        mSeekControls.setVisibility(mIsSeekBarEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowCloseButton(boolean pShowCloseButton) {
        mCloseButton.setVisibility(pShowCloseButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets whether this View updates the system UI visibility flags when the controls are shown or hidden.
     *
     * @param use Whether or not this View should set the system UI visibility flags
     */
    public void setUseLegacySystemUi(boolean use) {
        mUseLegacySystemUi = use;
    }

    //region Player Control Logic
    public void setSystemUiVisibility(boolean visible) {
        // Does nothing unless accessibility is off and legacy mode is on. The three layout flags
        // are always kept so the content lays out as if the bars were hidden, and hiding adds the
        // flags that actually hide them.
        if (!mAccessibilityManager.isEnabled() && mUseLegacySystemUi) {
            int visibility = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!visible) {
                visibility |= SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN;
            }
            // Calls View's int overload, not this boolean method, so there is no recursion.
            setSystemUiVisibility(visibility);
        }
    }

    /**
     * Chooses between pause and resume from isPlaying. Only a pause is reported to the listener
     * here, while a resume reaches it later through the onResume callback.
     */
    public void onPlayClick() {
        if (mVideoView.isPlaying()) {
            mVideoView.pauseMedia();
            if (mVideoControlListener != null) {
                mVideoControlListener.onVideoControlsPause();
            }
        } else {
            mVideoView.resumeMedia();
        }
        updatePausePlay();
    }

    public void onRewindClick() {
        // Lower bound for the seek: 0 for ordinary media, or the start of the seek range for live
        // media when one is available.
        long rewindPos = 0;

        if (mVideoView.isLive()) {
            DataType.SeekRange seekRange = mVideoView.getSeekRange();
            if (seekRange != null) {
                rewindPos = seekRange.beginTime;
            }
        }

        long pos = mVideoView.getCurrentPosition() - sDefaultRewindFastForwardOffset;
        // Clamps to the lower bound. For example, position 20000 gives -10000, which is not above
        // 0, so the seek goes to 0. A live stream at 50000 with beginTime 5000 seeks to 20000.
        if (pos > rewindPos) {
            rewindPos = pos;
        }

        mVideoView.seekTo(rewindPos);
        if (mVideoControlListener != null) {
            mVideoControlListener.onVideoControlsSeek(rewindPos);
        }
        // The spinner stays up until onSeekCompleted or onResume hides it.
        showProgressBar();
    }

    public void onForwardClick() {
        if (mVideoView.isLive()) {
            // For live media, forward jumps with the inherited toLive() instead of stepping, and
            // no seek is reported to the listener.
            toLive();
        } else {
            long pos = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();

            long forwardedPos = duration;
            // Clamps to the duration. For example, position 80000 with duration 100000 gives
            // 110000, which is not below the duration, so the seek goes to 100000.
            if (pos + sDefaultRewindFastForwardOffset < duration) {
                forwardedPos = pos + sDefaultRewindFastForwardOffset;
            }

            mVideoView.seekTo(forwardedPos);
            if (mVideoControlListener != null) {
                mVideoControlListener.onVideoControlsSeek(forwardedPos);
            }
        }
        showProgressBar();
    }

    public void onCloseClick() {
        if (mVideoControlListener != null) {
            mVideoControlListener.onVideoClose();
        }
    }
    //endregion

    //region System UI Logic
    @Override
    @DebugLog
    public void onSystemUiVisibilityChange(int visibility) {
        // A visibility value of 0 means the system bars have returned, and the controls are shown
        // along with them.
        if (visibility == View.VISIBLE) {
            show();
        }
    }

    @Override
    @DebugLog
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN toggles the controls. Returning true claims the whole gesture, so its
        // later events also arrive here and are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        }
        return true;
    }
    //endregion

    //region Controller Transition Logic
    public void show() {
        if (mAccessibilityManager.isEnabled()) {
            show(sDefaultLongTimeout);
        } else {
            show(sDefaultTimeout);
        }
    }

    public void show(int timeout) {
        // The setup below runs only on a change from hidden to shown. Repeated calls just refresh
        // the buttons and restart the timers.
        if (!mShowing) {
            setProgress();
            mPlayButton.requestFocus();
            mShowing = true;
            announceForAccessibility(getResources().getString(R.string.content_description_video_controls_showing));
        }
        updatePausePlay();
        if (mVideoView != null) {
            mClosedCaptionsToggle.setEnabled(mVideoView.hasClosedCaption());
        }
        if (mIsControlBarEnabled) {
            showControlBar();
        }
        if (mIsSeekBarEnabled) {
            // Starts the progress loop right away with an immediate message.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
        // A timeout of 0 keeps the controls up until hide() is called. Otherwise any pending
        // FADE_OUT is removed, so the fade counts from the latest call. The message obtained first
        // is not yet queued, so removeMessages does not drop it.
        if (timeout != 0) {
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
        setSystemUiVisibility(true);
    }

    public void hide() {
        mShowing = false;
        hideControlBar();
        // Clearing SHOW_PROGRESS ends the refresh loop, and the handler also checks mShowing
        // before rescheduling.
        mHandler.removeMessages(SHOW_PROGRESS);
        setSystemUiVisibility(false);
        announceForAccessibility(getResources().getString(R.string.content_description_video_controls_hiding));
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Sends an accessibility-focus event to the spinner so screen readers can notice that
        // loading is in progress.
        mProgressBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showControlBar() {
        // The fade-in from alpha 0 runs only when the frame is not already VISIBLE, so the fade is
        // seen. A VISIBLE frame that may be fading out is faded back to alpha 1.
        if (mControlFrame.getVisibility() != View.VISIBLE) {
            mControlFrame.setAlpha(0);
            mControlFrame.setVisibility(View.VISIBLE);
            mControlFrame.animate().alpha(1).setDuration(500l).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mControlFrame.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // The animator keeps its listener between animations. Clearing it stops the GONE step
            // left by hideControlBar from running when this fade-in ends.
            mControlFrame.animate().setListener(null).alpha(1).setDuration(500l);
        }
    }

    @Override
    public void hideControlBar() {
        // Only a VISIBLE frame fades out, and it becomes GONE at the end. That GONE state is what
        // sends the next showControlBar into its fade-in branch.
        if (mControlFrame.getVisibility() == View.VISIBLE) {
            mControlFrame.animate().alpha(0).setDuration(500l).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mControlFrame.setVisibility(View.GONE);
                }
            });
        }
    }

    private void updatePausePlay() {
        // The icon and description show the action a tap will take: pause while playing, play
        // otherwise.
        if (mVideoView.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.msg_icon_pause);
            mPlayButton.setContentDescription(getResources().getString(R.string.content_description_pause));
        } else {
            mPlayButton.setImageResource(R.drawable.msg_icon_play);
            mPlayButton.setContentDescription(getResources().getString(R.string.content_description_play));
        }
    }
    //endregion

    //region Seekbar

    /**
     * When the user starts dragging the scrubber, ensure the video controls stay visible and cancel
     * updating of the progress bar. (In case we clicked on the progress bar and dragged it into place.)
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keep the controller visible for a very long time in case the user needs to scrub through
        // the whole video.
        show(sDefaultLongTimeout);
        mDragging = true;
        // Seeds the target with the current position, so ending the drag with no user progress
        // change seeks to where playback already is.
        mNewSeekPosition = mVideoView.getCurrentPosition();
        // Remove the progress listener, since the user is manually updating it.
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * Since we're scrubbing, reflect the new video position in the UI as the user drags the scrubber.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // Multiplies as a long before dividing to avoid int overflow. For example, duration 120000
        // with progress 500 gives 60000.
        mNewSeekPosition = ((long) mVideoView.getDuration() * progress) / 1000;
        if (mElapsedTimeTextView != null) {
            mElapsedTimeTextView.setText(StringUtils.clockStringForTime((int) mNewSeekPosition));
        }
    }

    /**
     * If we're scrubbing, set the video playhead to where the user scrubbed to.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        // The position is narrowed to int for seekTo but reported to the listener as a long.
        mVideoView.seekTo((int) mNewSeekPosition);
        if (mVideoControlListener != null) {
            mVideoControlListener.onVideoControlsSeek(mNewSeekPosition);
        }
        // Runs after mDragging is cleared, since setProgress returns early while dragging.
        setProgress();
        updatePausePlay();
        // Replaces the long fade timer armed in onStartTrackingTouch with the normal one.
        show();

        // Re-enable progress updating
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Update the progress bar.
     *
     * @return The current playback position.
     */
    private int setProgress() {
        // Returns 0 when it skips, and the handler then waits a full 1000 before its next update.
        if (mVideoView == null || mDragging) {
            return 0;
        }
        int position = (int) mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (mSeekBar != null) {
            // A duration of 0 or less leaves the seek bar untouched and avoids dividing by zero.
            // For example, position 45000 with duration 180000 gives progress 250.
            if (duration > 0) {
                // use long to avoid overflow
                int progress = (int) (1000L * position / duration);
                mSeekBar.setProgress(progress);
            }
        }
        if (mEndTimeTextView != null) {
            mEndTimeTextView.setText(StringUtils.clockStringForTime((long) duration));
            mEndTimeTextView.setContentDescription(String.format("%s %s", StringUtils.accessibleClockStringForTime(getContext(), (long) duration), getResources().getString(R.string.content_description_total)));
        }
        if (mElapsedTimeTextView != null) {
            mElapsedTimeTextView.setText(StringUtils.clockStringForTime((long) position));
            mElapsedTimeTextView.setContentDescription(String.format("%s %s", StringUtils.accessibleClockStringForTime(getContext(), (long) position), getResources().getString(R.string.content_description_elapsed)));
        }
        return position;
    }
    //endregion

    private void toggleClosedCaptions() {
        // 0 means closed captions are currently off
        setClosedCaptionsDisplayed(mVideoView.getCurrentClosedCaption() == 0);
    }

    /**
     * Switches to caption index 1 to display captions or index 0 to hide them, and sets the
     * matching icon. A missing player leaves both unchanged.
     */
    public void setClosedCaptionsDisplayed(boolean shouldDisplay) {
        if (mVideoView != null) {
            int resId;
            if (shouldDisplay) {
                mVideoView.switchClosedCaption(1);
                resId = R.drawable.msg_icon_cc_on;
            } else {
                mVideoView.switchClosedCaption(0);
                resId = R.drawable.msg_icon_cc_off;
            }
            mClosedCaptionsToggle.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    public Drawable getForwardButtonDrawable(boolean isLive) {
        int resId = isLive ? R.drawable.msg_icon_return_to_live : R.drawable.msg_icon_30_sec_forward;
        return getResources().getDrawable(resId);
    }

    @Override
    protected void onSeek(long pPosition) {
        // Called by the base controller when a seek starts. The spinner is hidden again in
        // onSeekCompleted.
        showProgressBar();
    }

    @Override
    protected void onSeekCompleted() {
        hideProgressBar();
    }

    @Override
    protected void onResume() {
        if (mVideoControlListener != null) {
            mVideoControlListener.onVideoControlsResume();
        }
        // Playback has resumed, so any spinner from a seek or buffering is cleared.
        hideProgressBar();
    }

    @Override
    protected void onBufferStateChanged(boolean pBuffering) {
        // The base class handles the state first, then the spinner follows the buffering flag.
        super.onBufferStateChanged(pBuffering);
        if (pBuffering) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
    }

    public void setVideoControlListener(VideoControlListener pVideoControlListener) {
        mVideoControlListener = pVideoControlListener;
    }

    private static class ControlHandler extends Handler {
        private final WeakReference<VideoControlView> videoControlView;

        private ControlHandler(VideoControlView view) {
            videoControlView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            int pos;
            // The view may already be collected while messages are still queued, and those
            // messages are then dropped.
            VideoControlView view = videoControlView.get();
            if (view == null)
                return;
            switch (msg.what) {
                case FADE_OUT:
                    view.hide();
                    break;
                case SHOW_PROGRESS:
                    pos = view.setProgress();
                    // Reschedules only while the controls are showing and no drag is under way, so
                    // hide() or a drag ends the loop.
                    if (!view.mDragging && view.mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns the next update with the next multiple of 1000 in position. For
                        // example, pos 12345 leaves remainder 345, so the delay is 655.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Pause is reported only from the play button, resume from onResume, seek from rewind, forward
     * and scrubbing, and close from the close button.
     */
    public interface VideoControlListener {
        void onVideoControlsPause();

        void onVideoControlsResume();

        void onVideoClose();

        void onVideoControlsSeek(long pNewSeekPosition);
    }
}

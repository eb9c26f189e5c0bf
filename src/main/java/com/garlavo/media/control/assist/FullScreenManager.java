/*
 * Takes a target view to full screen by walking up its ancestors, stretching each to fill its
 * parent, clearing margins, ancestor padding and fitsSystemWindows, and hiding every sibling on
 * the way, while recording each change in a FullscreenToken so exit can undo it. Entering also
 * hides the system bars, or sets the window's FLAG_FULLSCREEN when system UI control is
 * unsupported, and may request a new activity orientation after saving the old one. A non-null
 * token is the full-screen state itself, so setFullScreen drives both enter and exit. The
 * visibility listener and onWindowFocusChanged keep a shown flag in sync, and bars hidden less
 * than a second after they appeared get a delayed hide request.
 */
package com.garlavo.media.control.assist;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.garlavo.media.control.compat.SystemUiCompat;

import java.util.LinkedList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class FullScreenManager {

    /**
     * Identifies the delayed hide message, so removeMessages can cancel a pending one before any
     * new visibility is applied.
     */
    private static final int MESSAGE_HIDE_SYSTEM_UI = 1;

    /**
     * Milliseconds; when the bars turn hidden less than this long after they were shown, a hide is
     * posted for the rest of the interval.
     */
    private static final long MIN_HIDE_SYSTEM_UI_INTERVAL = 1000;

    private final View mTarget;

    private final View mRoot;

    /**
     * When true, updateScreen ignores mFullScreenOrientation and picks between sensor landscape
     * and portrait from mCurrentOrientation.
     */
    private boolean mSupportVerticalFullscreen;

    /**
     * Read only in updateScreen, where the value 3 selects sensor landscape and any other value
     * portrait.
     */
    private int mCurrentOrientation;

    /**
     * Starts as UNSPECIFIED, which updateOrientation treats as no request, so by default entering
     * full screen leaves the activity orientation alone and saves none.
     */
    private int mFullScreenOrientation;

    /**
     * True only when the caller allows it and SystemUiCompat reports support; decides between
     * system UI flags and the window flag on entry.
     */
    private boolean mFullscreenSystemUiSupported;

    /**
     * Supported and currently full screen; each change fires onFullScreenSystemUiEnabled or
     * onFullScreenSystemUiDisabled.
     */
    private boolean mFullscreenSystemUiEnabled;

    /**
     * Last known bar state, compared in onSystemUiVisibilityChange so the callbacks fire only on a
     * real change.
     */
    private boolean mFullscreenSystemUiShown;

    /**
     * Animation-clock time of the last change to shown, used to measure how soon the bars were
     * hidden again.
     */
    private long mFullscreenSystemUiShownTimeMillis;

    /**
     * Created lazily on the first delayed hide and bound to the Looper of the thread that creates
     * it.
     */
    private Handler mFullscreenSystemUiHandler;

    //screen attributes cache, for exit full screen.
    private FullscreenToken mFullscreenToken;

    /**
     * Same as the two-argument form with no root, so the walk is bounded by target.getRootView().
     */
    public FullScreenManager(View target) throws NullPointerException {
        this(target, null);
    }

    /**
     * A null target throws NullPointerException; a null root means the target's root view, looked
     * up on each entry, bounds the ancestor walk.
     */
    public FullScreenManager(View target, View root) throws NullPointerException {
        if (target == null) throw new NullPointerException("Target cannot be null.");
        mTarget = target;
        mRoot = root;
        mFullScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // Platform support is read once here; setFullScreenSystemUiSupported can narrow it later
        // but never set it beyond this check.
        mFullscreenSystemUiSupported = SystemUiCompat.isSystemUiSupported();

        /*
         This will ensure shown state is set even if user click some views in the screen and
         then SystemUI becomes visible.
          */
        SystemUiCompat.setOnSystemUiVisibilityChangeListener(target, new SystemUiCompat.OnSystemUiVisibilityChangeListenerCompat() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Passing true lets bar changes caused by user touches post the delayed hide,
                // unlike the sync in setFullScreenSystemUiSupported.
                FullScreenManager.this.onSystemUiVisibilityChange(visibility, true);
            }
        });
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus while full screen with system UI supported hides the bars again.
        if (mFullscreenSystemUiSupported && isFullScreen() && hasFocus) {
            setSystemUiVisibility(SystemUiCompat.SYSTEM_UI_HIDE_FULL_SCREEN);
        }
        // Fires the shown or hidden callback on every focus change, full screen or not, without
        // updating mFullscreenSystemUiShown.
        if (SystemUiCompat.isSystemUIShown(SystemUiCompat.getSystemUiVisibility(mTarget))) {
            onFullScreenSystemUiShown();
        } else {
            onFullScreenSystemUiHidden();
        }
    }

    /**
     * Sets whether full screen mode picks a vertical orientation from the current orientation
     * instead of the configured full screen orientation.
     *
     * @param support Support vertical full screen mode or not.
     */
    public void setSupportVerticalFullscreen(boolean support) {
        mSupportVerticalFullscreen = support;
    }

    public void setCurrentOrientation(int orientation) {
        mCurrentOrientation = orientation;
    }

    /**
     * Requests portrait for a portrait video and sensor landscape otherwise.
     *
     * @param videoOrientation video orientation
     */
    public void updateFullscreenOrientation(int videoOrientation) {
        // Passes false so the orientation saved on entry is not overwritten; without an Activity
        // context nothing changes.
        if (videoOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //Portrait, keep portrait.
            updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        } else //Otherwise, allow 2 landscape orientations.
            updateOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, false);
    }

    public void setFullScreenOrientation(int orientation) {
        mFullScreenOrientation = orientation;
    }

    public void setFullScreenSystemUiSupported(boolean supported) {
        // Requesting support on a device without it still leaves the flag false.
        mFullscreenSystemUiSupported = supported && SystemUiCompat.isSystemUiSupported();
        // Turning support off while full screen fires onFullScreenSystemUiDisabled at once.
        setFullScreenSystemUiEnabled(mFullscreenSystemUiSupported, isFullScreen());
        if (mFullscreenSystemUiSupported) {
            // Syncs the shown flag with false, so this call never posts a delayed hide.
            onSystemUiVisibilityChange(SystemUiCompat.getSystemUiVisibility(mTarget), false);
        }
    }

    public void setFullScreenSystemUiShown(boolean shown) {
        // Does nothing unless enabled, that is supported and full screen; either branch also
        // cancels a pending delayed hide.
        if (isFullScreenSystemUiEnabled()) {
            if (shown) {
                setSystemUiVisibility(SystemUiCompat.SYSTEM_UI_SHOW_FULL_SCREEN);
            } else {
                setSystemUiVisibility(SystemUiCompat.SYSTEM_UI_HIDE_FULL_SCREEN);
            }
        }
    }

    /**
     * Clients can override this method to determine the sysUiVisibility change state.
     */
    protected void onFullScreenSystemUiEnabled() {
    }

    /**
     * Called when the enabled flag flips to false, from setFullScreen or
     * setFullScreenSystemUiSupported.
     */
    protected void onFullScreenSystemUiDisabled() {
    }

    /**
     * Called on a change to shown from the listener or the support sync, and on every focus change
     * that finds the bars shown.
     */
    protected void onFullScreenSystemUiShown() {
    }

    protected void onFullScreenSystemUiHidden() {
    }

    /**
     * A token exists exactly from enterFullScreen until the end of exitFullScreen.
     */
    public boolean isFullScreen() {
        return mFullscreenToken != null;
    }

    public boolean isFullScreenSystemUiEnabled() {
        return mFullscreenSystemUiEnabled;
    }

    public void setFullScreen(boolean fullscreen) {
        // Repeated requests return here, so observers are not notified twice and saved state is
        // not captured twice.
        if (fullscreen == isFullScreen()) return;
        if (fullscreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
        // Runs after the token changes, so the enabled callbacks see the new isFullScreen value.
        setFullScreenSystemUiEnabled(mFullscreenSystemUiSupported, fullscreen);
    }

    private void enterFullScreen() {
        if (isFullScreen()) return;
        if (mFullscreenToken != null) {
            mFullscreenToken.destroy();
        } else {
            mFullscreenToken = new FullscreenToken();
        }
        // The token must exist before updateScreen, which stores the previous system UI flags and
        // orientation in it.
        updateScreen(true);
        // The target starts with false, so its own padding is kept; only ancestors lose theirs.
        enterFullScreen(mTarget, mRoot != null ? mRoot : mTarget.getRootView(), false);
    }

    /**
     * Recursive: records and changes this view, hides its siblings, then repeats on its parent
     * until the parent is ceil or not a ViewGroup. Example: target T in FrameLayout F whose parent
     * is root R; T is stretched and its siblings hidden, F is stretched and its padding cleared,
     * then F requests layout and F's siblings under R stay as they were.
     */
    private void enterFullScreen(View view, View ceil, boolean marginAndPadding) {
        if (view == null) return;
        FullscreenToken token = mFullscreenToken;
        LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {

            // Each helper fills the same LayoutToken and creates it only when something actually
            // changes, so untouched views record nothing.
            LayoutToken layoutToken = processSize(view, layoutParams, null);
            layoutToken = processMargin(view, layoutParams, layoutToken);
            if (marginAndPadding) layoutToken = processPadding(view, layoutToken);

            // Left on, fitsSystemWindows would inset the view for the bars, so it is switched off
            // and flagged for restore.
            if (SystemUiCompat.getFitsSystemWindows(view)) {
                if (layoutToken == null) layoutToken = new LayoutToken(view);
                layoutToken.fitSystemWindow = true;
                SystemUiCompat.setFitsSystemWindows(view, false);
            }

            // Tokens are appended child first, and exit restores them in that order.
            if (layoutToken != null) {
                if (token.layoutTokens == null) {
                    token.layoutTokens = new LinkedList<>();
                }
                token.layoutTokens.add(layoutToken);
            }
        }

        final ViewParent parent = view.getParent();
        // Reference comparison; with the root view as ceil the walk stops at the root's direct
        // child, whose siblings stay visible.
        if (parent != ceil && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0, childCount = group.getChildCount(); i < childCount; ++i) {
                View child = group.getChildAt(i);
                // Every child of the parent that implements the observer is told, including the
                // view on the path itself.
                if (child instanceof FullScreenObserver) {
                    addFullScreenObserver(token, (FullScreenObserver) child);
                }
                // GONE siblings are not recorded, so exit never shows a view that was already
                // gone.
                if (child != view) {
                    switch (child.getVisibility()) {
                        case View.GONE:
                            break;
                        // Kept in its own list so exit returns it to INVISIBLE rather than
                        // VISIBLE.
                        case View.INVISIBLE: {
                            child.setVisibility(View.GONE);
                            if (token.invisibleTokens == null) {
                                token.invisibleTokens = new LinkedList<>();
                            }
                            token.invisibleTokens.add(child);
                            break;
                        }
                        // Any other visibility value is treated as visible and later restored to
                        // VISIBLE.
                        default:
                        case View.VISIBLE: {
                            child.setVisibility(View.GONE);
                            if (token.visibleTokens == null) {
                                token.visibleTokens = new LinkedList<>();
                            }
                            token.visibleTokens.add(child);
                            break;
                        }
                    }
                }
            }
            // Ancestors pass true, so their padding is cleared as well.
            enterFullScreen(group, ceil, true);
        } else {
            // Only the topmost processed view requests layout, which covers its whole subtree.
            view.requestLayout();
        }
    }

    private void exitFullScreen() {
        // The token is still needed by updateScreen, so it is cleared only at the end.
        if (!isFullScreen()) return;
        FullscreenToken token = mFullscreenToken;
        if (token == null) return;
        // Bars and orientation are restored before layout values and sibling visibility.
        updateScreen(false);

        if (token.layoutTokens != null) {
            for (LayoutToken layoutToken : token.layoutTokens) {
                // Null means this view's fitsSystemWindows was never changed.
                if (layoutToken.fitSystemWindow != null) {
                    SystemUiCompat.setFitsSystemWindows(layoutToken.view, layoutToken.fitSystemWindow);
                }
                // Padding is written back for every recorded view; sides never captured hold zero.
                layoutToken.view.setPadding(layoutToken.leftPadding, layoutToken.topPadding,
                        layoutToken.rightPadding, layoutToken.bottomPadding);
                LayoutParams layoutParams = layoutToken.view.getLayoutParams();
                // Size and margins go back into the view's current params; null params skip them.
                if (layoutParams == null) continue;
                layoutParams.width = layoutToken.width;
                layoutParams.height = layoutToken.height;
                // Margins were saved only from MarginLayoutParams, so other params skip this part.
                if (!(layoutParams instanceof MarginLayoutParams)) continue;
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = layoutToken.topMargin;
                marginLayoutParams.leftMargin = layoutToken.leftMargin;
                marginLayoutParams.rightMargin = layoutToken.rightMargin;
                marginLayoutParams.bottomMargin = layoutToken.bottomMargin;
            }
        }

        // Siblings hidden from VISIBLE are shown first, then those that were INVISIBLE are
        // restored.
        if (token.visibleTokens != null) {
            for (View view : token.visibleTokens) {
                view.setVisibility(View.VISIBLE);
            }
        }

        if (token.invisibleTokens != null) {
            for (View view : token.invisibleTokens) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        // Each observer gets false before the token is dropped.
        removeFullScreenObserver(token);


        token.destroy();

        // Clearing the field is what makes isFullScreen return false.
        mFullscreenToken = null;
    }

    /**
     * Both branches read mFullscreenToken, so it must be non-null whenever this is called.
     */
    private void updateScreen(boolean fullscreen) {
        final Activity activity = getActivity();
        if (fullscreen) {
            if (mFullscreenSystemUiSupported) {
                // Saves the current flags for an exact restore; when unsupported this stays null
                // and exit clears FLAG_FULLSCREEN instead.
                mFullscreenToken.systemUiToken = SystemUiCompat.getSystemUiVisibility(mTarget);
                setSystemUiVisibility(SystemUiCompat.SYSTEM_UI_HIDE_FULL_SCREEN);
            } else if (activity != null) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Vertical mode overrides the configured orientation: a current orientation of 3 gives
            // sensor landscape, anything else portrait.
            final int orientation = mSupportVerticalFullscreen ?
                    (mCurrentOrientation == 3 ?
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    : mFullScreenOrientation;
            updateOrientation(orientation, fullscreen);
        } else {
            // The restore path follows what was saved on entry, not the present support flag.
            if (mFullscreenToken.systemUiToken != null) {
                setSystemUiVisibility(mFullscreenToken.systemUiToken);
            } else if (activity != null) {
                activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Restores only when an orientation was saved and differs from the current request;
            // with UNSPECIFIED configured nothing was saved.
            if (activity != null && mFullscreenToken.screenOrientationToken != null
                    && mFullscreenToken.screenOrientationToken != activity.getRequestedOrientation()) {
                activity.setRequestedOrientation(mFullscreenToken.screenOrientationToken);
            }
        }
    }

    /**
     * Needs an Activity context; saves the prior request in the token only when fullscreen is
     * true, then requests the new orientation if it differs.
     */
    private void updateOrientation(int orientation, boolean fullscreen) {
        final Activity activity = getActivity();
        if (activity == null) return;
        // UNSPECIFIED means no preference here, so neither the token nor the activity is touched.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) return;

        int screenOrientationToken = activity.getRequestedOrientation();
        if (fullscreen) {
            mFullscreenToken.screenOrientationToken = screenOrientationToken;
        }

        if (screenOrientationToken != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * The list is created on first use and each observer is notified as soon as it is added.
     */
    private void addFullScreenObserver(FullscreenToken token, FullScreenObserver fullScreenObserver) {
        if (token.fullScreenObserverTokens == null) {
            token.fullScreenObserverTokens = new LinkedList<>();
        }
        token.fullScreenObserverTokens.add(fullScreenObserver);
        fullScreenObserver.onFullScreenChanged(true);
    }

    /**
     * Notifies observers in the order they were found, child level first, then empties the list.
     */
    private void removeFullScreenObserver(FullscreenToken token) {
        if (token.fullScreenObserverTokens != null) {
            for (FullScreenObserver fullScreenObserver : token.fullScreenObserverTokens) {
                fullScreenObserver.onFullScreenChanged(false);
            }
            token.fullScreenObserverTokens.clear();
        }
    }

    /**
     * Enabled only when supported and full screen; the callbacks fire only when that value
     * changes.
     */
    private void setFullScreenSystemUiEnabled(boolean supported, boolean fullscreen) {
        final boolean enabled = supported && fullscreen;
        if (mFullscreenSystemUiEnabled != enabled) {
            mFullscreenSystemUiEnabled = enabled;
            if (enabled) {
                onFullScreenSystemUiEnabled();
            } else {
                onFullScreenSystemUiDisabled();
            }
        }
    }

    /**
     * Any explicit visibility change first cancels a pending delayed hide.
     */
    private void setSystemUiVisibility(int visibility) {
        if (mFullscreenSystemUiHandler != null)
            mFullscreenSystemUiHandler.removeMessages(MESSAGE_HIDE_SYSTEM_UI);
        SystemUiCompat.setSystemUiVisibility(mTarget, visibility);
    }

    /**
     * allowHideSystemUI is true for listener events and false for the support sync; only true
     * events may post a delayed hide.
     */
    private void onSystemUiVisibilityChange(int systemUiVisibility, boolean allowHideSystemUI) {
        final boolean shown = SystemUiCompat.isSystemUIShown(systemUiVisibility);
        // Repeated events with the same state are ignored.
        if (mFullscreenSystemUiShown == shown) return;

        mFullscreenSystemUiShown = shown;
        if (shown) {
            mFullscreenSystemUiShownTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        }
        if (mFullscreenSystemUiHandler != null) {
            // Every real change cancels a pending hide, even when the method returns early below.
            mFullscreenSystemUiHandler.removeMessages(MESSAGE_HIDE_SYSTEM_UI);
        }

        // Delayed hides are posted only while enabled.
        if (!allowHideSystemUI || !isFullScreenSystemUiEnabled()) return;

        if (!shown) {
            final long uptimeMillis = AnimationUtils.currentAnimationTimeMillis();
            final long duration = uptimeMillis - mFullscreenSystemUiShownTimeMillis;
            // Example: bars shown at 5000 ms and hidden at 5300 ms give a duration of 300, so a
            // hide is posted 700 ms later; a hide after 1000 ms or more posts nothing.
            if (duration < MIN_HIDE_SYSTEM_UI_INTERVAL) {
                if (mFullscreenSystemUiHandler == null) {
                    // Created once and reused; the callback claims only the hide message and
                    // returns false for others.
                    mFullscreenSystemUiHandler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            if (message.what != MESSAGE_HIDE_SYSTEM_UI) return false;
                            setSystemUiVisibility(SystemUiCompat.SYSTEM_UI_HIDE_FULL_SCREEN);
                            return true;
                        }
                    });
                }
                mFullscreenSystemUiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_SYSTEM_UI,
                        Math.max(MIN_HIDE_SYSTEM_UI_INTERVAL - duration, 0));
            }
        }

        if (shown) {
            onFullScreenSystemUiShown();
        } else {
            onFullScreenSystemUiHidden();
        }
    }

    /**
     * If either dimension is not MATCH_PARENT, both are saved and both set to MATCH_PARENT; for a
     * 200 by MATCH_PARENT view the token keeps 200 and MATCH_PARENT.
     */
    private LayoutToken processSize(View view, LayoutParams layoutParams, LayoutToken layoutToken) {
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT
                || layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            if (layoutToken == null) {
                layoutToken = new LayoutToken(view);
            }
            layoutToken.width = layoutParams.width;
            layoutToken.height = layoutParams.height;

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return layoutToken;

    }

    /**
     * Only MarginLayoutParams carry margins; all four are saved and zeroed when any is nonzero.
     */
    private static LayoutToken processMargin(View view, LayoutParams layoutParams, LayoutToken layoutToken) {
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            if (marginLayoutParams.topMargin != 0 || marginLayoutParams.leftMargin != 0
                    || marginLayoutParams.rightMargin != 0 || marginLayoutParams.bottomMargin != 0) {
                if (layoutToken == null) {
                    layoutToken = new LayoutToken(view);
                }
                layoutToken.topMargin = marginLayoutParams.topMargin;
                layoutToken.leftMargin = marginLayoutParams.leftMargin;
                layoutToken.rightMargin = marginLayoutParams.rightMargin;
                layoutToken.bottomMargin = marginLayoutParams.bottomMargin;
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
                marginLayoutParams.bottomMargin = 0;
            }
        }
        return layoutToken;
    }

    /**
     * Reads padding from the view itself; zero on all sides returns the token unchanged, possibly
     * null.
     */
    private static LayoutToken processPadding(View view, LayoutToken layoutToken) {
        final int topPadding = view.getPaddingTop();
        final int leftPadding = view.getPaddingLeft();
        final int rightPadding = view.getPaddingRight();
        final int bottomPadding = view.getPaddingBottom();

        if (topPadding != 0 || leftPadding != 0 || rightPadding != 0 || bottomPadding != 0) {
            if (layoutToken == null) {
                layoutToken = new LayoutToken(view);
            }
            layoutToken.leftPadding = leftPadding;
            layoutToken.topPadding = topPadding;
            layoutToken.rightPadding = rightPadding;
            layoutToken.bottomPadding = bottomPadding;
            view.setPadding(0, 0, 0, 0);
        }
        return layoutToken;
    }

    /**
     * Only a context that is directly an Activity counts; otherwise null, and window flags and
     * orientation requests are skipped.
     */
    private Activity getActivity() {
        View view = mTarget;
        if (view != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }


    /**
     * Told true when found during entry and false on exit.
     */
    public interface FullScreenObserver {
        void onFullScreenChanged(boolean fullScreen);
    }

    /**
     * Saved layout of one view, created only when entry changed something on it.
     */
    private static class LayoutToken {
        public final View view;

        /**
         * Null when untouched; true when entry switched it off.
         */
        public Boolean fitSystemWindow;

        public int leftPadding;
        public int topPadding;
        public int rightPadding;
        public int bottomPadding;

        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public int width;
        public int height;

        public LayoutToken(View view) {
            this.view = view;
            // MATCH_PARENT defaults mean a token made only for margins, padding or
            // fitsSystemWindows restores the size processSize left alone.
            width = MATCH_PARENT;
            height = MATCH_PARENT;
        }

    }

    /**
     * Everything entry changed; the Integer fields stay null when nothing was saved.
     */
    private static final class FullscreenToken {
        private Integer screenOrientationToken;

        private Integer systemUiToken;

        private LinkedList<LayoutToken> layoutTokens;

        private LinkedList<View> visibleTokens;

        private LinkedList<View> invisibleTokens;

        private LinkedList<FullScreenObserver> fullScreenObserverTokens;


        /**
         * Drops the saved lists once exit has restored them.
         */
        private void destroy() {
            screenOrientationToken = null;
            layoutTokens = null;
            visibleTokens = null;
            invisibleTokens = null;
            fullScreenObserverTokens = null;
        }
    }
}

/*
 * Runs the overlay that sits on top of a bound VideoView and builds its behavior from the views
 * placed inside it. A hierarchy listener inspects each added descendant and registers it by role:
 * control bar, selector, seek-state observer or provider, debug render, thumbnail selector, mark
 * view, VCID frame or playback-speed layout. The same pass parses the view's tags into click
 * methods, text keys and visible/checked/enabled conditions over a bit set of flags.
 * Base-controller callbacks call refreshComponents, which rebuilds that bit set, updates only the
 * views whose conditions involve changed bits, then recomputes the shared SeekState for observers.
 * Touch gestures, seek dragging, forward/rewind taps and the control-bar auto-hide timer all feed
 * into the one SeekState and one Handler. ID3 metadata is parsed as XML into VCID tags that show
 * or hide a username overlay or release the media.
 */
package com.garlavo.media.control.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlavo.media.R;
import com.garlavo.media.control.MediaConnection;
import com.garlavo.media.control.MediaLog;
import com.garlavo.media.control.MediaRequest;
import com.garlavo.media.control.PlayerTextProvider;
import com.garlavo.media.control.VCIDFrameLayout;
import com.garlavo.media.control.VideoController;
import com.garlavo.media.control.VideoView;
import com.garlavo.media.control.assist.AdStitching;
import com.garlavo.media.control.assist.FlagsManager;
import com.garlavo.media.control.assist.HandlerTimer;
import com.garlavo.media.control.assist.HierarchyScanner;
import com.garlavo.media.control.assist.MediaBrightnessManager;
import com.garlavo.media.control.assist.MediaGestureDetector;
import com.garlavo.media.control.assist.MediaVolumeManager;
import com.garlavo.media.control.assist.MultiClickDetector;
import com.garlavo.media.control.assist.NLPlayerSeekBarMarker;
import com.garlavo.media.control.assist.TagsConfiguration;
import com.garlavo.media.control.assist.TagsParser;
import com.garlavo.media.control.impl.webvtt.OnThumbnailInfoListenerImpl;
import com.garlavo.media.control.util.MediaUtil;
import com.garlavo.media.control.widget.RemoteImageView;
import com.garlavo.media.core.DataType;
import com.garlavo.media.core.Util;
import com.garlavo.media.core.VCIDTag;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class CommonVideoController extends VideoController {
    public static final String TAG = "CommonVideoController";
    /**
     * Tag names are matched case-insensitively against VCIDTag.name in onID3DataStreamUpdate; a
     * tag with any other name is parsed and then dropped.
     */
    public static final String ID3_TAG_USER_NAME_OVERLAY = "User Name Overlay";
    public static final String ID3_TAG_KILL_USER_SESSION = "Kill User Session";

    /**
     * Status values carried by a VCID tag: start and keep both count as shown (they show the
     * overlay and make a kill tag eligible), stop hides the overlay, and any other status does
     * nothing.
     */
    public static final String ID3_TAG_STATUS_START = "start";
    public static final String ID3_TAG_STATUS_STOP = "stop";
    public static final String ID3_TAG_STATUS_KEEP = "keep";

    /**
     * Milliseconds from the last touch release before the bars hide. The styleable attribute can
     * override it, and a value of 0 or less disables auto-hide because setHideControlBarLater only
     * posts the message when the delay is positive.
     */
    protected static final int DEFAULT_HIDE_CONTROL_BARS_DELAY = 3000;
    /**
     * Milliseconds moved by each forward or rewind tap; with the default, three forward taps in
     * one burst add 30000 ms.
     */
    protected static final int DEFAULT_FAST_FORWARD_REWIND_OFFSET = 10 * 1000;

    /**
     * Bit masks that are ORed together. For example, GESTURE_DOUBLE_CLICK_PAUSE |
     * GESTURE_SCROLL_VERTICAL_VOLUME gives 0x0009, which enables double-tap pause and vertical
     * volume but not pinch, seek or brightness. GESTURE_ALL sets the low eight bits, which covers
     * the five gestures defined here.
     */
    public static final int GESTURE_NONE = 0x0000;
    public static final int GESTURE_DOUBLE_CLICK_PAUSE = 0x0001;
    public static final int GESTURE_PINCH_FULL_SCREEN = 0x0002;
    public static final int GESTURE_SCROLL_HORIZONTAL_SEEK = 0x0004;
    public static final int GESTURE_SCROLL_VERTICAL_VOLUME = 0x0008;
    public static final int GESTURE_SCROLL_VERTICAL_BRIGHTNESS = 0x0010;
    public static final int GESTURE_ALL = 0x00FF;

    /**
     * What codes for mHandler: one for the delayed hide of the bars and one for a posted,
     * coalesced component refresh.
     */
    private static final int MSG_HIDE_CONTROL_BAR = 1;
    private static final int MSG_REFRESH_COMPONENTS = 2;

    /**
     * The same FLAGS instance is passed to every FlagsPair built from a view tag, so the flags
     * registered on it here are the set that tag conditions are matched against. The bit each
     * constant holds comes from FlagsManager.
     */
    protected static final FlagsManager FLAGS = new FlagsManager();
    /**
     * onUpdateFlags sets this bit on every pass, so it differs between the old and new flag sets
     * only on the very first refresh. onRefreshComponents uses that difference to push every
     * condition once.
     */
    protected static final long FLAG_INITIALIZED = FLAGS.next();
    /**
     * FLAG_TRUE is always set and FLAG_FALSE is always cleared by onUpdateFlags, which gives tag
     * conditions constant operands.
     */
    protected static final long FLAG_TRUE = FLAGS.next("true");
    protected static final long FLAG_FALSE = FLAGS.next("false");
    protected static final long FLAG_IN_DEBUG_MODE = FLAGS.next("debug");
    protected static final long FLAG_IN_IDLE_STATE = FLAGS.next("idle");
    protected static final long FLAG_IN_LOADING_STATE = FLAGS.next("loading");
    protected static final long FLAG_IN_ERROR_STATE = FLAGS.next("error");
    protected static final long FLAG_IN_PLAYBACK_STATE = FLAGS.next("playback");
    protected static final long FLAG_IS_PLAYING = FLAGS.next("playing");
    protected static final long FLAG_IS_TARGET_PLAYING = FLAGS.next("target_playing");
    protected static final long FLAG_IS_PAUSED = FLAGS.next("paused");
    protected static final long FLAG_IS_BUFFERING = FLAGS.next("buffering");
    protected static final long FLAG_IS_SEEKING = FLAGS.next("seeking");
    protected static final long FLAG_IS_COMPLETED = FLAGS.next("completed");
    protected static final long FLAG_IS_LIVE = FLAGS.next("live");
    protected static final long FLAG_IS_MBR = FLAGS.next("multi_bitrate");
    protected static final long FLAG_IS_CC_DETECTED = FLAGS.next("has_cc");
    protected static final long FLAG_IS_MULTI_AUDIO = FLAGS.next("multi_audio");
    protected static final long FLAG_IS_FULLSCREEN = FLAGS.next("full");
    protected static final long FLAG_IS_SUPPORT_FULLSCREEN_CONTROLS = FLAGS.next("support_full");
    protected static final long FLAG_IS_LANDSCAPE = FLAGS.next("land");
    protected static final long FLAG_IS_EXPANDED = FLAGS.next("expanded");
    protected static final long FLAG_IS_CONNECTION_ENABLED = FLAGS.next("connection");
    protected static final long FLAG_IN_AD_PLAYING_STATE = FLAGS.next("ad_stitching");

    protected static final long FLAG_IS_SUBTITLES_DETECTED = FLAGS.next("has_subtitles");
    protected static final long FLAG_IS_ASPECT_RATIO_FILL = FLAGS.next("aspect_ratio_fill");
    protected static final long FLAG_IS_16_9_SCREEN = FLAGS.next("16_9_screen");
    protected static final long FLAG_IS_SUPPORT_VERTICAL_FULLSCREEN = FLAGS.next("support_vertical_fullscreen");
    protected static final long FLAG_IS_USERNAME_OVERLAY = FLAGS.next("usernameOverlay");

    protected static final long FLAG_SHOW_VOD_GO_LIVE = FLAGS.next("show_vod_go_live");
    protected static final long FLAG_SHOW_RETRY = FLAGS.next("show_retry");

    protected static final long FLAG_IS_SUPPORT_PLAYBACK_SPEED_UI = FLAGS.next("support_speed_ui");
    protected static final long FLAG_IS_LOCAL_STREAM = FLAGS.next("local_stream");

    /**
     * The current flag set, cleared to zero and rebuilt by onUpdateFlags on each
     * onRefreshComponents. The value before the rebuild is kept only long enough to XOR it against
     * the new one.
     */
    private long mCurrentFlags;
    private int mHideControlBarsDelay;
    private int mFastForwardRewindOffset;
    private int mUpdatePositionInterval;
    private int mSupportedGestures;
    /**
     * Seconds before the end of the seek range at which the play-next panel appears. It is
     * multiplied by 1000 before it is compared with positions in milliseconds.
     */
    private int mPlayNextViewShownSecs = 10;
    /**
     * Keep-visible value last passed to setKeepControlBar. Other inputs replay it through
     * setKeepControlBar, so changing the selecting state or the connection does not lose the
     * caller's request.
     */
    private boolean mRequestedKeepControlBar;
    private boolean mKeepControlBarsWhenMediaConnectionEnabled;
    private boolean mSupportFullscreenControls;
    private boolean mShowVodGoLiveButton;
    private boolean mSupportVerticalFullscreen;
    private boolean mVerticalFullscreenDefaultFill;
    /**
     * True between onStartSelecting and onFinishSelecting of any registered selector. It holds the
     * bars visible while a selector is open.
     */
    private boolean mSelecting;
    /**
     * Effective keep state: the request, OR an open selector, OR (the media-connection option AND
     * an enabled connection). While it is true, hideControlBar returns early.
     */
    private boolean mComputedKeepControlBar;
    /**
     * Label passed to TagsParser.getViewTag so each view's own tag can be read. It is set only
     * when a tags configuration loads.
     */
    private String mViewTagsLabel;
    private OnVodGoLiveClickListener mOnVodGoLiveClickListener;
    private OnRetryListener mOnRetryListener;
    private MediaTimeFormat mMediaTimeFormat;

    private BitrateSelector.BitrateFilter mBitrateFilter;
    private MediaGestureDetector mMediaGestureDetector;
    private CommonGesturePopupLayout mGestureVolumePopWindow;
    private CommonGesturePopupLayout mGestureFastSeekPopWindow;
    private CommonGesturePopupLayout mGestureBrightnessPopWindow;
    private OnVCIDDetectedListener mOnVCIDDetectedListener;
    private OnVCIDKillSessionListener mOnVCIDKillSessionListener;
    private OnBackPressedListener mOnBackPressedListener;
    /**
     * True when the long-to-short side ratio of the display exceeds 1.78. onUpdateFlags stores its
     * inverse as FLAG_IS_16_9_SCREEN.
     */
    private boolean mNoStandardScreen = false;
    private boolean mSupportPlayNext = false;
    private PlayNextListener mPlayNextListener;
    /**
     * Title last returned by PlayNextListener.onShowPlayNextView. onCompletion hands it to
     * onPlayNext, so it must have been fetched while the play-next window was active.
     */
    @Nullable
    private String mNextTitle;
    private boolean mSupportPlaybackSpeedUi = false;
    private CommonPlaybackSpeedLayout mPlaybackSpeedLayout;
    private FullScreenSystemUiControlBar mFullScreenSystemUiControlBar;
    /**
     * Last accepted VCID tag, shared by the overlay path and the kill path. A tag equal to it is
     * ignored by both, so a repeated tag is acted on once.
     */
    private VCIDTag mLastVCIDTag;
    private IVCIDFrameLayout mVCIDFrameLayout;

    /**
     * Created lazily by editTexts. bindText applies values only when this editor exists, so texts
     * set before any editTexts call are never applied.
     */
    private CommonTextsEditor mTextsEditor;
    //Ad Stitching 状态下，全屏时非点击区域是否可点击，默认true
    private boolean mAdStitchingFullScreenClickable = true;

    /**
     * All three constructors call initialize after super, so field initializers such as mHandler
     * and mBuiltInTags have already run.
     */
    public CommonVideoController(Context context) {
        super(context);
        initialize(context, null);
    }

    public CommonVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CommonVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Fills in defaults first and then lets XML attributes override them. Only after that does it
     * configure the gesture detector, so attribute values for the gesture mask and the delays take
     * effect. The volume and fast-seek popups share one CommonGestureStrategy; the brightness
     * popup gets none here.
     */
    private void initialize(Context context, AttributeSet attrs) {
        MediaVolumeManager.createInstance(context);
        MediaBrightnessManager.createInstance(context, false);
        mSupportFullscreenControls = true;
        mKeepControlBarsWhenMediaConnectionEnabled = true;
        mHideControlBarsDelay = DEFAULT_HIDE_CONTROL_BARS_DELAY;
        mUpdatePositionInterval = 500;
        mFastForwardRewindOffset = DEFAULT_FAST_FORWARD_REWIND_OFFSET;
        mSupportedGestures = GESTURE_ALL;
        initStyleable(context, attrs);
        CommonGesturePopupLayout.CommonGestureStrategy gestureStrategy = new CommonGesturePopupLayout.CommonGestureStrategy();
        mGestureVolumePopWindow = (CommonGesturePopupLayout) CommonPopupLayout.from(context, R.layout.m_gesture_popup_volume);
        mGestureVolumePopWindow.setGestureStrategy(gestureStrategy);
        mGestureBrightnessPopWindow = (CommonGesturePopupLayout) CommonPopupLayout.from(context, R.layout.m_gesture_popup_brightness);
        mGestureFastSeekPopWindow = (CommonGesturePopupLayout) CommonPopupLayout.from(context, R.layout.m_gesture_popup_fast_seek);
        mGestureFastSeekPopWindow.setGestureStrategy(gestureStrategy);
        mMediaGestureDetector = new MediaGestureDetector(context);
        mMediaGestureDetector.setOnGestureListener(mOnMediaGestureListener);
        // Applies the mask to the detector. The detector has to exist before this call, which is
        // why it is created just above.
        setSupportedGestures(mSupportedGestures);

        // Calls super directly because this class's own setOnHierarchyChangeListener only records
        // an outside listener. The internal listener forwards to that outside one, so both keep
        // working.
        super.setOnHierarchyChangeListener(mOnHierarchyChangeListener);
        checkAspectRatio(context);
    }

    /**
     * Without attributes, the defaults set by initialize stay in place.
     */
    private void initStyleable(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.M_CommonVideoController, 0, 0);

        mHideControlBarsDelay = ta.getInt(R.styleable.M_CommonVideoController_m_hideControlBarsDelay, mHideControlBarsDelay);
        mUpdatePositionInterval = ta.getInt(R.styleable.M_CommonVideoController_m_updatePositionInterval, mUpdatePositionInterval);
        mFastForwardRewindOffset = ta.getInt(R.styleable.M_CommonVideoController_m_fastForwardRewindOffset, mFastForwardRewindOffset);
        mSupportedGestures = ta.getInt(R.styleable.M_CommonVideoController_m_supportedGestures, mSupportedGestures);

        // -1 means no tags configuration was given. When m_cacheTagsConfig is true, load strategy
        // 2 is passed; otherwise strategy 1.
        int res = ta.getResourceId(R.styleable.M_CommonVideoController_m_tagsConfig, -1);
        if (res != -1) {
            boolean cache = ta.getBoolean(R.styleable.M_CommonVideoController_m_cacheTagsConfig, false);
            initTags(context, res, cache ? 2 : 1);
        }

        // Recycling returns the TypedArray to the framework. It must happen after every read,
        // which is why it comes last.
        ta.recycle();
    }

    /**
     * If loading fails, this returns null and the existing mBuiltInTags stays in place. Field
     * initializers run before the constructor body, so the assignment below is not overwritten by
     * the field's empty SparseArray.
     */
    private void initTags(Context context, int res, int loadStrategy) {
        TagsConfiguration configuration = TagsConfiguration.load(context, res, loadStrategy);
        if (configuration == null) {
            return;
        }

        mViewTagsLabel = configuration.getViewTagsLabel();
        mBuiltInTags = configuration.getTags();
    }

    private void checkAspectRatio(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Divides the longer side by the shorter so orientation does not matter. For example,
        // 1080x2340 gives 2.1667, which marks a non-standard screen, while 1080x1920 gives 1.7778,
        // which is not above 1.78 and counts as 16:9.
        float ratio = width < height ? ((float) height) / width : ((float) width) / height;

        mNoStandardScreen = ratio > 1.78f;
    }

    /**
     * Runs after the children are inflated. The background stubs, the localized texts and the
     * first refresh can then find their views, and that first refresh pushes every tag condition
     * because FLAG_INITIALIZED changes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupControllerBackground();
        setupLocalization();
        refreshComponents();
    }

    /**
     * Each view is looked up by id and filled from PlayerTextProvider with the given key. Ids that
     * are missing from the layout, or that do not belong to a TextView, are skipped.
     */
    private void setupLocalization() {
        findAndSetText(R.id.m_message_text, "nl.player.message");
        findAndSetText(R.id.m_error_text, "nl.player.error");
        findAndSetText(R.id.m_connection_text, "nl.player.connection");
        findAndSetText(R.id.m_loading_text, "nl.player.loading");
        findAndSetText(R.id.m_advertisement_stop, "nl.player.advertisementstop");
        findAndSetText(R.id.m_ad_see_more, "nl.player.visitadvertiser");
    }

    /**
     * Loads the idle-state background image from a URL. If the layout has no m_idle_bg_image,
     * nothing happens.
     */
    public void setVideoImageUrl(String videoImageUrl) {
        RemoteImageView idleBgImageView = findViewById(R.id.m_idle_bg_image);
        if (idleBgImageView != null) {
            idleBgImageView.loadImage(videoImageUrl);
        }
    }

    /**
     * Resolves the drawable resource and passes it to the Drawable overload.
     */
    public void setVideoImage(@DrawableRes int videoImageRes) {
        setVideoImage(getResources().getDrawable(videoImageRes));
    }

    public void setVideoImage(Drawable drawable) {
        RemoteImageView idleBgImageView = findViewById(R.id.m_idle_bg_image);
        if (idleBgImageView != null) {
            idleBgImageView.setImageDrawable(drawable);
        }
    }

    private void findAndSetText(int viewId, String text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(PlayerTextProvider.getString(getContext(), text));
        }
    }

    /**
     * Resolves the stub ids and the logo drawable by name in the host package, so the app can
     * supply them; getIdentifier returns 0 for names that do not exist. When no m_logo drawable is
     * present, the progress stub is inflated; otherwise the logo stub is inflated and its image
     * set. At most one of the two is shown.
     */
    private void setupControllerBackground() {
        Resources res = getContext().getResources();
        String packageName = getContext().getPackageName();
        int logoSubId = res.getIdentifier("m_background_panel_logo_stub", "id", packageName);
        int progressSubId = res.getIdentifier("m_background_panel_progress_stub", "id", packageName);
        int logoId = res.getIdentifier("m_logo", "drawable", packageName);
        ViewStub logoStub = null;
        ViewStub progressStub = null;

        if (logoSubId > 0) {
            logoStub = findViewById(logoSubId);
        }

        if (progressSubId > 0) {
            progressStub = findViewById(R.id.m_background_panel_progress_stub);
        }

        if (logoId == 0) {
            if (progressStub != null) {
                progressStub.inflate();
            }
        } else if (logoStub != null) {
            logoStub.inflate();
            ((ImageView) findViewById(R.id.m_logo)).setImageResource(logoId);
        }
    }

    /**
     * Runs the refresh now and drops any posted refresh, so a pending MSG_REFRESH_COMPONENTS does
     * not repeat the work.
     */
    public void refreshComponents() {
        mHandler.removeMessages(MSG_REFRESH_COMPONENTS);
        onRefreshComponents();
    }

    /**
     * Removing the message before sending it coalesces bursts. Several loaded callbacks in one
     * pass of the message loop lead to a single refresh.
     */
    public void postRefreshComponents() {
        mHandler.removeMessages(MSG_REFRESH_COMPONENTS);
        mHandler.sendEmptyMessage(MSG_REFRESH_COMPONENTS);
    }

    /**
     * After the base class switches, every registered BitrateSelector is told the new id so its
     * selection stays in step. A null bitrate skips the selectors.
     */
    @Override
    public void switchBitrate(DataType.IdBitrate idBitrate) {
        super.switchBitrate(idBitrate);

        if (idBitrate == null) {
            return;
        }

        // Goes through every registered selector, because one view can act as several selector
        // types.
        for (Selector selector : mSelectors) {
            if (selector instanceof BitrateSelector) {
                ((BitrateSelector) selector).setBitrate(idBitrate.id);
            }
        }
    }

    /**
     * Null until an IVCIDFrameLayout descendant has been added, and null again after it is
     * removed.
     */
    public VCIDFrameLayout.UserOverlayConfigurator getUserOverlayConfigurator() {
        return mVCIDFrameLayout == null ? null : mVCIDFrameLayout.getUserOverlayConfigurator();
    }

    @Nullable
    public CommonPlaybackSpeedLayout.PlaybackSpeedConfigurator getPlaybackSpeedLayoutConfigurator() {
        return mPlaybackSpeedLayout == null ? null : mPlaybackSpeedLayout.getPlaybackSpeedLayoutConfigurator();
    }

    /**
     * Searches the window's decor view. The result is the first controller found in depth-first
     * child order, or null.
     */
    public static CommonVideoController find(Activity activity) {
        if (activity != null) {
            View view = activity.getWindow().getDecorView();
            return find(view);
        }

        return null;
    }

    /**
     * Pre-order recursion: the view itself is tested before its children, and the first match ends
     * the search.
     */
    public static CommonVideoController find(View view) {
        if (view != null) {
            if (view instanceof CommonVideoController) {
                return (CommonVideoController) view;
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                final int count = viewGroup.getChildCount();
                for (int index = 0; index < count; index++) {
                    CommonVideoController controller = find(viewGroup.getChildAt(index));
                    if (controller != null) {
                        return controller;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Stores the filter and applies it to the BitrateSelectors registered at this moment.
     */
    public void setBitrateFilter(BitrateSelector.BitrateFilter bitrateFilter) {
        mBitrateFilter = bitrateFilter;

        for (Selector selector : mSelectors) {
            if (selector instanceof BitrateSelector) {
                ((BitrateSelector) selector).setBitrateFilter(mBitrateFilter);
            }
        }
    }

    /**
     * Whether the fullscreen controls are supported.
     *
     * @param enabled The feature is enabled when true, otherwise disabled.
     */
    public void setSupportFullScreenControls(boolean enabled) {
        // A refresh runs only on a real change, so calling this again with the same value does
        // nothing.
        if (mSupportFullscreenControls != enabled) {
            mSupportFullscreenControls = enabled;
            refreshComponents();
        }
    }

    /**
     * Sets whether vod need show the go live button or not.
     *
     * @param enabled The feature is enabled when true, otherwise disabled.
     */
    public void setShowVodGoLiveButton(boolean enabled) {
        if (mShowVodGoLiveButton != enabled) {
            mShowVodGoLiveButton = enabled;
            refreshComponents();
        }
    }

    /**
     * The callback that will be invoked when the go live button is clicked.
     *
     * @param l The callback that will run
     */
    public void setOnVodGoLiveClickListener(OnVodGoLiveClickListener l) {
        this.mOnVodGoLiveClickListener = l;
    }


    public boolean isShowVodGoLiveButton() {
        return mShowVodGoLiveButton;
    }

    /**
     * Whether the media connection must be enabled when switching the control bars visibility to hide.
     * If media connection enabled then the request to hide control bars will be ignored. The default is true.
     *
     * @param enabled The feature is enabled when true, otherwise disabled.
     */
    public void setKeepControlBarsWhenMediaConnectionEnabled(boolean enabled) {
        // Replays the last requested keep value so the computed keep state is rebuilt with the new
        // option.
        if (mKeepControlBarsWhenMediaConnectionEnabled != enabled) {
            mKeepControlBarsWhenMediaConnectionEnabled = enabled;
            setKeepControlBar(mRequestedKeepControlBar);
        }
    }

    /**
     * Zero or negative offsets throw IllegalArgumentException before any state changes.
     */
    public void setFastForwardRewindOffset(int offsetMs) {
        if (offsetMs <= 0) {
            throw new IllegalArgumentException("Offset must greater than 0.");
        }
        mFastForwardRewindOffset = offsetMs;
    }

    /**
     * Maps the mask onto the detector's switches. Horizontal scrolling also stays on whenever
     * vertical fullscreen is supported, even without the seek bit, and vertical scrolling is on if
     * either the volume bit or the brightness bit is set.
     */
    public void setSupportedGestures(int gestures) {
        mSupportedGestures = gestures;

        mMediaGestureDetector.setDoubleClickSupported((gestures & GESTURE_DOUBLE_CLICK_PAUSE) != 0);
        mMediaGestureDetector.setPinchSupported((gestures & GESTURE_PINCH_FULL_SCREEN) != 0);
        mMediaGestureDetector.setScrollHorizontallySupported(mSupportVerticalFullscreen || (gestures & GESTURE_SCROLL_HORIZONTAL_SEEK) != 0);
        mMediaGestureDetector.setScrollVerticallySupported((gestures & GESTURE_SCROLL_VERTICAL_VOLUME) != 0
                || (gestures & GESTURE_SCROLL_VERTICAL_BRIGHTNESS) != 0);
    }

    /**
     * Adds bits with OR; for example, adding 0x0002 to 0x0001 gives 0x0003.
     */
    public void addSupportedGestures(int gestures) {
        setSupportedGestures(mSupportedGestures | gestures);
    }

    /**
     * Clears the given bits; for example, removing 0x0008 from 0x00FF gives 0x00F7.
     */
    public void removeSupportedGestures(int gestures) {
        setSupportedGestures(mSupportedGestures & ~gestures);
    }

    /**
     * Rejects null with NullPointerException, so getTimeFormat never falls back to the default
     * after a format has been set.
     */
    public void setTimeFormat(MediaTimeFormat format) throws NullPointerException {
        if (format == null) {
            throw new NullPointerException("Format must not be null.");
        }

        mMediaTimeFormat = format;
    }

    /**
     * Creates a CommonMediaTimeFormat on first use and reuses it after that.
     */
    public MediaTimeFormat getTimeFormat() {
        if (mMediaTimeFormat == null) {
            mMediaTimeFormat = new CommonMediaTimeFormat(getContext());
        }

        return mMediaTimeFormat;
    }

    /**
     * State 2 is the one onUpdateFlags reads as loading.
     */
    public void showLoading() {
        setControllerState(2);
    }

    /**
     * Commits the text before changing state, so the views bound to ${loadingText} already show it
     * when the loading flags turn on.
     */
    public void showLoading(CharSequence text) {
        editTexts().setLoadingText(text).commit();
        showLoading();
    }

    /**
     * State 1 is the one onUpdateFlags reads as idle.
     */
    public void showMessage() {
        setControllerState(1);
    }

    public void showMessage(CharSequence text) {
        editTexts().setMessageText(text).commit();
        showMessage();
    }

    public void setDebugViewEnabled(boolean enabled) {
        switchDebugMode(enabled);
    }

    /**
     * While the bars are showing, a touch down or move cancels the pending hide and an up or
     * cancel starts the timer again, so the bars stay up during interaction. The children's result
     * is ignored and true is returned, so this view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mMediaGestureDetector.testDebug(this, event);
        if (mShowingControlBar) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    setHideControlBarLater(false);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setHideControlBarLater(true);
                    break;
            }
        }

        super.dispatchTouchEvent(event);

        return true;
    }

    /**
     * Every touch that reaches this view goes to the gesture detector, which decides whether it is
     * consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mMediaGestureDetector.onTouchEvent(this, event);
    }

    /**
     * Touches on the video view go through the detector's container path. The stored
     * vertical-fullscreen settings are applied again because the setters only reach the video view
     * while one is bound.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindVideoView(VideoView v) {
        super.onBindVideoView(v);
        v.setOnTouchListener(mOnTouchListener);

        setSupportVerticalFullscreen(mSupportVerticalFullscreen);
        setVerticalFullscreenDefaultFill(mVerticalFullscreenDefaultFill);
    }

    /**
     * Detaches the touch listener before the base class clears mVideoView, while the reference is
     * still set.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onUnbindVideoView() {
        if (mVideoView != null) {
            mVideoView.setOnTouchListener(null);
        }
        super.onUnbindVideoView();
    }

    /**
     * Each lifecycle and seek callback below triggers an immediate refresh, so the flag-driven
     * views follow the player state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshComponents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshComponents();
    }

    @Override
    protected void onSeek(long seekPosition) {
        super.onSeek(seekPosition);
        refreshComponents();
    }

    @Override
    protected void onSeekLive() {
        super.onSeekLive();
        refreshComponents();
    }

    /**
     * When the playback-speed UI is enabled, the speed chosen in the layout is applied again after
     * every seek. This runs before the refresh.
     */
    @Override
    protected void onSeekCompleted() {
        super.onSeekCompleted();
        if (mSupportPlaybackSpeedUi && mPlaybackSpeedLayout !=null && mPlaybackSpeedLayout.getCurrentSpeed() != null) {
            setPlaybackSpeed(mPlaybackSpeedLayout.getCurrentSpeed());
        }
        refreshComponents();
    }

    /**
     * Refreshes first, then offers the next item. The listener is asked only when the last
     * play-next check produced a non-empty title, and a true return switches the controller to the
     * loading state.
     */
    @Override
    protected void onCompletion() {
        super.onCompletion();
        refreshComponents();
        if (mPlayNextListener != null && !TextUtils.isEmpty(mNextTitle)) {
            boolean b = mPlayNextListener.onPlayNext(mNextTitle);
            if (b) {
                showLoading();
            }
        }
    }

    /**
     * Resets every registered selector and thumbnail selector, so choices loaded for the previous
     * media are cleared.
     */
    @Override
    protected void onReset(boolean release) {
        super.onReset(release);

        for (Selector selector : mSelectors) {
            selector.onReset();
        }

        for (ThumbnailSelector selector : mThumbSelectors) {
            selector.onReset();
        }
    }

    /**
     * Updates only the seek state and the play-next panel; the flags are left alone, so no full
     * refresh runs on each position tick.
     */
    @Override
    protected void onPositionUpdate(long position) {
        updateSeekState(position);
        updatePlayNextView(position);
    }

    /**
     * Passes the list and the preset id to every BitrateSelector, then posts a refresh so flags
     * such as multi-bitrate are recomputed once.
     */
    @Override
    protected void onBitrateLoaded(List<DataType.IdBitrate> idBitrates, int idPreset) {
        super.onBitrateLoaded(idBitrates, idPreset);

        for (Selector selector : mSelectors) {
            if (selector instanceof BitrateSelector) {
                ((BitrateSelector) selector).onBitrateLoaded(idBitrates, idPreset);
            }
        }

        postRefreshComponents();
    }

    @Override
    protected void onAudioStreamLoaded(List<DataType.IdLanguage> idAudioStreams, int idPreset) {
        super.onAudioStreamLoaded(idAudioStreams, idPreset);

        for (Selector selector : mSelectors) {
            if (selector instanceof AudioStreamSelector) {
                ((AudioStreamSelector) selector).onAudioStreamsLoaded(idAudioStreams, idPreset);
            }
        }

        postRefreshComponents();
    }

    @Override
    protected void onSubtitleLoaded(List<DataType.IdLanguage> idSubtitles, int idPreset) {
        super.onSubtitleLoaded(idSubtitles, idPreset);

        for (Selector selector : mSelectors) {
            if (selector instanceof SubtitleSelector) {
                ((SubtitleSelector) selector).onSubtitlesLoaded(idSubtitles, idPreset);
            }
        }

        postRefreshComponents();
    }

    /**
     * Null is ignored. The list is an ArrayList, so adding the same selector twice registers it
     * twice.
     */
    public void addThumbnailSelector(ThumbnailSelector thumbSelector) {
        if (thumbSelector == null) {
            return;
        }

        mThumbSelectors.add(thumbSelector);
    }

    /**
     * The selector is reset before it leaves the list, so it does not keep thumbnails from the
     * current media.
     */
    public void removeThumbnailSelector(ThumbnailSelector thumbSelector) {
        if (thumbSelector == null) {
            return;
        }

        thumbSelector.onReset();
        mThumbSelectors.remove(thumbSelector);
    }

    @Override
    protected void onThumbnailLoaded(List<DataType.IdThumbnail> idThumbnails) {
        super.onThumbnailLoaded(idThumbnails);

        // Created on the first load with the video view bound at that moment, and reused for later
        // loads.
        if (mThumbInfoListener == null) {
            mThumbInfoListener = new OnThumbnailInfoListenerImpl(mVideoView);
        }

        for (ThumbnailSelector thumbSelector : mThumbSelectors) {
            thumbSelector.onThumbnailsLoaded(idThumbnails, mThumbInfoListener);
        }

        postRefreshComponents();
    }

    @Override
    protected void onClosedCaptionDetected(int type) {
        super.onClosedCaptionDetected(type);

        for (Selector selector : mSelectors) {
            if (selector instanceof ClosedCaptionSelector) {
                ((ClosedCaptionSelector) selector).onClosedCaptionDetected(type);
            }
        }

        postRefreshComponents();
    }

    /**
     * Only forwards the switch to the closed-caption selectors; no refresh follows.
     */
    @Override
    protected void onClosedCaptionSwitched(int type) {
        super.onClosedCaptionSwitched(type);

        for (Selector selector : mSelectors) {
            if (selector instanceof ClosedCaptionSelector) {
                ((ClosedCaptionSelector) selector).onClosedCaptionSwitched(type);
            }
        }
    }

    /**
     * Entering debug mode starts the render timer if any debug renders are registered; leaving it
     * lets the timer stop itself on its next tick.
     */
    @Override
    protected void onDebugModeChanged(boolean debug) {
        super.onDebugModeChanged(debug);
        refreshComponents();

        if (debug) {
            startUpdateDebugRenders();
        }
    }

    @Override
    protected void onBufferStateChanged(boolean buffering) {
        super.onBufferStateChanged(buffering);
        refreshComponents();
    }

    /**
     * A connection change can change the computed keep state, so the last request is replayed
     * before the refresh.
     */
    @Override
    protected void onConnectionChanged(MediaConnection connection, boolean enabled) {
        super.onConnectionChanged(connection, enabled);
        setKeepControlBar(mRequestedKeepControlBar);
        refreshComponents();
    }

    @Override
    protected void onConnectionStatusUpdated() {
        super.onConnectionStatusUpdated();
        refreshComponents();
    }

    @Override
    protected void onFullScreenChanged(boolean fullScreen) {
        super.onFullScreenChanged(fullScreen);
        refreshComponents();
    }

    /**
     * The system-UI control bar is created and registered on first use. Later calls only mark it
     * supported, so it is never added twice.
     */
    @Override
    protected void onFullScreenSystemUiEnabled() {
        super.onFullScreenSystemUiEnabled();
        final FullScreenSystemUiControlBar controlBar = mFullScreenSystemUiControlBar;
        if (controlBar == null) {
            FullScreenSystemUiControlBar systemUiControlBar = new FullScreenSystemUiControlBar(this);
            systemUiControlBar.setSupported(true);
            addControlBar(systemUiControlBar);
            mFullScreenSystemUiControlBar = systemUiControlBar;
        } else {
            controlBar.setSupported(true);
        }
    }

    @Override
    protected void onFullScreenSystemUiDisabled() {
        super.onFullScreenSystemUiDisabled();
        final FullScreenSystemUiControlBar controlBar = mFullScreenSystemUiControlBar;
        if (controlBar != null) {
            controlBar.setSupported(false);
        }
    }

    @Override
    protected void onControllerStateChanged(int state) {
        super.onControllerStateChanged(state);
        refreshComponents();
    }

    @Override
    protected void onScreenOrientationChanged(boolean landscape) {
        super.onScreenOrientationChanged(landscape);
        refreshComponents();
    }

    /**
     * Hides the bars when an ad starts. While an ad plays, showControlBar returns without showing
     * them.
     */
    @Override
    protected void onAdStitchingStart(AdStitching adStitching) {
        super.onAdStitchingStart(adStitching);
        postRefreshComponents();
        hideControlBar();
    }

    @Override
    protected void onAdStitchingEnd() {
        super.onAdStitchingEnd();
        postRefreshComponents();
    }

    /**
     * Hook for subclasses. Views passed to bindOnClickListener route their clicks here.
     */
    protected void onClickBoundView(View v) {
        // no-op
    }

    /**
     * Recomputes the flags and XORs them with the previous set, then updates only views whose
     * conditions mention a changed bit. For example, going from playing to paused changes
     * FLAG_IS_PLAYING and FLAG_IS_PAUSED, so a view tagged only on FLAG_IS_LIVE is left untouched.
     * The play-next panel is refreshed first, and the seek state last.
     */
    protected void onRefreshComponents() {
        refreshPlayNextView();
        long oldFlags = mCurrentFlags;
        mCurrentFlags = 0L;

        onUpdateFlags();

        long newFlags = mCurrentFlags;
        long changedFlags = oldFlags ^ newFlags;

        // On the first refresh, every bit is treated as changed, so each tagged view receives its
        // initial visible, checked and enabled values.
        if ((FLAG_INITIALIZED & changedFlags) != 0) {
            changedFlags = -1L; // First invocation must notify to update everything.
        }

        if (changedFlags != 0) {
            for (Map.Entry<View, TagProperties> entry : mTagProperties.entrySet()) {
                View view = entry.getKey();
                TagProperties properties = entry.getValue();
                properties.setFlags(view, newFlags, changedFlags);
                // Runs after the tag properties are applied, so a visible condition on the
                // closed-caption button is overridden whenever subtitles exist. This happens only
                // in passes where some flag changed.
                if (view.getId() == R.id.m_closed_caption) {
                    // cc btn is hidden when subtitles are available
                    boolean hasSubtitles = hasSubtitles();
                    if (hasSubtitles) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Copies the playback, completed and live flags into the shared seek state before
        // recomputing positions, because updateSeekState branches on those fields.
        SeekState state = mSeekState;
        state.playback = getFlags(FLAG_IN_PLAYBACK_STATE);
        state.completed = getFlags(FLAG_IS_COMPLETED);
        state.live = getFlags(FLAG_IS_LIVE);
        updateSeekState(getCurrentPosition());
    }

    private void refreshPlayNextView() {
        updatePlayNextView(getCurrentPosition());
    }

    /**
     * Parses the ID3 payload into a VCID tag and routes it by name. Null payloads, failed parses
     * and unknown names are ignored.
     */
    @Override
    protected void onID3DataStreamUpdate(long mediaStartTime, long id3StreamStartTime, byte[] data, int trackId) {
        super.onID3DataStreamUpdate(mediaStartTime, id3StreamStartTime, data, trackId);

        VCIDTag  tag = parseID3DataMap(data);
        if (tag == null) {
            // Do nothing
        } else if (ID3_TAG_USER_NAME_OVERLAY.equalsIgnoreCase(tag.name)) {
            onVCIDUserNameOverlayDetected(tag);
        } else if (ID3_TAG_KILL_USER_SESSION.equalsIgnoreCase(tag.name)) {
            onVCIDKillUserSessionDetected(tag);
        }
    }

    /**
     * Duplicate tags are dropped against the last accepted tag. An installed listener can consume
     * the tag by returning true; otherwise start or keep shows the overlay and stop hides it,
     * while any other status changes nothing but still becomes the last tag.
     */
    protected void onVCIDUserNameOverlayDetected(VCIDTag tag) {
        if (mLastVCIDTag != null && mLastVCIDTag.equals(tag)) {
            //duplicated tag, ignore
            return;
        }

        mLastVCIDTag = tag;

        OnVCIDDetectedListener listener = mOnVCIDDetectedListener;
        boolean intercepted = listener != null && listener.onVCIDUsernameOverlayDetected(tag);
        if (intercepted) {
            // Do nothing
        } else {
            if (ID3_TAG_STATUS_START.equalsIgnoreCase(tag.status) || ID3_TAG_STATUS_KEEP.equalsIgnoreCase(tag.status)) {
                showUsernameOverlay();
            }
            if (ID3_TAG_STATUS_STOP.equalsIgnoreCase(tag.status)) {
                hideUsernameOverlay();
            }
        }
    }

    /**
     * The media is released only when no listener consumed the tag, the status is start or keep,
     * and the tag data equals the overlay id. A kill-session listener can then still take over by
     * returning true.
     */
    protected void onVCIDKillUserSessionDetected(VCIDTag tag) {
        if (mLastVCIDTag != null && mLastVCIDTag.equals(tag)) {
            //duplicated tag, ignore
            return;
        }

        mLastVCIDTag = tag;
        OnVCIDDetectedListener listener = mOnVCIDDetectedListener;
        boolean intercepted = listener != null && listener.onVCIDKillUserSessionDetected(tag);
        // TextUtils.equals treats two nulls as equal, so a tag without data matches when no
        // overlay id has been set.
        if (!intercepted && isShownStatus(tag) && TextUtils.equals(tag.data, getUserOverlayId())) {
            OnVCIDKillSessionListener killSessionListener = mOnVCIDKillSessionListener;
            if (killSessionListener == null || !killSessionListener.onKillSession(tag)) {
                killUserSession();
            }
        }
    }

    /**
     * Case-insensitive check for the start or keep status.
     */
    private boolean isShownStatus(VCIDTag tag) {
        return ID3_TAG_STATUS_START.equalsIgnoreCase(tag.status) || ID3_TAG_STATUS_KEEP.equalsIgnoreCase(tag.status);
    }

    protected boolean isShowUsernameOverlay() {
        return mShowUsernameOverlay;
    }

    protected void showUsernameOverlay() {
        mShowUsernameOverlay = true;
        refreshComponents();
    }

    protected void hideUsernameOverlay() {
        mShowUsernameOverlay = false;
        refreshComponents();
    }

    /**
     * Default action for a matching kill tag. Subclasses can override it.
     */
    protected void killUserSession() {
        releaseMedia();
    }

    /**
     * Read through isShowUsernameOverlay by onUpdateFlags to set FLAG_IS_USERNAME_OVERLAY.
     */
    private boolean mShowUsernameOverlay;
    private DocumentBuilder mDocumentBuilder;

    /**
     * Null or empty payloads return null without building a parser. Missing keys in the parsed map
     * give null fields in the tag, and a parser-configuration failure is logged and yields null.
     */
    protected VCIDTag parseID3DataMap(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        try {
            // The builder is created once and reused for every later payload on this controller.
            if (mDocumentBuilder == null) {
                mDocumentBuilder = createDocumentBuilder();
            }

            Map<String, String> map = MediaUtil.parseID3DataMap(mDocumentBuilder, data);
            return map != null ? new VCIDTag(
                    map.get("name"),
                    map.get("type"),
                    map.get("data"),
                    map.get("status")) : null;
        } catch (ParserConfigurationException e) {
            MediaLog.e(TAG, "Failed to parse Id3 data: " + e);
        }

        return null;
    }

    /**
     * Rejects documents that contain a DOCTYPE declaration when the parser supports that feature.
     * A parser that does not support it still gets the remaining settings: no entity expansion,
     * comments dropped, whitespace-only content ignored, and CDATA merged into text nodes.
     */
    protected static DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // setFeature throws ParserConfigurationException for unsupported features; it is
            // caught so that building the parser still succeeds.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }
        factory.setExpandEntityReferences(false);
        factory.setIgnoringComments(true);
        factory.setIgnoringElementContentWhitespace(true);
        factory.setCoalescing(true);
        return factory.newDocumentBuilder();
    }

    public void setUserOverlayMsg(CharSequence msg) {
        editTexts().setUserOverlayMsg(msg).commit();
    }

    private CharSequence mUserOverlayId;

    public void setUserOverlayId(CharSequence id) {
        this.mUserOverlayId = id;
    }

    public CharSequence getUserOverlayMs() {
        return editTexts().getUserOverlayMsg();
    }

    public CharSequence getUserOverlayId() {
        return mUserOverlayId;
    }

    public OnVCIDDetectedListener getOnID3DetectedListener() {
        return mOnVCIDDetectedListener;
    }

    public void setOnID3DetectedListener(OnVCIDDetectedListener onVCIDDetectedListener) {
        this.mOnVCIDDetectedListener = onVCIDDetectedListener;
    }

    public OnVCIDKillSessionListener getOnVCIDKillSessionListener() {
        return mOnVCIDKillSessionListener;
    }

    public void setOnVCIDKillSessionListener(OnVCIDKillSessionListener onVCIDKillSessionListener) {
        this.mOnVCIDKillSessionListener = onVCIDKillSessionListener;
    }

    /**
     * Touches on the bound video view go to the detector's container entry point, which is
     * separate from this view's own onTouchEvent.
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return mMediaGestureDetector.onContainerTouchEvent(v, event);
        }
    };

    /**
     * Turns detector events into player actions. A single ScrollHelper is shared by horizontal and
     * vertical scrolls, and each finish callback resets it.
     */
    private final MediaGestureDetector.OnMediaGestureListener mOnMediaGestureListener = new MediaGestureDetector.OnMediaGestureListener() {

        // Scroll sensitivity. A live stream uses 0.5, five times the on-demand factor of 0.1, so
        // the same swipe covers more of the seek range.
        private static final float FACTOR_SCROLL_SEEK = 0.1f;
        private static final float FACTOR_SCROLL_SEEK_LIVE = 0.5f;
        private static final float FACTOR_SCROLL_VOLUME = 1.0f;
        private static final float FACTOR_SCROLL_BRIGHTNESS = 1.0f;
        private final MediaGestureDetector.ScrollHelper mScrollHelper = new MediaGestureDetector.ScrollHelper();

        // A single tap toggles the bars, and showing them also starts the hide timer.
        @Override
        public boolean onClick() {
            if (mShowingControlBar) {
                hideControlBar();
            } else {
                showControlBar();
            }
            return true;
        }

        // A double tap toggles pause or resume only in the playback state, and shows the bars so
        // the new state is visible. It is consumed in every state.
        @Override
        public boolean onDoubleClick() {
            if (isInPlaybackState()) {
                togglePauseResume();
                showControlBar();
            }
            return true;
        }

        // A zoom-in pinch leaves fullscreen and a zoom-out pinch enters it.
        @Override
        public boolean onPinch(boolean zoomIn) {
            setFullScreen(!zoomIn);
            return true;
        }

        // An outside horizontal-scroll listener gets the first chance. The seek bit is checked
        // again here because the detector also scrolls horizontally when vertical fullscreen is
        // supported.
        @Override
        public void onScrollHorizontally(int state, int distance, int beginDistance) {
            if (!isInPlaybackState()) {
                return;
            }

            OnHorizontallyScrollListener l = getOnHorizontallyScrollListener();
            if (l != null && l.onScrollHorizontally(state, distance, beginDistance)) {
                return;
            }

            if ((mSupportedGestures & GESTURE_SCROLL_HORIZONTAL_SEEK) != 0) {
                final int width = getWidth();
                if (width <= 0) {
                    return;
                }

                final DataType.SeekRange range = getSeekRange();
                final float beginPercent = mSeekState.percent;
                final float factor = isLive() ? FACTOR_SCROLL_SEEK_LIVE : FACTOR_SCROLL_SEEK;
                // The scale grows with the distance the scroll began with, relative to the view
                // width. For example, beginDistance 500 on a 1000-pixel width gives 0.5 * 0.1 =
                // 0.05 on demand and 0.5 * 0.5 = 0.25 live.
                final float percentFactor = ((float) beginDistance / width) * factor;
                // The current position relative to the start of the seek range; the fast-seek
                // popup receives it to show the starting point.
                final long base = getCurrentPosition() - (range != null ? range.beginTime : 0);
                mScrollHelper.scroll(distance, beginPercent, percentFactor);
                // Converts the scrolled percent to milliseconds of duration; for example, 0.4 of
                // 600000 gives 240000.
                long progress = (long) (mScrollHelper.getScrollPercent() * getDuration());
                mGestureFastSeekPopWindow.notifyUiChanged(CommonVideoController.this, progress, base, isLive());

                trackSeekGroupDragging(null, mScrollHelper.getScrollPercent());
                // Keeps the bars visible without the hide timer while dragging. The drag only
                // moves the seek state, and the seek happens when the scroll finishes.
                showControlBar(false, true);
            }
        }

        // Commits the seek only when the helper recorded a scroll, then resets the helper and
        // closes the popup.
        @Override
        public void onFinishScrollHorizontally(int state) {
            if ((mSupportedGestures & GESTURE_SCROLL_HORIZONTAL_SEEK) != 0) {
                if (mScrollHelper.isStarted()) {
                    finishSeekGroupDragging(mScrollHelper.getScrollPercent());
                }
                mScrollHelper.reset();
                mGestureFastSeekPopWindow.dismissPopup();
            }
        }

        // Brightness is adjusted when the brightness bit is on and either volume is off, or the
        // state is 3. With both bits on, state 1 goes to volume and other states change nothing.
        // When the brightness bit is off, the volume branch runs.
        @Override
        public void onScrollVertically(int state, int distance, int beginDistance) {
            final int height = getHeight();
            if (height <= 0) {
                return;
            }

            boolean volume = (mSupportedGestures & GESTURE_SCROLL_VERTICAL_VOLUME) != 0;
            boolean brightness = (mSupportedGestures & GESTURE_SCROLL_VERTICAL_BRIGHTNESS) != 0;

            if (brightness && (!volume || state != 1)) {
                if (!volume || state == 3) {
                    MediaBrightnessManager brightnessManager = MediaBrightnessManager.getInstance();
                    float beginPercent = brightnessManager.getBrightnessPercent();
                    // The distance and factor are negated before scaling by the view height, which
                    // sets how vertical movement maps onto the brightness percent; volume below
                    // uses the same mapping.
                    float factor = -beginDistance * FACTOR_SCROLL_BRIGHTNESS / height;
                    mScrollHelper.scroll(-distance, beginPercent, factor);
                    brightnessManager.setBrightness(getContext(), mScrollHelper.getScrollPercent());
                    mGestureBrightnessPopWindow.notifyUiChanged(CommonVideoController.this, mScrollHelper.getScrollPercent());
                }
            } else {
                MediaVolumeManager volumeManager = MediaVolumeManager.getInstance();
                float beginPercent = volumeManager.getVolumePercent();
                float factor = -beginDistance * FACTOR_SCROLL_VOLUME / height;
                mScrollHelper.scroll(-distance, beginPercent, factor);
                volumeManager.setVolumePercent(mScrollHelper.getScrollPercent(), false);
                mGestureVolumePopWindow.notifyUiChanged(CommonVideoController.this, mScrollHelper.getScrollPercent());
            }
        }

        // Closes both vertical popups, because either one may have been shown.
        @Override
        public void onFinishScrollVertically(int state) {
            mScrollHelper.reset();
            mGestureVolumePopWindow.dismissPopup();
            mGestureBrightnessPopWindow.dismissPopup();
        }

        @Override
        public void onDebug() {

        }
    };

    /**
     * Checks every added descendant against each role separately, so one view can register under
     * several roles. It then parses the built-in tag for the view's id and the view's own tag.
     * After the first refresh, a new view receives the full current flags at once, because it
     * missed that initial push.
     */
    private HierarchyScanner mHierarchyScanner = new HierarchyScanner() {
        @Override
        public void onDescendantViewAdded(View child) {
            if (child instanceof ControlBar) {
                addControlBar((ControlBar) child);
            }

            if (child instanceof Selector) {
                addSelector((Selector) child);
            }

            if (child instanceof SeekStateObserver) {
                addSeekStateObserver((SeekStateObserver) child);
            }

            if (child instanceof SeekStateProvider) {
                addSeekStateProvider((SeekStateProvider) child);
            }

            if (child instanceof DebugRender) {
                addDebugRender((DebugRender) child);
            }

            if (child instanceof ThumbnailSelector) {
                addThumbnailSelector((ThumbnailSelector) child);
            }

            if (child instanceof IMarkView) {
                addMarkView((IMarkView) child);
            }

            // Only one VCID frame is tracked; a later one replaces the earlier.
            if (child instanceof IVCIDFrameLayout) {
                mVCIDFrameLayout = (IVCIDFrameLayout) child;
            }

            // Only one playback-speed layout is tracked. Its button callback sets the speed
            // directly.
            if (child instanceof CommonPlaybackSpeedLayout) {
                mPlaybackSpeedLayout = (CommonPlaybackSpeedLayout) child;
                mPlaybackSpeedLayout.setOnSpeedBtnClickListener(new CommonPlaybackSpeedLayout.OnSpeedBtnClickListener() {
                    @Override
                    public void onSpeedBtnClick(Double playbackSpeed, boolean displayed, boolean selected) {
                        // A selected button with a speed applies that speed, negated when
                        // displayed is false. Any other click resets the speed to 1.0.
                        if (selected && playbackSpeed != null) {
                            setPlaybackSpeed(displayed ? playbackSpeed : -playbackSpeed);
                        } else {
                            setPlaybackSpeed(1.0);
                        }
                    }
                });
            }

            TagsParser.parse(child, getBuiltInTag(child.getId()), mTagsCallback);
            TagsParser.parse(child, TagsParser.getViewTag(child, mViewTagsLabel), mTagsCallback);

            // Before the first refresh, the initial full push covers this view, so the flags are
            // not applied twice.
            if (getFlags(FLAG_INITIALIZED)) {
                TagProperties properties = getTagProperties(child);
                if (properties != null) {
                    properties.setFlags(child, mCurrentFlags, -1);
                }
            }
        }

        @Override
        public void onDescendantViewRemoved(View child) {
            if (child instanceof ControlBar) {
                removeControlBar((ControlBar) child);
            }

            if (child instanceof Selector) {
                removeSelector((Selector) child);
            }

            if (child instanceof SeekStateObserver) {
                removeSeekStateObserver((SeekStateObserver) child);
            }

            if (child instanceof SeekStateProvider) {
                removeSeekStateProvider((SeekStateProvider) child);
            }

            if (child instanceof DebugRender) {
                removeDebugRender((DebugRender) child);
            }

            if (child instanceof ThumbnailSelector) {
                removeThumbnailSelector((ThumbnailSelector) child);
            }

            if (child instanceof IMarkView) {
                removeMarkView((IMarkView) child);
            }

            if (child instanceof IVCIDFrameLayout) {
                mVCIDFrameLayout = null;
            }

            if (child instanceof CommonPlaybackSpeedLayout) {
                ((CommonPlaybackSpeedLayout) child).setOnSpeedBtnClickListener(null);
                mPlaybackSpeedLayout = null;
            }

            // Removes the view from every text binding and drops its tag properties, so later
            // commits and flag updates do not reach it.
            unbindText(child);
            removeTagProperties(child);
        }
    };

    /**
     * The registries below are filled and emptied by the hierarchy scanner as views are added and
     * removed. They are plain ArrayLists, so they allow duplicates.
     */
    private ArrayList<ControlBar> mControlBars = new ArrayList<ControlBar>();
    /**
     * Whether a hide has been requested. setHideControlBarLater compares against it to avoid
     * restarting the timer on repeated calls.
     */
    private boolean mHideControlBarLater = false;
    protected boolean mShowingControlBar;
    /**
     * A single SeekState instance, changed in place and passed to every observer. Observers
     * therefore read the latest values and should not keep stale copies.
     */
    private SeekState mSeekState = new SeekState();
    private ArrayList<SeekStateObserver> mSeekStateObservers = new ArrayList<SeekStateObserver>();
    private ArrayList<IMarkView> mMarkView = new ArrayList<IMarkView>();
    private ArrayList<Selector> mSelectors = new ArrayList<Selector>();
    private ArrayList<DebugRender> mDebugRenders = new ArrayList<DebugRender>();
    private ArrayList<ThumbnailSelector> mThumbSelectors = new ArrayList<ThumbnailSelector>();
    private ThumbnailSelector.OnThumbnailInfoListener mThumbInfoListener;

    /**
     * State 0 finishes the drag and seeks to the provider's own seek position. States 1 and 2
     * update the drag percent, and any other state is ignored.
     */
    private final SeekStateProvider.OnSeekStateChangeListener mOnSeekStateChangeListener = new SeekStateProvider.OnSeekStateChangeListener() {
        @Override
        public void onSeekStateChanged(SeekStateProvider provider, int state) {
            float percent = provider.getPercent();
            switch (state) {
                case 0:
                    finishSeekGroupDragging(percent, provider.getSeekPosition());
                    break;

                case 1:
                case 2:
                    trackSeekGroupDragging(provider, percent);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Opening or closing a selector replays the last keep request, so the bars stay up exactly
     * while a selector is in use.
     */
    private final Selector.OnSelectorChangeListener mOnSelectorChangeListener = new Selector.OnSelectorChangeListener() {
        @Override
        public void onStartSelecting(Selector selector) {
            mSelecting = true;
            setKeepControlBar(mRequestedKeepControlBar);
        }

        @Override
        public void onFinishSelecting(Selector selector) {
            mSelecting = false;
            setKeepControlBar(mRequestedKeepControlBar);
        }
    };

    /**
     * Forwards user choices from the selectors to the base controller's switching methods.
     */
    private final BitrateSelector.OnBitrateChangeListener mOnBitrateChangeListener = new BitrateSelector.OnBitrateChangeListener() {
        @Override
        public void onBitrateSelected(DataType.IdBitrate idBitrate) {
            switchBitrate(idBitrate);
        }

        @Override
        public void onBandwidthRangeSelected(int min, int max) {
            setBandwidthRange(min, max);
        }
    };

    private final ClosedCaptionSelector.OnClosedCaptionChangeListener mOnClosedCaptionChangeListener = new ClosedCaptionSelector.OnClosedCaptionChangeListener() {
        @Override
        public void onClosedCaptionSelected(int type) {
            switchClosedCaption(type);
        }
    };

    private final AudioStreamSelector.OnAudioStreamChangeListener mOnAudioStreamChangeListener = new AudioStreamSelector.OnAudioStreamChangeListener() {
        @Override
        public void onAudioStreamSelected(DataType.IdLanguage idLanguage) {
            switchAudioStream(idLanguage);
        }
    };

    private final SubtitleSelector.OnSubtitleChangeListener mOnSubtitleChangeListener = new SubtitleSelector.OnSubtitleChangeListener() {
        @Override
        public void onSubtitleSelected(DataType.IdLanguage idLanguage) {
            switchSubtitle(idLanguage);
        }
    };

    /**
     * Each tick pushes one debug string to every render and asks to run again in 1000 ms.
     * Returning -1 when debug mode is off or no renders remain stops the timer.
     */
    private final HandlerTimer mDebugTimer = new HandlerTimer() {
        private static final long INTERVAL_DEBUG = 1000L;

        @Override
        protected long onUpdate() {
            if (!canUpdateDebugRenders()) {
                return -1L;
            }

            String debugInformation = getDebugInformation();
            for (DebugRender debugRender : mDebugRenders) {
                debugRender.setDebugInformation(debugInformation);
            }

            return INTERVAL_DEBUG;
        }
    };

    /**
     * Folds a burst of forward/rewind taps into one seek. Each tap moves a clamped offset and
     * updates the drag, and only the end of the burst seeks. For example, with range 0 to 60000
     * and position 50000, three +10000 taps give 60000, 60000 and 60000, so the seek lands at
     * 60000.
     */
    private final MultiClickDetector mFRMultiClickDetector = new MultiClickDetector() {
        private long mDuration;
        private long mOffset;
        private boolean mStarted;

        @Override
        protected void onStartMultiClick() {
            DataType.SeekRange range;
            long duration;
            if (isInPlaybackState()
                    && (range = getSeekRange()) != null
                    && (duration = range.endTime - range.beginTime) > 0) {
                mOffset = getCurrentPosition() - range.beginTime;
                mDuration = duration;
                mStarted = true;
            } else {
                mStarted = false;
            }
        }

        @Override
        protected void onSingleClick(int offset) {
            if (!mStarted) {
                return;
            }

            // Clamps to [0, duration] so taps cannot push past either end of the seek range.
            mOffset = Math.min(Math.max(mOffset + offset, 0L), mDuration);
            trackSeekGroupDragging(null, (float) mOffset / mDuration);
        }

        @Override
        protected void onFinishMultiClick() {
            if (!mStarted) {
                return;
            }

            // Clears mStarted before seeking, so a late tap in the same burst is ignored.
            onCancelMultiClick();
            finishSeekGroupDragging((float) mOffset / mDuration);
        }

        @Override
        protected void onCancelMultiClick() {
            mStarted = false;
        }
    };

    /**
     * A newly added bar is put straight into the current shown or hidden state, so it matches the
     * others.
     */
    public void addControlBar(ControlBar controlBar) {
        if (controlBar == null) {
            return;
        }

        mControlBars.add(controlBar);

        if (!mShowingControlBar) {
            controlBar.hide(true);
        } else {
            controlBar.show(true);
        }
    }

    public void removeControlBar(ControlBar controlBar) {
        if (controlBar == null) {
            return;
        }

        mControlBars.remove(controlBar);
    }

    public List<ControlBar> getControlBars() {
        return mControlBars;
    }

    /**
     * Records the request and recomputes the effective keep state. Keeping shows the bars without
     * a hide timer; releasing the keep while the bars are shown restarts the hide timer.
     */
    public void setKeepControlBar(boolean keep) {
        mRequestedKeepControlBar = keep;
        mComputedKeepControlBar = mRequestedKeepControlBar
                || mSelecting
                || (mKeepControlBarsWhenMediaConnectionEnabled && isMediaConnectionEnabled());

        if (mComputedKeepControlBar) {
            showControlBar(false, true);
        } else if (mShowingControlBar) {
            setHideControlBarLater(true);
        }
    }

    public void showControlBar() {
        showControlBar(true, true);
    }

    /**
     * The hide timer is set before the early returns, so calling this while the bars are already
     * shown still restarts or cancels the timer.
     */
    protected void showControlBar(boolean hideLater, boolean animate) {
        setHideControlBarLater(hideLater);

        // During an ad, the bars stay hidden, even if the keep state asks for them.
        if (mShowingControlBar || isAdStitchingPlaying()) {
            return;
        }

        showFromVideoView();

        // The controller is marked as showing only if at least one bar reports it can be shown. In
        // that case every bar receives show.
        boolean showable = false;
        for (ControlBar controlBar : mControlBars) {
            if (controlBar.isShowable()) {
                showable = true;
                break;
            }
        }

        if (showable) {
            mShowingControlBar = true;
            for (ControlBar controlBar : mControlBars) {
                controlBar.show(animate);
            }
        }
    }

    public void hideControlBar() {
        hideControlBar(true);
    }

    /**
     * Cancels any pending hide first. A computed keep state blocks the hide, and the bars then
     * stay up.
     */
    protected void hideControlBar(boolean animate) {
        setHideControlBarLater(false);

        if (!mShowingControlBar || mComputedKeepControlBar) {
            return;
        }

        mShowingControlBar = false;
        for (ControlBar controlBar : mControlBars) {
            controlBar.hide(animate);
        }
    }

    /**
     * True only when no direct child is VISIBLE; a controller without children counts as hideable.
     */
    protected boolean canHideController() {
        final int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.VISIBLE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Does nothing when the value has not changed, so only a change from false to true restarts
     * the countdown. When the hide message fires, hideControlBar sets this back to false, so the
     * next touch release can arm it again.
     */
    protected void setHideControlBarLater(boolean later) {
        if (mHideControlBarLater == later) {
            return;
        }

        mHideControlBarLater = later;

        final Handler handler = mHandler;
        handler.removeMessages(MSG_HIDE_CONTROL_BAR);

        // With a delay of 0 or less, the flag is recorded but no message is sent, so the bars
        // never hide by themselves.
        if (mHideControlBarLater && mHideControlBarsDelay > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_CONTROL_BAR), mHideControlBarsDelay);
        }
    }

    /**
     * The observer receives the current state immediately, so it does not wait for the next
     * position update.
     */
    public void addSeekStateObserver(SeekStateObserver observer) {
        if (observer == null) {
            return;
        }

        observer.onStateChanged(mSeekState);
        mSeekStateObservers.add(observer);
    }

    public void removeSeekStateObserver(SeekStateObserver observer) {
        if (observer == null) {
            return;
        }

        mSeekStateObservers.remove(observer);
    }

    /**
     * Each provider holds a single listener, and registering replaces any previous one with this
     * controller's.
     */
    public void addSeekStateProvider(SeekStateProvider provider) {
        if (provider != null) {
            provider.setOnSeekStateChangeListener(mOnSeekStateChangeListener);
        }
    }

    public void removeSeekStateProvider(SeekStateProvider provider) {
        if (provider != null) {
            provider.setOnSeekStateChangeListener(null);
        }
    }

    public void notifySeekStateChanged() {
        final SeekState state = mSeekState;
        for (SeekStateObserver observer : mSeekStateObservers) {
            observer.onStateChanged(state);
        }
    }

    public SeekState getSeekState() {
        return mSeekState;
    }

    /**
     * -1 means no position and leaves the state unchanged. Outside the playback state, only the
     * three strings are reset to the none format; the numeric fields keep their last values.
     */
    public void updateSeekState(long mediaPosition) {
        if (mediaPosition == -1) {
            return;
        }

        final boolean live = mSeekState.live;
        final MediaTimeFormat format = getTimeFormat();

        if (!mSeekState.playback) {
            CharSequence positionString = format.formatNone();
            mSeekState.durationString = positionString;
            mSeekState.positionString = positionString;
            mSeekState.mediaPositionString = positionString;
            notifySeekStateChanged();
        } else {
            long positionOffset;
            final DataType.SeekRange range = getSeekRange();
            final long beginPosition = range != null ? range.beginTime : 0;
            final long endPosition = range != null ? range.endTime : 0;
            final long duration = endPosition - beginPosition;

            mSeekState.beginTime = beginPosition;
            mSeekState.endTime = endPosition;
            mSeekState.duration = duration;

            if (duration > 0) {
                mSeekState.available = true;

                CharSequence durationString = format.formatDuration(duration, live);
                mSeekState.durationString = durationString;
                CharSequence positionString;
                float percent;

                // On demand: offset = position - begin. For example, range 0 to 600000 at 150000
                // gives offset 150000 and percent 0.25. Live: offset is measured back from the
                // end, so range 1000000 to 1600000 at 1450000 gives offset -150000 and percent
                // 0.75.
                if (!mSeekState.completed) {
                    if (live) {
                        positionOffset = mediaPosition - endPosition;
                        percent = ((float) positionOffset / duration) + 1.0f;
                    } else {
                        positionOffset = mediaPosition - beginPosition;
                        percent = ((float) positionOffset / duration);
                    }
                } else {
                    // Once completed, the position is pinned to the end with percent 1. The offset
                    // is the duration on demand and 0 live, matching the offset convention of each
                    // mode.
                    mediaPosition = endPosition;
                    positionOffset = live ? 0 : duration;
                    percent = 1.0f;
                }

                positionString = format.formatPosition(positionOffset, live);

                mSeekState.mediaPosition = mediaPosition;
                mSeekState.mediaOffset = positionOffset;
                mSeekState.mediaPositionString = positionString;

                // The media* fields keep the real playback position, while position, offset and
                // positionString follow the drag. For example, dragging a live 600000 range to 0.5
                // gives position begin+300000, offset -300000, and a string formatted from
                // -300000.
                if (mSeekState.dragging) {
                    positionOffset = (long) (mSeekState.percent * duration);
                    positionString = format.formatPosition(live ? positionOffset - duration : positionOffset, live);
                    mediaPosition = positionOffset + beginPosition;

                    positionOffset = live ? positionOffset - duration : positionOffset;
                } else {
                    mSeekState.percent = percent;
                }

                mSeekState.position = mediaPosition;
                mSeekState.offset = positionOffset;
                mSeekState.positionString = positionString;

                notifySeekStateChanged();
            } else {
                positionOffset = mediaPosition - beginPosition;

                mSeekState.available = false;
                mSeekState.mediaPosition = mediaPosition;
                mSeekState.position = mediaPosition;
                mSeekState.mediaOffset = positionOffset;
                mSeekState.offset = positionOffset;
                mSeekState.mediaPercent = 1;
                mSeekState.percent = 1;

                mSeekState.durationString = format.formatDuration(duration, live);

                if (checkExtraFeatures(1)) {
                    CharSequence positionString = format.formatPosition(positionOffset, false);
                    mSeekState.mediaPositionString = positionString;
                    mSeekState.positionString = positionString;
                } else {
                    CharSequence positionString = format.formatNone();
                    mSeekState.mediaPositionString = positionString;
                    mSeekState.positionString = positionString;
                }

                notifySeekStateChanged();
            }
        }
    }

    /**
     * Marks the state as dragging from the given provider (null for gestures and taps) and
     * recomputes it, so observers see the drag position at once.
     */
    public void trackSeekGroupDragging(SeekStateProvider from, float dragPercent) {
        final SeekState state = mSeekState;
        state.percent = dragPercent;
        state.dragging = true;
        state.draggedFrom = from;
        updateSeekState(getCurrentPosition());
    }

    public void finishSeekGroupDragging(float dragPercent) {
        finishSeekGroupDragging(dragPercent, -1);
    }

    /**
     * Clears the dragging state before the range check, so a drag always ends even when no seek
     * happens. A non-negative target position takes priority over the percent. For example, range
     * 0 to 600000 at 0.25 with no target seeks to 150000.
     */
    private void finishSeekGroupDragging(float dragPercent, long targetPosition) {
        SeekState state = mSeekState;
        state.percent = dragPercent;
        state.dragging = false;
        state.draggedFrom = null;

        final DataType.SeekRange range = getSeekRange();
        if (range == null) {
            return;
        }

        final long beginPosition = range.beginTime;
        final long duration = range.endTime - beginPosition;

        if (duration > 0) {
            seekTo(targetPosition < 0 ? beginPosition + (long) (duration * dragPercent) : targetPosition);
        }

        updateSeekState(getCurrentPosition());
    }

    /**
     * Mark views are not null-checked and can be added twice. The marker setters below forward to
     * each one.
     */
    public void addMarkView(IMarkView markView) {
        mMarkView.add(markView);
    }

    public void removeMarkView(IMarkView markView) {
        mMarkView.remove(markView);
    }

    /**
     * Wires the shared selecting listener plus one listener for each subtype the selector
     * implements, so its choices are forwarded to the player.
     */
    public void addSelector(Selector selector) {
        if (selector == null) {
            return;
        }

        selector.setOnSelectorChangeListener(mOnSelectorChangeListener);

        if (selector instanceof BitrateSelector) {
            ((BitrateSelector) selector).setOnBitrateChangeListener(mOnBitrateChangeListener);
        }

        if (selector instanceof ClosedCaptionSelector) {
            ((ClosedCaptionSelector) selector).setOnClosedCaptionChangeListener(mOnClosedCaptionChangeListener);
        }

        if (selector instanceof AudioStreamSelector) {
            ((AudioStreamSelector) selector).setOnAudioStreamChangeListener(mOnAudioStreamChangeListener);
        }

        if (selector instanceof SubtitleSelector) {
            ((SubtitleSelector) selector).setOnSubtitleChangeListener(mOnSubtitleChangeListener);
        }

        mSelectors.add(selector);
    }

    public void removeSelector(Selector selector) {
        if (selector == null) {
            return;
        }

        selector.setOnSelectorChangeListener(null);

        if (selector instanceof BitrateSelector) {
            ((BitrateSelector) selector).setOnBitrateChangeListener(null);
        }

        if (selector instanceof ClosedCaptionSelector) {
            ((ClosedCaptionSelector) selector).setOnClosedCaptionChangeListener(null);
        }

        if (selector instanceof AudioStreamSelector) {
            ((AudioStreamSelector) selector).setOnAudioStreamChangeListener(null);
        }

        if (selector instanceof SubtitleSelector) {
            ((SubtitleSelector) selector).setOnSubtitleChangeListener(null);
        }

        mSelectors.remove(selector);
    }

    /**
     * A new render starts the timer when debug mode is already on.
     */
    public void addDebugRender(DebugRender debugRender) {
        if (debugRender == null) {
            return;
        }

        mDebugRenders.add(debugRender);
        startUpdateDebugRenders();
    }

    public void removeDebugRender(DebugRender debugRender) {
        if (debugRender == null) {
            return;
        }

        mDebugRenders.remove(debugRender);
    }

    private void startUpdateDebugRenders() {
        if (canUpdateDebugRenders() && !mDebugTimer.isUpdating()) {
            mDebugTimer.startUpdate();
        }
    }

    private boolean canUpdateDebugRenders() {
        return isInDebugMode() && !mDebugRenders.isEmpty();
    }

    public void onVodGoLiveBtnClick() {
        if (mOnVodGoLiveClickListener != null) {
            mOnVodGoLiveClickListener.onVodGoLiveClick();
        }
    }

    /**
     * Pauses when the media is playing or about to play, and resumes otherwise.
     */
    public void togglePauseResume() {
        if (isPlaying() || isTargetPlaying()) {
            pauseMedia();
        } else {
            resumeMedia();
        }
    }

    public void toggleFullscreen() {
        setFullScreen(!isFullScreen());
    }

    /**
     * Mode 1 is fill and 0 is the other mode. The refresh updates FLAG_IS_ASPECT_RATIO_FILL right
     * away.
     */
    public void toggleAspectRatio() {
        setAspectRatioMode(!isAspectRatioFill() ? 1 : 0);

        refreshComponents();
    }

    /**
     * Does the same as toggleAspectRatio.
     */
    public void toggleVerticalAspectRatio() {
        toggleAspectRatio();
    }

    public boolean isAspectRatioFill() {
        return getAspectRatioMode() == 1;
    }

    /**
     * The horizontal-scroll switch is updated at once. The video view and the flags are updated
     * only when one is bound; otherwise onBindVideoView applies the stored value later.
     */
    public void setSupportVerticalFullscreen(boolean enabled) {
        mSupportVerticalFullscreen = enabled;
        mMediaGestureDetector.setScrollHorizontallySupported(enabled || (mSupportedGestures & GESTURE_SCROLL_HORIZONTAL_SEEK) != 0);

        if (mVideoView != null) {
            mVideoView.onSetSupportVerticalFullscreen(enabled);
            refreshComponents();
        }
    }

    public void setVerticalFullscreenDefaultFill(boolean enabled) {
        mVerticalFullscreenDefaultFill = enabled;

        if (mVideoView != null) {
            mVideoView.onSetVerticalFullscreenDefaultFill(enabled);
        }
    }

    public boolean isSupportVerticalFullscreen() {
        return mSupportVerticalFullscreen;
    }

    public void setSupportPlayNext(boolean supportPlayNext) {
        if (mSupportPlayNext != supportPlayNext) {
            mSupportPlayNext = supportPlayNext;
            refreshComponents();
        }
    }

    public void setPlayNextViewShownSecs(int time) {
        if (mPlayNextViewShownSecs != time) {
            mPlayNextViewShownSecs = time;
            refreshComponents();
        }
    }

    public boolean isSupportPlayNext() {
        return mSupportPlayNext;
    }

    public int getPlayNextViewShownSecs() {
        return mPlayNextViewShownSecs;
    }

    public void setPlayNextListener(@Nullable PlayNextListener listener) {
        if (mPlayNextListener != listener) {
            mPlayNextListener = listener;
            refreshComponents();
        }
    }

    /**
     * Runs on every position update and refresh. Inside the window, the listener is asked for a
     * title each time, and an empty title hides the panel.
     */
    private void updatePlayNextView(long position) {
        if (!mSupportPlayNext || mPlayNextListener == null) {
            hidePlayNextView();
            return;
        }

        boolean needShowPlayNextView = isNeedShowPlayNextView(position);
        if (needShowPlayNextView) {
            // Stores the title that onCompletion later offers to the listener.
            mNextTitle = mPlayNextListener.onShowPlayNextView(getMediaRequest());
            if (TextUtils.isEmpty(mNextTitle)) {
                hidePlayNextView();
            } else {
                showPlayNextView(mNextTitle);
            }
        } else {
            hidePlayNextView();
        }
    }

    /**
     * Never shown for live streams, for media that is not prepared, or when there is no seek
     * range.
     */
    private boolean isNeedShowPlayNextView(long position) {
        if (!isPrepared() || isLive()) {
            return false;
        }

        DataType.SeekRange seekRange = getSeekRange();
        if (seekRange == null) {
            return false;
        }

        // For example, an end time of 600000 with 10 seconds shows the panel from position 590000
        // onward.
        return seekRange.endTime - position <= (mPlayNextViewShownSecs * 1000);
    }

    private void showPlayNextView(String title) {
        View playNext = findViewById(R.id.m_play_next_panel);
        if (playNext != null) {
            playNext.setVisibility(VISIBLE);
        }

        TextView upNext = findViewById(R.id.m_play_next_panel_up_next);
        if (upNext != null) {
            upNext.setText(PlayerTextProvider.getString(getContext(), "nl.player.upnext"));
        }

        TextView nextTitle = findViewById(R.id.m_play_next_panel_text);
        if (nextTitle != null) {
            nextTitle.setText(title);
        }
    }

    private void hidePlayNextView() {
        View playNext = findViewById(R.id.m_play_next_panel);
        if (playNext != null) {
            playNext.setVisibility(GONE);
        }
    }

    public void setSupportPlaybackSpeedUi(boolean supportPlaybackSpeedUi) {
        if (mSupportPlaybackSpeedUi != supportPlaybackSpeedUi) {
            mSupportPlaybackSpeedUi = supportPlaybackSpeedUi;
            refreshComponents();
        }
    }

    public boolean isSupportPlaybackSpeedUi() {
        return mSupportPlaybackSpeedUi;
    }


    /**
     * A stream counts as local when the request's data source type is 3, or when Util reports an
     * offline DASH source. A null data source is checked as an empty string.
     */
    private boolean isLocalStream() {
        MediaRequest request = getMediaRequest();
        if (request == null) {
            return false;
        }
        return request.getDataSourceType() == 3
                || Util.isOfflineDASHDataSource(request.getDataSource() == null ? "" : request.getDataSource());
    }

    public boolean isThumbnailsAvailable() {
        return mVideoView != null && mVideoView.isThumbnailsAvailable();
    }

    public OnBackPressedListener getOnBackPressedListener() {
        return mOnBackPressedListener;
    }

    public void setOnBackPressedListener(OnBackPressedListener l) {
        mOnBackPressedListener = l;
    }

    /**
     * An outside listener gets the first chance. With fullscreen controls, back leaves fullscreen,
     * or returns false when not in fullscreen. Without them, back finishes the hosting Activity
     * when the context is one.
     */
    public boolean back() {
        OnBackPressedListener l = mOnBackPressedListener;
        if (l != null && l.onBackPressed()) {
            return true;
        }

        if (mSupportFullscreenControls) {
            if (isFullScreen()) {
                setFullScreen(false);
                return true;
            } else {
                return false;
            }
        } else {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return true;
            }
        }

        return false;
    }

    /**
     * An outside listener can take over by returning true; otherwise the media is resumed.
     */
    public void retry() {
        OnRetryListener l = mOnRetryListener;
        if (l != null && l.onRetry(this)) {
            // handled, do nothing
            return;
        }

        //default
        resumeMedia();
    }

    /**
     * Each tap feeds the multi-click detector, so rapid taps add up into one seek.
     */
    public void rewind() {
        mFRMultiClickDetector.onClick(-mFastForwardRewindOffset);
    }

    public void forward() {
        mFRMultiClickDetector.onClick(mFastForwardRewindOffset);
    }

    public void onClickAdStitching() {
        if (mAdStitchingFullScreenClickable) {
            onClickAdStitchingSeeMore();
        }
    }

    /**
     * Acts only while an ad is playing and a listener is set. Click tracking runs on a new
     * background thread and nothing waits for it; the listener is called right after the thread
     * starts.
     */
    public void onClickAdStitchingSeeMore() {
        if (mOnAdStitchingClickListener != null && this.isAdStitchingPlaying()) {
            if (mAdStitching != null) {
                //click tracking
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaUtil.connectWithUrl(AdStitching.AdStitchingUtil.getTrackUrl(mAdStitching));
                    }
                }).start();
            }
            mOnAdStitchingClickListener.onAdClick(mAdStitching);
        }
    }

    /**
     * Returning true means the listener handled the retry and resumeMedia is skipped.
     */
    public interface OnRetryListener {
        boolean onRetry(CommonVideoController controller);
    }

    public interface OnVCIDKillSessionListener {
        boolean onKillSession(VCIDTag tag);
    }

    /**
     * Returning true from either method consumes the tag and skips the default handling.
     */
    public interface OnVCIDDetectedListener {
        boolean onVCIDUsernameOverlayDetected(VCIDTag tag);

        boolean onVCIDKillUserSessionDetected(VCIDTag tag);
    }

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }


    public interface OnVodGoLiveClickListener {

        void onVodGoLiveClick();
    }

    /**
     * onShowPlayNextView returns the next title, or null or empty to hide the panel. onPlayNext
     * returns true when it starts the next item, and the controller then shows loading.
     */
    public interface PlayNextListener {

        @Nullable
        String onShowPlayNextView(MediaRequest request);

        boolean onPlayNext(@NonNull String title);
    }

    /**
     * Clicks are routed to onClickBoundView. A null view is ignored.
     */
    protected final void bindOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(mOnClickListener);
        }
    }

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickBoundView(v);
        }
    };

    /**
     * Runs on the Looper of the thread that builds this view. Unknown message codes return false
     * so that default handling applies.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROL_BAR:
                    hideControlBar();
                    break;

                case MSG_REFRESH_COMPONENTS:
                    refreshComponents();
                    break;

                default:
                    return false;
            }

            return true;
        }
    });

    /**
     * Maps a view id to a tag string. A loaded tags configuration replaces this table, and the
     * hierarchy scanner reads it for each added view.
     */
    private SparseArray<String> mBuiltInTags = new SparseArray<>();

    protected final void addBuiltInTag(int resId, String value) {
        SparseArray<String> tags = mBuiltInTags;
        if (tags == null) {
            tags = new SparseArray<>();
            mBuiltInTags = tags;
        }

        tags.put(resId, value);
    }

    /**
     * -1 is View.NO_ID, so views without an id never match a built-in tag.
     */
    protected final String getBuiltInTag(int resId) {
        SparseArray<String> tags = mBuiltInTags;
        if (resId != -1 && tags != null) {
            return tags.get(resId);
        }
        return null;
    }

    private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener_Stub;

    /**
     * Only records an outside listener. The internal listener stays installed and forwards to it.
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        mOnHierarchyChangeListener_Stub = listener;
    }

    /**
     * The internal scanner runs before the outside listener, so registrations are done when the
     * outside listener is called.
     */
    private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            mHierarchyScanner.onChildViewAdded(parent, child);

            if (mOnHierarchyChangeListener_Stub != null) {
                mOnHierarchyChangeListener_Stub.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            mHierarchyScanner.onChildViewRemoved(parent, child);

            if (mOnHierarchyChangeListener_Stub != null) {
                mOnHierarchyChangeListener_Stub.onChildViewRemoved(parent, child);
            }
        }
    };

    /**
     * Reuses one editor and puts it into editing mode. Changes reach the bound views only when
     * commit is called.
     */
    public CommonTextsEditor editTexts() {
        CommonTextsEditor editor = mTextsEditor;
        if (editor == null) {
            editor = createTextsEditor();
            mTextsEditor = editor;
        }
        return editor.edit();
    }

    protected CommonTextsEditor createTextsEditor() {
        return new CommonTextsEditor();
    }

    /**
     * Keys are trimmed, and blank keys are ignored. If the editor already holds a value for the
     * key, it is applied right away, so views added later show the current text.
     */
    protected void bindText(View view, String text) {
        if (text != null && (text = text.trim()).length() != 0) {
            Map<String, Set<View>> texts = mTexts;
            Set<View> set = texts.get(text);
            if (set == null) {
                set = new HashSet<>();
                texts.put(text, set);
            }

            set.add(view);

            CommonTextsEditor editor = mTextsEditor;
            if (editor != null) {
                CharSequence cs = editor.getText(text);
                if (cs != null) {
                    setText(view, cs);
                }
            }
        }
    }

    /**
     * Removes the view from every key's set. A key whose set becomes empty is removed from the
     * map.
     */
    protected void unbindText(View view) {
        if (view == null) {
            return;
        }

        String key = null;
        Map<String, Set<View>> texts = mTexts;
        for (Map.Entry<String, Set<View>> entry : texts.entrySet()) {
            Set<View> set = entry.getValue();
            if (set.remove(view) && set.isEmpty()) {
                key = entry.getKey();
            }
        }

        if (key != null) {
            texts.remove(key);
        }
    }

    /**
     * Calls a public no-argument method, named in a tag, on the target by reflection. Any failure,
     * such as no such method, is only logged when logging is enabled.
     */
    public static class OnFunctionClickListener implements OnClickListener {
        private final Object mTarget;
        private final String mFunction;

        public OnFunctionClickListener(Object target, String function) {
            mTarget = target;
            mFunction = function;
        }

        @Override
        public void onClick(View v) {
            Object target = mTarget;
            String func = generateFunction(mFunction);

            try {
                // Only a public method with no parameters is looked up, including inherited ones.
                Method method = target.getClass().getMethod(func);
                method.invoke(target);
            } catch (Exception e) {
                if (MediaLog.isLoggingEnabled()) {
                    MediaLog.e(TAG, "Failed to execute function: " + func);
                }
            }
        }

        /**
         * Removes everything from the last '(' on and trims the rest; for example, " retry() "
         * becomes "retry".
         */
        private static String generateFunction(String function) {
            int index = function.lastIndexOf('(');
            if (index != -1) {
                function = function.substring(0, index);
            }

            return function.trim();
        }
    }

    protected void bindClickFunction(View view, String function) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(new OnFunctionClickListener(this, function));
    }

    /**
     * These marker methods forward to each registered mark view, and do nothing when none are
     * registered.
     */
    public void setSeekBarMarkList(List<NLPlayerSeekBarMarker> markers) {
        if (mMarkView != null && !mMarkView.isEmpty()) {
            for (IMarkView markView : mMarkView) {
                markView.setMarkList(markers);
            }
        }
    }

    public void addMark(NLPlayerSeekBarMarker marker) {
        if (mMarkView != null && !mMarkView.isEmpty()) {
            for (IMarkView markView : mMarkView) {
                markView.addMark(marker);
            }
        }
    }

    public void removeMark(NLPlayerSeekBarMarker marker) {
        if (mMarkView != null && !mMarkView.isEmpty()) {
            for (IMarkView markView : mMarkView) {
                markView.removeMark(marker);
            }
        }
    }

    public void clearSeekBarMarks() {
        if (mMarkView != null && !mMarkView.isEmpty()) {
            for (IMarkView markView : mMarkView) {
                markView.clearMarkList();
            }
        }
    }

    public void setSeekBarMarkFactory(CommonMarkerSeekBar.MarkFactory factory) {
        if (mMarkView != null && !mMarkView.isEmpty()) {
            for (IMarkView markView : mMarkView) {
                markView.setMarkFactory(factory);
            }
        }
    }

    /**
     * ORs the mask in when on and clears it when off; setting FLAG_FALSE to false therefore keeps
     * it cleared.
     */
    protected void setFlags(long mask, boolean on) {
        long flags = mCurrentFlags;
        flags = on ? (flags | mask) : (flags & ~mask);
        mCurrentFlags = flags;
    }

    protected boolean getFlags(long mask) {
        return ((mCurrentFlags & mask) != 0);
    }

    /**
     * Controller states 1, 2, 4 and 8 map to idle, loading, error and playback. Since the state is
     * one value, at most one of these is true. Every flag is recomputed from the current player
     * and controller values on each call.
     */
    protected void onUpdateFlags() {
        int state = getControllerState();
        boolean debug = isInDebugMode();
        boolean idle = state == 1;
        boolean loading = state == 2;
        boolean error = state == 4;
        boolean playback = state == 8;
        boolean playing = isPlaying();
        boolean targetPlaying = isTargetPlaying();
        boolean paused = isPaused();
        boolean buffering = isBuffering();
        boolean seeking = isSeeking();
        boolean completed = isCompleted();
        boolean live = isLive();
        boolean mbr = isMbr();
        boolean cc = hasClosedCaption();
        boolean multiAudioStream = isMultiAudioStreams();
        boolean full = isFullScreen();
        boolean supportFull = mSupportFullscreenControls;
        boolean land = isLandscape();
        boolean expanded = full && land;
        boolean connection = isMediaConnectionEnabled();
        boolean adStitching = isAdStitchingPlaying();

        // Retry shows for error, idle or completed, but not while loading. For example, a
        // completed item with state 2 gives false.
        boolean shouldShowRetry = (error || idle || completed) && !loading;
        boolean showVodGoLive = isShowVodGoLiveButton();
        boolean usernameOverlay = isShowUsernameOverlay();
        boolean hasSubtitles = hasSubtitles();
        boolean aspectRatioFill = isAspectRatioFill();
        boolean supportPlaybackSpeedUi = isSupportPlaybackSpeedUi();
        boolean isLocalStream = isLocalStream();
        setFlags(FLAG_INITIALIZED, true);
        setFlags(FLAG_TRUE, true);
        setFlags(FLAG_FALSE, false);
        setFlags(FLAG_IN_DEBUG_MODE, debug);
        setFlags(FLAG_IN_IDLE_STATE, idle);
        setFlags(FLAG_IN_LOADING_STATE, loading);
        setFlags(FLAG_IN_ERROR_STATE, error);
        // A completed item is not treated as in playback, even while the controller state is still
        // playback.
        setFlags(FLAG_IN_PLAYBACK_STATE, playback && !completed);
        setFlags(FLAG_IS_PLAYING, playing);
        setFlags(FLAG_IS_TARGET_PLAYING, targetPlaying);
        setFlags(FLAG_IS_PAUSED, paused);
        setFlags(FLAG_IS_BUFFERING, buffering);
        setFlags(FLAG_IS_SEEKING, seeking);
        setFlags(FLAG_IS_COMPLETED, completed);
        setFlags(FLAG_IS_LIVE, live);
        setFlags(FLAG_IS_MBR, mbr);
        setFlags(FLAG_IS_CC_DETECTED, cc);
        setFlags(FLAG_IS_MULTI_AUDIO, multiAudioStream);
        setFlags(FLAG_IS_FULLSCREEN, full);
        setFlags(FLAG_IS_SUPPORT_FULLSCREEN_CONTROLS, supportFull);
        setFlags(FLAG_IS_LANDSCAPE, land);
        setFlags(FLAG_IS_EXPANDED, expanded);
        setFlags(FLAG_IS_CONNECTION_ENABLED, connection);
        setFlags(FLAG_IN_AD_PLAYING_STATE, adStitching);
        setFlags(FLAG_IS_SUBTITLES_DETECTED, hasSubtitles);
        setFlags(FLAG_IS_ASPECT_RATIO_FILL, aspectRatioFill);
        setFlags(FLAG_IS_16_9_SCREEN, !mNoStandardScreen);
        setFlags(FLAG_IS_SUPPORT_VERTICAL_FULLSCREEN, isSupportVerticalFullscreen());
        setFlags(FLAG_IS_USERNAME_OVERLAY, usernameOverlay);
        setFlags(FLAG_SHOW_VOD_GO_LIVE, showVodGoLive);
        setFlags(FLAG_SHOW_RETRY, shouldShowRetry);
        setFlags(FLAG_IS_SUPPORT_PLAYBACK_SPEED_UI, supportPlaybackSpeedUi);
        setFlags(FLAG_IS_LOCAL_STREAM, isLocalStream);
    }

    private boolean hasSubtitles() {
        return getSubtitles() != null && !getSubtitles().isEmpty();
    }

    /**
     * Weak keys: views that are no longer referenced elsewhere drop out of the map. Removed views
     * are also deleted explicitly by the scanner.
     */
    private Map<View, TagProperties> mTagProperties = new WeakHashMap<>();

    private TagProperties getTagProperties(View v) {
        return getTagProperties(v, true);
    }

    private TagProperties getTagProperties(View v, boolean create) {
        TagProperties property = mTagProperties.get(v);
        if (create && property == null) {
            property = new TagProperties();
            mTagProperties.put(v, property);
        }

        return property;
    }

    private void removeTagProperties(View v) {
        mTagProperties.remove(v);
    }

    /**
     * Holds up to three conditions per view. Each condition is applied only when the changed mask
     * touches one of its flags, and then set to whether the current flags match it.
     */
    private static class TagProperties {
        FlagsManager.FlagsPair visible;
        FlagsManager.FlagsPair checked;
        FlagsManager.FlagsPair enabled;

        void setFlags(View target, long flags, long changedFlags) {
            if (visible != null && visible.changed(changedFlags)) {
                setVisible(target, visible.matches(flags));
            }

            if (checked != null && checked.changed(changedFlags)) {
                setChecked(target, checked.matches(flags));
            }

            if (enabled != null && enabled.changed(changedFlags)) {
                setEnabled(target, enabled.matches(flags));
            }
        }
    }

    private final Map<String, Set<View>> mTexts = new HashMap<>();

    /**
     * String-valued tags bind click methods and text keys. Flag-valued tags set the visible,
     * checked or enabled condition, and a later tag of the same kind replaces an earlier one.
     */
    private final TagsParser.Callback mTagsCallback = new TagsParser.Callback() {
        @Override
        public void onDetected(View view, String name, String value) {
            if ("onclick".equals(name)) {
                bindClickFunction(view, value);
                return;
            }

            if ("text".equals(name)) {
                bindText(view, value);
            }
        }

        @Override
        public void onDetected(View view, String name, TagsParser.TagsValue value) {
            if ("visible".equals(name)) {
                getTagProperties(view).visible = new FlagsManager.FlagsPair(FLAGS, value);
                return;
            }

            if ("checked".equals(name)) {
                getTagProperties(view).checked = new FlagsManager.FlagsPair(FLAGS, value);
                return;
            }

            if ("enabled".equals(name)) {
                getTagProperties(view).enabled = new FlagsManager.FlagsPair(FLAGS, value);
            }
        }

        @Override
        public void onParseFailed(String name, String value, String tag) {
            if (MediaLog.isLoggingEnabled()) {
                MediaLog.e(TAG, String.format("Failed to parse %s '%s' in tag '%s'", name, value, tag));
            }
        }
    };

    /**
     * An inner class, so commit can reach the controller's text bindings. Keys such as
     * ${titleText} are the values that text tags bind views to.
     */
    public class CommonTextsEditor {
        /**
         * A null text is stored as this value, so clearing a text still counts as a change.
         */
        private static final String NONE = "";
        public static final String KEY_TITLE_TEXT = "${titleText}";
        public static final String KEY_DESCRIPTION_TEXT = "${descriptionText}";
        public static final String KEY_ERROR_TEXT = "${errorText}";
        public static final String KEY_LOADING_TEXT = "${loadingText}";
        public static final String KEY_MESSAGE_TEXT = "${messageText}";
        public static final String KEY_CONNECTION_TEXT = "${connectionText}";
        public static final String KEY_USER_OVERLAY_MSG = "${userOverlayMsg}";

        private final Map<String, CharSequence> mMap = new HashMap<>();
        private final Set<String> mChanges = new HashSet<>();
        private boolean mEditing = false;

        protected CommonTextsEditor() {

        }

        /**
         * Opens editing. setText throws until this has been called.
         */
        public CommonTextsEditor edit() {
            mEditing = true;
            return this;
        }

        /**
         * Writes only the keys changed since the last commit, and only to views bound to them.
         * Keys without bound views stay stored and are applied when bindText later binds a view to
         * them.
         */
        public void commit() {
            mEditing = false;

            Set<String> changes = mChanges;
            if (changes.isEmpty()) {
                return;
            }

            final Map<String, CharSequence> values = mMap;
            final Map<String, Set<View>> texts = mTexts;

            for (String key : changes) {
                CharSequence value = values.get(key);
                if (value == null) {
                    continue;
                }

                Set<View> keys = texts.get(key);
                if (keys == null) {
                    continue;
                }

                for (View v : keys) {
                    CommonVideoController.setText(v, value);
                }
            }

            changes.clear();
        }

        /**
         * Throws IllegalStateException outside an edit. Blank keys are ignored, and keys are
         * trimmed to match the trimming in bindText.
         */
        public CommonTextsEditor setText(String key, CharSequence text) {
            if (!mEditing) {
                throw new IllegalStateException("Please call edit() first.");
            }

            if (key != null && (key = key.trim()).length() != 0) {
                if (text == null) {
                    text = NONE;
                }

                // A change is detected by reference: passing the same object again is not
                // recorded, while an equal but different instance is.
                if (mMap.put(key, text) != text) {
                    mChanges.add(key);
                }
            }

            return this;
        }

        public CharSequence getText(String key) {
            return mMap.get(key);
        }

        public CommonTextsEditor setTitleText(CharSequence text) {
            return setText(KEY_TITLE_TEXT, text);
        }

        public CommonTextsEditor setDescriptionText(CharSequence text) {
            return setText(KEY_DESCRIPTION_TEXT, text);
        }

        public CommonTextsEditor setErrorText(CharSequence text) {
            return setText(KEY_ERROR_TEXT, text);
        }

        public CommonTextsEditor setLoadingText(CharSequence text) {
            return setText(KEY_LOADING_TEXT, text);
        }

        public CommonTextsEditor setMessageText(CharSequence text) {
            return setText(KEY_MESSAGE_TEXT, text);
        }

        public CommonTextsEditor setConnectionText(CharSequence text) {
            return setText(KEY_CONNECTION_TEXT, text);
        }

        public CommonTextsEditor setUserOverlayMsg(CharSequence text) {
            return setText(KEY_USER_OVERLAY_MSG, text);
        }

        public CharSequence getUserOverlayMsg() {
            return getText(KEY_USER_OVERLAY_MSG);
        }
    }

    public void setOnRetryListener(OnRetryListener l) {
        mOnRetryListener = l;
    }

    public interface IVCIDFrameLayout {

        VCIDFrameLayout.UserOverlayConfigurator getUserOverlayConfigurator();
    }

    /**
     * When false, clicks on the ad area outside its buttons are ignored; the see-more path is
     * unaffected.
     */
    public void setAdStitchingFullScreenClickable(boolean clickable) {
        mAdStitchingFullScreenClickable = clickable;
    }

    public interface OnAdStitchingClickListener {
        void onAdClick(AdStitching adStitching);
    }

    /**
     * 广告播放相关事件点击回调
     */
    private OnAdStitchingClickListener mOnAdStitchingClickListener = new OnAdStitchingClickListener() {
        @Override
        public void onAdClick(AdStitching adStitching) {
            // The default action opens the ad URL in a VIEW intent. Ads without a URL are ignored.
            if (adStitching != null && !TextUtils.isEmpty(adStitching.getUrl())) {
                Uri uri = Uri.parse(adStitching.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        }
    };

    /**
     * Replacing the listener also replaces the default browser-opening action.
     */
    public void setOnAdStitchingClickListener(OnAdStitchingClickListener l) {
        mOnAdStitchingClickListener = l;
    }
}

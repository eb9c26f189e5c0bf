/*
 * Hosts a video view with its controller and ad overlays, and runs one content session at a time.
 * playContent stores the pass credentials and the live flag, then startFreeWheel may append
 * FreeWheelManager request parameters to the content URL, builds a StreamStitcherHelper from that
 * URL and calls startPlayback. startPlayback opens the media locally, or through a cast provider
 * when a cast device is connected. Playback, full-screen and restart events from TrackingVideoView
 * and MediaControl go to every registered VideoPlayerCallback, while position and ID3 updates go
 * to the stream stitcher. A main-thread Handler polls every five seconds and sends a Mixpanel
 * "Minute Watched" event each time the wall-clock minute changes; it starts on resume and stops on
 * release, pause, error or endPlayback.
 */
package com.pelveria.msggo.ui.video.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.R;
import com.pelveria.msggo.analytics.AnalyticsVideoSession;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.chromecast.CastHelper;
import com.pelveria.msggo.chromecast.ChromeCastManager;
import com.pelveria.msggo.data.EpisodeItem;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.ui.video.managers.FreeWheelManager;
import com.pelveria.msggo.utils.DateUtils;
import com.pelveria.msggo.utils.ServiceUtils;
import com.garlavo.android.chromecast.nlplayer.NLCastMediaConnection;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.tracking.core.NLTracking;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaChannelParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaGameParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaParams;
import com.garlavo.android.tracking.core.param.media.NLTrackingMediaProgramParams;
import com.garlavo.android.tracking.core.tracker.NLMediaAnalytics;
import com.garlavo.media.control.MediaControl;
import com.garlavo.media.control.MediaError;
import com.garlavo.media.control.MediaRequest;
import com.garlavo.media.control.VideoClosedCaptionDrawer;
import com.garlavo.media.control.VideoView;
import com.garlavo.media.control.impl.CommonVideoController;
import com.garlavo.services.request.NLSPublishPointRequest;

import hugo.weaving.DebugLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tv.freewheel.hybrid.StreamStitcherHelper;

public class VideoPlayer extends FrameLayout implements
        TrackingVideoView.CompleteCallback,
        MediaControl.OnCompletionListener,
        MediaControl.OnPreparedListener,
        MediaControl.OnPositionUpdateListener,
        MediaControl.OnID3DataStreamUpdateListener,
        MediaControl.OnErrorListener,
        MediaControl.OnFullScreenChangedListener {

    /**
     * Interval passed to addOnPositionUpdateListener in startPlayback, so onPositionUpdate feeds
     * the stitcher about once per second.
     */
    private static final long PROGRESS_UPDATE_INTERVAL_MILLIS = 1000;

    private static final String ANALYTICS_MINUTE_WATCHED = "Minute Watched";
    private static final String ANALYTICS_VIDEO_START = "Video Start";
    /**
     * Poll period of the minute-watch tick. A change of minute is therefore noticed within about
     * five seconds of happening.
     */
    private static final long WATCH_INTERVAL = TimeUnit.SECONDS.toMillis(5);

    /**
     * Listeners registered through addCallback. Each event reaches them in the order they were
     * added.
     */
    public interface VideoPlayerCallback {
        void onPlay();
        void onPause();
        void onResume();
        void onChromecastRequestRestart();
        void onEnded();
        void onStopped();
        void onError(String error);
        void onFullScreenChanged(boolean isFullScreen);
        void onClose();
    }

    EnvironmentManager mEnvironmentManager;
    FreeWheelManager mFreeWheelManager;
    MixpanelAPI mMixpanelApi;
    private AnalyticsVideoSession mAnalyticsSession;
    private NLMediaAnalytics mMediaAnalytics;
    private NLTrackingMediaParams mTrackingParams;

    TrackingVideoView mVideoView;
    CommonVideoController mVideoControls;
    TextView mLearnMoreView;
    TextView mAdCountdownView;
    FrameLayout mAdControls;
    FrameLayout mAdContainer;
    /**
     * Set from item.isSimulcast() in playContent. It picks the MediaRequest source type, the
     * FreeWheel site section and the publish point type (CHANNEL or VIDEO).
     */
    private boolean mIsLive;
    private String adobePassToken;
    private String adobePassResourceId;

    /**
     * The URL that is actually played: the content URL as given, or with FreeWheel request
     * parameters appended. startPlayback reads it, so it must be assigned before startPlayback
     * runs, as startFreeWheel does.
     */
    private String savedContentUrl;
    /**
     * The controller raises a restart request during casting. It is passed to every callback as
     * onChromecastRequestRestart, and true is returned in every case.
     */
    private final MediaControl.OnRequestRestartListener mRequestRestartListener =
            new MediaControl.OnRequestRestartListener() {
        @Override
        public boolean onRequestRestart(Long seek) {
            for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
                callback.onChromecastRequestRestart();
            }
            return true;
        }
    };
    private TrackingVideoView.CompleteCallback mCompleteCallback;

    private EpisodeItem mEpisodeItem;
    private boolean mIsAdPlaying;
    private MixpanelManager mixpanelManager;
    /**
     * Epoch minute last counted by the watch timer; -1 until the first start. Example: the timer
     * starts at 10:00:58, so this holds minute 10:00. The tick at 10:01:03 sees 10:01, stores it
     * and sends one event.
     */
    private long mWatchTimestampMinutes = -1;
    /**
     * Main-looper handler used only by the watch timer. removeCallbacksAndMessages(null) on it
     * therefore cancels every pending tick and nothing else.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Checked at the start of each tick, so a tick that runs after stopMinuteWatchTimer sends
     * nothing and does not reschedule.
     */
    private boolean isMinuteWatchTimerStarted = false;
    private CaptioningManager.CaptioningChangeListener mCaptioningChangeListener;
    private String mVertical;
    /**
     * Keeps "Video Start" to one event per playback. startPlayback sets it; updateStream clears it
     * when the view is not playing, so the next startPlayback sends the event again.
     */
    private boolean videoStartedAnalyticSent = false;

    /**
     * Plain list: adding the same callback twice delivers each event twice, and removeCallback
     * removes one occurrence.
     */
    private List<VideoPlayerCallback> trackingPlayerCallbacks = new ArrayList<>();

    /**
     * Controller callback that restarts the minute timer on resume unless an ad is playing, and
     * stops it on release.
     */
    private MediaControl.SimpleCallback simpleCallback = new MediaControl.SimpleCallback() {
        @Override
        public void onResume(boolean isResumed) {
            super.onResume(isResumed);
            if (!mIsAdPlaying) {
                startMinuteWatchTimer();
            }
        }

        @Override
        public void onRelease(boolean released) {
            super.onRelease(released);
            Timber.v("onVideoControlsPause() called");
            stopMinuteWatchTimer();
        }
    };
    /**
     * Relays TrackingVideoView state changes to every registered callback. Errors arrive here
     * without a message, so onError is called with null.
     */
    private TrackingVideoView.TrackingVideoPlayerCallback trackingVideoPlayerCallback = new TrackingVideoView.TrackingVideoPlayerCallback() {
        @Override
        public void onPlay() {
            for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
                callback.onPlay();
            }
        }

        @Override
        public void onPause() {
            for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
                callback.onPause();
            }
        }

        @Override
        public void onResume() {
            for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
                callback.onResume();
            }
        }

        @Override
        public void onEnded() {
            for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
                callback.onEnded();
            }
        }

        @Override
        public void onStopped() {
            for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
                callback.onStopped();
            }
        }

        @Override
        public void onError() {
            for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
                callback.onError(null);
            }
        }
    };
    /**
     * Created in startFreeWheel and cleared in endPlayback. It is null before playback, after a
     * malformed URL and after ending, so every use checks for null.
     */
    private StreamStitcherHelper streamStitcherHelper;
    /**
     * Set true by playContent. It lets the minute tick reschedule, lets errors reach the video
     * view and lets completion set contentFinished.
     */
    private boolean contentPlaying;
    /**
     * Set by both completion paths, but only while contentPlaying is true.
     */
    private boolean contentFinished;

    public VideoPlayer(Context context) {
        super(context);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout and finds the views, then hooks this class into the controller as its
     * listener for prepare, completion, error, full screen and ID3 events, plus the restart
     * listener. The views must be found before any wiring because each step uses them. Captions
     * are set up after mVideoControls is assigned, because setLocale writes to it. The analytics
     * session is created here so that setEpisodeItem can use it straight away.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_video_player, this);

        mVideoView = (TrackingVideoView) findViewById(R.id.video_view);
        mAdControls = (FrameLayout) findViewById(R.id.ad_controls);
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);
        mLearnMoreView = (TextView) findViewById(R.id.learn_more_button);
        mAdCountdownView = (TextView) findViewById(R.id.ad_countdown_text);
        mVideoControls = (CommonVideoController) findViewById(R.id.video_controller);

        // The view gets the controller before any listeners are registered on that controller.
        mVideoView.init(mVideoControls);
        mVideoView.setCallback(trackingVideoPlayerCallback);
        mVideoControls.setOnPreparedListener(this);
        mVideoControls.setOnCompletionListener(this);
        mVideoControls.setOnErrorListener(this);
        mVideoControls.setOnFullScreenChangedListener(this);
        mVideoControls.setCallback(simpleCallback);
        mVideoControls.setOnID3DataStreamUpdateListener(this);
        mVideoControls.setAdStitchingFullScreenClickable(true);
        mVideoControls.setMediaConnection(new NLCastMediaConnection(getContext()));
        mVideoControls.setOnRequestRestartListener(mRequestRestartListener);

        // Applies the system caption settings once at construction; later changes need the
        // listener from getCaptioningChangeListener.
        initClosedCaptions(mVideoView);
        mAnalyticsSession = new AnalyticsVideoSession();

        mVideoControls.showLoading();
        mVideoControls.showControlBar();
        mVideoControls.setSupportFullScreenControls(false);
    }

    public void setFreeWheelManager(FreeWheelManager freeWheelManager) {
        mFreeWheelManager = freeWheelManager;
    }

    public void setEnvironmentManager(EnvironmentManager environmentManager) {
        mEnvironmentManager = environmentManager;
    }

    public void setMixpanelAPI(MixpanelAPI mixpanelAPI) {
        mMixpanelApi = mixpanelAPI;
    }

    /**
     * Clears any pending tick first, so repeated resumes never run two tick chains at once. It
     * also records the current minute, so the first event fires only after the minute changes.
     */
    private synchronized void startMinuteWatchTimer() {
        Timber.d("startMinuteWatchTimer");
        handler.removeCallbacksAndMessages(null);
        mWatchTimestampMinutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        isMinuteWatchTimerStarted = true;
        scheduleNextMinuteWatchTick();
    }

    /**
     * Clears the flag and the pending ticks together, so neither a queued tick nor one that is
     * running can continue the chain.
     */
    private synchronized void stopMinuteWatchTimer() {
        Timber.d("stopMinuteWatchTimer");
        isMinuteWatchTimerStarted = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts one tick after WATCH_INTERVAL. Each tick posts the next one only while contentPlaying
     * is true, which builds a chain of five-second ticks.
     */
    private synchronized void scheduleNextMinuteWatchTick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMinuteWatchTimerStarted) {
                    return;
                }
                long currentWatchTimestamp = TimeUnit.MILLISECONDS.toMinutes(
                        System.currentTimeMillis());
                // Minutes are whole epoch minutes, so at most one event is sent per minute,
                // however many ticks fall within it.
                if (mWatchTimestampMinutes != currentWatchTimestamp) {
                    mWatchTimestampMinutes = currentWatchTimestamp;
                    sendMixpanelAnalytics(ANALYTICS_MINUTE_WATCHED);
                    Timber.d("Send MinuteWatch event at time: %s", currentWatchTimestamp);
                }
                if (contentPlaying) {
                    scheduleNextMinuteWatchTick();
                }
            }
        }, WATCH_INTERVAL);
    }

    /**
     * Builds the event properties from mEpisodeItem and mMixpanelApi, so both must be set before
     * any event is sent. A JSONException is logged and the event is dropped without being tracked.
     */
    private void sendMixpanelAnalytics(String eventName) {
        Timber.d("Mixpanel analytics tracked: %s", eventName);
        try {
            JSONObject properties = new JSONObject();

            properties.put("episode_type", mEpisodeItem.getEpisodeType());
            properties.put("Video Category", mEpisodeItem.getItemCategory());
            properties.put("Show Title", mEpisodeItem.getItemTitle());
            properties.put("Show Details ID", mEpisodeItem.getShowId());
            properties.put("external_id", mEpisodeItem.getExternalId());
            properties.put("Sub Title", mEpisodeItem.getItemSubtitle());
            properties.put("Vertical ID", mVertical);
            properties.put("Sport", mEpisodeItem.getSport());
            properties.put("Away team", mEpisodeItem.getAwayTeamName());
            properties.put("Home team", mEpisodeItem.getHomeTeamName());
            properties.put("Primary Team", mEpisodeItem.getPrimaryTeamName());
            properties.put("Video event date", mEpisodeItem.getStartTimeUtc());
            properties.put("casting_chromecast", ChromeCastManager.isConnected());
            properties.put("Distinct ID", mMixpanelApi.getDistinctId());

            // For minute events, the people profile counter is incremented before the event itself
            // is tracked.
            if (eventName.equals(ANALYTICS_MINUTE_WATCHED)) {
                mMixpanelApi.getPeople().increment("Count of Minute Watched", 1.0);
            }

            // Each event carries the epoch millis, the time of day formatted in the default
            // locale, and a fresh random UUID, so two events sent in the same millisecond can
            // still be told apart.
            long currentTimestamp = System.currentTimeMillis();
            properties.put("Local timestamp", currentTimestamp);
            DateFormat dateFormat = SimpleDateFormat.getTimeInstance();
            String currentTimeFormatted = dateFormat.format(new Date(currentTimestamp));
            properties.put("Local time", currentTimeFormatted);
            String uuid = UUID.randomUUID().toString();
            properties.put("Local UUID", uuid);

            mMixpanelApi.track(eventName, properties);
        } catch (JSONException ex) {
            Timber.e(ex, "Unable to add properties to JSONObject");
        }
    }

    /**
     * Reads the system captioning settings into the video view's caption configurator. Style and
     * font scale are applied together before a single commit.
     */
    private void initClosedCaptions(VideoView videoView) {
        CaptioningManager manager = (CaptioningManager) getContext()
                                                .getSystemService(Context.CAPTIONING_SERVICE);
        VideoClosedCaptionDrawer.CCConfigurator configurator =
                videoView.getClosedCaptionConfigurator();
        boolean captionEnabled;
        if (manager != null) {
            setCaptionStyle(configurator, manager.getUserStyle());
            setCaptionFontScale(configurator, manager.getFontScale());
            // Commit comes after both setters, so the style and the scale take effect in one
            // update.
            configurator.commit();

            captionEnabled = manager.isEnabled();

            // A null locale is ignored by setLocale.
            setLocale(manager.getLocale());
        } else {
            // without the system service, fall back to the player's current caption state
            captionEnabled = videoView.getCurrentClosedCaption() != 0;
        }

        setCaptionsEnabled(captionEnabled);
    }

    public FrameLayout getAdContainer() {
        return mAdContainer;
    }

    public TextView getLearnMoreView() {
        return mLearnMoreView;
    }

    public void setFullScreenSystemUiSupported(boolean supported) {
        mVideoView.setFullScreenSystemUiSupported(supported);
    }

    /**
     * Shows both the ad controls overlay and the ad container; hideAdContainer hides both again
     * with GONE, so they take no layout space.
     */
    public void showAdContainer() {
        mAdControls.setVisibility(VISIBLE);
        mAdContainer.setVisibility(VISIBLE);
    }

    public void setAdCountdownText(String message) {
        mAdCountdownView.setText(message);
    }

    public void hideAdContainer() {
        mAdControls.setVisibility(GONE);
        mAdContainer.setVisibility(GONE);
    }

    /**
     * Explicit full-screen mode and automatic full screen on landscape are set as opposites:
     * turning one on turns the other off.
     */
    public void setFullScreenMode(boolean useFullScreenMode) {
        mVideoControls.setFullScreen(useFullScreenMode);
        mVideoView.setFullScreenOnLandscape(!useFullScreenMode);
    }

    public void setCompletionCallback(TrackingVideoView.CompleteCallback callback) {
        mCompleteCallback = callback;
    }

    /**
     * Shows the loading indicator until the controller reports playback.
     */
    public void play() {
        setControlVisibility(false);
        mVideoControls.showLoading();
    }

    private void setControlVisibility(boolean visible) {
    }

    private void playVideo(NLCastProvider castProvider, String url, Long startPos) {
        MediaRequest request = new MediaRequest(url);
        request.putParam(NLCastProvider.KEY, castProvider);
        request.setPosition(startPos);
        mVideoControls.openMedia(request);
    }

    /**
     * Pairs the URL with the source type that getSourceType picks from the live flag.
     */
    private MediaRequest getMediaRequest(final String url, boolean isLive) {
        int type = getSourceType(isLive);
        return new MediaRequest(url, type);
    }

    /**
     * Stores the credentials used later for the cast publish point request, clears the ad flag,
     * marks content as playing and shows loading. playback itself continues later, after
     * startFreeWheel.
     */
    public void playContent(final String contentUrl, EpisodeItem item, String adobePassToken,
                            String adobePassResourceId) {
        this.adobePassToken = adobePassToken;
        this.adobePassResourceId = adobePassResourceId;
        mIsLive = item.isSimulcast();
        setIsAdPlaying(false);
        this.contentPlaying = true;
        mVideoControls.showLoading();
        startFreeWheel(contentUrl, item);
    }

    /**
     * Both branches post their work to this view's message queue, so the stitcher is built and
     * startPlayback runs on the UI thread. If the URL is malformed, the error is logged and
     * playback still starts, but with no stitcher. A FreeWheel failure is routed to onError, which
     * forwards it because contentPlaying is already true.
     */
    private void startFreeWheel(final String contentUrl, final EpisodeItem episodeItem) {
        if (mFreeWheelManager == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    savedContentUrl = contentUrl;
                    try {
                        // The view's context must be an Activity, or this cast throws
                        // ClassCastException.
                        streamStitcherHelper = new StreamStitcherHelper((Activity) getContext(),
                                                                        getContext(),
                                                                        new URL(savedContentUrl));
                        streamStitcherHelper.start();
                    } catch (MalformedURLException e) {
                        Timber.e(e);
                    }
                    startPlayback(episodeItem);
                }
            });
        } else {
            // The request is built from mEpisodeItem, the field set by setEpisodeItem, so that
            // must be called before playContent.
            mFreeWheelManager.getRequestParameters(mEpisodeItem,
                                                   mEnvironmentManager.getFwNetworkId(),
                                                   FreeWheelManager
                                                           .getSiteSectionId(getContext(),
                                                                             mIsLive),
                                                   FreeWheelManager
                                                           .getMidrollProfile(
                                                                   mEnvironmentManager),
                                                   new FreeWheelManager.RequestListener() {
                @Override
                public void onFailure() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayer.this.onError(new MediaError(0, 0, "Error getting FW sync token"));
                        }
                    });
                }

                @Override
                public void onSuccess(final String requestParameters) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The request parameters are joined to the content URL exactly as
                            // received; no separator is added here.
                            savedContentUrl = contentUrl + requestParameters;
                            try {
                                streamStitcherHelper = new StreamStitcherHelper(
                                        (Activity) getContext(), getContext(),
                                        new URL(savedContentUrl));
                                streamStitcherHelper.start();
                            } catch (MalformedURLException e) {
                                Timber.e(e);
                            }
                            startPlayback(episodeItem);
                        }
                    });
                }
            });
        }
    }

    /**
     * Registers the position listener and builds the request from savedContentUrl, along with the
     * tracking params and the media analytics instance. It then sends "Video Start" once and
     * either casts or plays locally.
     */
    public void startPlayback(EpisodeItem item) {
        mVideoControls.addOnPositionUpdateListener(this, PROGRESS_UPDATE_INTERVAL_MILLIS);
        MediaRequest request = getMediaRequest(savedContentUrl, mIsLive);
        Timber.v("Content URL shown: %s", savedContentUrl);
        mTrackingParams = buildTrackingParams(item);
        mMediaAnalytics = NLTracking.getInstance().getMediaAnalytics(mTrackingParams);

        if (!videoStartedAnalyticSent) {
            videoStartedAnalyticSent = true;
            sendMixpanelAnalytics(ANALYTICS_VIDEO_START);
        }

        // When casting, a publish point request is built with the pass token and resource id and
        // wrapped in a cast provider. The media starts at position 0 instead of going through
        // playMedia.
        if (ChromeCastManager.isConnected()) {
            NLSPublishPointRequest pr = new NLSPublishPointRequest(getContext(),
                    mIsLive ? NLSPublishPointRequest.Type.CHANNEL :
                            NLSPublishPointRequest.Type.VIDEO,
                    item.getExternalId());
            pr.setAptoken(adobePassToken);
            pr.setAprid("MSGGO");
            pr.setApridrss(adobePassResourceId);
            ServiceUtils.checkPublishPointRequest(pr);
            request.putParam(NLCastProvider.KEY, CastHelper.buildCastProvider(item, pr, false));
            request.setPosition(0L);

            mVideoControls.openMedia(request);
        } else {
            playMedia(request);
        }
    }

    /**
     * Priority order: a game with both team names becomes game params. Otherwise a simulcast
     * becomes channel params, and anything else becomes program params. Example: a game with no
     * away team name that is not a simulcast gets program params.
     */
    private static NLTrackingMediaParams buildTrackingParams(EpisodeItem item) {
        if (item.isGame() && item.getHomeTeamName() != null && item.getAwayTeamName() != null) {
            return getGameTracker(item);
        } else if (item.isSimulcast()) {
            return getChannelTracker(item);
        } else {
            return getProgramTracker(item);
        }
    }

    /**
     * Maps episode types to tracking status; any type other than the three listed is reported as
     * ARCHIVE.
     */
    private static NLTrackingMediaParams.STATUS getGameStatus(EpisodeItem item) {
        switch (item.getEpisodeTypeEnum()) {
            case UPCOMING_GAME:
                return NLTrackingMediaParams.STATUS.UPCOMING;
            case LIVE_GAME:
                return NLTrackingMediaParams.STATUS.LIVE;
            case DVR:
                return NLTrackingMediaParams.STATUS.DVR;
            default:
                return NLTrackingMediaParams.STATUS.ARCHIVE;
        }
    }

    private static NLTrackingMediaGameParams getGameTracker(EpisodeItem item) {
        NLTrackingMediaGameParams gameTracker = new NLTrackingMediaGameParams();
        gameTracker.setId(String.valueOf(item.getItemId()))
                   .setHomeTeamName(item.getHomeTeamName())
                   .setAwayTeamName(item.getAwayTeamName())
                   .setIsGame(item.isGame())
                   .setGameStatus(getGameStatus(item));
        if (item.getStartTimeUtc() != null) {
            gameTracker.setGameStartDate(
                    DateUtils.getAnalyticsStartTimeString(item.getStartTimeUtc()));
        }
        return gameTracker;
    }

    /**
     * The title is used both as the channel name and as the EPG name. Items that are not live
     * events also get a DVR window starting at "0" with the duration in milliseconds; for example,
     * 3600 seconds gives "3600000".
     */
    private static NLTrackingMediaChannelParams getChannelTracker(EpisodeItem item) {
        NLTrackingMediaChannelParams channelTracker = new NLTrackingMediaChannelParams();
        channelTracker.setId(String.valueOf(item.getItemId()))
                      .setName(item.getItemTitle())
                      .setEpgName(item.getItemTitle());
        if (item.getStartTimeUtc() != null) {
            channelTracker.setEpgShowTime(
                    DateUtils.getAnalyticsStartTimeString(item.getStartTimeUtc()));
        }
        if (!item.isLiveEvent()) {
            channelTracker.setDvrStartTime("0")
                          .setDvrDuration(String.valueOf(item.getDurationSeconds() * 1000));
        }
        return channelTracker;
    }

    private static NLTrackingMediaProgramParams getProgramTracker(EpisodeItem item) {
        NLTrackingMediaProgramParams vodTracker = new NLTrackingMediaProgramParams();
        vodTracker.setId(String.valueOf(item.getItemId())).setName(item.getItemTitle());
        if (item.getStartTimeUtc() != null) {
            vodTracker.setBeginDate(DateUtils.getAnalyticsStartTimeString(item.getStartTimeUtc()));
        }
        return vodTracker;
    }

    /**
     * Analytics are attached to the view before the media is opened, so tracking covers the whole
     * session. play() then shows loading.
     */
    private void playMedia(MediaRequest request) {
        if (mMediaAnalytics != null) {
            mVideoView.setMediaAnalytics(mMediaAnalytics);
        }

        mVideoControls.openMedia(request);
        play();
    }

    /**
     * Stops the minute timer, then the media, then the stitcher, and finally removes the position
     * listener. The stitcher is set to null, so onPositionUpdate and onID3DataStreamUpdate no
     * longer reach it.
     */
    public void endPlayback() {
        stopMinuteWatchTimer();

        mVideoControls.stopMedia();

        if (streamStitcherHelper != null) {
            streamStitcherHelper.stop();
            streamStitcherHelper = null;
        } else {
            Timber.v("endPlayback(): streamStitcherHelper is null");
        }
        mVideoControls.removeOnPositionUpdateListener(this);
    }

    public boolean isContentPlaying() {
        return contentPlaying;
    }

    public boolean isFullscreen() {
        return mVideoControls.isFullScreen();
    }

    public void setShowCloseButton(boolean show) {
    }

    public void addCallback(VideoPlayerCallback callback) {
        trackingPlayerCallbacks.add(callback);
    }

    public void removeCallback(VideoPlayerCallback callback) {
        trackingPlayerCallbacks.remove(callback);
    }

    @Override
    public void onPrepared() {
        // savedContentUrl is logged here because it includes any FreeWheel parameters.
        Timber.d("Video player onPrepare URL = %s", savedContentUrl);
    }

    /**
     * Created on first call and reused after that, so a caller can register and later unregister
     * the same instance with CaptioningManager. Later style and font changes go to the
     * controller's configurator, whereas construction used the video view's configurator.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public CaptioningManager.CaptioningChangeListener getCaptioningChangeListener() {
        if (mCaptioningChangeListener == null) {
            mCaptioningChangeListener = new CaptioningManager.CaptioningChangeListener() {
                @Override
                public void onEnabledChanged(boolean enabled) {
                    VideoPlayer.this.setCaptionsEnabled(enabled);
                }

                @Override
                public void onUserStyleChanged(CaptioningManager.CaptionStyle userStyle) {
                    if (mVideoControls != null) {
                        VideoClosedCaptionDrawer.CCConfigurator configurator =
                                mVideoControls.getClosedCaptionConfigurator();
                        setCaptionStyle(configurator, userStyle);
                        configurator.commit();
                    }
                }

                @Override
                public void onLocaleChanged(Locale locale) {
                    setLocale(locale);
                }

                @Override
                public void onFontScaleChanged(float fontScale) {
                    if (mVideoControls != null) {
                        VideoClosedCaptionDrawer.CCConfigurator configurator =
                                mVideoControls.getClosedCaptionConfigurator();
                        setCaptionFontScale(configurator, fontScale);
                        configurator.commit();
                    }
                }
            };
        }
        return mCaptioningChangeListener;
    }

    /**
     * Always updates the session and the field. Once startPlayback has created media analytics,
     * the tracking params are also rebuilt from the new item and pushed to the tracker, so a
     * change of program mid-stream is reported.
     */
    public void setEpisodeItem(EpisodeItem newItem) {
        mAnalyticsSession.setEpisodeItem(newItem);
        mEpisodeItem = newItem;
        if (mMediaAnalytics != null) {
            mTrackingParams = buildTrackingParams(newItem);
            Timber.d("updating tracking with new epgName: %s",
                     mTrackingParams.getString("epgName"));
            mMediaAnalytics.updateParams(mTrackingParams);
        }
    }

    public void setAnalyticsVertical(String vertical) {
        mVertical = vertical;
    }

    /**
     * Called by TrackingVideoView. Unlike onCompletion, it also clears the ad flag before telling
     * the completion callback.
     */
    @Override
    public void onComplete() {
        mIsAdPlaying = false;
        if (contentPlaying) {
            contentFinished = true;
        }
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
        Timber.d("TrackingVideoCalled onComplete listener.");
    }

    @DebugLog
    @Override
    public void onCompletion() {
        if (contentPlaying) {
            contentFinished = true;
        }
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        for (VideoPlayerCallback callback : trackingPlayerCallbacks) {
            callback.onFullScreenChanged(isFullScreen);
        }
    }

    /**
     * Foreground and background colors are always applied. The typeface changes only when the user
     * style has one; otherwise the current typeface is kept.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setCaptionStyle(VideoClosedCaptionDrawer.CCConfigurator configurator,
                                 CaptioningManager.CaptionStyle userStyle) {
        configurator.setTextColor(userStyle.foregroundColor);
        configurator.setBackgroundColor(userStyle.backgroundColor);
        if (userStyle.getTypeface() != null) {
            configurator.setTextTypeface(userStyle.getTypeface());
        }
    }

    /**
     * Stops the minute timer, tells the stitcher about the pause and removes the position
     * listener. The only place that registers that listener again is startPlayback.
     */
    public void onVideoControlsPause() {
        Timber.v("onVideoControlsPause() called");
        stopMinuteWatchTimer();

        if (streamStitcherHelper != null) {
            Timber.v("StreamStitcher notifyAction(FW_PLAYER_PAUSE) is called");
            streamStitcherHelper.notifyAction(StreamStitcherHelper.ActionType.FW_PLAYER_PAUSE, null);
        }
        mVideoControls.removeOnPositionUpdateListener(this);
    }

    /**
     * While this is true, a controller resume does not start the minute timer.
     */
    public void setIsAdPlaying(boolean isAdPlaying) {
        Timber.d("isAdPlaying: %s", Boolean.toString(isAdPlaying));
        mIsAdPlaying = isAdPlaying;
    }

    public boolean isAdPlaying() {
        return mIsAdPlaying;
    }

    /**
     * The system font scale is passed unchanged as the caption text ratio.
     */
    private void setCaptionFontScale(VideoClosedCaptionDrawer.CCConfigurator configurator,
                                     float fontScale) {
        Timber.d("Font scale set to: %f", fontScale);
        configurator.setTextRatio(fontScale);
    }

    /**
     * Only the language code is passed to the controller; for example, en_US becomes "en". A null
     * locale or a missing controller is skipped.
     */
    private void setLocale(Locale locale) {
        if (mVideoControls != null && locale != null) {
            Timber.d("Language set to: %s", locale.getLanguage());
            mVideoControls.setDefaultLanguage(locale.getLanguage());
        }
    }

    private void setCaptionsEnabled(boolean enabled) {
    }

    /**
     * Switches analytics to the new item. If the view is playing, "Video Start" is sent now for
     * that item. Otherwise the flag is reset, so the next startPlayback sends it.
     */
    public void updateStream(EpisodeItem newEpisodeItem) {
        setEpisodeItem(newEpisodeItem);
        if (mVideoView.isPlaying()) {
            sendMixpanelAnalytics(ANALYTICS_VIDEO_START);
        } else {
            videoStartedAnalyticSent = false;
        }
    }

    // source type passed to MediaRequest: 2 for live streams, 1 otherwise
    private int getSourceType(boolean isLive) {
        return isLive ? 2 : 1;
    }

    /**
     * The timer stops on every error. The video view is told only while content is playing.
     */
    @Override
    public void onError(MediaError error) {
        stopMinuteWatchTimer();

        if (contentPlaying) {
            mVideoView.onError(error);
        }
    }

    /**
     * Reports the controller's current position instead of the progressMillis argument, truncated
     * to whole seconds; for example, 12999 ms becomes 12.
     */
    @Override
    public void onPositionUpdate(long progressMillis) {
        if (streamStitcherHelper != null) {
            streamStitcherHelper.handleProgressUpdate(
                    TimeUnit.MILLISECONDS.toSeconds(mVideoControls.getCurrentPosition()));
        }
    }

    /**
     * Only non-empty data reaches FreeWheelManager, and only while a stitcher exists. The TIT2
     * text it extracts is passed on with the percentage; an empty result is dropped.
     */
    @Override
    public void onID3DataStreamUpdate(long percentage, long presentationTimeUs,
                                      byte[] data, int progress) {
        if (data != null && data.length > 0 && streamStitcherHelper != null) {
            String newTIT2 = FreeWheelManager.extractTIT2Frame(data, "TIT2");
            if (!TextUtils.isEmpty(newTIT2)) {
                Timber.d("TIT2: %s", newTIT2);
                streamStitcherHelper.handleMetadata("TIT2", newTIT2, percentage);
            }
        }
    }
}

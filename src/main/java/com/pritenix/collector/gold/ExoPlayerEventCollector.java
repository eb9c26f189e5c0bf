/*
 * Collects ExoPlayer playback, buffering, seek, volume and error callbacks plus IMA ad events into
 * event messages, and fills each outgoing message with session metadata and timing metrics. Player
 * and ad callbacks build events and queue them with addEvent. onTimer then gates each message
 * (custom events, locked events, heartbeat suppression) and fills it through getPlayerMetaData and
 * getPlayerFluxData. Both paths share many flags, timestamps and counters: java.util.Timer tasks
 * tick every second or half second and post their work to the main looper, and a 50 ms Handler
 * poll refreshes position, duration and player state. init or setContext supplies the context that
 * the advertising ID lookup started in configure reads, and release cancels every timer this class
 * owns.
 */
package com.pritenix.collector.gold;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.dz.collector.android.collector.CommonEvents;
import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.eventtypes.EventBuilder;
import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.model.DynamicEventsHolder;
import com.dz.collector.android.v2.EventMessage;
import com.dz.collector.android.v2.enums.AbsShift;
import com.dz.collector.android.v2.enums.PlayerState;
import com.dz.collector.android.v2.enums.StreamingType;
import com.dz.collector.android.v2.enums.VideoType;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class ExoPlayerEventCollector extends DZEventCollector
        implements Player.Listener, AnalyticsListener, CommonEvents.DZVolumeChangeListener {


    /**
     * Runs getIdThread off the main thread, because the advertising ID lookup blocks; configure
     * starts a new instance each time it is called.
     */
    private class GetAdId extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            getIdThread();
            return null;
        }

    }

    /**
     * False until the first video size for the current source has been recorded;
     * onVideoSizeChanged emits BITRATE_CHANGE only on later resizes, and reset() sets it back to
     * false.
     */
    private boolean isFirstResize = false;

    /**
     * Playhead in seconds as a float, refreshed by the per-second qualified-view check and stamped
     * onto every event built here; it stays 0 before media is loaded and for live content.
     */
    private float playheadPosition = 0;
    /**
     * Copied from player.getBufferedPercentage on every 50 ms poll and reported as BUFFER_FILL.
     */
    private int bufferFillPercentage = 0;
    private float mPlaybackSpeed;
    /**
     * Duration and position in milliseconds, refreshed by the 50 ms poll; mDuration reads 0 while
     * an ad plays or while the player reports no known duration.
     */
    private long mDuration;
    private long mCurrentPosition;
    private String[] wrapperAdSystem;
    private String[] wrapperCreativeIds;
    private String[] wrapperId;
    /**
     * Reported as PLAYER_STATE on every message; written by the state callbacks and the IMA pause
     * and error handlers, and brought back in line with the playback state by
     * getPlayerStateFluxData every 50 ms.
     */
    private PlayerState playerState = PlayerState.IDLE;
    private VideoType videoType = VideoType.CONTENT;
    private int resolutioHeight = 0;
    private int resolutioWidth = 0;

    private String oldSource = "";
    private AdvertisingIdClient.Info adInfo = null;
    /**
     * Set on the first READY after a reset; while it is false, a BUFFERING callback keeps the
     * reported state IDLE and the default-mute sample is not taken.
     */
    private boolean isPlayerReady = false;
    /**
     * True once the delayed PLAYBACK_START block has run; leaving READY while it is set reports
     * PAUSED, and getPlayerStateFluxData turns READY into PLAYING only while it is set.
     */
    private boolean isPlay = false;
    /**
     * Lets the READY case emit one IDLE event per reset; a BUFFERING callback before the player is
     * ready also clears it, which suppresses that IDLE.
     */
    private boolean isIdle = true;
    private Context context;
    /**
     * Main-looper handler that carries the self-rescheduling 50 ms poll from startEventTimer;
     * reset() empties its queue, which is what stops the poll chains.
     */
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());


    // Player Metadata information
    private int mPlayerHeight;
    private int mPlayerWidth;
    /**
     * Last speed seen in onPlaybackParametersChanged; 0 until the first change and after reset().
     */
    private float defaultPlaybackRate = 0;
    /**
     * Guards the first-READY block in getPlayerBasicEvents and lets trackIMAAdEvent through; it is
     * cleared only by reset(), which resetOnUriChange also calls.
     */
    private boolean mReadyState = false;
    /**
     * Volatile because it is read while messages are filled; set on the first READY and cleared on
     * ENDED, and streaming metadata is added only while it is true.
     */
    private volatile boolean playerReadyTriggered = false;
    /**
     * Reported as CONTROLS; getPlayerBasicEvents and reset() only ever write false to it.
     */
    private boolean mControls = false;
    /**
     * Holds the most recent 50 ms poll started by startEventTimer; replacing the reference does
     * not remove earlier chains, which reset() clears through mTimerHandler.
     */
    private Runnable runnable;
    /**
     * LOOP metadata is attached only after a repeat-mode callback has latched mSendLoop; mLoop is
     * true for both REPEAT_MODE_ONE and REPEAT_MODE_ALL.
     */
    private boolean mLoop = false;
    private boolean mSendLoop = false;
    /**
     * Set at STATE_ENDED and cleared at READY; while it is set, milestone checks return at once,
     * so end-of-item positions emit no milestones.
     */
    private boolean isPlaybackCompleted = false;
    /**
     * Volatile; set by the delayed MEDIA_LOADED post. Until then getPlayheadPosition returns 0 and
     * streaming metadata goes only on PAUSE events.
     */
    private volatile boolean isMediaLoaded = false;
    /**
     * One-shot guards for PLAYBACK_START, PLAY and PLAYING within a session; sentPlaying is also
     * cleared on pause so that the resume path can set it again.
     */
    private boolean sentPlaybackStart = false;
    private boolean isSendPlayEvent = false;
    private boolean sentPlaying = false;
    /**
     * Sampled once, when MEDIA_LOADED fires; it picks the LIVE or VOD streaming type, forces the
     * playhead to 0 and skips milestones for live items.
     */
    private boolean isLiveContentPlaying = false;
    /**
     * Derived from the source URI when media loads; an empty value is left out of metadata.
     */
    private String streamingProtocol = "";
    /**
     * Created in configure on the calling thread's looper; reset() only empties its queue.
     */
    private Handler seekHandler;


    // Media Session information
    private boolean mediaRequested=false;
    /**
     * Gates the one-time read of ad details in trackIMAAdEvent; set by the first event of a break
     * and cleared at ALL_ADS_COMPLETED.
     */
    private boolean adRoleTypeFetched = false;
    /**
     * Either "pre", "mid" or "post", taken from the pod index; empty until the first ad, and while
     * empty AD_POSITION is left out.
     */
    private String adRolleType = "";
    /**
     * Roll type of the previous break; a change in roll type starts a new adSessionId.
     */
    private String previousAdRolleType = "";
    private double adDuration = 0;
    private String adSystem = "";
    private int adTimeOffset = 0;
    private int skipTimeOffset = 0;
    private String adCreativeID = "";
    private String adID = "";
    private String advertiserName = "";
    private String adClickUrl = "";
    private long timeSinceLastAdHeartbeat = 0;
    /**
     * Wall-clock time of the last RENDITION_CHANGE; 0 means none yet, which makes the elapsed
     * rendition metric 0.
     */
    private long rendetionChangeTriggered = 0;
    private long timeSinceLastRendetionChange = 0;
    private int numberOfAdsRequested = 0;
    private int numberOfAdsError = 0;
    /**
     * Fields ending in Triggered hold System.currentTimeMillis() of an event; the matching
     * timeSince field is recomputed as now minus that stamp each time a message is filled, or 0
     * while the stamp is 0.
     */
    private long timeSinceAdBreakStart = 0;
    private long timeSinceAdBreakStartTriggered = 0;
    private long timeSinceAdRequested = 0;
    private long timeSinceAdRequestedTriggered = 0;
    private long timeSinceAdStarted = 0;
    private long timeSinceAdStartedTriggered = 0;
    private long timeSinceLastAd = 0;
    private long timeSinceLastAdTriggered = 0;
    private long timeSinceLastAdCompleted = 0;
    /**
     * Seconds of ad pause, counted by the ad duration timer while pauseAdTriggered is set and
     * converted to milliseconds by getAdPausedDurations.
     */
    private long pauseDurationAds = 0;
    private boolean pauseAdTriggered = false;
    /**
     * Seconds of ad play counted by the ad duration timer until playbackDurationAdsFinished is
     * set; reported in milliseconds.
     */
    private long playbackDurationAds = 0;
    private long playbackStallCountAds = 0;
    private long timeSinceAdBufferStartTriggered = 0;
    private long timeSinceAdBufferStart = 0;
    private long adBufferDuration = 0;
    private boolean playbackDurationAdsFinished;
    /**
     * One-second timer created at the first STARTED ad event of a break and cancelled at
     * ALL_ADS_COMPLETED; the null check keeps a single timer per break.
     */
    private Timer adsDurationTimer;
    private TimerTask adsDurationTimerTask;


    /**
     * UUID of the current content session; created when a source is first seen and replaced on a
     * source change or after a completion, except while an ad is playing.
     */
    private String contentSessionId = "";
    /**
     * When true, onTimer drops every non-custom message; set by a content PLAYBACK_COMPLETE and
     * cleared by shouldUnlockEvents.
     */
    private boolean rejectEvents = false;
    /**
     * Once set by resetOnUriChange, handlePlayerReadyEvent stops emitting PLAYER_READY; reset()
     * leaves it set.
     */
    private boolean uriSourceChanged = false;
    /**
     * Set when a PLAYBACK_COMPLETE is filled; the next other message on the same source consumes
     * it and starts a new content session.
     */
    private boolean playbackCompleteTriggered = false;
    /**
     * Wall-clock start of the content session in milliseconds, reported as
     * CONTENT_SESSION_START_TS_MS; moved to the end of a pre-roll if no content has played yet.
     */
    private long contentSessionTimestamp = 0;
    /**
     * Starts true so heartbeats are dropped until playback begins; playback start and resume clear
     * it, while pause, end and onStop set it again.
     */
    private boolean rejectHeartbeat = true;
    /**
     * When false, onTimer drops every message except custom events.
     */
    private boolean startRecordingEvents=true;
    /**
     * Seek start stamp, plus a flag that turns on the elapsed-seek metric after the first
     * SEEK_START message.
     */
    private long timeSinceSeekStartTriggered = 0;
    private boolean seekStartTriggered = false;
    /**
     * Stall start stamp and stall count; the count grows each time the delayed STALL_START runs
     * and feeds both stall count metrics.
     */
    private long timeStallStartTriggered = 0;
    private int playbackStallCount = 0;
    /**
     * Buffer start and end stamps in wall-clock milliseconds; their difference is added to
     * bufferDurationContent when the buffer task sees buffering end.
     */
    private long timeBufferStartTriggered = 0;
    private long timeBufferEndTriggered = 0;
    private boolean bufferStartTriggered = false;
    /**
     * Milestone stamps, and flags that turn on the elapsed milestone metrics once a MILESTONE
     * message has been filled.
     */
    private long timeSinceMilestoneTriggered = 0;
    private long timeSinceADMilestoneTriggered = 0;
    private boolean milestoneTriggered = false;
    private boolean milestoneADTriggered = false;
    private long playbackStartTriggered = 0;
    /**
     * Accumulated content buffering and stall time in milliseconds, zeroed by reset().
     */
    private long bufferDurationContent = 0;
    private long stallDuration = 0;
    /**
     * Whole seconds of content play and pause counted by the playback tick, converted to
     * milliseconds only when reported.
     */
    private long contentPlaybackDuration = 0;
    private long pauseDurationContent = 0;
    /**
     * True between a real pause and the next play; it drives the content pause counter.
     */
    private boolean isPlayerPaused = false;
    private int errorCodeContent = 0;
    private int playerErrorNumber = 0;
    private String errorCodeContentMessage = "";
    private String audioTrackLang = "";
    private String currentMediaTitle = "";
    private String currentMediaSubtitle = "";
    private String advertisingID = "";
    private String adSessionId = "";
    private String adBreakId = "";
    private String previousSource = "";
    private boolean sourceCatched = false;
    private boolean pauseTriggered = false;
    /**
     * defaultMuted records that defMuted has been sampled; defMuted holds whether the volume was 0
     * at the first fill after the player became ready. reset() clears neither.
     */
    private boolean defaultMuted = false;
    private boolean isMuted = false;
    private boolean defMuted = false;
    /**
     * Starts at -1 so that no percentage counts as already sent before the first milestone check.
     */
    private long lastMilestonePosition = -1;
    /**
     * Last whole playhead second checked for qualified views; -1 lets the first second be checked.
     */
    private long lastQvCheckSecond = -1;
    /**
     * Each Timer runs its task on its own background thread and the tasks post their work to the
     * main looper. A cancelled Timer or TimerTask cannot be scheduled again, so the reset helpers
     * null both fields and the start helpers build new ones.
     */
    private Timer playbackTimer;
    private TimerTask playbackTimerTask;
    private Timer bufferTimer;
    private TimerTask bufferTimerTask;
    private Timer startupDurationTimer;
    private TimerTask startupDurationTimerTask;
    private Timer engagementTimer;
    private TimerTask engagementTimerTask;
    /**
     * Guards writes to isPlayingAd from the per-second tick.
     */
    private final Object lock = new Object();
    private boolean isPlayingAd = false;
    /**
     * Previous video bitrate sample in bitrate/1024 units, compared by checkBitrateValue to detect
     * rendition shifts.
     */
    private long initialVideoBitarte = 0;
    /**
     * Player position in milliseconds captured at seek start and sent as SEEK_START_POINT with
     * SEEK_END.
     */
    private long seekStartValue = 0;
    /**
     * Counts of one-second startup ticks for content and total; they become milliseconds only when
     * attached to PLAYBACK_START.
     */
    private int startupDurationTotalMS = 0;
    private int startupDurationContentMS = 0 ;
    /**
     * Either the LIVE or VOD value, chosen when media loads; empty before that.
     */
    private String streamingType = "";
    /**
     * Thresholds from configure: the qualified-view lists hold playhead seconds, and cmList and
     * amList hold played percentages for content and ad milestones.
     */
    private ArrayList<Long> qvContentList = new ArrayList<>();
    private ArrayList<Long> qvADList = new ArrayList<>();
    private ArrayList<Long> cmList = new ArrayList<>();
    private ArrayList<Long> amList = new ArrayList<>();
    private AsyncTask<Void, Void, Void> getAdId;
    /**
     * False until checkBitrateValue has a baseline; a failed sample clears it so the next one sets
     * a new baseline.
     */
    private boolean fetchedBitrate = false;
    private Format format;
    private ExoPlayer player;


    /**
     * Attaches the collector to a player. The superclass init runs, then reset() clears session
     * state before the context is stored. Listeners move from any previous player to the new one
     * so callbacks are not delivered twice; a null exoPlayer keeps the old player but leaves it
     * detached. getCurrentMediaTitle also starts the one-second playback timer.
     */
    public ExoPlayerEventCollector init(ExoPlayer exoPlayer, Context context, String playerVersion) {
        super.init(context);
        reset();
        this.context = context;
        if (!TextUtils.isEmpty(playerVersion)) {
            // A blank version leaves the shared PLAYER_VERSION value as it was.
            Constants.PLAYER_VERSION = playerVersion;
        }

        if (null != player) {
            player.removeListener(this);
            player.removeAnalyticsListener(this);
        }

        if (null != exoPlayer) {
            player = exoPlayer;
            player.addListener(this);
            player.addAnalyticsListener(this);
        }
        getCurrentMediaTitle();
        setDzVolumeChangeListener(this);
        return this;
    }

    @Override
    protected EventMessage onTimer(EventMessage message) {
        if (message != null && isCustomEvent(message)) {
            getPlayerMetaData(message);
            getPlayerFluxData(message);
            return message;
        }
        shouldUnlockEvents(message);
        if (startRecordingEvents && !rejectEvents) {
            if (!rejectHeartbeats(message)) {
                getPlayerMetaData(message);
                getPlayerFluxData(message);
                return message;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * After a pause, pauseTriggered lets one heartbeat through and is cleared by it; later
     * heartbeats fall to rejectHeartbeat. Example: a pause sets both flags, the next heartbeat
     * passes and clears pauseTriggered, and the one after is dropped until playback clears
     * rejectHeartbeat. Other messages pass unless rejectEvents is set.
     */
    private boolean rejectHeartbeats(EventMessage message) {
        if (rejectEvents) {
            return true;
        } else {
            if (isMatch(message, EventType.HEARTBEAT) && pauseTriggered) {
                pauseTriggered = false;
                return false;
            } else return isMatch(message, EventType.HEARTBEAT) && rejectHeartbeat;
        }
    }

    /**
     * Matches on the raw type string prefix, not on an EventType value.
     */
    private boolean isCustomEvent(EventMessage message) {
        return message.getEventV2().getType().startsWith("custom_");
    }

    /**
     * Compares with EventType.getValue(), whereas the other type checks here compare
     * case-insensitively with toString().
     */
    private boolean isMatch(EventMessage message, EventType eventType) {
        return message.getEventV2().getType().equals(eventType.getValue());
    }

    private boolean isAdEvent(EventMessage message) {
        return message.isAdEvent();
    }

    /**
     * Clears rejectEvents only for PLAYER_READY, MEDIA_LOADED, RESUME, PLAYING or PLAYBACK_START,
     * compared case-insensitively with EventType.toString(); a message with no event or of another
     * type leaves it unchanged.
     */
    private void shouldUnlockEvents(EventMessage message) {
        if (message.getEventV2() == null || (!message.getEventV2().getType().equalsIgnoreCase(EventType.PLAYER_READY.toString())
                && !message.getEventV2().getType().equalsIgnoreCase(EventType.MEDIA_LOADED.toString()) &&
                !message.getEventV2().getType().equalsIgnoreCase(EventType.RESUME.toString()) &&
                !message.getEventV2().getType().equalsIgnoreCase(EventType.PLAYING.toString()) &&
                !message.getEventV2().getType().equalsIgnoreCase(EventType.PLAYBACK_START.toString()))) {
            return;
        }
        rejectEvents = false;
    }

    /**
     * Prepares for a new source detected by getPlayerMetaData. Readiness and one-shot flags drop
     * so the next READY replays the startup sequence, timers stop, and reset() plus the zeroing
     * below clear content counters and stamps. uriSourceChanged makes later startups leave out
     * PLAYER_READY. The final getCurrentMediaTitle refreshes the title and restarts the playback
     * timer stopped here.
     */
    private void resetOnUriChange() {
        mReadyState = false;
        uriSourceChanged = true;
        sentPlaybackStart = false;
        sentPlaying = false;
        isMediaLoaded = false;
        resetValueNewContentSession();
        resetEngagementTimer();
        resetPlaybackTimer();
        cancelBufferTimerTask();
        reset();
        contentPlaybackDuration = Constants.VALUE_LONG_0;
        pauseDurationContent = Constants.VALUE_LONG_0;
        startupDurationTotalMS = 0;
        startupDurationContentMS = 0;
        stallDuration = 0;
        mCurrentPosition = Constants.VALUE_LONG_0;
        mDuration = Constants.VALUE_LONG_0;
        timeSinceLastAdHeartbeat = Constants.VALUE_LONG_0;
        rendetionChangeTriggered = Constants.VALUE_LONG_0;
        timeSinceLastRendetionChange = Constants.VALUE_LONG_0;
        timeSinceAdBufferStartTriggered = Constants.VALUE_LONG_0;
        timeSinceSeekStartTriggered = 0;
        timeBufferStartTriggered = 0;
        timeBufferEndTriggered = 0;
        timeSinceMilestoneTriggered = Constants.VALUE_LONG_0;
        playbackStartTriggered = Constants.VALUE_LONG_0;
        bufferDurationContent = Constants.VALUE_LONG_0;
        getCurrentMediaTitle();
    }

    /**
     * Emits one MILESTONE at the current playhead with the percentage as metadata. An ad milestone
     * is flagged as an ad event and also updates the ad milestone stamp; the content milestone
     * stamp is updated for both kinds.
     */
    private void addMilestoneEvent(double percent, boolean adMilestone) {
        EventMessage dzMessage = EventBuilder.build(EventType.MILESTONE, playheadPosition);
        dzMessage.addMetadata(MetadataType.MILESTONE_PERCENT, percent);
        if (adMilestone) {
            timeSinceADMilestoneTriggered = System.currentTimeMillis();
            dzMessage.setAdEvent(true);
        }
        addEvent(dzMessage);
        timeSinceMilestoneTriggered = System.currentTimeMillis();
    }

    /**
     * Returns true when the same percentage was passed on the previous check; otherwise it stores
     * it and returns false. One stored value serves content and ad milestones, so the 50 ms poll
     * fires a percentage once while it stays current. Example: checks at 25, 25, 26, 25 return
     * false, true, false, false.
     */
    private boolean isMilestonePositionSent(long currentMilestonePosition) {
        if (lastMilestonePosition != currentMilestonePosition) {
            lastMilestonePosition = currentMilestonePosition;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns position and duration in milliseconds into a whole played percentage and hands it to
     * the ad or content milestone list. Integer division truncates: 45,300 of 90,000 gives
     * 4,530,000 / 90,000 = 50. Live content, a zero position or a duration that is zero or
     * negative (unknown) produces nothing.
     */
    private void generateContentMileStoneEvents(long duration, long currentPosition) {

        if(isPlaybackCompleted){
            return;
        }
        long playedPercentage;
        if (!isLiveContentPlaying && currentPosition > 0 && duration > 0) {
            playedPercentage = ((currentPosition * 100) / duration);
            // isPlayingAd is the value sampled on the last one-second tick, not a fresh query of
            // the player.
            if (null != player && isPlayingAd) {
                handleAdDynamicMilestones(playedPercentage);
            } else {
                handleContentDynamicMilestones(playedPercentage);
            }
        }

    }


    @Override
    public void configure(DynamicEventsHolder dynamicCollectorEventsHolder) {
        getAdId = new GetAdId();
        getAdId.execute();
        seekHandler = new Handler();
        qvContentList.clear();
        qvContentList.addAll(dynamicCollectorEventsHolder.getQvContentList());
        qvADList.clear();
        qvADList.addAll(dynamicCollectorEventsHolder.getQvAdList());
        cmList.clear();
        cmList.addAll(dynamicCollectorEventsHolder.getCmList());
        amList.clear();
        amList.addAll(dynamicCollectorEventsHolder.getAmList());
        EventMessage messassse = EventBuilder.build(EventType.PRITENIX_LOADED, playheadPosition);
        messassse.setInitiall(true);
        addEvent(messassse);
    }

    /**
     * Turns an ExoPlayer playback state into events and flags, and starts another 50 ms poll on
     * each call. The first READY after a reset emits PLAYER_READY, MEDIA_REQUEST and PLAY_REQUEST
     * at once, MEDIA_LOADED after 500 ms, and PLAYBACK_START and PLAYING after 550 ms, so media is
     * marked loaded before playback start is stamped. ENDED emits STOP and PLAYBACK_COMPLETE and
     * stops the engagement and playback timers.
     */
    void getPlayerBasicEvents(int playbackState) {
        startEventTimer();
        switch (playbackState) {

            case Player.STATE_IDLE: {
                playerState = PlayerState.IDLE;
                addEvent(EventBuilder.build(EventType.IDLE, playheadPosition));
                break;
            }
            case Player.STATE_BUFFERING:
                playerState = PlayerState.BUFFERING;
                // Buffering is ignored before the first media request and while the source differs
                // from the one getPlayerMetaData last recorded, so buffering while a new source
                // loads raises no BUFFER_START.
                if (!mediaRequested || uriChanged()) {
                  break;
                }
                addEvent(EventBuilder.build(EventType.BUFFER_START, playheadPosition));
                timeBufferStartTriggered = System.currentTimeMillis();

                // STALL_START follows 200 ms later on the calling thread's looper and is posted
                // without rechecking the playback state.
                new Handler().postDelayed(() -> {
                    addEvent(EventBuilder.build(EventType.STALL_START, playheadPosition));
                    playbackStallCount++;
                    timeStallStartTriggered = System.currentTimeMillis();
                }, 200);

                // The null check keeps a single polling timer; it first runs after 10 ms and then
                // every 500 ms until the buffer task finds a state other than buffering. Example:
                // BUFFER_START at 10,000 ms and a poll at 11,510 ms that finds READY add 1,510 ms
                // to bufferDurationContent.
                if (bufferTimer == null) {
                    bufferTimer = new Timer();
                    initBufferTimerTask();
                    bufferTimer.schedule(bufferTimerTask, 10, 500);
                }
                // Before the first READY, buffering is reported as IDLE and clears isIdle, so that
                // READY emits no IDLE event.
                if (!isPlayerReady) {
                    playerState = PlayerState.IDLE;
                    isIdle = false;
                }
                break;

            case Player.STATE_READY:
                // Bitrate sampling starts 1 s after the first READY and runs until ENDED, a source
                // change or release stops the engagement timer.
                isPlaybackCompleted = false;
                startEngagementTimer();
                if (isIdle) {
                    isIdle = false;
                    playerState = PlayerState.IDLE;
                    addEvent(EventBuilder.build(EventType.IDLE, playheadPosition));
                }
                if (!isPlayerReady && playbackState != Player.STATE_ENDED) {
                    playerState = PlayerState.IDLE;
                    isPlayerReady = true;
                }
                break;

            case Player.STATE_ENDED:
                // STOP comes before PLAYBACK_COMPLETE; once the completion message is filled as
                // content, rejectEvents drops later messages until an unlocking event arrives.
                addEvent(EventBuilder.build(EventType.STOP, playheadPosition));
                playerState = PlayerState.IDLE;
                addEvent(EventBuilder.build(EventType.PLAYBACK_COMPLETE, playheadPosition));
                resetEngagementTimer();
                resetPlaybackTimer();
                // mReadyState, sentPlaybackStart and isSendPlayEvent stay set here, so a later
                // READY on the same source emits neither the startup sequence nor PLAY nor
                // PLAYBACK_START again, and MEDIA_LOADED is not repeated.
                playerReadyTriggered = false;
                rejectHeartbeat = true;
                mediaRequested = false;
                isMediaLoaded = false;
                isPlay = false;
                isPlaybackCompleted = true;
                break;
        }

        if (playbackState == Player.STATE_READY) {
            // First READY since the last reset; a content session is opened here only if
            // getPlayerMetaData has not created one yet.
            if (!mReadyState) {
                mReadyState = true;
                playerReadyTriggered = true;
                handlePlayerReadyEvent();
                handleMediaRequestEvent();
                if (TextUtils.isEmpty(contentSessionId)) {
                    getCurrentMediaTitle();
                    resetValueNewContentSession();
                    contentSessionTimestamp = System.currentTimeMillis();
                    stallDuration = Constants.VALUE_LONG_0;

                }
                playerState = PlayerState.IDLE;
                addEvent(EventBuilder.build(EventType.PLAY_REQUEST, playheadPosition));
                // Marks media loaded 500 ms later; the live flag is read at that moment and fixes
                // the streaming type as LIVE or VOD for the session.
                new Handler().postDelayed(() -> {
                    addEvent(EventBuilder.build(EventType.MEDIA_LOADED, playheadPosition));
                    isMediaLoaded = true;
                    isLiveContentPlaying = isLiveContent();
                    if (isLiveContentPlaying) {
                        streamingType = StreamingType.LIVE.getValue();
                    } else {
                        streamingType = StreamingType.VOD.getValue();

                    }
                    checkStreamingProtocol();
                }, 500);

            }
            // A READY at a mid-item position after playback has started, such as after a rebuffer,
            // only restores the PLAYING state; otherwise PLAY is emitted once per reset.
            if (mCurrentPosition > 0 && mCurrentPosition != mDuration && sentPlaybackStart) {
                playerState = PlayerState.PLAYING;
            } else {
                if (!isSendPlayEvent) {
                    isSendPlayEvent = true;
                    playerState = PlayerState.PLAYING;
                    rejectHeartbeat = false;
                    addEvent(EventBuilder.build(EventType.PLAY, playheadPosition));
                }
            }
            // Scheduled on every READY, but both events inside are guarded, so PLAYBACK_START
            // fires once per reset and PLAYING again only after a pause has cleared sentPlaying.
            // The 550 ms delay keeps it after the 500 ms MEDIA_LOADED post.
            new Handler().postDelayed(() -> {
                if (!sentPlaybackStart) {
                    sentPlaybackStart = true;
                    playerState = PlayerState.PLAYING;
                    rejectHeartbeat = false;
                    playbackStartTriggered = System.currentTimeMillis();
                    addEvent(EventBuilder.build(EventType.PLAYBACK_START, playheadPosition));
                }
                if (!sentPlaying) {
                    sentPlaying = true;
                    playerState = PlayerState.PLAYING;
                    addEvent(EventBuilder.build(EventType.PLAYING, playheadPosition));
                    rejectHeartbeat = false;
                }
                isPlay = true;
            }, 550);
        } else {
            // Leaving ready after playing counts as paused. The ended state is excluded because
            // the STATE_ENDED case already set IDLE.
            if (isPlay && playbackState != Player.STATE_ENDED) {
                playerState = PlayerState.PAUSED;
                isPlay = false;
            }
        }
        mControls = false;
    }

    /**
     * Marks media as requested, which turns on BUFFER_START handling, starts the one-second
     * startup duration timer and emits MEDIA_REQUEST.
     */
    private void handleMediaRequestEvent() {

        if (!mediaRequested) {
            mediaRequested = true;
        }
        startStartupDurationTimer();
        addEvent(EventBuilder.build(EventType.MEDIA_REQUEST, playheadPosition));
    }

    /**
     * PLAYER_READY is sent only before the first source change and is marked initial, so it
     * carries no content session id or streaming data.
     */
    private void handlePlayerReadyEvent() {
        if (!uriSourceChanged) {
            EventMessage message = EventBuilder.build(EventType.PLAYER_READY, playheadPosition);
            message.setInitiall(true);
            addEvent(message);
        }
    }

    /**
     * Ticks at once and then every second; the null check keeps one timer, which only
     * resetStartupTimerAndTask stops.
     */
    private void startStartupDurationTimer() {
        if (startupDurationTimer == null) {
            startupDurationTimer = new Timer();
            initStartupTimerTask();
            startupDurationTimer.schedule(startupDurationTimerTask, 0, 1000);
        }
    }

    /**
     * Maps the repeat mode onto mLoop; mSendLoop is latched only when called for a mode-change
     * event, and reset() leaves it latched.
     */
    void getRepeatMode(int repeatMode, boolean repeatModeEvent) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                mLoop = false;
                break;
            case Player.REPEAT_MODE_ONE:
                mLoop = true;
                break;
            case Player.REPEAT_MODE_ALL:
                mLoop = true;
                break;
        }
        if (repeatModeEvent) {
            mSendLoop = true;
        }
    }

    /**
     * Uses the default display's rotation: 0 and 180 degrees count as portrait, 90 and 270 as
     * landscape, and a null context gives portrait.
     */
    public String getRotation(Context context) {
        if (context != null) {
            final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getOrientation();
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    return "portrait";
                default:
                    return "landscape";
            }
        }
        return "portrait";
    }

    /**
     * Turns IMA ad events into ad-flagged messages. Nothing is tracked until content has reached
     * its first READY. The first event of a break stores the ad's details and classifies the roll;
     * the switch then emits events for each ad event type and drives the ad timers and pause flag.
     */
    public void trackIMAAdEvent(com.google.ads.interactivemedia.v3.api.AdEvent adEvent) {

        if (!mReadyState) {
            return;
        }

        // Pod index -1 marks a post-roll, 0 a pre-roll and any other index a mid-roll. A new ad id
        // starts a new break id, emits an ad MEDIA_REQUEST and draws a fresh random advertisingID.
        if (!adRoleTypeFetched) {
            adRoleTypeFetched = true;
            adDuration = adEvent.getAd().getDuration();
            int index = adEvent.getAd().getAdPodInfo().getPodIndex();
            adSystem = adEvent.getAd().getAdSystem();
            if(!adID.equals(adEvent.getAd().getAdId())){
                adBreakId = UUID.randomUUID().toString();
                EventMessage dzMessage = EventBuilder.build(EventType.MEDIA_REQUEST, playheadPosition);
                dzMessage.setAdEvent(true);
                addEvent(dzMessage);
                advertisingID = UUID.randomUUID().toString();
            }

            adID = adEvent.getAd().getAdId();
            advertiserName = adEvent.getAd().getAdvertiserName();
            adCreativeID = adEvent.getAd().getCreativeAdId();
            adTimeOffset = (int) adEvent.getAd().getAdPodInfo().getTimeOffset();
            skipTimeOffset = (int) adEvent.getAd().getSkipTimeOffset();
            wrapperId = adEvent.getAd().getAdWrapperIds();
            wrapperCreativeIds = adEvent.getAd().getAdWrapperCreativeIds();
            wrapperAdSystem = adEvent.getAd().getAdWrapperSystems();

            // The click-through URL is read by reflection on the concrete ad class; if the method
            // is missing or fails, the previous adClickUrl is kept.
            try {
                Method getAdClickUrl = adEvent.getAd().getClass().getDeclaredMethod("getClickThruUrl");
                adClickUrl = (String) getAdClickUrl.invoke(adEvent.getAd());
            } catch (Exception ignored) {
            }
            if (index == -1) {
                adRolleType = "post";
            } else if (index == 0) {
                adRolleType = "pre";
            } else {
                adRolleType = "mid";
            }

            // adSessionId is kept across breaks of the same roll type and replaced when the type
            // changes. Example: pre then mid gives two sessions, mid then mid keeps one.
            if (previousAdRolleType.isEmpty()) {
                previousAdRolleType = adRolleType;

                if (adSessionId.isEmpty()) {
                    adSessionId = UUID.randomUUID().toString();
                }
            } else if (!previousAdRolleType.equals(adRolleType)) {
                adSessionId = UUID.randomUUID().toString();
                previousAdRolleType = adRolleType;
            }
        }

        switch (adEvent.getType()) {
            case LOADED:
                // LOADED stamps both the requested time and the last-ad time used by the elapsed
                // metrics.
                timeSinceAdRequestedTriggered = System.currentTimeMillis();
                timeSinceLastAdTriggered = System.currentTimeMillis();
                EventMessage dzMessage = EventBuilder.build(EventType.MEDIA_LOADED, playheadPosition);
                dzMessage.setAdEvent(true);
                addEvent(dzMessage);
                break;
            case STARTED:
                // STARTED emits, in order, AD_BREAK_START, PLAYBACK_START, AD_RENDITION_CHANGE,
                // PLAY_BTN_AD, PLAYING and AD_IMPRESSION, all flagged as ad events, and counts one
                // more requested ad.
                EventMessage message = EventBuilder.build(EventType.AD_BREAK_START, playheadPosition);
                message.setAdEvent(true);
                addEvent(message);

                timeSinceAdBreakStartTriggered = System.currentTimeMillis();
                stopAdPauseTimer();
                timeSinceAdStartedTriggered = System.currentTimeMillis();
                EventMessage startMessage = EventBuilder.build(EventType.PLAYBACK_START, playheadPosition);
                startMessage.setAdEvent(true);
                addEvent(startMessage);
                EventMessage renditionMessage = EventBuilder.build(EventType.AD_RENDITION_CHANGE,playheadPosition);
                renditionMessage.setAdEvent(true);
                addEvent(renditionMessage);
                numberOfAdsRequested++;
                // The ad duration timer ticks every second from now; it is created only if none
                // exists, so later ads in the break reuse it.
                if(adsDurationTimer==null){
                    playbackDurationAdsFinished=false;
                    adsDurationTimer = new Timer();
                    initAdsDurationTimerTask();
                    adsDurationTimer.schedule(adsDurationTimerTask, 0, 1000);
                }

                EventMessage adPlayBtn = EventBuilder.build(EventType.PLAY_BTN_AD, playheadPosition);
                adPlayBtn.setAdEvent(true);
                addEvent(adPlayBtn);

                EventMessage adPlaying = EventBuilder.build(EventType.PLAYING, playheadPosition);
                adPlaying.setAdEvent(true);
                addEvent(adPlaying);

                EventMessage adImpression = EventBuilder.build(EventType.AD_IMPRESSION, playheadPosition);
                adImpression.setAdEvent(true);
                addEvent(adImpression);
                break;
            case AD_BUFFERING:
                // Only the buffer start is stamped here; the duration is taken when content
                // resumes.
                playbackStallCountAds++;
                timeSinceAdBufferStartTriggered = System.currentTimeMillis();
                break;
            case TAPPED:
                EventMessage adClick = EventBuilder.build(EventType.AD_CLICK, playheadPosition);
                adClick.setAdEvent(true);
                addEvent(adClick);
                break;
            case CONTENT_RESUME_REQUESTED:

                // When a pre-roll ends before any content second was counted, the content session
                // start moves to now so that content timing begins after the ad.
                if (isPreRoleAdPlayedAndContentYetToStart()) {
                    createContentSessionTimestampWhenFirstAdIsFinished();
                }
                if (timeSinceAdBufferStartTriggered > Constants.VALUE_LONG_0) {
                    // adBufferDuration is replaced, not summed: it becomes now minus the last ad
                    // buffer start.
                    adBufferDuration = System.currentTimeMillis() - timeSinceAdBufferStartTriggered;
                }
                break;
            case ALL_ADS_COMPLETED:
                timeSinceLastAdCompleted = System.currentTimeMillis();
                // Completion emits STOP, then an ad PLAYBACK_COMPLETE and AD_BREAK_END; the ad
                // flag stops getPlayerMetaData from locking events. Clearing adRoleTypeFetched
                // lets the next break store fresh ad details.
                addEvent(EventBuilder.build(EventType.STOP, playheadPosition));
                playbackDurationAdsFinished=true;

                timeSinceAdBufferStartTriggered = Constants.VALUE_LONG_0;
                EventMessage completionMessage = EventBuilder.build(EventType.PLAYBACK_COMPLETE, playheadPosition);
                completionMessage.setAdEvent(true);
                addEvent(completionMessage);
                adRoleTypeFetched = false;
                EventMessage breakEndMessage = EventBuilder.build(EventType.AD_BREAK_END, playheadPosition);
                breakEndMessage.setAdEvent(true);
                addEvent(breakEndMessage);
                cancelAdTimer();
                stopAdPauseTimer();
                break;
            case SKIPPED:
                // A skip stamps the last-ad-completed time and ends any ad pause count, but leaves
                // the ad duration timer running.
                timeSinceLastAdCompleted = System.currentTimeMillis();
                EventMessage adSKipped = EventBuilder.build(EventType.AD_SKIPPED, playheadPosition);
                adSKipped.setAdEvent(true);
                addEvent(adSKipped);
                stopAdPauseTimer();
                break;
            case PAUSED:
                // Pause counting starts here and stops on RESUMED, SKIPPED, STARTED or completion.
                playerState = PlayerState.PAUSED;
                startAdPauseTimer();
                EventMessage pauseEvent = EventBuilder.build(EventType.PAUSE, playheadPosition);
                pauseEvent.setAdEvent(true);
                addEvent(pauseEvent);
                break;
            case RESUMED:
                stopAdPauseTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the per-second ad task once: it counts ad play seconds until the break is finished
     * and ad pause seconds while pauseAdTriggered is set. Both counters hold seconds and become
     * milliseconds when reported.
     */
    private void initAdsDurationTimerTask() {
        if (adsDurationTimerTask == null) {
            adsDurationTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if(!playbackDurationAdsFinished) {
                        playbackDurationAds++;
                    }
                    if (pauseAdTriggered) {
                        pauseDurationAds++;
                    }
                }
            };
        }
    }

    /**
     * Only a flag; the counting happens in the ad duration timer task.
     */
    private void startAdPauseTimer() {
        pauseAdTriggered = true;
    }

    private void stopAdPauseTimer() {
        pauseAdTriggered = false;
    }

    /*

    Resets the engagement timer and its task.

     */
    private void resetEngagementTimer() {
        // Cancelling the Timer ends its thread; the fields are nulled because a cancelled Timer or
        // TimerTask cannot be scheduled again, which lets startEngagementTimer build new ones.
        if (engagementTimer != null) {
            engagementTimer.cancel();
            engagementTimer = null;
        }
        resetEngagementTimerTask();
    }

    private void resetEngagementTimerTask() {
        if (engagementTimerTask != null) {
            engagementTimerTask.cancel();
            engagementTimerTask = null;
        }
    }

    private void resetPlaybackTimerTask() {
        if (playbackTimerTask != null) {
            playbackTimerTask.cancel();
            playbackTimerTask = null;
        }
    }

    /**
     * Stops the per-second playback tick; getCurrentMediaTitle restarts it through
     * startPlaybackTimer.
     */
    private void resetPlaybackTimer() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
        resetPlaybackTimerTask();
    }

    /**
     * Called from reset() and release(); until then the startup timer keeps ticking every second.
     */
    private void resetStartupTimerAndTask() {
        if (startupDurationTimer != null) {
            startupDurationTimer.cancel();
            startupDurationTimer = null;
        }
        if (startupDurationTimerTask != null) {
            startupDurationTimerTask.cancel();
            startupDurationTimerTask = null;
        }
    }

    /**
     * Also called from inside the buffer task once buffering ends; a Timer may be cancelled from
     * its own task, which stops further polls.
     */
    private void resetBufferTimer() {
        if (bufferTimer != null) {
            bufferTimer.cancel();
            bufferTimer = null;
        }
        cancelBufferTimerTask();
    }

    private void cancelBufferTimerTask() {
        if (bufferTimerTask != null) {
            bufferTimerTask.cancel();
            bufferTimerTask = null;
        }
    }

    /**
     * Ticks at once and every second after; each tick posts extractPlayerDataOnTimerTick to the
     * main looper, so the counters it drives count seconds.
     */
    private void startPlaybackTimer() {

        if (playbackTimer == null) {
            playbackTimer = new Timer();
            initTimerTask();
            playbackTimer.schedule(playbackTimerTask, 0, 1000);
        }
    }

    /**
     * First tick after 1 s, then every second; the null check prevents a second timer on repeated
     * READY callbacks.
     */
    private void startEngagementTimer() {
        if (engagementTimer == null) {
            engagementTimer = new Timer();
            initEngagementTimerTask();
            engagementTimer.schedule(engagementTimerTask, 1000, 1000);

        }
    }


    /**
     * Adds one second per tick. Content startup counts while the video type is content and PLAYING
     * has not been sent. Total startup skips a tick only while the player is in a pre-roll ad and
     * the content condition does not hold. Example: 3 ticks become 3,000 ms on PLAYBACK_START.
     */
    private void calculateStartupDuration() {
        if (videoType == VideoType.CONTENT && !sentPlaying) {
            startupDurationContentMS += 1;
        }
        if (!player.isPlayingAd() || !adRolleType.equals("pre")||(videoType == VideoType.CONTENT && !sentPlaying)) {
            startupDurationTotalMS += 1;
        }
    }

    /**
     * Built once per timer; the work is posted to the main looper because the task runs on the
     * Timer's own thread.
     */
    private void initTimerTask() {
        if (playbackTimerTask == null) {
            playbackTimerTask = new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        extractPlayerDataOnTimerTick();
                    });
                }
            };
        }
    }


    /**
     * Per-second work on the main thread: qualified-view checks, the ad flag, and the content play
     * and pause counters. A content second counts only while the reported state is PLAYING, the
     * player is playing and the video type is content; pause seconds count while paused outside
     * ads.
     */
    private void extractPlayerDataOnTimerTick() {
        if (player != null) {
            checkDynamicContentEvent();
            checkDynamicAdEvent();
            setPlayingAd(player.isPlayingAd());

            if (playerState.equals(PlayerState.PLAYING) && player.isPlaying() && videoType == VideoType.CONTENT) {
                contentPlaybackDuration += 1L;
            }
            if (isPlayerPaused && !player.isPlayingAd()) {
                pauseDurationContent += 1L;
            }
        }
    }

    /**
     * Polls on the main looper until the player leaves BUFFERING, then closes the buffer once:
     * BUFFER_END and STALL_END, PLAYING 10 ms later, the time since BUFFER_START added to
     * bufferDurationContent and, if a stall was stamped, the time since stall start added to
     * stallDuration. resetBufferTimer then drops the timer so the next BUFFERING can create one.
     */
    private void initBufferTimerTask() {
        if (null != bufferTimerTask) {
            return;
        }
        bufferTimerTask = new TimerTask() {
            @Override
            public void run() {

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (player.getPlaybackState() != Player.STATE_BUFFERING) {

                        final EventMessage dzMessage = EventBuilder.build(EventType.BUFFER_END, playheadPosition);

                        addEvent(dzMessage);
                        timeBufferEndTriggered = System.currentTimeMillis();
                        bufferDurationContent = bufferDurationContent + (timeBufferEndTriggered - timeBufferStartTriggered);
                        EventMessage stallEndMessage = EventBuilder.build(EventType.STALL_END, playheadPosition);
                        addEvent(stallEndMessage);
                        new Handler().postDelayed(() -> {
                            EventMessage playingMessage = EventBuilder.build(EventType.PLAYING, playheadPosition);
                            addEvent(playingMessage);
                        }, 10);
                        if (timeStallStartTriggered > 0) {
                            stallDuration = stallDuration + (System.currentTimeMillis() - timeStallStartTriggered);
                        }

                        resetBufferTimer();
                    }
                });
            }
        };
    }

    /**
     * Built once; each tick samples the video bitrate on the main looper, which is where
     * RENDITION_CHANGE comes from.
     */
    private void initEngagementTimerTask() {
        if (engagementTimerTask == null) {
            engagementTimerTask = new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        checkBitrateValue();
                    });
                }
            };
        }
    }

    private void initStartupTimerTask() {
        if (startupDurationTimerTask == null) {
            startupDurationTimerTask = new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        calculateStartupDuration();
                    });
                }
            };
        }
    }

    /**
     * Samples the video bitrate divided by 1024 with integer division, e.g. 3,000,000 gives 2,929;
     * a result of 0, including an unset bitrate of -1, becomes 2056. The first sample only sets
     * the baseline; later samples that differ emit RENDITION_CHANGE with ABS_SHIFT DOWN when the
     * value fell and UP when it rose. An exception clears fetchedBitrate so the next sample sets a
     * new baseline.
     */
    private long checkBitrateValue() {
        long bandwidth = Constants.VALUE_LONG_0;
        try {
            if (player != null && player.getVideoFormat() != null) {
                bandwidth = player.getVideoFormat().bitrate / 1024;
                if (bandwidth == 0) {
                    bandwidth = 2056L;
                }
                if (fetchedBitrate && initialVideoBitarte != bandwidth) {
                    EventMessage dzMessage = EventBuilder.build(EventType.RENDITION_CHANGE, playheadPosition);
                    if (initialVideoBitarte > bandwidth) {
                        dzMessage.addMetadata(MetadataType.ABS_SHIFT, AbsShift.DOWN.getValue());
                    } else {
                        dzMessage.addMetadata(MetadataType.ABS_SHIFT, AbsShift.UP.getValue());
                    }
                    addEvent(dzMessage);
                    rendetionChangeTriggered = System.currentTimeMillis();
                }
                initialVideoBitarte = bandwidth;
                fetchedBitrate = true;
            }
        } catch (Exception ex) {
            bandwidth = Constants.VALUE_LONG_0;
            fetchedBitrate = false;
        }
        return bandwidth;
    }

    /**
     * Fixed at false; FULLSCREEN metadata carries this value.
     */
    boolean isFullScreen() {
        return false;
    }

    /**
     * Clears per-playback state: readiness, one-shot flags, resolution, buffer and stall figures,
     * startup counters, player state and video type. Callbacks queued on seekHandler and
     * mTimerHandler are removed, which stops every 50 ms poll chain, and the playback and startup
     * timers are cancelled. The content session id, ad identity fields and ad counters other than
     * adBufferDuration are kept.
     */
    private void reset() {

        timeBufferStartTriggered = 0;
        bufferStartTriggered = false;
        timeStallStartTriggered = 0;
        bufferDurationContent = 0;
        stallDuration = 0;
        playerErrorNumber = 0;
        isFirstResize = false;
        resolutioHeight = 0;
        resolutioWidth = 0;
        playbackStallCount = 0;
        oldSource = "";
        adInfo = null;
        playheadPosition = 0;
        bufferFillPercentage = 0;
        mPlaybackSpeed = 0;
        isPlayerReady = false;
        isPlay = false;
        isIdle = true;
        defaultPlaybackRate = 0;
        mReadyState = false;
        mControls = false;
        timeSinceSeekStartTriggered = 0;
        mLoop = false;
        startupDurationContentMS = 0;
        startupDurationTotalMS = 0;
        isPlaybackCompleted = false;
        playerState = PlayerState.IDLE;
        videoType = VideoType.CONTENT;
        mDuration = Constants.VALUE_LONG_0;
        mCurrentPosition = Constants.VALUE_LONG_0;
        sentPlaybackStart = false;
        sentPlaying = false;
        isSendPlayEvent = false;
        adBufferDuration = 0;
        milestoneTriggered = false;
        playbackStartTriggered = 0;
        // Drops only the reference; a lookup that is already running still completes.
        getAdId=null;
        if (null != format) {
            format = null;
        }
        if(null!=seekHandler){
            seekHandler.removeCallbacksAndMessages(null);
        }

        if(null!= mTimerHandler){
            mTimerHandler.removeCallbacksAndMessages(null);
        }
        resetPlaybackTimer();
        resetStartupTimerAndTask();
    }

    /**
     * Runs on the AsyncTask background thread and blocks on the advertising ID service; IO and
     * Play services errors are swallowed, leaving adInfo null and no details set.
     */
    private void getIdThread() {
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                setAdvertisingDetails(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
            }
        } catch (IOException | GooglePlayServicesNotAvailableException ignored) {
        } catch (GooglePlayServicesRepairableException e) {
        }
        if (adInfo != null) {
            setAdvertisingDetails(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
        }
    }

    /**
     * Emits SEEK_END with the position captured at seek start and the player's current position,
     * both in milliseconds; eventTime is not read, so a null argument is accepted.
     */
    public void onSeekProcessed(AnalyticsListener.EventTime eventTime) {
        EventMessage message = EventBuilder.build(EventType.SEEK_END, playheadPosition);
        message.addMetadata(MetadataType.SEEK_START_POINT, seekStartValue);
        message.addMetadata(MetadataType.SEEK_END_POINT, player.getCurrentPosition());
        addEvent(message);
    }

    @Override
    public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {

    }
    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuse) {

    }

    /**
     * Adds metadata to a message that passed onTimer's gates and, along the way, tracks source
     * changes and content sessions. A source change, or the first message after a completion,
     * draws a new contentSessionId unless an ad is playing; a source change also calls
     * resetOnUriChange. Ad fields go on every message once known, while ad position, ad session
     * and ad break ids go only on ad events.
     */
    private void getPlayerMetaData(EventMessage message) {

        // A content PLAYBACK_COMPLETE sets rejectEvents and an ad one clears it, so ad completions
        // do not lock out later events.
        if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.PLAYBACK_COMPLETE.toString())) {
            playbackCompleteTriggered = true;
            rejectEvents = !message.isAdEvent();
        }

        // Default mute is sampled once, at the first fill after the player is ready, and kept
        // afterwards.
        if (isPlayerReady && !defaultMuted) {
            defMuted=isPlayerDefaultMuted();
            defaultMuted = true;

        }
        message.addMetadata(MetadataType.DEFAULT_MUTED, defMuted);
        message.addMetadata(MetadataType.FULLSCREEN, isFullScreen());
        // Initial messages (PRITENIX_LOADED, PLAYER_READY) carry no content session id or metadata
        // type.
        if (!message.isInitiall()) {
            message.addMetadata(MetadataType.CONTENT_SESSION_ID, contentSessionId);
            handleMetadataType(message);
        }

        if (getSource() != null) {
            // First time a source is seen: its URI becomes the baseline and a content session id
            // is created.
            if (!sourceCatched) {
                getCurrentMediaSubtitle();
                previousSource = getSource().toString();
                contentSessionId = UUID.randomUUID().toString();
                sourceCatched = true;
            }
            // Example: previousSource holds URI A and the player now reports B, so the title is
            // refreshed, B becomes the baseline and resetOnUriChange starts over; this happens
            // before the rest of this message is filled, so the message already carries the reset
            // state.
            if (!previousSource.equals(getSource().toString())) {
                getCurrentMediaTitle();
                previousSource = getSource().toString();
                if(!isPlayingAd){
                    contentSessionId = UUID.randomUUID().toString();
                }
                contentSessionTimestamp = System.currentTimeMillis();
                resetOnUriChange();

            } else {
                // Same source after a completion: the first message that is not itself a
                // completion starts a new content session, so a replay is tracked separately.
                if (playbackCompleteTriggered && message.getEventV2() != null
                        && !message.getEventV2().getType().equalsIgnoreCase(EventType.PLAYBACK_COMPLETE.toString())) {
                    playbackCompleteTriggered = false;

                    if (!isPlayingAd) {
                        contentSessionId = UUID.randomUUID().toString();
                    }
                }

                getCurrentMediaSubtitle();

            }
            message.addMetadata(MetadataType.SOURCE, getSource().toString());
        }
        handleStreamingTypeAndProtocol(message);

        if (!adRolleType.isEmpty() && message.isAdEvent()) {
            message.addMetadata(MetadataType.AD_POSITION, adRolleType);
        }
        message.addMetadata(MetadataType.VIDEO_TYPE, videoType.getValue());
        message.addMetadata(MetadataType.READY_STATE, mReadyState);
        message.addMetadata(MetadataType.PLAYER_NAME, "android_exo_player");
        message.addMetadata(MetadataType.PLAYER_VERSION, Constants.PLAYER_VERSION);
        message.addMetadata(MetadataType.DZ_SDK_VERSION, "2.9.8");
        message.addMetadata(MetadataType.CONTROLS, mControls);
        message.addMetadata(MetadataType.AUTOSTART, isPlayerAutostart());
        message.addMetadata(MetadataType.CASTING, isCasting());
        message.addMetadata(MetadataType.DEFAULT_PLAYBACK_RATE, defaultPlaybackRate);
        message.addMetadata(MetadataType.PLAYER_HEIGHT, mPlayerHeight);
        message.addMetadata(MetadataType.PLAYER_WIDTH, mPlayerWidth);

        message.addMetadata(MetadataType.ORIENTATION, getRotation(context));
        message.addMetadata(MetadataType.ORIENTATION, getRotation(context));
        message.addMetadata(MetadataType.ASSET_ID, getAssetID());

        // Startup counters hold whole seconds and are converted here, e.g. 4 gives 4,000 ms; they
        // are attached to PLAYBACK_START messages only.
        if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.PLAYBACK_START.toString())) {
            message.addMetadata(MetadataType.STARTUP_DURATION_CONTENT_MS, TimeUnit.SECONDS.toMillis(startupDurationContentMS));
            message.addMetadata(MetadataType.STARTUP_DURATION_TOTAL_MS, TimeUnit.SECONDS.toMillis(startupDurationTotalMS));
        }

        if (!currentMediaTitle.isEmpty()) {
            message.addMetadata(MetadataType.TITLE, currentMediaTitle);
        }

        // SUBTITLES is a boolean: true once a subtitle language has been recorded.
        message.addMetadata(MetadataType.SUBTITLES, !currentMediaSubtitle.isEmpty());

        if (!advertisingID.isEmpty()) {
            message.addMetadata(MetadataType.ADVERTISING_ID, advertisingID);
        }
        if (!adSessionId.isEmpty() && message.isAdEvent()) {
            message.addMetadata(MetadataType.AD_SESSION_ID, adSessionId);
        }
        if (!adBreakId.isEmpty() & message.isAdEvent()) {
            message.addMetadata(MetadataType.AD_BREAK_ID, adBreakId);
        }
        if (!adClickUrl.isEmpty()) {
            message.addMetadata(MetadataType.AD_CLICK_URL, adClickUrl);
        }
        if (adDuration > 0) {
            message.addMetadata(MetadataType.AD_DURATION_SEC, adDuration);
        }
        if (!adID.isEmpty()) {
            message.addMetadata(MetadataType.AD_ID, adID);
        }
        if (!adCreativeID.isEmpty()) {
            message.addMetadata(MetadataType.AD_CREATIVE_ID, adCreativeID);
        }
        message.addMetadata(MetadataType.AD_TIME_OFFSET, adTimeOffset);
        message.addMetadata(MetadataType.SKIP_TIME_OFFSET_SEC, skipTimeOffset);
        message.addMetadata(MetadataType.AD_SYSTEM, adSystem);
        message.addMetadata(MetadataType.ADVERTISER_NAME, advertiserName);
        message.addMetadata(MetadataType.WRAPPER_SYSTEMS, wrapperAdSystem);
        message.addMetadata(MetadataType.WRAPPER_CREATIVE_IDS, wrapperCreativeIds);
        message.addMetadata(MetadataType.WRAPPER_ID, wrapperId);
        message.addMetrics(FluxDataType.NUM_ERRORS_AD, numberOfAdsError);
        if(mSendLoop){
            message.addMetadata(MetadataType.LOOP, mLoop);
        }
    }

    private String getSourceURL() {
        Uri source = getSource();
        if (source != null) {
            return source.toString();
        }
        return "";
    }

    /**
     * Returns the current media item's URI, or null when the player, the current item or its local
     * configuration is missing; any exception in the lookup is caught and also gives null.
     */
    private Uri getSource() {
        Uri ret = null;
        try {
            MediaItem.LocalConfiguration localConfiguration = player.getCurrentMediaItem().localConfiguration;
            Objects.requireNonNull(localConfiguration);
            ret = localConfiguration.uri;
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Reports the current media item's index in the playlist as ASSET_ID, or 0 without a player or
     * when the lookup fails.
     */
    private long getAssetID() {
        long assetId = Constants.VALUE_LONG_0;
        try {
            if (player != null) {
                assetId = player.getCurrentMediaItemIndex();
            }
        } catch (Exception e) {
            assetId = Constants.VALUE_LONG_0;
        }
        return assetId;
    }


    /**
     * Besides refreshing the title, starts the one-second playback timer if it is not running, and
     * callers rely on that. String.valueOf turns a missing title into "null", which the check
     * below clears along with any title containing that text.
     */
    private void getCurrentMediaTitle() {
        startPlaybackTimer();

        try {
            if (player != null && player.getCurrentMediaItem() != null) {
                currentMediaTitle = String.valueOf(player.getCurrentMediaItem().mediaMetadata.title);
            }
        } catch (Exception e) {
            currentMediaTitle = "";
        }
        if (currentMediaTitle.contains("null")) {
            currentMediaTitle = "";
        }
    }

    /**
     * Posted to the main looper, so the value changes asynchronously. Uses the language of the
     * first subtitle configuration; an item without subtitle configurations keeps the previous
     * value.
     */
    private void getCurrentMediaSubtitle() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (player != null && player.getCurrentMediaItem() != null) {
                    if (player.getCurrentMediaItem().localConfiguration != null) {
                        if (!player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.isEmpty()) {
                            currentMediaSubtitle = player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).language;
                        }
                    }
                }
            } catch (Exception e) {
                currentMediaSubtitle = "";
            }
        });
    }

    /**
     * Posted to the main looper from the 50 ms poll, so videoType follows player.isPlayingAd with
     * that delay.
     */
    private void getVideoType() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (player != null && player.isPlayingAd()) {
                videoType = VideoType.AD;
            } else {
                videoType = VideoType.CONTENT;
            }
        });
    }

    /**
     * ExoPlayer reports negative values such as C.TIME_UNSET when a time is unknown; this getter
     * and getDuration clamp those to 0, and getDuration also returns 0 during ads.
     */
    private long getCurrentPosition() {
        if (player != null && player.getCurrentPosition() >= 0) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    private long getDuration() {
        if (player != null && player.getDuration() >= 0 && !player.isPlayingAd()) {
            return player.getDuration();
        }
        return 0;
    }

    private void handleMetadataType(EventMessage message) {
        if (isAdEvent(message)) {
            message.addMetadata(MetadataType.METADATA_TYPE, VideoType.AD.getValue().toLowerCase());
        } else {
            message.addMetadata(MetadataType.METADATA_TYPE, VideoType.CONTENT.getValue().toLowerCase());
        }
    }

    /**
     * True only for a volume of exactly 0.
     */
    private boolean isPlayerDefaultMuted() {
        return player.getVolume() == 0;
    }

    /**
     * Reports playWhenReady as AUTOSTART, or false without a player.
     */
    private boolean isPlayerAutostart() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }


    private boolean isCasting() {
        return false;
    }

    /**
     * Get current Playerstate for fluxData.
     */
    private void getPlayerStateFluxData() {
        // Called every 50 ms. IDLE and BUFFERING are copied directly, READY becomes PLAYING only
        // while isPlay is set and otherwise keeps the last state such as PAUSED, and ENDED leaves
        // the state alone but clears isPlayerReady.
        if (player != null) {
            switch (player.getPlaybackState()) {
                case Player.STATE_IDLE:
                    playerState = PlayerState.IDLE;
                    break;
                case Player.STATE_BUFFERING:
                    playerState = PlayerState.BUFFERING;
                    break;
                case Player.STATE_READY:
                    if (isPlay) {
                        playerState = PlayerState.PLAYING;
                    }
                    break;
                case Player.STATE_ENDED:
                    isPlayerReady = false;
                    break;
            }
        }
    }

    /**
     * Streaming fields go only on non-initial messages after the first READY. Once media is loaded
     * every message gets the streaming type, the VOD duration in whole seconds (mDuration of
     * 125,400 ms gives 125) and the protocol if known; before that only PAUSE messages get them.
     */
    private void handleStreamingTypeAndProtocol(EventMessage message) {
        if (!message.isInitiall() && playerReadyTriggered) {
            if (isMediaLoaded) {
                message.addMetadata(MetadataType.STREAMING_TYPE, streamingType);
                if (streamingType.equalsIgnoreCase(StreamingType.VOD.getValue())) {
                    message.addMetadata(MetadataType.DURATION, TimeUnit.MILLISECONDS.toSeconds(mDuration));
                }
                if (!streamingProtocol.isEmpty()) {
                    message.addMetadata(MetadataType.STREAMING_PROTOCOL, streamingProtocol);
                }
            } else {
                if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.PAUSE.toString())) {
                    message.addMetadata(MetadataType.STREAMING_TYPE, streamingType);
                    if (streamingType.equalsIgnoreCase(StreamingType.VOD.getValue())) {
                        message.addMetadata(MetadataType.DURATION, TimeUnit.MILLISECONDS.toSeconds(mDuration));
                    }
                    if (!streamingProtocol.isEmpty()) {
                        message.addMetadata(MetadataType.STREAMING_PROTOCOL, streamingProtocol);
                    }
                }
            }
        }
    }

    /**
     * The protocol comes from CollectorDataHelper using the full URI string; a source without a
     * scheme keeps the previous value.
     */
    private void checkStreamingProtocol() {
        if (getSource() != null && getSource().getScheme() != null) {
            streamingProtocol = CollectorDataHelper.getStreamingProtocol(getSource().toString());
        }

    }

    /**
     * Starts a 50 ms polling chain. The runnable posts its body to the main looper, which
     * refreshes buffer fill, speed, duration, position, video type and player state, checks
     * milestones, and schedules the same runnable again on mTimerHandler. Inside the lambda, this
     * is the enclosing Runnable, so the chain continues until reset() empties mTimerHandler; each
     * call starts one more chain.
     */
    private void startEventTimer() {

        runnable = new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    bufferFillPercentage = player.getBufferedPercentage();
                    mPlaybackSpeed = player.getPlaybackParameters().speed;
                    mDuration = getDuration();
                    mCurrentPosition = getCurrentPosition();
                    getVideoType();
                    getPlayerStateFluxData();
                    generateContentMileStoneEvents(player.getDuration(), player.getCurrentPosition());
                    mTimerHandler.postDelayed(this, 50);
                });
            }
        };
        runnable.run();
    }

    /**
     * Turns the platform mute flag from the volume listener into MUTE or UNMUTE; mutedState is not
     * read.
     */
    @Override
    public void onDeviceVolumeChanged(int mutedState, boolean muted) {

        if (muted) {
            EventMessage dzMessage = EventBuilder.build(EventType.MUTE, playheadPosition);
            addEvent(dzMessage);
        } else {
            EventMessage dzMessage = EventBuilder.build(EventType.UNMUTE, playheadPosition);
            addEvent(dzMessage);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    /**
     * The pause path ignores stops caused by buffering or the end of the item, which have their
     * own events. A real pause blocks heartbeats, lets one heartbeat through via pauseTriggered,
     * and sends PAUSE with READY_STATE false and the PAUSED state.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) {
            if (player != null && (player.getPlaybackState() == Player.STATE_BUFFERING
                    || player.getPlaybackState() == Player.STATE_ENDED)) {
                return;
            }
            rejectHeartbeat = true;
            isPlayerPaused = true;
            pauseTriggered = true;
            sentPlaying = false;
            playerState = PlayerState.PAUSED;
            EventMessage dzPauseMessage = EventBuilder.build(EventType.PAUSE, playheadPosition);
            dzPauseMessage.addMetadata(MetadataType.READY_STATE, false);
            dzPauseMessage.addMetrics(FluxDataType.PLAYER_STATE, playerState.getValue());
            addEvent(dzPauseMessage);
        } else {
            // Resuming turns heartbeats back on and stops the content pause counter.
            isPlayerPaused = false;
            pauseTriggered = false;
            rejectHeartbeat = false;
            // When player.getCurrentPosition() is 0, PLAYING comes only from the delayed block in
            // getPlayerBasicEvents.
            if (player != null && player.getCurrentPosition() > 0) {
                addEvent(EventBuilder.build(EventType.PLAY_BTN, playheadPosition));
                addEvent(EventBuilder.build(EventType.RESUME, playheadPosition));
                sentPlaying = true;
                addEvent(EventBuilder.build(EventType.PLAYING, playheadPosition));
            }
        }
    }


    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Reads the speed back from the player, so defaultPlaybackRate follows the latest change.
        defaultPlaybackRate = player.getPlaybackParameters().speed;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        getPlayerBasicEvents(playbackState);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Counts the error toward NUM_ERRORS and sends an ERROR with the ExoPlayer error code and
        // message; other playback flags are left as they were.
        playerState = PlayerState.IDLE;
        playerErrorNumber = playerErrorNumber + 1;
        errorCodeContent = error.errorCode;
        errorCodeContentMessage = error.getMessage();
        EventMessage dzErrorMessage = EventBuilder.build(EventType.ERROR, playheadPosition);
        dzErrorMessage.addMetadata(MetadataType.ERROR_CODE, errorCodeContent);
        dzErrorMessage.addMetadata(MetadataType.ERROR_MSG, errorCodeContentMessage);
        addEvent(dzErrorMessage);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // This ExoPlayer has no onSeekProcessed callback; a seek's discontinuity takes its place.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            onSeekProcessed(null);
        }
    }



    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // Passing true latches mSendLoop, so LOOP metadata is sent from now on.
        getRepeatMode(repeatMode, true);
    }



    @Override
    public void onVolumeChanged(float volume) {
        // Volume 0 emits MUTE on each such change and marks muted; UNMUTE goes out only for the
        // first non-zero volume after that. VOLUME_CHANGE follows in every case, and the volume is
        // read back from the player rather than taken from the argument.
        Player.Listener.super.onVolumeChanged(volume);
        if (player.getVolume() == 0) {
            isMuted = true;
            addEvent(EventBuilder.build(EventType.MUTE, playheadPosition));

        } else if (isMuted && player.getVolume() > 0) {
            isMuted = false;
            addEvent(EventBuilder.build(EventType.UNMUTE, playheadPosition));

        }
        addEvent(EventBuilder.build(EventType.VOLUME_CHANGE, playheadPosition));
    }


    /**
     * Marks ad playback finished only when a timer existed, then drops the task so the next break
     * builds a new one.
     */
    private void cancelAdTimer() {

        if (adsDurationTimer != null) {
            adsDurationTimer.cancel();
            adsDurationTimer = null;
            playbackDurationAdsFinished=true;
        }
        cancelAdTimerTask();
    }

    private void cancelAdTimerTask() {
        if (adsDurationTimerTask != null) {
            adsDurationTimerTask.cancel();
            adsDurationTimerTask = null;
        }
    }

    private void createContentSessionTimestampWhenFirstAdIsFinished() {
        contentSessionTimestamp = System.currentTimeMillis();

    }

    /**
     * True while no content second has been counted and the current roll is a pre-roll.
     */
    private boolean isPreRoleAdPlayedAndContentYetToStart() {
        return contentPlaybackDuration == 0 && adRolleType.equals("pre");
    }

    /**
     * Adds metrics to each surviving message. Elapsed metrics follow one pattern: now minus a
     * stored stamp, or 0 while the stamp is 0; e.g. an ad break start at 1,000,000 ms and now at
     * 1,004,500 ms give 4,500. Second counters are converted to milliseconds, and the totals add
     * content and ad parts.
     */
    private void getPlayerFluxData(EventMessage message) {
        // Bitrates are in bitrate/1024 units, with 2056 put in place of 0.
        message.addMetrics(FluxDataType.BITRATE, getVideoBitrateValue());
        message.addMetrics(FluxDataType.RENDITION_VIDEO_BITRATE_KBPS, getVideoBitrateValue());
        message.addMetrics(FluxDataType.RENDITION_AUDIO_BITRATE_KBPS, getAudioBitrateValue());
        message.addMetrics(FluxDataType.RENDITION_HEIGHT, resolutioHeight);
        message.addMetrics(FluxDataType.RENDITION_WIDTH, resolutioWidth);
        // The rendition name is the height plus "p", e.g. 720 gives "720p", or "0p" before any
        // video size is known.
        message.addMetrics(FluxDataType.RENDITION_NAME, resolutioHeight + "p");
        message.addMetrics(FluxDataType.PLAYER_STATE, playerState.getValue());
        message.addMetrics(FluxDataType.PLAY_HEAD_POSITION, playheadPosition);
        message.addMetrics(FluxDataType.BUFFER_FILL, bufferFillPercentage);
        message.addMetrics(FluxDataType.PLAYBACK_RATE, mPlaybackSpeed);
        message.addMetrics(FluxDataType.VOLUME_LEVEL, getPlayerVolume());
        message.addMetrics(FluxDataType.PLAYBACK_DURATION_ADS, TimeUnit.SECONDS.toMillis(playbackDurationAds));
        message.addMetrics(FluxDataType.BUFFER_DURATION_ADS_MS, adBufferDuration);

        if (timeSinceAdBufferStartTriggered > 0) {
            timeSinceAdBufferStart = System.currentTimeMillis() - timeSinceAdBufferStartTriggered;
        } else {
            timeSinceAdBufferStart = 0;
        }
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_BUFFER_START_AD_MS, timeSinceAdBufferStart);
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_AD_BREAK_START, timeSinceAdBufferStart);

        if (timeSinceAdRequestedTriggered > 0) {
            timeSinceAdRequested = System.currentTimeMillis() - timeSinceAdRequestedTriggered;
        } else {
            timeSinceAdRequested = 0;
        }
        long lastadCompleted = 0;
        if (timeSinceLastAdCompleted > 0) {
            lastadCompleted = System.currentTimeMillis() - timeSinceLastAdCompleted;
        } else {
            lastadCompleted = 0;
        }
        message.addMetrics(FluxDataType.TIME_SINCE_AD_REQUESTED, timeSinceAdRequested);
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_AD_REQUESTED, timeSinceAdRequested);
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_AD_COMPLETED_MS, lastadCompleted);

        if (timeSinceAdBreakStartTriggered > 0) {
            timeSinceAdBreakStart = System.currentTimeMillis() - timeSinceAdBreakStartTriggered;
        } else {
            timeSinceAdBreakStart = 0;
        }
        message.addMetrics(FluxDataType.TIME_SINCE_AD_BREAK_START, timeSinceAdBreakStart);
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_AD_BREAK_START, timeSinceAdBreakStart);

        if (timeSinceAdStartedTriggered > Constants.VALUE_LONG_0) {
            timeSinceAdStarted = System.currentTimeMillis() - timeSinceAdStartedTriggered;
        } else {
            timeSinceAdStarted = 0;
        }
        message.addMetrics(FluxDataType.TIME_SINCE_AD_STARTED, timeSinceAdStarted);
        message.addMetrics(FluxDataType.TIME_SINCE_AD_REQUESTED, timeSinceAdRequested);
        message.addMetrics(FluxDataType.PLAYBACK_STALL_COUNT_ADS, playbackStallCountAds);
        message.addMetrics(FluxDataType.NUMBER_OF_ADS_REQUESTED, numberOfAdsRequested);
        if (timeSinceLastAdTriggered > Constants.VALUE_LONG_0) {
            timeSinceLastAd = System.currentTimeMillis() - timeSinceLastAdTriggered;
        } else {
            timeSinceLastAd = 0;
        }

        message.addMetrics(FluxDataType.TIME_SINCE_LAST_AD, timeSinceLastAd);
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_AD_HEARTBEAT, timeSinceLastAdHeartbeat);
        message.addMetrics(FluxDataType.PLAYBACK_STALL_COUNT, playbackStallCount);
        message.addMetrics(FluxDataType.STALL_COUNT_CONTENT, playbackStallCount);
        message.addMetrics(FluxDataType.NUM_ERRORS, playerErrorNumber + numberOfAdsError);
        if (rendetionChangeTriggered > 0) {
            timeSinceLastRendetionChange = System.currentTimeMillis() - rendetionChangeTriggered;
        } else {
            timeSinceLastRendetionChange = 0;
        }

        message.addMetrics(FluxDataType.TIME_SINCE_LAST_RENDETION_CHANGE_MS, timeSinceLastRendetionChange);

        long timeSinceSeekStart = Constants.VALUE_LONG_0;
        // Elapsed seek time is 0 on the SEEK_START message itself and before any seek; after that
        // it is measured from the stamp set in onSeekStarted.
        if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.SEEK_START.toString())) {
            seekStartTriggered = true;
        } else if (seekStartTriggered) {
            if (timeSinceSeekStartTriggered > 0) {
                timeSinceSeekStart = System.currentTimeMillis() - timeSinceSeekStartTriggered;
            } else {
                timeSinceSeekStart = 0;
            }
        }
        message.addMetrics(FluxDataType.TIME_SINCE_SEEK_START, timeSinceSeekStart);

        long timeSinceStallStart;
        // On the STALL_START message the elapsed stall time is 0, since the stall has just begun.
        if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.STALL_START.toString())) {
            timeSinceStallStart = Constants.VALUE_LONG_0;
        } else if (timeStallStartTriggered > 0) {
            timeSinceStallStart = System.currentTimeMillis() - timeStallStartTriggered;
        } else {
            timeSinceStallStart = 0;
        }
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_STALL_START_CONTENT_MS, timeSinceStallStart);
        message.addMetrics(FluxDataType.TIME_SINCE_STALL_START, timeSinceStallStart);
        message.addMetrics(FluxDataType.STALL_DURATION_CONTENT_MS, stallDuration);

        long timeSinceBufferStart = Constants.VALUE_LONG_0;
        // Elapsed buffer time is 0 on the BUFFER_START message and before any buffer start; after
        // that it is measured from timeBufferStartTriggered.
        if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.BUFFER_START.toString())) {
            bufferStartTriggered = true;
        } else if (bufferStartTriggered) {
            if (timeBufferStartTriggered > 0) {
                timeSinceBufferStart = System.currentTimeMillis() - timeBufferStartTriggered;
            } else {
                timeSinceBufferStart = 0;
            }
        }
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_BUFFER_START_CONTENT_MS, timeSinceBufferStart);

        if (player != null) {
            message.addMetrics(FluxDataType.BUFFER_LENGHT_MS, player.getTotalBufferedDuration());
        }
        message.addMetrics(FluxDataType.BUFFER_DURATION_CONTENT_MS, bufferDurationContent);
        message.addMetrics(FluxDataType.BUFFER_DURATION_MS, bufferDurationContent+ adBufferDuration);

        message.addMetrics(FluxDataType.PLAYBACK_DURATION_CONTENT_MS, TimeUnit.SECONDS.toMillis(contentPlaybackDuration));
        // Content and ad seconds are added before conversion, e.g. 40 + 15 gives 55,000 ms; the
        // pause total adds content pause in milliseconds to ad pause in milliseconds.
        message.addMetrics(FluxDataType.PLAYBACK_DURATION, TimeUnit.SECONDS.toMillis(contentPlaybackDuration+playbackDurationAds));
        message.addMetrics(FluxDataType.PAUSE_DURATION_CONTENT_MS, TimeUnit.SECONDS.toMillis(pauseDurationContent));
        message.addMetrics(FluxDataType.PAUSE_DURATION_MS, TimeUnit.SECONDS.toMillis(pauseDurationContent)+getAdPausedDurations());
        message.addMetrics(FluxDataType.CONTENT_SESSION_START_TS_MS, contentSessionTimestamp);
        message.addMetrics(FluxDataType.PAUSE_DURATION_ADS_MS, getAdPausedDurations());
        if (!audioTrackLang.isEmpty()) {
            message.addMetrics(FluxDataType.CURRENT_AUDIO_TRACK, audioTrackLang);
        }
        if (!currentMediaSubtitle.isEmpty()) {
            message.addMetrics(FluxDataType.CURRENT_SUBTITLES, currentMediaSubtitle);
        }
        long timeSinceLastAdMilestone = handleAdMilestoneFluxData(message);
        long timeSinceLastCMilestone = handleContentMilestoneFluxData(message);
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_MILESTONE, timeSinceLastCMilestone);
        message.addMetrics(FluxDataType.TIME_SINCE_LAST_AD_MILESTONE, timeSinceLastAdMilestone);

    }

    /**
     * Returns 0 on an ad MILESTONE message and before any ad milestone; after that, the time since
     * the last ad milestone stamp.
     */
    private long handleAdMilestoneFluxData(EventMessage message) {
        long timeSinceLastAdMilestone = Constants.VALUE_LONG_0;
        if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.MILESTONE.toString()) && message.isAdEvent()) {
            milestoneADTriggered = true;
        } else if (milestoneADTriggered) {
            if (timeSinceADMilestoneTriggered > 0) {
                timeSinceLastAdMilestone = System.currentTimeMillis() - timeSinceADMilestoneTriggered;
            } else {
                timeSinceLastAdMilestone = 0;
            }
        }
        return timeSinceLastAdMilestone;
    }

    /**
     * Any MILESTONE, ad or content, counts here, and the stamp it reads is updated by both kinds.
     */
    private long handleContentMilestoneFluxData(EventMessage message) {
        long timeSinceLastContentMilestone = Constants.VALUE_LONG_0;
        if (message.getEventV2() != null && message.getEventV2().getType().equalsIgnoreCase(EventType.MILESTONE.toString())) {
            milestoneTriggered = true;
        } else if (milestoneTriggered) {
            if (timeSinceMilestoneTriggered > 0) {
                timeSinceLastContentMilestone = System.currentTimeMillis() - timeSinceMilestoneTriggered;
            } else {
                timeSinceLastContentMilestone = 0;
            }
        }
        return timeSinceLastContentMilestone;
    }

    private long getAdPausedDurations() {
        return TimeUnit.SECONDS.toMillis(pauseDurationAds);
    }

    private boolean isLiveContent() {
        if (player != null) {
            return player.isCurrentMediaItemLive();
        }
        return false;
    }

    /**
     * Same scaling and zero substitution as the video bitrate; an exception gives 0.
     */
    private long getAudioBitrateValue() {
        long bandwidth = Constants.VALUE_LONG_0;
        try {
            if (player != null && player.getAudioFormat() != null) {
                bandwidth = player.getAudioFormat().bitrate / 1024;
                if (bandwidth == 0) {
                    bandwidth = 2056L;
                }
            }
        } catch (Exception ignored) {
        }
        return bandwidth;
    }

    private long getVideoBitrateValue() {
        long bandwidth = Constants.VALUE_LONG_0;
        try {
            if (player != null && player.getVideoFormat() != null) {
                bandwidth = player.getVideoFormat().bitrate / 1024;
                if (bandwidth == 0) {
                    bandwidth = 2056L;
                }
            }
        } catch (Exception ignored) {
        }
        return bandwidth;
    }

    /**
     * Player volume from 0 to 1 scaled to a percentage, e.g. 0.35 gives 35.
     */
    private float getPlayerVolume() {
        float volume = 0;
        if (player != null) {
            volume = player.getVolume();
        }
        return volume * 100;
    }

    /**
     * Fires at most one content milestone per call, when the current percentage equals a
     * configured one and was not the value of the previous check; the Long elements unbox for the
     * comparison.
     */
    private void handleContentDynamicMilestones(long percent) {
        if (!cmList.isEmpty()) {
            for (Long milestone : cmList) {
                if (milestone == percent && !isMilestonePositionSent(percent)) {
                    addMilestoneEvent(milestone, false);
                    break;
                }
            }
        }
    }

    /**
     * Ad counterpart of the content milestone check, sharing the same last-percentage guard.
     */
    private void handleAdDynamicMilestones(long percent) {

        if (!amList.isEmpty()) {
            for (Long milestone : amList) {
                if (milestone == percent && !isMilestonePositionSent(percent)) {
                    addMilestoneEvent(milestone, true);
                    break;
                }
            }
        }
    }

    /**
     * Also refreshes playheadPosition for every event built afterwards. The playhead is truncated
     * to whole seconds, so 29.9 s matches a threshold of 29.
     */
    private void checkDynamicContentEvent() {
        playheadPosition = getPlayheadPosition();
        // Each playhead second is checked once, so a pause on a qualified-view second emits it once.
        boolean sameSecond = lastQvCheckSecond == (long) playheadPosition;
        lastQvCheckSecond = (long) playheadPosition;
        if (!qvContentList.isEmpty() && !sameSecond) {

            for (Long qvSeconds : qvContentList) {
                if (qvSeconds == (long) playheadPosition) {
                    EventMessage dzMessage = EventBuilder.build(EventType.QUALIFIED_VIEW, playheadPosition);
                    dzMessage.addMetadata(MetadataType.QUALIFED_VIEW_SEC, qvSeconds);
                    addEvent(dzMessage);
                    break;
                }
            }
        }
    }

    /**
     * Ad qualified views use the ad's playhead and have no same-second guard, so a match fires on
     * every tick that lands in that second.
     */
    private void checkDynamicAdEvent() {
        if (player.isPlayingAd()) {
            playheadPosition = getPlayheadPosition();
            if (!qvADList.isEmpty()) {
                for (Long qvSeconds : qvADList) {
                    if (qvSeconds == (long) playheadPosition) {
                        EventMessage dzMessage = EventBuilder.build(EventType.QUALIFIED_VIEW, playheadPosition);
                        dzMessage.setAdEvent(true);
                        dzMessage.addMetadata(MetadataType.QUALIFED_VIEW_SEC, qvSeconds);
                        addEvent(dzMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Compares the current source URI with the baseline recorded by getPlayerMetaData.
     */
    private boolean uriChanged() {
        return !previousSource.equals(getSource().toString());

    }

    /**
     * Seconds as a float, e.g. 12,345 ms gives 12.345; 0 before MEDIA_LOADED, without a player, or
     * for live content. Synchronized on the collector instance.
     */
    private synchronized float getPlayheadPosition() {
        float currentPos = 0;
        if (isMediaLoaded) {
            if (player != null) {
                if (isLiveContentPlaying) {
                    currentPos = 0;
                } else {
                    currentPos = ((float) player.getCurrentPosition() / 1000);
                }
            }
        }
        return currentPos;
    }

    /**
     * Written under lock by the per-second tick and read when milestones are dispatched.
     */
    private void setPlayingAd(boolean isPlayingAd) {
        synchronized (lock) {
            this.isPlayingAd = isPlayingAd;
        }
    }

    /**
     * Cancels every timer this class owns, including the engagement, buffer and ad timers that
     * reset() does not touch, before the superclass releases.
     */
    @Override
    public void release() {
        resetEngagementTimer();
        resetPlaybackTimer();
        resetStartupTimerAndTask();
        resetBufferTimer();
        cancelAdTimer();
        super.release();
    }

    /**
     * Clears session state but keeps the player reference, its listeners, and the timers that
     * reset() does not cancel.
     */
    public void releasePlayer() {
        reset();

    }

    /**
     * Size of the player surface, reported as PLAYER_HEIGHT and PLAYER_WIDTH.
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        this.mPlayerHeight = height;
        this.mPlayerWidth = width;
    }

    /**
     * The first size after a source change only records the resolution and the source URL; later
     * sizes for the same source, or any size while the URL is empty, also emit BITRATE_CHANGE.
     * Example: 1280x720 on a new source is recorded silently, then 1920x1080 on the same source
     * emits the event.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

        String sourceURL = getSourceURL();

        if (isFirstResize && (sourceURL.isEmpty() || oldSource.equals(sourceURL))) {
            resolutioHeight = videoSize.height;
            resolutioWidth = videoSize.width;
            EventMessage dzMessage = EventBuilder.build(EventType.BITRATE_CHANGE, playheadPosition);
            addEvent(dzMessage);
            return;
        } else {
            resolutioHeight = videoSize.height;
            resolutioWidth = videoSize.width;
            oldSource = sourceURL;
            isFirstResize = true;
        }
    }

    /**
     * Takes the language of the first format in the first track group of any track type whose
     * language is set and not "und"; if none qualifies, the previous value stays.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        String lang;
        for (int i = 0; i < tracks.getGroups().size(); i++) {
            lang = tracks.getGroups().get(i).getTrackFormat(0).language;
            if (null != lang && !TextUtils.isEmpty(lang) && !lang.equalsIgnoreCase("und")) {
                audioTrackLang = lang;
                break;
            }
        }
    }

    /**
     * Same effect as releasePlayer: a reset() of session state.
     */
    public void resetStorageData() {
        reset();
    }

    /**
     * A null context leaves the stored one in place.
     */
    public void setContext(Context context) {
        if (null != context) {
            this.context = context;
        }
    }

    /**
     * Swaps listeners like init but keeps all collected state; a null player leaves the old one
     * detached. It also restarts the playback timer through getCurrentMediaTitle.
     */
    public void setPlayer(ExoPlayer player) {

        if (null != this.player) {
            this.player.removeListener(this);
            this.player.removeAnalyticsListener(this);
        }

        if (null != player) {
            this.player = player;
            this.player.addListener(this);
            this.player.addAnalyticsListener(this);
        }
        getCurrentMediaTitle();
        setDzVolumeChangeListener(this);
    }

    /**
     * Sets the device volume through the player to the requested level, then emits VOLUME_CHANGE
     * even when there is no player.
     */
    @Override
    public void onVolumeChange(int newVolume) {


        if (null != player) {
            player.setDeviceVolume(newVolume);
        }
        addEvent(EventBuilder.build(EventType.VOLUME_CHANGE, playheadPosition));
    }



    /**
     * Ad errors are counted in numberOfAdsError, which feeds both NUM_ERRORS and NUM_ERRORS_AD;
     * the code sent is the IMA error number.
     */
    public void trackIMAAdErrorEvent(com.google.ads.interactivemedia.v3.api.AdErrorEvent adError) {
        playerState = PlayerState.IDLE;
        numberOfAdsError = numberOfAdsError + 1;
        EventMessage dzErrorMessage = EventBuilder.build(EventType.ERROR, playheadPosition);
        dzErrorMessage.addMetadata(MetadataType.ERROR_CODE, adError.getError().getErrorCode().getErrorNumber());
        dzErrorMessage.addMetadata(MetadataType.ERROR_MSG, adError.getError().getMessage());
        dzErrorMessage.setAdEvent(true);
        addEvent(dzErrorMessage);
    }

    /**
     * Captures the position in milliseconds before the seek for SEEK_END, and stamps the seek
     * start used by TIME_SINCE_SEEK_START.
     */
    @Override
    public void onSeekStarted(AnalyticsListener.EventTime eventTime) {

        EventMessage message = EventBuilder.build(EventType.SEEK_START, playheadPosition);
        seekStartValue = player.getCurrentPosition();
        addEvent(message);
        timeSinceSeekStartTriggered = System.currentTimeMillis();
    }


    /**
     * False makes onTimer drop every message except custom events.
     */
    public void setStartRecordingEvents(boolean startRecordingEvents) {
        this.startRecordingEvents = startRecordingEvents;
    }

    /**
     * Emits STOP and blocks heartbeats until playback resumes; timers and session state keep
     * running.
     */
    public void onStop() {

        rejectHeartbeat = true;
        playbackStartTriggered = Constants.VALUE_LONG_0;
        addEvent(EventBuilder.build(EventType.STOP, playheadPosition));
    }
}

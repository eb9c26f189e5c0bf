/*
 * Tracks a media player's content and ad playback as a fixed graph of State values and forwards
 * the EventMessage of each accepted transition to a DZEventCollector. The constructor wires the
 * graph: for each state it lists the states it may move to and attaches entry or exit handlers
 * that forward the message to the collector, some more than once. setState is the single entry
 * point: it rejects repeats and undeclared moves, runs the old state's exit handler, swaps the
 * current state and player-state name, then runs the new state's entry handler. Handlers share the
 * pause, start and stall flags, so what a handler reports depends on which handlers ran before it.
 * Calls with needToPostDelay set bypass the graph and only forward the message after a short delay
 * on the main thread.
 */
package com.dz.collector.android.statemachine;

import android.os.Handler;
import android.os.Looper;

import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.v2.EventMessage;

import java.util.concurrent.atomic.AtomicReference;

public class StateMachine
{
    private static final String TAG = "StateMachine";
    /**
     * Current node of the graph. It starts at IDLE, and only setState replaces it: after the old
     * state's exit handler runs and before the new state's entry handler runs.
     */
    private AtomicReference<State> mCurrentState = new AtomicReference<>();
    /**
     * Player-facing name of the last state that had a non-null mPlayerStateName. States with a
     * null name leave the previous value in place, so this can lag behind mCurrentState.
     */
    AtomicReference<String> mPlayerState = new AtomicReference<>();
    /**
     * Set on entering CT_PAUSED. Cleared when CT_PLAYING is next entered (which then also reports
     * resume) or when CT_REQUESTED starts a new item.
     */
    private boolean mIsContentPaused;
    /**
     * Ad counterpart of mIsContentPaused: set by AD_PAUSED and cleared by AD_PLAYING,
     * AD_REQUESTED, AD_COMPLETED, AD_SKIPPED and AD_ERROR.
     */
    private boolean mIsAdPaused;
    /**
     * True from the first CT_PLAYING entry until CT_REQUESTED. While it is false, leaving
     * CT_BUFFERING also reports media_loaded and the next CT_PLAYING entry reports playback_start.
     */
    private boolean mIsContentStarted;
    /**
     * Ad counterpart of mIsContentStarted: set on the first AD_PLAYING entry and cleared on
     * AD_REQUESTED, AD_COMPLETED, AD_SKIPPED and AD_ERROR.
     */
    private boolean mIsAdStarted;
    /**
     * Shared by content and ad buffering. It is set on entering a buffering state straight from
     * the matching playing state, and the exit handler reads it to decide whether to report
     * stall_end.
     */
    private boolean mIsStalling;
    /**
     * Read only by setState's delayed path. The handlers built in the constructor use the
     * constructor parameter, which shadows this field inside the constructor.
     */
    private AtomicReference<DZEventCollector> dzEventCollector = new AtomicReference<>();

    /**
     * Builds the transition graph and handlers on State values reached as static members, so every
     * instance configures the same State objects. The collector must be given here because the
     * handlers capture it.
     */
    public StateMachine(DZEventCollector dzEventCollector)
    {
        this.dzEventCollector.set(dzEventCollector);
        // The machine starts in IDLE with IDLE's player-state name, so mPlayerState is set before
        // any setState call.
        State idle = State.IDLE;
        mCurrentState.set(idle);
        mPlayerState.set(idle.mPlayerStateName);

        // These locals only shorten the chains below; each refers to the same object as its State
        // constant, which is why setState can compare states with ==.
        State ctRequested = State.CT_REQUESTED;
        State ctPlaying = State.CT_PLAYING;
        State adRequested = State.AD_REQUESTED;
        State ctPaused = State.CT_PAUSED;
        State adBreakStarted = State.AD_BREAK_STARTED;
        State adPlaying = State.AD_PLAYING;
        State adError = State.AD_ERROR;
        State ctCompleted = State.CT_COMPLETED;
        State ctError = State.CT_ERROR;
        State ctBuffering = State.CT_BUFFERING;
        State ctSkipped = State.CT_SKIPPED;
        State ctSeeking = State.CT_SEEKING;
        State ctSeeked = State.CT_SEEKED;

        State adBuffering = State.AD_BUFFERING;
        State adPaused = State.AD_PAUSED;
        State adSeeking = State.AD_SEEKING;
        State adSeeked = State.AD_SEEKED;
        State adCompleted = State.AD_COMPLETED;
        State adSkipped = State.AD_SKIPPED;
        State adBreakEnded = State.AD_BREAK_ENDED;

        // Each chain declares the moves its owner allows. setState checks the old state's
        // mTransitionFlags for the target and ignores any other move, including that move's exit
        // and entry handlers. From IDLE both content and ad states can start directly, for example
        // AD_PLAYING or CT_COMPLETED.
        idle
                .addTransition(ctRequested)
                .addTransition(ctPlaying)
                .addTransition(adRequested)
                .addTransition(ctPaused)
                .addTransition(adBreakStarted)
                .addTransition(adPlaying)
                .addTransition(adError)
                .addTransition(ctCompleted)
                .addTransition(ctError);

        // From CT_REQUESTED, content can buffer, play, pause or be skipped, fall back to IDLE, or
        // hand over to an ad break before it starts.
        ctRequested
                .addTransition(ctBuffering)
                .addTransition(ctSkipped)
                .addTransition(ctError)
                .addTransition(ctPlaying)
                .addTransition(ctPaused)
                .addTransition(idle)
                .addTransition(adBreakStarted);

        // CT_BUFFERING has no direct move to CT_COMPLETED or to any ad state.
        ctBuffering
                .addTransition(ctPlaying)
                .addTransition(ctPaused)
                .addTransition(ctSeeking)
                .addTransition(ctSkipped)
                .addTransition(ctError)
                .addTransition(ctRequested);

        // CT_PLAYING can enter ads through AD_REQUESTED or AD_BREAK_STARTED but has no move back
        // to IDLE.
        ctPlaying
                .addTransition(adError)
                .addTransition(ctBuffering)
                .addTransition(ctPaused)
                .addTransition(ctSeeking)
                .addTransition(ctCompleted)
                .addTransition(ctSkipped)
                .addTransition(ctError)
                .addTransition(adRequested)
                .addTransition(ctRequested)
                .addTransition(adBreakStarted);

        // CT_PAUSED can return to IDLE but, unlike CT_PLAYING, cannot complete or enter an ad
        // state directly.
        ctPaused
                .addTransition(idle)
                .addTransition(ctBuffering)
                .addTransition(ctPlaying)
                .addTransition(ctSeeking)
                .addTransition(ctSkipped)
                .addTransition(ctError)
                .addTransition(ctRequested);

        // CT_SEEKING is the only content state that can move to CT_SEEKED.
        ctSeeking
                .addTransition(ctBuffering)
                .addTransition(ctPlaying)
                .addTransition(ctPaused)
                .addTransition(ctSeeked)
                .addTransition(ctCompleted)
                .addTransition(ctSkipped)
                .addTransition(ctError)
                .addTransition(ctRequested)
                .addTransition(adBreakStarted);

        // CT_SEEKED keeps CT_SEEKING's moves except CT_SEEKED itself, and it has no move back to
        // CT_SEEKING.
        ctSeeked
                .addTransition(ctBuffering)
                .addTransition(ctPlaying)
                .addTransition(ctPaused)
                .addTransition(ctCompleted)
                .addTransition(ctSkipped)
                .addTransition(ctError)
                .addTransition(ctRequested)
                .addTransition(adBreakStarted);

        // The end states of content lead on only to a new request. CT_COMPLETED can also go back
        // to IDLE; CT_SKIPPED and CT_ERROR cannot.
        ctCompleted
                .addTransition(idle)
                .addTransition(ctRequested);

        ctSkipped
                .addTransition(ctRequested);

        ctError
                .addTransition(ctRequested);

        // AD_REQUESTED can end the break without playing, via AD_BREAK_ENDED, or fall back to IDLE
        // or CT_PAUSED.
        adRequested
                .addTransition(adPlaying)
                .addTransition(adBreakStarted)
                .addTransition(idle)
                .addTransition(ctPaused)
                .addTransition(adBuffering)
                .addTransition(adError)
                .addTransition(adBreakEnded);

        // None of the five ad playback states (buffering, playing, paused, seeking, seeked) can
        // reach AD_BREAK_ENDED or a content state directly; the break must first pass through
        // AD_COMPLETED, AD_SKIPPED or AD_ERROR.
        adBuffering
                .addTransition(adPlaying)
                .addTransition(adPaused)
                .addTransition(adSeeking)
                .addTransition(adSkipped)
                .addTransition(adError);

        adPlaying
                .addTransition(adBuffering)
                .addTransition(adPaused)
                .addTransition(adSeeking)
                .addTransition(adCompleted)
                .addTransition(adSkipped)
                .addTransition(adError);

        adPaused
                .addTransition(adBuffering)
                .addTransition(adPlaying)
                .addTransition(adSeeking)
                .addTransition(adSkipped)
                .addTransition(adError);

        adSeeking
                .addTransition(adBuffering)
                .addTransition(adPlaying)
                .addTransition(adPaused)
                .addTransition(adSeeked)
                .addTransition(adCompleted)
                .addTransition(adSkipped)
                .addTransition(adError);

        adSeeked
                .addTransition(adBuffering)
                .addTransition(adPlaying)
                .addTransition(adPaused)
                .addTransition(adCompleted)
                .addTransition(adSkipped)
                .addTransition(adError);

        // After AD_COMPLETED the machine can move only to AD_BUFFERING or close the break; it
        // cannot go to AD_PLAYING directly.
        adCompleted
                .addTransition(adBuffering)
                .addTransition(adBreakEnded);


        // AD_SKIPPED can return to content or IDLE directly, so a skipped ad may end without
        // AD_BREAK_ENDED ever being entered.
        adSkipped
                .addTransition(ctRequested)
                .addTransition(idle)
                .addTransition(ctPlaying)
                .addTransition(adBuffering)
                .addTransition(adBreakEnded);

        // AD_ERROR, like AD_COMPLETED, continues only to AD_BUFFERING or AD_BREAK_ENDED.
        adError
                .addTransition(adBuffering)
                .addTransition(adBreakEnded);

        // AD_BREAK_STARTED cannot go straight to AD_BUFFERING; it must pass through AD_REQUESTED,
        // AD_PLAYING or AD_ERROR first, or end the break.
        adBreakStarted
                .addTransition(adPlaying)
                .addTransition(adError)
                .addTransition(adRequested)
                .addTransition(adBreakEnded);


        // AD_BREAK_ENDED hands control back to content. A CT_PLAYING entry from here reports
        // resume only if content was paused before the break, because the ad handlers never touch
        // mIsContentPaused.
        adBreakEnded
                .addTransition(ctBuffering)
                .addTransition(ctPlaying)
                .addTransition(adError)
                .addTransition(ctRequested)
                .addTransition(idle)
                .addTransition(ctPaused)
                .addTransition(ctCompleted);

        // Every handler below receives the EventMessage passed to setState and forwards that same
        // object. Handlers that report several events add it once per event.
        ctRequested
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // Clearing both content flags starts a new item: its next CT_PLAYING entry
                        // reports playback_start again, and leaving CT_BUFFERING reports
                        // media_loaded.
                        mIsContentStarted = mIsContentPaused = false;
                        String message = "DZ_EVENT: media_request @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        ctBuffering
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // Entered from CT_PLAYING, both the stall branch and the buffer line run,
                        // so the collector gets the message twice. Entered from CT_REQUESTED or
                        // CT_PAUSED, it gets the message once.
                        mIsStalling = (oldState == State.CT_PLAYING); // stalls can only start while playing
                        if (mIsStalling)
                        {
                            String message = "DZ_EVENT: stall_start @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                        String message = "DZ_EVENT: buffer_start @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                })
                .setExitHandler(new StateExitHandler()
                {
                    // Runs before the next state's entry handler, so media_loaded is decided from
                    // mIsContentStarted before CT_PLAYING sets it. On a first REQUESTED ->
                    // BUFFERING -> PLAYING path, this exit forwards the message twice (buffer_end,
                    // media_loaded) and the entry forwards it twice more (playback_start,
                    // playing).
                    @Override
                    public void onExit(long timestamp, State newState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: buffer_end @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                        if (mIsStalling)
                        {
                            message = "DZ_EVENT: stall_end @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                        // Cleared on every exit, so each buffering entry starts from its own check
                        // of the state it came from.
                        mIsStalling = false;
                        if (!mIsContentStarted)
                        {
                            message = "DZ_EVENT: media_loaded @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                    }
                });

        ctPlaying
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // Only the first CT_PLAYING entry after CT_REQUESTED reports
                        // playback_start. Later entries after buffering, seeking, a pause or an ad
                        // break report playing only.
                        if (!mIsContentStarted)
                        {
                            mIsContentStarted = true;
                            String message = "DZ_EVENT: playback_start @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                        String message = "DZ_EVENT: playing @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                        // Resume follows playing while the pause flag is still set. PAUSED ->
                        // PLAYING forwards the message twice, or three times if it is the item's
                        // first play.
                        if (mIsContentPaused)
                        {
                            mIsContentPaused = false;
                            message = "DZ_EVENT: resume @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                    }
                });

        ctPaused
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // The flag survives buffering and seeking, so PAUSED -> SEEKING -> PLAYING
                        // still reports resume.
                        mIsContentPaused = true;
                        String message = "DZ_EVENT: pause @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        // Seek start and seek end are paired through entry and exit, so any move out of
        // CT_SEEKING, including to CT_ERROR or CT_REQUESTED, reports seek_end.
        ctSeeking
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: seek_start @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                })
                .setExitHandler(new StateExitHandler()
                {
                    @Override
                    public void onExit(long timestamp, State newState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: seek_end @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        // CT_COMPLETED leaves the content flags as they are; only CT_REQUESTED clears them.
        ctCompleted
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: playback_complete @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        // Like CT_COMPLETED, CT_ERROR keeps the content flags. Its only exit is CT_REQUESTED,
        // which clears them.
        ctError
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: error @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        adRequested
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // Clearing both ad flags makes each requested ad report its own
                        // media_loaded and playback_start.
                        mIsAdStarted = mIsAdPaused = false;
                        String message = "DZ_EVENT: media_request (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        adBuffering
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // Uses the same stall logic as content buffering but keys it on
                        // AD_PLAYING. Entering from AD_PLAYING forwards the message twice;
                        // entering from AD_PAUSED or AD_COMPLETED forwards it once.
                        mIsStalling = (oldState == State.AD_PLAYING); // stalls can only start while playing
                        if (mIsStalling)
                        {
                            String message = "DZ_EVENT: stall_start (ad) @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);

                        }
                        String message = "DZ_EVENT: buffer_start (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                })
                .setExitHandler(new StateExitHandler()
                {
                    @Override
                    public void onExit(long timestamp, State newState, EventMessage eventMessage)
                    {
                        // media_loaded (ad) is decided from mIsAdStarted before AD_PLAYING sets
                        // it. For example, AD_REQUESTED -> AD_BUFFERING -> AD_PLAYING forwards the
                        // message four times across this exit and the next entry.
                        String message = "DZ_EVENT: buffer_end (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                        if (mIsStalling)
                        {
                            message = "DZ_EVENT: stall_end (ad) @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);

                        }
                        mIsStalling = false;
                        if (!mIsAdStarted)
                        {
                            message = "DZ_EVENT: media_loaded (ad) @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                    }
                });

        adPlaying
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // Only the first AD_PLAYING entry since the ad flags were last cleared
                        // reports playback_start (ad).
                        if (!mIsAdStarted)
                        {
                            mIsAdStarted = true;
                            String message = "DZ_EVENT: playback_start (ad) @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                        String message = "DZ_EVENT: playing (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                        // resume (ad) needs mIsAdPaused set by an AD_PAUSED entry. AD_PAUSED ->
                        // AD_BUFFERING -> AD_PLAYING still reports it, because buffering leaves
                        // the flag alone.
                        if (mIsAdPaused)
                        {
                            mIsAdPaused = false;
                            message = "DZ_EVENT: resume (ad) @ " + timestamp;
                            dzEventCollector.addEvent(eventMessage);
                        }
                    }
                });

        adPaused
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        mIsAdPaused = true;
                        String message = "DZ_EVENT: pause (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        // Paired like content seeking: any exit from AD_SEEKING, even to AD_ERROR, reports
        // seek_end (ad).
        adSeeking
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: seek_start (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                })
                .setExitHandler(new StateExitHandler()
                {
                    @Override
                    public void onExit(long timestamp, State newState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: seek_end (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        adCompleted
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // Clearing both ad flags makes the next ad after AD_BUFFERING count as
                        // new: leaving buffering reports media_loaded (ad), and the next
                        // AD_PLAYING reports playback_start (ad).
                        mIsAdStarted = mIsAdPaused = false;
                        String message = "DZ_EVENT: playback_complete (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        // Clears the ad flags like AD_COMPLETED. Moving to content directly from here leaves the
        // content flags as they were before the ad.
        adSkipped
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        mIsAdStarted = mIsAdPaused = false;
                        mIsAdStarted = mIsAdPaused = false;
                        String message = "DZ_EVENT: ad_skip @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        adError
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        // AD_ERROR also clears the ad flags, so a following AD_BUFFERING ->
                        // AD_PLAYING starts a fresh ad.
                        mIsAdStarted = mIsAdPaused = false;
                        String message = "DZ_EVENT: error (ad) @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        // Break start and break end forward the message once each and touch no flags, so the
        // content's paused and started state carries across the break.
        adBreakStarted
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: ad_break_start @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });

        adBreakEnded
                .setEntryHandler(new StateEntryHandler()
                {
                    @Override
                    public void onEntry(long timestamp, State oldState, EventMessage eventMessage)
                    {
                        String message = "DZ_EVENT: ad_break_end @ " + timestamp;
                        dzEventCollector.addEvent(eventMessage);
                    }
                });
    }

    /**
     * Changes state only when needToPostDelay is false. When it is true, the call just schedules
     * the message and returns, leaving the current state and the player-state name untouched.
     * Because the method is synchronized, one call's checks and handlers finish before another
     * call begins, but the delayed post runs later on the main thread, outside this lock.
     */
    public synchronized void setState(State newState, long timestamp, EventMessage eventMessage, boolean needToPostDelay)
    {
        if (needToPostDelay) {
            // The message reaches the collector through the field after 10 ms on the main looper,
            // whatever thread made the call; no transition check or handler runs for it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dzEventCollector.get().addEvent(eventMessage);
                }
            }, 10);
        }else {
        // do nothing if the new state is same as the existing state
        if (newState == mCurrentState.get())
            return;

        // do nothing if this state transition is invalid
        if (!mCurrentState.get().mTransitionFlags[newState.mIndex])
        {
            String message = "Invalid transition: " + mCurrentState.get().mName + " => " + newState.mName;
            return;
        }

        // invoke exit handler of the old state
        if (mCurrentState.get().mExitHandler != null)
            mCurrentState.get().mExitHandler.onExit(timestamp, newState, eventMessage);

        // Captured after the exit handler runs and before the swap, so the entry handler gets the
        // state actually left, such as CT_PLAYING, which the buffering entries use to detect a
        // stall.
        State oldState = mCurrentState.get();
        mCurrentState.set(newState);

        // some new states have a null playerStateName and in those cases
        // we just don't change the mPlayerState.

        String playerStateName = newState.mPlayerStateName;
        if (playerStateName != null)
            mPlayerState.set(playerStateName);

        // invoke entry handler of the new state
        if (mCurrentState.get().mEntryHandler != null)
            mCurrentState.get().mEntryHandler.onEntry(timestamp, oldState, eventMessage);
        String message = "state: " + oldState.mName + " => " + newState.mName + " (" + mPlayerState + ")";
    }
    }
}

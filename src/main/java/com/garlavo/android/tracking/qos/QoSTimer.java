/*
 * Repeating timer built on an Android `Handler` that calls a listener with an ever-increasing
 * index once per period. A small state machine tracks the timer: pending or stopped (startable),
 * running, or paused. When paused, the time left to the next tick is kept so `resume` can continue
 * from there. Periods of 1000 or less are treated as seconds and scaled to milliseconds; a period
 * that ends up at zero or below disables every operation. All calls and callbacks are expected on
 * the thread whose `Looper` the handler was created on.
 */
package com.garlavo.android.tracking.qos;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.garlavo.android.tracking.core.tracker.NLTrackerLog;

/**
 * a tracking timer for qos tracking
 */

class QoSTimer {

    private static final String TAG = "QoS_Timer";

    private static final int MSG_TIMER = 1;

    /**
     * Milliseconds after scaling; `isEnabled` requires it to be positive.
     */
    private long mPeriod;

    private static final int STATE_PENDING = 0;// can be start
    private static final int STATE_RUNNING = 1;// in timer execution
    private static final int STATE_PAUSE = 2;// can be resume or stop
    private static final int STATE_STOP = 3;// can be start

    private int mState = STATE_PENDING;
    /**
     * Not reset by `stop`, `release` or `initState`, so indexes keep counting across restarts.
     */
    private int mIndex = 0;
    /**
     * Holds the absolute uptime of the next tick while running, the remaining delay while paused,
     * and -1 when stopped or released.
     */
    private long mNextTime = -1;

    private final EventsListener mListener;
    private final TimerHandler mTimerHandler;

    public QoSTimer(final EventsListener listener, long period) {
        mListener = listener;
        mTimerHandler = new TimerHandler();
        scheduleAtFixedRate(period);
    }

    /**
     * init timer state before it can start
     */
    public void initState() {
        // Changes only the state; a tick already queued still fires, but the listener is skipped.
        mState = STATE_PENDING;
    }

    /**
     * start timer
     */
    public void start() {
        // The first tick comes one full period after `start`, not at once.
        start(mPeriod);
    }

    /**
     * start or resume a timer
     *
     * @param delayMillis delay millis
     */
    private void start(long delayMillis) {
        if (!isEnabled()) {
            return;
        }
        // Calling `start` while running does nothing; calling it while paused resumes.
        if (mState == STATE_PENDING || mState == STATE_STOP) {
            mState = STATE_RUNNING;
            mNextTime = SystemClock.uptimeMillis() + mPeriod;
            mTimerHandler.start(delayMillis);
            NLTrackerLog.v(TAG, "Timer be started! period: " + mPeriod + " ms");
        } else if (mState == STATE_PAUSE) {
            resume();
        }
    }

    /**
     * pause timer
     */
    public void pause() {
        if (!isEnabled()) {
            return;
        }
        // Pausing is skipped if no tick was ever scheduled, because `mNextTime` is -1 after `stop`
        // or `release`.
        if (mNextTime > 0) {
            mState = STATE_PAUSE;
            // Converts the absolute time into the delay left. For example, a tick due at uptime
            // 10000 paused at 9200 leaves 800, which is under 1000 and so becomes 0.
            mNextTime = mNextTime - SystemClock.uptimeMillis();
            // less than a second left (or already overdue): fire right away on resume
            if (mNextTime < 0 || mNextTime < 1000) {
                mNextTime = 0;
            }
            mTimerHandler.stop();
            NLTrackerLog.v(TAG, "Timer pause.");
        }
    }

    /**
     * stop timer
     */
    public void stop() {
        if (!isEnabled()) {
            return;
        }
        mState = STATE_STOP;
        mNextTime = -1;
        mTimerHandler.stop();
        NLTrackerLog.v(TAG, "Timer stop.");
    }

    /**
     * destroy timer
     */
    public void release() {
        if (!isEnabled()) {
            return;
        }
        // Unlike `stop`, this returns to the pending state, though both allow `start` again.
        mState = STATE_PENDING;
        mNextTime = -1;
        mTimerHandler.stop();
        NLTrackerLog.v(TAG, "Timer destroy.");
    }

    /**
     * set new period time
     *
     * @param period period millis
     */
    public void scheduleAtFixedRate(long period) {
        // An invalid period is only logged. For example, 0 stays 0 and -5 becomes -5000, both of
        // which disable the timer.
        if (period <= 0) {
            NLTrackerLog.e(TAG, "period time is less or equal 0!");
        }

        // For example, a period of 5 becomes 5000 ms and 1000 becomes 1,000,000 ms; 1500 stays
        // 1500 ms.
        if (period <= 1000) {
            period = 1000 * period;
        }

        mPeriod = period;
    }

    /**
     * whether the timer is in running state
     */
    public boolean isRunning() {
        return isEnabled() && mState == STATE_RUNNING;
    }

    /**
     * whether the timer is in pause state
     */
    public boolean isPaused() {
        return isEnabled() && mState == STATE_PAUSE;
    }

    /**
     * whether the timer is availability
     */
    public boolean isInCallbackState() {
        if (isEnabled()) {
            // Paused counts as a callback state, though no ticks are queued while paused.
            if (mState != STATE_PENDING && mState != STATE_STOP) {
                return true;
            }
        }
        return false;
    }

    /**
     * resume timer
     */
    private void resume() {
        if (!isEnabled()) {
            return;
        }
        // Uses the delay saved by `pause`, which may be 0 so the tick fires at once.
        if (mNextTime >= 0) {
            long delay = mNextTime;
            mState = STATE_RUNNING;
            mNextTime = SystemClock.uptimeMillis() + delay;
            mTimerHandler.start(delay);
            NLTrackerLog.v(TAG, "Timer resume ," + "next timer will be " + delay + " ms later.");
        }
    }

    /**
     * whether enebled
     */
    private boolean isEnabled() {
        if (mPeriod > 0) {
            return true;
        }
        return false;
    }

    /**
     * The no-argument `Handler` binds to the `Looper` of the thread that constructs the
     * `QoSTimer`, which must have one.
     */
    @SuppressLint("HandlerLeak")
    private class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The next tick is queued before the listener runs, so time spent in the callback does
            // not push back later ticks.
            sendEmptyMessageDelayed(MSG_TIMER, mPeriod);
            mNextTime = SystemClock.uptimeMillis() + mPeriod;
            if (isInCallbackState()) {
                mListener.onInterval(mIndex++);
            } else {
                NLTrackerLog.v(TAG, "Timer exit.");
            }
        }

        public void start(long delayMillis) {
            // Drops any queued tick first, so at most one tick is ever pending.
            clearMessage();
            sendEmptyMessageDelayed(MSG_TIMER, delayMillis);
        }

        public void stop() {
            clearMessage();
        }

        private void clearMessage() {
            removeMessages(MSG_TIMER);
        }
    }

    public interface EventsListener {
        void onInterval(int index);
    }
}

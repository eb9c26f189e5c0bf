/*
 * Fires repeating interval callbacks through Handler messages, using a schedule of time ranges and
 * moving to the next range as the total counted seconds grows. start only parses the schedule and
 * returns the first interval. resume posts a delayed tick, and handleMessage reports it, adds it
 * to the total and posts again while the total stays inside a range. A partly used delay carries
 * across pause only in REAL_WATCHED_TIME mode, and stop drops pending ticks and the callback.
 */
package com.garlavo.android.tracking.core.assist;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garlavo.android.tracking.core.tracker.NLTrackerLog;

public class TrackingTimer extends Handler {

    private static final int STATUS_RUNNING = 0x1;
    private static final int STATUS_STOP = 0x2;
    private static final int STATUS_PAUSE = 0x3;
    private static final int MSG_TIME = 0x01;
    private boolean mDefaultMode = true;
    private int mDelayTime;
    private int mStatus;
    private long mCurrentTimeStamp;
    private int mDuration = 0;
    private TrackingTimes mTimes;
    private String mSettings;
    private TimerEventCallBack mCallBack;
    public static final String TIMER_MODE_REAL_WATCH = "REAL_WATCHED_TIME";
    private String TAG = "Common_Timer";


    public TrackingTimer(TimerEventCallBack mCallBack, String TAG) {
        this.mCallBack = mCallBack;
        if (!TextUtils.isEmpty(TAG))
            this.TAG = TAG + "_Timer";
    }

    @Override
    public void handleMessage(Message msg) {
        if (mStatus == STATUS_STOP)
            return;

        if (mCallBack != null)
            mCallBack.onInterval(msg.arg1);
        mDelayTime = 0;
        // arg1 is the range's full interval, so a tick after a shortened post-pause delay still
        // adds the whole interval; the total is never reset, not even by start.
        mDuration += msg.arg1;

        // Example with "0-60,10|60+,30": the sixth 10-second tick brings the total to 60, next()
        // selects the open range starting at 59, and ticks then come every 30 seconds. If the
        // total is outside the next range, or there is no next range, nothing is posted again and
        // ticking ends.
        if (mDuration >= mTimes.currentTime().endTime) {
            TrackingTime trackingTime = mTimes.next();
            if (trackingTime != null && (mDuration >= trackingTime.startTime && mDuration <= trackingTime.endTime)) {
                resume();
            }
        } else {
            resume();
        }

        TrackingTime current = mTimes.currentTime();
        NLTrackerLog.d(TAG, "onInterval [next time=" + (current != null ? current.duration : 0) + "s]");
    }

    /**
     * Posts nothing, so call resume to begin. Returns the current interval in seconds, or 0 for an
     * empty schedule.
     */
    public int start(String settings, String timerMode) {
        return updateSettings(settings, timerMode);
    }

    public void resume() {
        if (mTimes == null || mTimes.currentTime() == null)
            return;

        removeMessages(MSG_TIME);
        mStatus = STATUS_RUNNING;
        mCurrentTimeStamp = SystemClock.uptimeMillis();

        if (mDelayTime == 0)
            mDelayTime = mTimes.currentTime().duration;

        Message message = obtainMessage(MSG_TIME);
        message.arg1 = mTimes.currentTime().duration;
        sendMessageDelayed(message, mDelayTime * 1000);
    }

    public void pause() {
        if (mStatus != STATUS_RUNNING || mDefaultMode)
            return;
        removeMessages(MSG_TIME);
        mStatus = STATUS_PAUSE;
        // Subtracts the whole seconds already waited, so a 10-second delay paused after 3.7 s
        // leaves 7. If the result is 0, resume uses the full interval.
        mDelayTime = (int) (mDelayTime - (SystemClock.uptimeMillis() - mCurrentTimeStamp) / 1000);
        mCurrentTimeStamp = 0;
    }

    public void stop() {
        removeMessages(MSG_TIME);
        mStatus = STATUS_STOP;
        mDelayTime = 0;
        mCurrentTimeStamp = 0;
        mCallBack = null;
    }

    private int updateSettings(String settings, String timerMode) {
        // The schedule is rebuilt only when the string changes, so starting again with the same
        // string keeps the current range position.
        if (mSettings == null || !mSettings.equals(settings)) {
            mSettings = settings;
            mTimes = new TrackingTimes(mSettings);
        }

        mDefaultMode = !TextUtils.equals(timerMode, TIMER_MODE_REAL_WATCH);

        NLTrackerLog.d(TAG, "Settings|Mode: " + settings + "|" + timerMode);

        TrackingTime current = mTimes.currentTime();
        return current != null ? current.duration : 0;
    }


    private static class TrackingTimes {

        private TrackingTime[] mTrackingTimes;
        private int mCurrentIndex = 0;

        public TrackingTimes(String settings) {
            if (!TextUtils.isEmpty(settings)) {
                // Ranges are separated by "|". Empty settings leave the array null, so currentTime
                // returns null and resume does nothing.
                String[] trackingTimes = settings.split("\\|");
                mTrackingTimes = new TrackingTime[trackingTimes.length];
                for (int i = 0; i < trackingTimes.length; i++)
                    mTrackingTimes[i] = new TrackingTime(trackingTimes[i]);
            }

        }

        public TrackingTime currentTime() {
            return mTrackingTimes == null || mCurrentIndex >= mTrackingTimes.length ? null : mTrackingTimes[mCurrentIndex];
        }

        public TrackingTime next() {
            mCurrentIndex++;
            return mTrackingTimes != null && mCurrentIndex < mTrackingTimes.length ? mTrackingTimes[mCurrentIndex] : null;
        }


    }

    private static class TrackingTime {
        public TrackingTime(String settings) {
            // Entries read "start-end,interval" or "start+,interval", where "+" means no upper
            // end. A positive start is lowered by one, so "60+,30" gives start 59, end
            // Integer.MAX_VALUE and interval 30.
            final boolean fixedPoint = settings.contains("+");
            int index = settings.indexOf(",");
            int index2 = settings.indexOf(fixedPoint ? "+" : "-");
            this.duration = Integer.valueOf(settings.substring(index + 1).trim());
            this.startTime = Integer.valueOf(settings.substring(0, index2).trim());
            startTime = startTime > 0 ? startTime - 1 : startTime;
            if (fixedPoint)
                this.endTime = Integer.MAX_VALUE;
            else
                this.endTime = Integer.valueOf(settings.substring(index2 + 1, index).trim());
        }

        private int startTime;
        private int endTime;
        private int duration;
    }


    public interface TimerEventCallBack {
        void onInterval(int newInterval);
    }

}

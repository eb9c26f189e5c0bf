/*
 * Shows a live hours, minutes and seconds countdown toward an absolute wall-clock time, and
 * notifies registered listeners when it reaches zero. countDownTo computes the time remaining and
 * splits it into the three values in mTime. updateTime renders those values and sets a spoken
 * content description. countDownTo then reposts itself through the view's message queue every
 * second while time remains. The mStarted and mFinished flags, set in updateTime, decide when the
 * listeners fire.
 */
package com.pelveria.msggo.ui.watch;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveria.msggo.R;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

public class CountdownTimerView extends LinearLayout {

    private static final int INDEX_HOURS = 0;
    private static final int INDEX_MINUTES = 1;
    private static final int INDEX_SECONDS = 2;

    private TextView mSecondsLabel;
    private TextView mMinutesLabel;
    private TextView mHoursLabel;
    private Runnable mRunnable;
    private long mTimeMilliseconds;
    /**
     * mStarted turns true once a nonzero time has been shown, and listeners fire only when zero
     * follows that. A target that is already past therefore never fires them.
     */
    private boolean mStarted = false;
    private boolean mFinished = false;
    /**
     * Holds hours, minutes and seconds at the INDEX_ positions, and is overwritten on every tick.
     */
    private int[] mTime;
    /**
     * Because this is a set, adding the same listener twice registers it once, and the order in
     * which listeners fire is unspecified.
     */
    private Set<onCountdownFinishedListener> mListeners;

    public CountdownTimerView(Context context) {
        this(context, null);
    }

    public CountdownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_countdown_timer, this);
        mTime = new int[3];
        mListeners = new HashSet<>();
        mHoursLabel = super.findViewById(R.id.text_hours);
        mMinutesLabel = super.findViewById(R.id.text_minutes);
        mSecondsLabel = super.findViewById(R.id.text_seconds);
    }

    public interface onCountdownFinishedListener {
        void onCountdownFinished();
    }

    public void addOnCountdownFinishedListener(onCountdownFinishedListener listener) {
        if (null != listener) {
            mListeners.add(listener);
        }
    }

    public void removeOnCountdownFinishedListener(onCountdownFinishedListener listener) {
        if (null != listener) {
            mListeners.remove(listener);
        }
    }

    /**
     * Takes an absolute epoch-millisecond target, not a duration. Any pending tick is removed
     * first, so repeated calls keep only one chain of ticks running.
     */
    public void countDownTo(long timeMilliseconds) {
        if (null != mRunnable) {
            removeCallbacks(mRunnable);
        }
        // For example, a target 90 500 ms ahead gives 90 500, which is shown as 00:01:30.
        mTimeMilliseconds = timeMilliseconds - System.currentTimeMillis();
        calculateTimeDigits(mTime, mTimeMilliseconds);
        updateTime();
        // No further tick is posted once time is up.
        if (mTimeMilliseconds > 0) {
            postCountdownRunnable(timeMilliseconds);
        } else {
            // A negative remainder gives negative values, for example -1500 ms gives seconds -1,
            // so all three are forced to zero and shown again.
            mTime[INDEX_HOURS] = 0;
            mTime[INDEX_MINUTES] = 0;
            mTime[INDEX_SECONDS] = 0;
            updateTime();
        }
    }

    /**
     * Each tick recomputes the remainder from the clock instead of subtracting 1000, so a late
     * tick does not add drift.
     */
    private void postCountdownRunnable(final long timeMilliseconds) {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                countDownTo(timeMilliseconds);
            }
        };
        postDelayed(mRunnable, 1000);
    }

    private void updateTime() {
        final int hours = mTime[INDEX_HOURS];
        final int minutes = mTime[INDEX_MINUTES];
        final int seconds = mTime[INDEX_SECONDS];
        // Locale.US keeps ASCII digits, and %02d pads to two digits only; hours above 99 show more
        // digits.
        mSecondsLabel.setText(String.format(Locale.US, "%02d", seconds));
        mMinutesLabel.setText(String.format(Locale.US, "%02d", minutes));
        mHoursLabel.setText(String.format(Locale.US, "%02d", hours));
        // The value is clamped at zero so the spoken description never reads a negative time.
        final String accessibleClockString = accessibleClockStringForTime(getContext(), Math.max(0, mTimeMilliseconds));
        setContentDescription(accessibleClockString);
        // Any remainder under one second counts as zero. For example, 999 ms gives 0, 0, 0 and
        // finishes the countdown.
        if (hasReachedZero(hours, minutes, seconds)) {
            // reset() clears both flags after firing, so the next countDownTo can fire again.
            // Ticks still posted after zero cannot refire, because mStarted is false by then.
            if (mStarted && !mFinished) {
                mFinished = true;
                mStarted = false;
                Timber.i("Countdown finished");
                triggerListeners();
                reset();
            }
        } else if (!mStarted) {
            mStarted = true;
        }
    }

    /**
     * Listeners must not add or remove listeners from inside the callback, because the set is
     * being iterated.
     */
    private void triggerListeners() {
        for (onCountdownFinishedListener listener : mListeners) {
            listener.onCountdownFinished();
        }
    }

    /**
     * Drops the leftover milliseconds and does not cap hours at 24. For example, 3 725 400 ms
     * gives 3725 s, which splits into 1 h, 2 min and 5 s.
     */
    private static void calculateTimeDigits(int[] timeDigits, long timeMilliseconds) {
        long secondsRemaining = timeMilliseconds / 1000;
        timeDigits[INDEX_HOURS] = (int) (secondsRemaining / 60 / 60);
        secondsRemaining -= (timeDigits[INDEX_HOURS] * 60 * 60);
        timeDigits[INDEX_MINUTES] = (int) (secondsRemaining / 60);
        secondsRemaining -= (timeDigits[INDEX_MINUTES] * 60);
        timeDigits[INDEX_SECONDS] = (int) (secondsRemaining);
    }

    private boolean hasReachedZero(int hours, int minutes, int seconds) {
        return hours <= 0 && minutes <= 0 && seconds <= 0;
    }

    private void reset() {
        mStarted = false;
        mFinished = false;
    }

    /**
     * Builds the spoken text from plural resources and leaves hours out when they are zero. For
     * example, 125 000 ms gives 2 minutes and 5 seconds, with each quantity string chosen for its
     * count.
     */
    private String accessibleClockStringForTime(Context context, long timeMilliseconds) {
        final int totalSeconds = (int) (timeMilliseconds / 1000);
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        final Resources resources = context.getResources();
        final String accessibleStringFormat;
        if (hours > 0) {
            accessibleStringFormat = "%d %s, %d %s, %d %s";
            return String.format(Locale.getDefault(), accessibleStringFormat, hours,
                    resources.getQuantityString(R.plurals.hour, hours), minutes,
                    resources.getQuantityString(R.plurals.minute, minutes), seconds,
                    resources.getQuantityString(R.plurals.second, seconds));
        } else {
            accessibleStringFormat = "%d %s, %d %s";
            return String.format(Locale.getDefault(), accessibleStringFormat, minutes,
                    resources.getQuantityString(R.plurals.minute, minutes), seconds,
                    resources.getQuantityString(R.plurals.second, seconds));
        }
    }
}

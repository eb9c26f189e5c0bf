/*
 * Tracks one video playback for analytics by counting starts, pauses, stops, interrupts and
 * finishes. videoStarted records the start time. Each of the other four events bumps its counter
 * and recomputes elapsed seconds from that start. Elapsed time is therefore measured from the
 * latest start and is not summed across pause and resume cycles.
 */
package com.pelveria.msggo.analytics;

import com.pelveria.msggo.data.EpisodeItem;

public class AnalyticsVideoSession {

    private static final long SECOND_IN_MILLIS = 1000L;

    private EpisodeItem mEpisodeItem;
    private long mStartTime = 0L;
    private long mElapsedTimeInSeconds = 0L;
    private long mVideoStartsCount = 0L;
    private long mVideoInterruptsCount = 0L;
    private long mVideoStopsCount = 0L;
    private long mVideoFinishesCount = 0L;
    private long mVideoPausesCount = 0L;

    public void setEpisodeItem(EpisodeItem episodeItem) {
        this.mEpisodeItem = episodeItem;
    }
    public EpisodeItem getEpisodeItem() {
        return mEpisodeItem;
    }

    public long getVideoPausesCount() {
        return mVideoPausesCount;
    }
    public long getVideoFinishesCount() {
        return mVideoFinishesCount;
    }
    public long getVideoStopsCount() {
        return mVideoStopsCount;
    }
    public long getVideoInterruptsCount() {
        return mVideoInterruptsCount;
    }
    public long getVideoStartsCount() {
        return mVideoStartsCount;
    }
    public long getElapsedTimeInSeconds() {
        return mElapsedTimeInSeconds;
    }

    public void videoStarted() {
        mVideoStartsCount++;
        setStartNow();
    }
    public void videoPaused() {
        mVideoPausesCount++;
        calculateElapsedTimeInSecondsForNow();
    }
    public void videoStopped() {
        mVideoStopsCount++;
        calculateElapsedTimeInSecondsForNow();
    }
    public void videoInterrupted() {
        mVideoInterruptsCount++;
        calculateElapsedTimeInSecondsForNow();
    }
    public void videoFinished() {
        mVideoFinishesCount++;
        calculateElapsedTimeInSecondsForNow();
    }

    private void setStartNow() {
        mStartTime = System.currentTimeMillis();
    }
    /**
     * Integer division truncates: a start at 10,000 ms and a pause at 12,999 ms give 2 seconds.
     * Before any videoStarted the start time is 0, so elapsed time is forced to 0 rather than
     * seconds since the epoch.
     */
    private void calculateElapsedTimeInSecondsForNow() {
        if(mStartTime != 0L) {
            mElapsedTimeInSeconds = (System.currentTimeMillis() - mStartTime) / SECOND_IN_MILLIS;
        }
        else {
            mElapsedTimeInSeconds = 0L;
        }
    }

}

/*
 * Turns playback position into percentage milestones from a comma-separated list, reporting each
 * milestone once until reset. update returns at most one milestone per call, or -1.
 */
package com.garlavo.android.tracking.core.assist;

import java.util.ArrayList;

public class VideoPCTHelper {

    private int[] mTrackEvents;
    private boolean mOverSeekMilestoneSupported;
    private static final int VIDEO_PCT_100_BOUND = 99;
    private static final int VIDEO_PCT_NO_EVENT = -1;
    private ArrayList<Integer> mTrackedList;

    /**
     * Each entry must parse as an integer, otherwise the constructor throws NumberFormatException.
     */
    public VideoPCTHelper(String config, boolean overSeek) {
        String[] trackEvents = config.split(",");
        mTrackEvents = new int[trackEvents.length];
        mTrackedList = new ArrayList<Integer>(config.length());
        for (int i = 0; i < trackEvents.length; i++) {
            mTrackEvents[i] = Integer.valueOf(trackEvents[i]);
        }
        mOverSeekMilestoneSupported = overSeek;
    }

    public void reset() {
        mTrackedList.clear();
    }

    public void seek(long pos) {
    }

    public void seekCompleted(long pos) {
    }

    public int update(long pos, long duration) {
        if (duration <= 0) {
            return VIDEO_PCT_NO_EVENT;
        }

        // Integer percent of duration, where 99 and above count as 100; pos 990 of 1000 reports
        // 100.
        int current = (int) (pos * 100 / duration);
        if (current >= VIDEO_PCT_100_BOUND) {
            current = 100;
        }

        for (int i : mTrackEvents) {
            if (hasTracked(i)) {
                continue;
            }
            // With over-seek, the first untracked milestone at or below the percent fires, so a
            // jump to 60 with "25,50" returns 25 and then 50 on the next call. Without over-seek
            // only an exact match fires.
            if (mOverSeekMilestoneSupported && current >= i) {
                mTrackedList.add(i);
                return i;
            } else if (current == i) {
                mTrackedList.add(i);
                return i;
            }
        }
        return VIDEO_PCT_NO_EVENT;
    }

    private boolean hasTracked(int item) {
        for (Integer i : mTrackedList) {
            if (i == item) {
                return true;
            }
        }
        return false;
    }


}

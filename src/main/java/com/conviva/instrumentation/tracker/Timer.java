package com.conviva.instrumentation.tracker;

/** Times one instrumented request: started when made, stopped by end(). */
public final class Timer {
    private final long startTimeMillis = System.currentTimeMillis();
    private long endTimeMillis = -1;

    public void end() {
        endTimeMillis = System.currentTimeMillis();
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    /** The end time, or now while the request is still running. */
    public long getEndTimeMillis() {
        return endTimeMillis < 0 ? System.currentTimeMillis() : endTimeMillis;
    }

    public long getDurationInMillis() {
        return getEndTimeMillis() - startTimeMillis;
    }
}

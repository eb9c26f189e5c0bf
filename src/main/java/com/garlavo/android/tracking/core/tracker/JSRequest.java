/*
 * Describes one unit of work for the JavaScript dispatcher: the module path, the parameters,
 * whether track or trackMedia is called, and where the result goes. Its ordering makes the
 * dispatcher's priority queue take higher priorities first and then the lower sequence.
 */
package com.garlavo.android.tracking.core.tracker;

import androidx.annotation.NonNull;

import java.util.Map;

public class JSRequest implements Comparable<JSRequest> {
    public static final int TYPE_TRACK = 0;
    public static final int TYPE_TRACKMEDIA = 1;
    public static final int JSREQUEST_PRIORITY_NORMAL = 0;
    public static final int JSREQUEST_PRIORITY_IMMEDIATE = 999;

    public static JSRequest newTrack(String path, Map<String, Object> params, JSDispatcher.JSResultDelivery delivery) {
        return new JSRequest(TYPE_TRACK, path, params, delivery);
    }

    public static JSRequest newTrackMedia(String path, Map<String, Object> params, JSDispatcher.JSResultDelivery delivery) {
        return new JSRequest(TYPE_TRACKMEDIA, path, params, delivery);
    }

    public final int type;
    public final String path;
    public final Map<String, Object> params;
    public final JSDispatcher.JSResultDelivery delivery;
    public Map<String, String> postParams;

    /**
     * Assigned by JSDispatcher.addRequest before the request enters the priority queue, where
     * compareTo reads it.
     */
    Integer sequence;

    protected JSRequest(int type, String path, Map<String, Object> params, JSDispatcher.JSResultDelivery delivery) {
        this.type = type;
        this.path = path;
        this.params = params;
        this.delivery = delivery;
    }

    public boolean isMedia() {
        return type == TYPE_TRACKMEDIA;
    }

    /**
     * Every request created here has normal priority; a subclass can return a higher value to be
     * taken earlier.
     */
    protected int getPriority() {
        return JSREQUEST_PRIORITY_NORMAL;
    }

    // higher priority first; equal priorities keep their queueing order
    @Override
    public int compareTo(@NonNull JSRequest other) {
        // Priorities 999 and 0 give 0 - 999 = -999, so the immediate request sorts first;
        // sequences 3 and 5 give -2, so request 3 runs first.
        return this.getPriority() == other.getPriority() ? //
                this.sequence - other.sequence //
                : other.getPriority() - this.getPriority();
    }
}

/*
 * Builds the key-value parameters of a tracking event: the constructors store a track type,
 * category and action under the keys "_trackType", "_trackCategory" and "_trackAction". Each
 * setter returns the same instance, so calls can be chained.
 */
package com.garlavo.android.tracking.core.param.event;

import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;

public class NLTrackingEventParams extends NLTrackingBasicParams {
    private static final long serialVersionUID = -9001716999060594575L;

    /**
     * The type becomes "EVENT" through the two-argument constructor, with category and action both
     * left null.
     */
    public NLTrackingEventParams() {
        this(null, null);
    }

    public NLTrackingEventParams(String trackCategory) {
        this("EVENT", trackCategory, null);
    }

    public NLTrackingEventParams(String trackCategory, String trackAction) {
        this("EVENT", trackCategory, trackAction);
    }

    public NLTrackingEventParams(String trackType, String trackCategory, String trackAction) {
        setTrackType(trackType);
        setTrackCategory(trackCategory);
        setTrackAction(trackAction);
    }

    /**
     * Copies through the parent's copy constructor, so none of the setters here run.
     */
    public NLTrackingEventParams(NLTrackingEventParams from) {
        super(from);
    }

    public NLTrackingEventParams setTrackType(String trackType) {
        put("_trackType", trackType);
        return this;
    }

    public NLTrackingEventParams setTrackCategory(String trackCategory) {
        put("_trackCategory", trackCategory);
        return this;
    }

    public NLTrackingEventParams setTrackAction(String trackAction) {
        put("_trackAction", trackAction);
        return this;
    }
}

/*
 * Describes an advertisement as media parameters whose constructors set the media type to "AD",
 * with the ad's identity, position, start time and length stored as text.
 */
package com.garlavo.android.tracking.core.param.media;

public class NLTrackingMediaAdParams extends NLTrackingMediaParams {
    /**
     * Chains to the action constructor with "START", so a fully described ad has media type "AD"
     * and action "START" before its own fields are written.
     */
    public NLTrackingMediaAdParams(String adUniqueId, String adName, long adPosition, long asStartTime, long adLength) {
        this("START");
        setAdUniqueId(adUniqueId);
        setAdName(adName);
        setAdPosition(adPosition);
        setAdStartTime(asStartTime);
        setAdLength(adLength);
    }

    public NLTrackingMediaAdParams(String mediaAction) {
        super("AD");
        setMediaAction(mediaAction);
    }

    public NLTrackingMediaAdParams(NLTrackingMediaAdParams from) {
        super(from);
    }

    public NLTrackingMediaAdParams setAdUniqueId(String adUniqueId) {
        put("adUniqueId", adUniqueId);
        return this;
    }

    public NLTrackingMediaAdParams setAdName(String adName) {
        put("adName", adName);
        return this;
    }

    /**
     * Long values are written as decimal text, here and in the two setters below; for example
     * 15000 becomes "15000". The start time goes under the key "asStartTime".
     */
    public NLTrackingMediaAdParams setAdPosition(long adPosition) {
        put("adPosition", String.valueOf(adPosition));
        return this;
    }

    public NLTrackingMediaAdParams setAdStartTime(long asStartTime) {
        put("asStartTime", String.valueOf(asStartTime));
        return this;
    }

    public NLTrackingMediaAdParams setAdLength(long adLength) {
        put("adLength", String.valueOf(adLength));
        return this;
    }
}

/*
 * Describes a channel stream as media parameters: construction sets media type "CHANNEL" and
 * status "LIVE", and setting either DVR field switches the status to "VOD". Nothing here switches
 * it back, so a "LIVE" status wanted after the DVR setters must be set again with setMediaStatus.
 */
package com.garlavo.android.tracking.core.param.media;

import com.garlavo.android.tracking.core.bean.EpgInfo;

public class NLTrackingMediaChannelParams extends NLTrackingMediaParams {
    private static final long serialVersionUID = 2950114985920955829L;

    public NLTrackingMediaChannelParams() {
        super("CHANNEL");
        setMediaStatus("LIVE");
    }

    public NLTrackingMediaChannelParams(String id, String name) {
        this();
        setId(id);
        setName(name);
    }

    public NLTrackingMediaChannelParams setId(String id) {
        put("id", id);
        return this;
    }

    public NLTrackingMediaChannelParams setName(String name) {
        put("name", name);
        return this;
    }

    public NLTrackingMediaChannelParams setEpgName(String epgName) {
        put("epgName", epgName);
        return this;
    }

    /**
     * Any DVR start time, even null, marks the stream as "VOD".
     */
    public NLTrackingMediaChannelParams setDvrStartTime(String dvrStartTime) {
        put("dvrStartTime", dvrStartTime);
        setMediaStatus("VOD");
        return this;
    }

    public NLTrackingMediaChannelParams setDvrDuration(String dvrDuration) {
        put("dvrDuration", dvrDuration);
        setMediaStatus("VOD");
        return this;
    }

    /**
     * Uses putObject rather than put, as does setEpgInfo, whose value goes under the key
     * "epgList".
     */
    public NLTrackingMediaChannelParams setEpgShowTime(String epgShowTime) {
        putObject("epgShowTime", epgShowTime);
        return this;
    }

    public NLTrackingMediaChannelParams setEpgInfo(EpgInfo epgInfo) {
        putObject("epgList", epgInfo);
        return this;
    }
}

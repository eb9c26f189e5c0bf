/*
 * Describes an on-demand program as media parameters, starting as type "PROGRAM" with status
 * "VOD". setLiveState stores a numeric state and switches the media status to "LIVE" only for the
 * LIVE code 1. The deprecated setLiveStatus overloads forward to it.
 */
package com.garlavo.android.tracking.core.param.media;

public class NLTrackingMediaProgramParams extends NLTrackingMediaParams {
    private static final long serialVersionUID = 3581861770921137153L;

    public NLTrackingMediaProgramParams() {
        super("PROGRAM");
        setMediaStatus("VOD");
    }

    public NLTrackingMediaProgramParams(String id, String name) {
        this();
        setId(id);
        setName(name);
    }

    public NLTrackingMediaProgramParams setId(String id) {
        put("id", id);
        return this;
    }

    public NLTrackingMediaProgramParams setName(String name) {
        put("name", name);
        return this;
    }

    /**
     * A null status throws NullPointerException when its code is read.
     */
    @Deprecated
    public NLTrackingMediaProgramParams setLiveStatus(STATUS status) {
        return setLiveState(status.status);
    }

    @Deprecated
    public NLTrackingMediaProgramParams setLiveStatus(int state) {
        return setLiveState(state);
    }

    /**
     * Other codes, such as 2 for DVR, are stored but leave an earlier "LIVE" media status in
     * place.
     */
    public NLTrackingMediaProgramParams setLiveState(int state) {
        put("liveState", state);
        if (state == STATUS.LIVE.status) {
            setMediaStatus("LIVE");
        }
        return this;
    }

    public NLTrackingMediaProgramParams setBeginDate(String beginDate) {
        put("beginDateTime", beginDate);
        return this;
    }

    public NLTrackingMediaProgramParams setReleaseDate(String releaseDate) {
        put("releaseDate", releaseDate);
        return this;
    }

    public NLTrackingMediaProgramParams setIsTrailer(String isTrailer) {
        put("isTrailer", isTrailer);
        return this;
    }

    /**
     * Stored as the text "true" or "false".
     */
    public NLTrackingMediaProgramParams setHighRes(boolean highRes) {
        put("highRes", String.valueOf(highRes));
        return this;
    }
}

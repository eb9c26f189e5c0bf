/*
 * Base class for media tracking parameters, storing media type, status and action under
 * underscore-prefixed keys. It also offers shared setters for publish point, audio channel,
 * download flag and stream details. Subclasses fix the type in their constructors and compare
 * against the STATUS codes here to decide when to switch to "LIVE".
 */
package com.garlavo.android.tracking.core.param.media;

import com.garlavo.android.tracking.core.param.NLTrackingBasicParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NLTrackingMediaParams extends NLTrackingBasicParams {
    private static final long serialVersionUID = 3631488350705982160L;

    /**
     * Numeric status codes. FINAL and ARCHIVE share 3, and _FINAL and PENDING share 4, so either
     * name of a pair stores the same value.
     */
    public enum STATUS {
        UNAVAILABLE(-1),
        UPCOMING(0),
        LIVE(1),
        DVR(2),
        @Deprecated
        FINAL(3),
        ARCHIVE(3),
        @Deprecated
        _FINAL(4),
        PENDING(4);

        /**
         * Package-visible, so the subclasses in this package read the code directly.
         */
        int status;

        STATUS(int status) {
            this.status = status;
        }
    }

    public NLTrackingMediaParams(String mediaType) {
        super();
        setMediaType(mediaType);
    }

    public NLTrackingMediaParams(String mediaType, String mediaStatus, String mediaAction) {
        super();
        setMediaType(mediaType);
        setMediaStatus(mediaStatus);
        setMediaAction(mediaAction);
    }

    /**
     * Starts empty and copies the source's entries with putAll instead of using the parent's copy
     * constructor.
     */
    public NLTrackingMediaParams(NLTrackingMediaParams from) {
        super();
        putAll(from);
    }

    public NLTrackingMediaParams setMediaType(String mediaType) {
        put("_mediaType", mediaType);
        return this;
    }

    public NLTrackingMediaParams setMediaStatus(String mediaStatus) {
        put("_mediaStatus", mediaStatus);
        return this;
    }

    public NLTrackingMediaParams setMediaAction(String mediaAction) {
        put("_mediaAction", mediaAction);
        return this;
    }

    /**
     * Stores the JSON text, e.g. {"a":"1"}; a null object stores null.
     */
    public NLTrackingMediaParams setPublishPoint(JSONObject publishPoint) {
        return setPublishPoint((publishPoint != null) ? publishPoint.toString() : null);
    }

    public NLTrackingMediaParams setPublishPoint(String publishPoint) {
        put("ppt", publishPoint);
        return this;
    }

    /**
     * The JSON object is created only on the first entry, so a null map and an empty map both
     * store null. An entry that JSONObject rejects is printed and skipped, while the remaining
     * entries are still added.
     */
    public NLTrackingMediaParams setPublishPoint(Map<String, String> publishPoint) {
        JSONObject object = null;
        if (publishPoint != null) {
            for (Map.Entry<String, String> e : publishPoint.entrySet()) {
                if (object == null) {
                    object = new JSONObject();
                }
                try {
                    object.put(e.getKey(), e.getValue());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return setPublishPoint(object);
    }

    public NLTrackingMediaParams setAudioChannel(String audioChannel) {
        put("audioChannel", audioChannel);
        return this;
    }

    public NLTrackingMediaParams setVideoDownloaded(boolean videoDownloaded) {
        put("hasDownloaded", videoDownloaded);
        return this;
    }

    /**
     * The data source goes under the key "_streamURL".
     */
    public NLTrackingMediaParams setDataSource(String dataSource) {
        put("_streamURL", dataSource);
        return this;
    }

    public NLTrackingMediaParams setStreamLength(int streamLength) {
        put("_streamLength", streamLength);
        return this;
    }
}

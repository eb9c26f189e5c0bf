/*
 * Holds process-wide static metadata: a map of typed metadata, a JSON array of custom metadata,
 * three custom-metadata maps for the app session, player session and a second player session, and
 * a one-shot custom metadata slot tied to one EventType. The slot holds a map or a JSON array, and
 * after either addMetadataForAppropriateEvent overload at most one of the two is set. Update
 * methods change only keys already present, so keys must first arrive through a setter or through
 * the live map a getter returns. Getters return the shared objects themselves, so a caller's
 * changes alter this state for everyone.
 */
package com.dz.collector.android.v2;

import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.MetadataType;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class CommonData {
    /**
     * Together with the event type below, this forms the per-event slot; the JSON array form is
     * the field that follows.
     */
    private static ConcurrentHashMap<String, Object> mAppropriateEventMapCustomMetadata;
    private static JSONArray mAppropriateEventJsonArrayCustomMetadata;
    private static EventType mAppropriateEventType;
    private static ConcurrentHashMap<MetadataType, Object> metadata = new ConcurrentHashMap<>();
    private static JSONArray customMetadata = new JSONArray();
    private static ConcurrentHashMap<String, Object> mAppSessionCustomMetadata = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Object> mPlayerSessionCustomMetadata = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Object> secondPlayerSessionCustomMetadata = new ConcurrentHashMap<>();

    public static void addMetadataForAppropriateEvent(EventType eventType, JSONArray jsonArray) {
        // Replaces the slot: storing the array and dropping any map means a reader checks one form
        // at a time.
        mAppropriateEventType = eventType;
        mAppropriateEventJsonArrayCustomMetadata = jsonArray;
        if (null != mAppropriateEventMapCustomMetadata) {
            mAppropriateEventMapCustomMetadata = null;
        }
    }

    public static void addMetadataForAppropriateEvent(EventType eventType, ConcurrentHashMap<String, Object> customMetadata) {
        mAppropriateEventType = eventType;
        mAppropriateEventMapCustomMetadata = customMetadata;
        if (null != mAppropriateEventJsonArrayCustomMetadata) {
            mAppropriateEventJsonArrayCustomMetadata = null;
        }
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null metadataType or object throws
     * NullPointerException; putting an existing type replaces its value.
     */
    public static void addMetadata(MetadataType metadataType, Object object) {
        metadata.put(metadataType, object);
    }

    /**
     * Empties the current map in place, so a map passed earlier to setAppSessionCustomMetadata is
     * emptied too.
     */
    public static void clearAppSessionCustomMetadata() {
        mAppSessionCustomMetadata.clear();
    }

    /**
     * The map is emptied before the reference is dropped, so a caller still holding the map it
     * passed in sees it empty; the stored event type is left as it was.
     */
    public static void clearMetadataForAppropriateEvent() {
        if (null != mAppropriateEventMapCustomMetadata) {
            mAppropriateEventMapCustomMetadata.clear();
            mAppropriateEventMapCustomMetadata = null;
        }
        if (null != mAppropriateEventJsonArrayCustomMetadata) {
            mAppropriateEventJsonArrayCustomMetadata = null;
        }
    }

    public static void clearPlayerSessionCustomMetadata() {
        mPlayerSessionCustomMetadata.clear();
    }

    public static void clearSecondPlayerSessionCustomMetadata() {
        secondPlayerSessionCustomMetadata.clear();
    }

    public static ConcurrentHashMap<String, Object> getAppSessionCustomMetadata() {
        return mAppSessionCustomMetadata;
    }

    public static JSONArray getCustomMetadata() {
        return customMetadata;
    }

    public static ConcurrentHashMap<MetadataType, Object> getMetadata() {
        return metadata;
    }

    public static ConcurrentHashMap<String, Object> getPlayerSessionCustomMetadata() {
        return mPlayerSessionCustomMetadata;
    }

    public static ConcurrentHashMap<String, Object> getSecondPlayerSessionCustomMetadata() {
        return secondPlayerSessionCustomMetadata;
    }

    public static JSONArray getmAppropriateEventJsonArrayCustomMetadata() {
        return mAppropriateEventJsonArrayCustomMetadata;
    }

    public static ConcurrentHashMap<String, Object> getmAppropriateEventMapCustomMetadata() {
        return mAppropriateEventMapCustomMetadata;
    }

    public static EventType getmAppropriateEventType() {
        return mAppropriateEventType;
    }

    /**
     * The map is stored by reference, and a null here makes later clear, update and get-based
     * calls fail with NullPointerException.
     */
    public static void setAppSessionCustomMetadata(ConcurrentHashMap<String, Object> appSessionCustomMetadata) {
        mAppSessionCustomMetadata = appSessionCustomMetadata;
    }

    public static void setCustomMetadata(JSONArray customMetadata) {
        CommonData.customMetadata = customMetadata;
    }

    public static void setPlayerSessionCustomMetadata(ConcurrentHashMap<String, Object> playerSessionCustomMetadata) {
        mPlayerSessionCustomMetadata = playerSessionCustomMetadata;
    }

    public static void setSecondPlayerSessionCustomMetadata(ConcurrentHashMap<String, Object> secondPlayerSessionCustomMetadata) {
        CommonData.secondPlayerSessionCustomMetadata = secondPlayerSessionCustomMetadata;
    }

    /**
     * Only existing keys change: with {"k":"a"}, updating "k" to "b" stores "b", while updating
     * "z" does nothing; a null value throws NullPointerException.
     */
    public static void updateAppSessionCustomMetadata(String key, String value) {
        if (mAppSessionCustomMetadata.containsKey(key)) {
            mAppSessionCustomMetadata.put(key, value);
        }
    }

    /**
     * The same existing-key rule applies to the player session map.
     */
    public static void updatePlayerSessionCustomMetadata(String key, String value) {
        if (mPlayerSessionCustomMetadata.containsKey(key)) {
            mPlayerSessionCustomMetadata.put(key, value);
        }
    }

    /**
     * The same existing-key rule applies to the second player session map.
     */
    public static void updateSecondPlayerSessionCustomMetadata(String key, String value) {
        if (secondPlayerSessionCustomMetadata.containsKey(key)) {
            secondPlayerSessionCustomMetadata.put(key, value);
        }
    }
}

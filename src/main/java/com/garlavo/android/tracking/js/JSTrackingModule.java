/*
 * Wraps the exports object of a JavaScript tracking module and calls its functions from Java. The
 * constructor checks the exports once: settings must be an object if present, track and trackMedia
 * must be functions, and getContentName is kept only if it is a function. Each call copies a Java
 * map into a fresh JavaScript object and calls the function with the exports as this. For track
 * and trackMedia, the returned object comes back as a key-sorted string map. Exceptions during a
 * call are printed and give null instead of propagating.
 */
package com.garlavo.android.tracking.js;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.UniqueTag;

public class JSTrackingModule {

    private final JSTrackingEngine mEngine;
    private final Scriptable mRaw;
    private final Scriptable mSettings;
    private final Function mTrack;
    private final Function mTrackMedia;
    //optional
    private final Function mGetContentNameFun;

    JSTrackingModule(final JSTrackingEngine jsTrackingEngine, final Object module) throws JSTrackingException {
        mEngine = jsTrackingEngine;

        if (!(module instanceof Scriptable)) {
            throw new JSTrackingException("Raw object should be an instance of Scriptable.");
        }

        mRaw = (Scriptable) module;
        // Rhino reports a missing property as Scriptable.NOT_FOUND, so this check and the null
        // check both treat settings as absent.
        final Object settings = mRaw.get("settings", mRaw);
        if (settings != null && settings != Scriptable.NOT_FOUND) {
            if (!(settings instanceof Scriptable)) {
                throw new JSTrackingException("settings should be an instance of Scriptable.");
            }
            mSettings = (Scriptable) settings;
        } else {
            mSettings = null;
        }

        final Object track = mRaw.get("track", mRaw);

        if (null == track) {
            throw new JSTrackingException("No track function.");
        }

        if (!(track instanceof Function)) {
            throw new JSTrackingException("track should be a native function.");
        }
        mTrack = (Function) track;


        final Object trackMedia = mRaw.get("trackMedia", mRaw);

        if (null == trackMedia) {
            throw new JSTrackingException("No trackMedia function.");
        }

        if (!(trackMedia instanceof Function)) {
            throw new JSTrackingException("trackMedia should be a native function.");
        }
        mTrackMedia = (Function) trackMedia;

        // Unlike track and trackMedia, a missing or non-function getContentName only logs a
        // warning, and getContentName then returns null.
        final Object getContentName = mRaw.get("getContentName", mRaw);
        if (Scriptable.NOT_FOUND == getContentName) {
            Log.w(getClass().getName(), "No getContentName function.");
            mGetContentNameFun = null;
        } else if (!(getContentName instanceof Function)) {
            Log.w(getClass().getName(), "getContentName should be a native function.");
            mGetContentNameFun = null;
        } else {
            mGetContentNameFun = (Function) getContentName;
        }
    }

    @NonNull
    public Scriptable raw() {
        return mRaw;
    }

    public Scriptable getSettings() {
        return mSettings;
    }

    /**
     * Returns null when there are no settings, the key is absent, or the value is null, undefined
     * or a Rhino tag. Other values go through toString below, so a numeric setting of 30 reads as
     * "30".
     */
    public String getSetting(final String id) {
        if (mSettings != null) {
            if (mSettings.has(id, mSettings)) {
                final Object setting = mSettings.get(id, mSettings);
                if (setting != null && !(setting instanceof Undefined) && !(setting instanceof UniqueTag)) {
                    return toString(setting);
                }
            }
        }
        return null;
    }

    public Map<String, String> track(final Map<String, ?> data) throws JSTrackingException {
        return track(mTrack, data);
    }

    public Map<String, String> trackMedia(Map<String, ?> data) throws JSTrackingException {
        return track(mTrackMedia, data);
    }

    @Nullable
    public String getContentName(final Map<String, ?> data) throws JSTrackingException {
        if (mGetContentNameFun == null) {
            return null;
        }

        try {
            // The result uses plain toString rather than the formatting below. A null or undefined
            // result, or any exception, gives null.
            Object obj = mGetContentNameFun.call(mEngine.getRhino(), mRaw, mRaw, new Object[]{generateData(data)});
            if (obj == null || obj instanceof Undefined) {
                return null;
            }
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by track and trackMedia. Any exception from the script or the conversion is printed
     * and null is returned. Callers therefore get null both for a failed call and for a result
     * that is not a non-empty object.
     */
    private Map<String, String> track(final Function function, final Map<String, ?> data) throws JSTrackingException {
        try {
            Object obj = function.call(mEngine.getRhino(), mRaw, mRaw, new Object[]{generateData(data)});
            return generateResult(obj);
        } catch (Exception e) {
            e.printStackTrace();
            mEngine.isStrict();
        }
        return null;
    }

    @NonNull
    private static NativeObject generateData(final Map<String, ?> data) {
        // A null or empty map yields an empty object. Values are stored as the Java objects
        // themselves, and no prototype or parent scope is set here.
        final NativeObject res = new NativeObject();
        if (data != null && !data.isEmpty()) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                final String key = entry.getKey();
                final Object value = entry.getValue();
                res.put(key, res, value);
            }
        }

        return res;
    }

    @Nullable
    private static Map<String, String> generateResult(final Object object) {
        // Anything that is not a NativeObject gives null, and so does an empty object. Entries
        // with null values are dropped, and the TreeMap orders keys by their string form.
        if (!(object instanceof NativeObject)) {
            return null;
        }

        final NativeObject obj = (NativeObject) object;
        final int size = obj.size();
        if (size == 0) {
            return null;
        }

        final Map<String, String> res = new TreeMap<>();
        for (Map.Entry<Object, Object> entry : obj.entrySet()) {
            final String key = entry.getKey().toString();
            final Object value = entry.getValue();
            if (value != null) {
                res.put(key, toString(value));
            }
        }

        return res;
    }

    @NonNull
    private static String toString(final Object obj) {
        // Whole-number doubles print without a fraction: 5.0 gives "5", while 5.5 falls through to
        // "5.5". Values beyond the long range saturate in longValue and fail the comparison, so
        // 1e20 keeps Double's form "1.0E20", and NaN gives "NaN". Arrays print as their elements
        // in brackets, e.g. [a, b].
        if (obj instanceof Double) {
            // convert double as "long".
            final Double d = (Double) obj;
            final long l = d.longValue();
            if (l == d.doubleValue()) {
                return String.valueOf(l);
            }
        } else if (obj instanceof NativeArray) {
            return Arrays.toString(((NativeArray) obj).toArray());
        }
        return obj.toString();
    }
}

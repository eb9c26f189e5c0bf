/*
 * Stand-in for the Cloudinary Android SDK's entry point (the phone app's callers only): keeps the
 * configuration given to init and hands out URL builders. Not the vendor's SDK.
 */
package com.cloudinary.android;

import android.content.Context;

import com.cloudinary.Url;

import java.util.HashMap;
import java.util.Map;

public class MediaManager {
    private static MediaManager instance;
    private final Map<String, Object> config;

    private MediaManager(Map<String, Object> config) {
        this.config = new HashMap<>(config);
    }

    public static synchronized void init(Context context, Map config) {
        instance = new MediaManager(config);
    }

    public static MediaManager get() {
        if (instance == null) throw new IllegalStateException("Must call init() before accessing Cloudinary.");
        return instance;
    }

    public Url url() {
        return new Url(config);
    }

    public ResponsiveUrl responsiveUrl(boolean autoWidth, boolean autoHeight, String cropMode, String gravity) {
        return new ResponsiveUrl(autoWidth, autoHeight, cropMode, gravity);
    }
}

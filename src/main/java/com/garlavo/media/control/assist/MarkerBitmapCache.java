/*
 * Holds bitmaps keyed by image URL string in a HashMap created on the first put and dropped again
 * by clear, so get and remove return null whenever nothing is stored.
 */
package com.garlavo.media.control.assist;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class MarkerBitmapCache {

    private Map<String, Bitmap> mMarkBitmapCache;

    public void clear() {
        if (mMarkBitmapCache == null) return;
        mMarkBitmapCache.clear();
        mMarkBitmapCache = null;
    }

    public Bitmap get(String imageUrl) {
        if (mMarkBitmapCache == null) return null;
        return mMarkBitmapCache.get(imageUrl);
    }

    public Bitmap remove(String imageUrl) {
        if (mMarkBitmapCache == null) return null;
        return mMarkBitmapCache.remove(imageUrl);
    }

    public void put(String imageUrl, Bitmap bitmap) {
        if (mMarkBitmapCache == null) {
            mMarkBitmapCache = new HashMap<>();
        }
        // A repeated URL replaces the earlier bitmap.
        mMarkBitmapCache.put(imageUrl, bitmap);
    }

}

/*
 * Keeps bitmaps for image URLs with a reference count. Each loadImage call adds a request, and
 * remove drops one; the download is cancelled and the cached bitmap evicted only when no request
 * for that URL remains. At most one RemoteImageLoadTask runs per URL, tracked in mTaskMap. Its
 * listener removes the map entry when the task finishes and caches the bitmap on success, and
 * getImage reads that cache.
 */
package com.garlavo.media.control.assist;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteImageLoader {

    /**
     * Runs from onPostExecute on the main thread. A cancelled task never reaches it, so remove and
     * clearAll drop map entries themselves.
     */
    private final RemoteImageLoadTask.OnImageLoadListener mImageLoadListener = new RemoteImageLoadTask.OnImageLoadListener() {
        @Override
        public void onBitmapLoaded(final String imageUrl, @NonNull Bitmap image, final RemoteImageLoadTask task) {
            mTaskMap.remove(imageUrl);
            mMarkerBitmapCache.put(imageUrl, image);
        }

        @Override
        public void onFailed(final String imageUrl, final RemoteImageLoadTask task) {
            mTaskMap.remove(imageUrl);
        }
    };

    private final MarkerBitmapCache mMarkerBitmapCache = new MarkerBitmapCache();

    /**
     * Holds one entry per outstanding request, duplicates included; the number of entries for a
     * URL is its reference count.
     */
    private final List<String> mImageUrls = new ArrayList<>();

    private final Map<String, RemoteImageLoadTask> mTaskMap = new HashMap<>();

    private final int mMacHeight;

    public RemoteImageLoader(int macHeight) {
        mMacHeight = macHeight;
    }

    private boolean isLoading(String imageUrl) {
        return mTaskMap.containsKey(imageUrl);
    }

    public void remove(String imageUrl) {
        if (imageUrl == null) {
            return;
        }
        // Removes a single occurrence. After two loadImage calls for the same URL, the first
        // remove returns below and the second cancels and evicts.
        mImageUrls.remove(imageUrl);
        // the image is still requested by another user
        if (mImageUrls.contains(imageUrl)) {
            return;
        }

        RemoteImageLoadTask task = mTaskMap.get(imageUrl);
        mTaskMap.remove(imageUrl);
        if (task != null) {
            task.cancel(true);
        }
        mMarkerBitmapCache.remove(imageUrl);
    }

    public void clearAll() {
        if (!mTaskMap.isEmpty()) {
            for (RemoteImageLoadTask task : mTaskMap.values()) {
                task.cancel(true);
            }
            mTaskMap.clear();
        }
        mImageUrls.clear();
        mMarkerBitmapCache.clear();
    }

    public void loadImage(String imageUrl) {
        if (imageUrl == null) {
            return;
        }
        mImageUrls.add(imageUrl);
        if (isLoading(imageUrl)) {
            return;
        }

        RemoteImageLoadTask task = new RemoteImageLoadTask(imageUrl, mMacHeight, mImageLoadListener);
        // Runs on AsyncTask's default executor. The map entry is added right after, so later calls
        // for the same URL see it as loading.
        task.execute();
        mTaskMap.put(imageUrl, task);
    }

    public Bitmap getImage(String imageUrl) {
        return mMarkerBitmapCache.get(imageUrl);
    }
}

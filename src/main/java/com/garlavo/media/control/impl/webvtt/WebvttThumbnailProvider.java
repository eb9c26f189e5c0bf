/*
 * Supplies seek-bar thumbnails from WebVTT sprite files, loading each file off the main thread and
 * keeping at most one request waiting. A request maps its position to a VTT url through the info
 * listener. If that file is already decoded, the cue's bitmap is returned at once; otherwise a
 * load task is queued and the request is parked as the pending one. When a load finishes, a
 * main-thread callback drops it from the in-flight cache and, once no loads remain, replays the
 * pending request. A waiting request displaced by a newer listener is told it failed, with the
 * scrolling flag set.
 */
package com.garlavo.media.control.impl.webvtt;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.garlavo.media.control.VideoController;
import com.garlavo.media.control.impl.CommonThumbnailsSeekBar;
import com.garlavo.media.core.DataType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WebvttThumbnailProvider implements CommonThumbnailsSeekBar.ThumbnailProvider {
    private String TAG = "vtt";

    private final Handler mHandler;
    private final ThreadPoolExecutor mExecutor;
    /**
     * Loads in flight, keyed by VTT url. It holds four, so starting a fifth evicts the least
     * recently used one, and that task is pulled from the executor queue if it has not started
     * yet.
     */
    private final FlyVttCache mFlying = new FlyVttCache(4);
    /**
     * Decoded files keyed by url, written by pool threads and read from provideThumbnail, hence a
     * concurrent map.
     */
    private final ConcurrentHashMap<String, WebvttThumbnails> mThumbnails = new ConcurrentHashMap<>();

    private boolean mTrackingTouch = false;

    private final VideoController.ThumbnailSelector.OnThumbnailInfoListener mInfoListener;
    private DataType.IdThumbnail mPendingStream;
    /**
     * A value of -1 means no request is waiting; executePending checks for it.
     */
    private long mPendingPos;
    private OnThumbnailListener mPendingListener;

    public WebvttThumbnailProvider(VideoController.ThumbnailSelector.OnThumbnailInfoListener listener) {
        mInfoListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
        // Two fixed threads; the priority queue orders tasks by VttThumbnailsTask.compareTo, which
        // matters only once both threads are busy and tasks start to queue.
        mExecutor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    }

    public void startTrackingTouch() {
        // Fails any waiting request with scrolling set, so a drag starts with nothing pending.
        clearPending();
        mTrackingTouch = true;
    }

    public void stopTrackingTouch() {
        clearPending();
        mTrackingTouch = false;
    }

    public boolean isTrackingTouch() {
        return mTrackingTouch;
    }

    public void reset() {
        stopTrackingTouch();
        mFlying.evictAll();
        mThumbnails.clear();
        // shutdownNow interrupts running loads and drops queued ones, and the executor accepts no
        // tasks afterwards.
        mExecutor.shutdownNow();
    }

    @Override
    public boolean provideThumbnail(DataType.IdThumbnail stream, long position, OnThumbnailListener listener) {
        if (listener == null) {
            return false;
        }
        if (stream == null) {
            notifyFailed(listener, false);
            return false;
        }
        DataType.MetaDataInfo info = this.mInfoListener.getMetadataInfoByTime(stream.id, position);
        if (info == null) {
            notifyFailed(listener, false);
            return false;
        }
        // Registering before the lookup means a load already running will replay this request when
        // it ends; a different earlier listener is failed here.
        addPending(stream, position, listener);
        String vttUrl = info.uri;
        long actualStartTime = info.actualStartTime;

        if (mThumbnails.containsKey(vttUrl)) {
            WebvttThumbnails thumbnails = mThumbnails.get(vttUrl);
            WebvttThumbnailCue cue = thumbnails.provideThumbnail(position);
            if (cue == null) {
                notifyFailed(listener, false);
            } else {
                Log.d(TAG, "requestPosition:" + info.requestPosition + " url:" + info.uri + " startTime" + cue.startTime / 1000 + " path:" + cue.path);
                listener.onSuccess(cue.startTime / 1000, cue.bitmap);
            }
            // Cleared before clearPending so the listener just answered is not also sent onFailed.
            this.mPendingListener = null;
            clearPending();
        } else if (mFlying.get(vttUrl) == null) {
            // Load the vtt file in the background unless it is already being loaded
            Log.d(TAG, "fly:" + vttUrl);
            VttThumbnailsTask task = new VttThumbnailsTask(vttUrl, actualStartTime);
            mFlying.put(vttUrl, task);
            mExecutor.execute(task);
        }
        // True means the request was accepted, even if it is only parked as pending; if its url is
        // already loading nothing new is queued, and a newer request can displace it before any
        // answer.
        return true;
    }

    private void notifyFailed(OnThumbnailListener listener, boolean scrolling) {
        if (listener != null) {
            listener.onFailed(scrolling);
        }
    }

    private void executePending() {
        // Replays only when a request is waiting and no load is in flight, so with several urls
        // loading, the latest request is retried once, after the last load ends.
        if (!(mPendingPos < 0 || mPendingListener == null || mFlying.size() > 0)) {
            provideThumbnail(this.mPendingStream, this.mPendingPos, this.mPendingListener);
        }
    }

    private void addPending(DataType.IdThumbnail stream, long pos, OnThumbnailListener listener) {
        // The same listener asking again just has its stream and position updated; a different one
        // replaces the waiting request, whose listener gets onFailed(true).
        if (this.mPendingListener != listener) {
            notifyFailed(this.mPendingListener, true);
        }
        this.mPendingStream = stream;
        this.mPendingPos = pos;
        this.mPendingListener = listener;
    }

    private void clearPending() {
        addPending(null, -1, null);
    }

    private class FlyVttCache extends LruCache<String, Runnable> {

        FlyVttCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Runnable oldValue, Runnable newValue) {
            // Evictions, including evictAll from reset, pull a task that has not started out of
            // the queue; the remove after a load completes passes evicted as false and cancels
            // nothing; a task already running keeps going.
            if (evicted && oldValue != null) {
                boolean remove = mExecutor.remove(oldValue);
                Log.d(TAG, "remove fly:" + remove + " " + key);
            }
        }
    }

    private class VttThumbnailsTask implements Runnable, Comparable<VttThumbnailsTask> {

        private String vttUrl;
        private long actualStartTime;
        /**
         * Creation time, used only to order the queue.
         */
        private final long elapsedRealtime;

        VttThumbnailsTask(String vttUrl, long actualStartTime) {
            this.vttUrl = vttUrl;
            this.actualStartTime = actualStartTime;
            this.elapsedRealtime = SystemClock.elapsedRealtime();
        }

        @Override
        public void run() {
            // Runs on a pool thread, bitmap downloads in prepareThumbnails included; a null result
            // stores nothing but still triggers the callback.
            WebvttThumbnails thumbnails = new WebvttThumbnailDecoder().loadWebvtt(vttUrl, actualStartTime);
            if (thumbnails != null) {
                thumbnails.prepareThumbnails();
                mThumbnails.put(thumbnails.vttUrl, thumbnails);
                Log.d(TAG, "thumbnails:" + thumbnails.vttUrl);
            }
            notifyVttSuccess(thumbnails);
        }

        private void notifyVttSuccess(final WebvttThumbnails thumbnails) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, where the in-flight cache and pending fields
                    // change; the pending request is replayed even if this load produced nothing.
                    mFlying.remove(vttUrl);
                    Log.d(TAG, "finish fly:" + vttUrl);
                    executePending();

                }
            });
        }

        // Newer tasks come first
        @Override
        public int compareTo(@NonNull VttThumbnailsTask other) {
            // Never returns 0, so tasks created in the same millisecond end up in an arbitrary
            // order.
            return this.elapsedRealtime > other.elapsedRealtime ? -1 : 1;
        }
    }
}

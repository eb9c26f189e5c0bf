/*
 * Downloads one image from a URL on a background thread and decodes it scaled down toward a target
 * height, then reports either the bitmap or the failure to a listener on the main thread.
 * doInBackground first decodes only the image bounds. It then rewinds or reopens the stream, picks
 * a power-of-two sample size from the height, and decodes the pixels. onPostExecute turns a null
 * result into onFailed. Every connection is opened through openInputStreamByScheme with the same
 * timeouts.
 */
package com.garlavo.media.control.assist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public class RemoteImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Callbacks receive the URL and the task itself, so one listener can serve many tasks.
     */
    public interface OnImageLoadListener {
        void onBitmapLoaded(@NonNull final String imageUrl, @NonNull final Bitmap image, @NonNull final RemoteImageLoadTask task);

        void onFailed(@NonNull final String imageUrl, @NonNull final RemoteImageLoadTask task);
    }


    /**
     * 30 000 ms, used as both the connect timeout and the read timeout.
     */
    private static final int CONNECTION_TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(30);

    private final String mImageUrl;

    /**
     * Target height for sampling; zero falls back to 50 in doInBackground.
     */
    private final int mMacHeight;

    private final OnImageLoadListener mListener;

    public RemoteImageLoadTask(String imageUrl, int macHeight, OnImageLoadListener listener) {
        mImageUrl = imageUrl;
        mMacHeight = macHeight;
        mListener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (mImageUrl == null) {
            return null;
        }

        InputStream stream = null;

        try {
            stream = openInputStreamByScheme(mImageUrl);
            if (stream == null) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass that fills outWidth and outHeight without allocating pixels. A zero
            // dimension means the data could not be decoded, and the task then fails.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            if (options.outWidth == 0 || options.outHeight == 0) {
                return null;
            }

            try {
                stream.reset();
            } catch (IOException e) {
                // the stream cannot be rewound, so open it again
                stream.close();
                stream = openInputStreamByScheme(mImageUrl);
                if (stream == null) {
                    return null;
                }
            }

            options.inJustDecodeBounds = false;
            // Example: outHeight 400 and mMacHeight 120 give 400/120 = 3, and highestOneBit(3) =
            // 2, so every second pixel is kept. An image shorter than the target gives 0, which is
            // raised to 1.
            options.inSampleSize = Math.max(1, Integer.highestOneBit(options.outHeight / (mMacHeight == 0 ? 50 : mMacHeight)));
            // Checked just before the full decode, which is the costliest step.
            if (isCancelled()) {
                return null;
            }
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (mListener != null) {
            if (bitmap != null) {
                mListener.onBitmapLoaded(mImageUrl, bitmap, this);
            } else {
                mListener.onFailed(mImageUrl, this);
            }
        }
    }

    private InputStream openInputStreamByScheme(@NonNull String imageUrl) throws IOException {
        URL mURL = new URL(imageUrl);
        URLConnection urlConnection = mURL.openConnection();
        urlConnection.setConnectTimeout(CONNECTION_TIMEOUT_MILLIS);
        urlConnection.setReadTimeout(CONNECTION_TIMEOUT_MILLIS);
        InputStream stream = urlConnection.getInputStream();
        if (stream == null) {
            return null;
        }
        // BufferedInputStream supports mark and reset, which the rewind in doInBackground tries
        // before it reopens the connection.
        return new BufferedInputStream(stream);
    }
}

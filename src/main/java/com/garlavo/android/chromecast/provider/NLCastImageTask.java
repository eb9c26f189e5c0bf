/*
 * Loads one image off the main thread and hands the decoded Bitmap, or null, to a listener.
 * doInBackground opens the URI, decodes only its bounds to reject data that is not an image, then
 * reopens or resets the stream and decodes the full bitmap; onPostExecute runs on the main thread
 * and calls the listener. destroy clears the listener and cancels the task, and AsyncTask does not
 * call onPostExecute for a cancelled task.
 */
package com.garlavo.android.chromecast.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public class NLCastImageTask extends AsyncTask<Void, Void, Bitmap> {

    public interface OnImageLoadedListener {
        void onImageLoaded(Bitmap bitmap);
    }

    private final Context context;
    private final String url;
    /**
     * 30 seconds, which is 30000 ms, used for both the connect and the read timeout of network
     * loads.
     */
    private final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(30);
    private OnImageLoadedListener listener;

    public NLCastImageTask(Context context, String url, OnImageLoadedListener listener) {
        // Holds the application context so a running task does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = openStream(url);
            if (stream == null) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only fills outWidth and outHeight and reads part of the stream, so the
            // stream has to be rewound or reopened before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            // A zero size means the data could not be read as an image, so the task ends with
            // null.
            if (options.outWidth == 0 || options.outHeight == 0) {
                return null;
            }

            // Re-use same stream if possible otherwise get a new one.
            try {
                stream.reset();
            } catch (IOException e) {
                // When reset fails, the stream is closed and opened again; for a network URL that
                // means a second request.
                stream.close();
                stream = openStream(url);
                if (stream == null) {
                    return null;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Checked just before the full decode so a task cancelled by destroy skips the
            // costliest step.
            if (isCancelled()) {
                return null;
            }
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception ex) {
            // Any error, including a bad URL or a network failure, is printed and leaves bitmap
            // null, so the listener receives null.
            ex.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    private InputStream openStream(String url) throws Exception {
        // A null url gives a null stream, and doInBackground returns null without trying to
        // decode.
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null) {
            return null;
        }
        // The scheme is lowercased so "FILE" or "Content" still take the resolver path.
        String scheme = uri.getScheme() == null ? null : uri.getScheme().toLowerCase();
        InputStream stream;
        if (scheme != null && "android.resource".equals(scheme) ||
            "content".equals(scheme) ||
            "file".equals(scheme)) {
            ContentResolver resolver = context.getContentResolver();
            stream = resolver.openInputStream(uri);
        } else {
            // Any other scheme, such as http or https, goes through URLConnection; a string with
            // no scheme makes new URL throw, and doInBackground catches that.
            URL con = new URL(uri.toString());
            URLConnection connection = con.openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            stream = connection.getInputStream();
        }
        return stream != null ? new BufferedInputStream(stream) : null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The listener is null after destroy, and then the result is dropped.
        if (listener != null) {
            listener.onImageLoaded(bitmap);
        }
    }

    public void destroy() {
        listener = null;
        // Interrupts the background thread if it is running.
        cancel(true);
    }
}

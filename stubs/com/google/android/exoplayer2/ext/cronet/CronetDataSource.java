/*
 * Stand-in for ExoPlayer's Cronet extension (extension-cronet, not served on a registry this build
 * uses): an HttpDataSource that loads media through a CronetEngine's UrlRequests, waiting on each
 * callback. Only the members the player SDK calls (Factory(CronetEngine, Executor), setUserAgent,
 * setConnectionTimeoutMs, setReadTimeoutMs, setDefaultRequestProperties) and the HttpDataSource
 * contract ExoPlayer drives.
 */
package com.google.android.exoplayer2.ext.cronet;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.ConditionVariable;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class CronetDataSource extends BaseDataSource implements HttpDataSource {

    /** Makes CronetDataSources over one engine and executor. */
    public static final class Factory implements HttpDataSource.Factory {
        private final CronetEngine cronetEngine;
        private final Executor executor;
        private final RequestProperties defaultRequestProperties = new RequestProperties();
        @Nullable private String userAgent;
        private int connectTimeoutMs = 8000;
        private int readTimeoutMs = 8000;

        public Factory(CronetEngine cronetEngine, Executor executor) {
            this.cronetEngine = cronetEngine;
            this.executor = executor;
        }

        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setConnectionTimeoutMs(int connectTimeoutMs) {
            this.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            this.readTimeoutMs = readTimeoutMs;
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            this.defaultRequestProperties.clearAndSet(defaultRequestProperties);
            return this;
        }

        @Override
        public CronetDataSource createDataSource() {
            return new CronetDataSource(this);
        }
    }

    private final Factory factory;
    private final RequestProperties requestProperties = new RequestProperties();
    private final ConditionVariable operation = new ConditionVariable();
    @Nullable private DataSpec dataSpec;
    @Nullable private UrlRequest request;
    @Nullable private volatile UrlResponseInfo responseInfo;
    @Nullable private volatile IOException failure;
    private volatile boolean finished;
    private ByteBuffer readBuffer;
    private boolean opened;
    private long bytesToRead;
    private long bytesRead;

    private CronetDataSource(Factory factory) {
        super(/* isNetwork= */ true);
        this.factory = factory;
    }

    private final UrlRequest.Callback callback = new UrlRequest.Callback() {
        @Override
        public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
            request.followRedirect();
        }

        @Override
        public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
            responseInfo = info;
            operation.open();
        }

        @Override
        public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer buffer) {
            operation.open();
        }

        @Override
        public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
            finished = true;
            operation.open();
        }

        @Override
        public void onFailed(UrlRequest request, @Nullable UrlResponseInfo info, CronetException error) {
            failure = error;
            operation.open();
        }

        @Override
        public void onCanceled(UrlRequest request, @Nullable UrlResponseInfo info) {
            failure = new IOException("Request canceled");
            operation.open();
        }
    };

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        bytesRead = 0;
        finished = false;
        failure = null;
        responseInfo = null;
        transferInitializing(dataSpec);

        // Only the method string is set and dataSpec.httpBody is never uploaded, so a POST goes
        // out with no body in this stub. ExoPlayer's CronetDataSource attaches the body through an
        // UploadDataProvider.
        UrlRequest.Builder builder = factory.cronetEngine
                .newUrlRequestBuilder(dataSpec.uri.toString(), callback, factory.executor)
                .setHttpMethod(dataSpec.getHttpMethodString());
        Map<String, String> headers = new HashMap<>(factory.defaultRequestProperties.getSnapshot());
        headers.putAll(requestProperties.getSnapshot());
        headers.putAll(dataSpec.httpRequestHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += (dataSpec.position + dataSpec.length - 1);
            }
            builder.addHeader("Range", range);
        }
        if (factory.userAgent != null) {
            builder.addHeader("User-Agent", factory.userAgent);
        }
        request = builder.build();
        operation.close();
        request.start();
        try {
            await(factory.connectTimeoutMs);
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        UrlResponseInfo info = responseInfo;
        int responseCode = info.getHttpStatusCode();
        if (responseCode < 200 || responseCode > 299) {
            request.cancel();
            // A status outside 200–299 throws with an empty response body in this stub.
            // ExoPlayer's CronetDataSource reads the error response body into the
            // InvalidResponseCodeException.
            throw new InvalidResponseCodeException(responseCode, info.getHttpStatusText(), null,
                    info.getAllHeaders(), dataSpec, new byte[0]);
        }
        // The length comes straight from the spec or from Content-Length. Two cases differ from
        // ExoPlayer's CronetDataSource. A 200 answer to a Range request is not skipped forward to
        // dataSpec.position, where the library skips those bytes. A gzip-encoded body still takes
        // Content-Length, where the library leaves the length unset for compressed responses.
        bytesToRead = dataSpec.length;
        if (bytesToRead == C.LENGTH_UNSET) {
            List<String> contentLength = info.getAllHeaders().get("Content-Length");
            bytesToRead = contentLength == null || contentLength.isEmpty()
                    ? C.LENGTH_UNSET : Long.parseLong(contentLength.get(0));
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (bytesToRead != C.LENGTH_UNSET && bytesRead == bytesToRead) {
            return C.RESULT_END_OF_INPUT;
        }
        if (readBuffer == null || !readBuffer.hasRemaining()) {
            if (finished) {
                return C.RESULT_END_OF_INPUT;
            }
            if (readBuffer == null) {
                readBuffer = ByteBuffer.allocateDirect(32 * 1024);
            }
            readBuffer.clear();
            operation.close();
            request.read(readBuffer);
            try {
                await(factory.readTimeoutMs);
            } catch (IOException e) {
                throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_READ);
            }
            readBuffer.flip();
            if (finished && !readBuffer.hasRemaining()) {
                return C.RESULT_END_OF_INPUT;
            }
        }
        int read = Math.min(readBuffer.remaining(), length);
        readBuffer.get(buffer, offset, read);
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    private void await(int timeoutMs) throws IOException {
        try {
            if (!operation.block(timeoutMs)) {
                throw new SocketTimeoutException();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (failure != null) {
            throw failure;
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return responseInfo == null ? null : Uri.parse(responseInfo.getUrl());
    }

    @Override
    public int getResponseCode() {
        return responseInfo == null ? -1 : responseInfo.getHttpStatusCode();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return responseInfo == null ? Collections.emptyMap() : responseInfo.getAllHeaders();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public void close() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        readBuffer = null;
        responseInfo = null;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
}

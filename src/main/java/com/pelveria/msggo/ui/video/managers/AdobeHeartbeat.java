/*
 * Keeps a concurrency-limited playback session alive on a remote sessions endpoint over OkHttp.
 * start posts an init request. A successful reply stores the session id from the Location header,
 * tells the callback playback is ready, and schedules a heartbeat from the Date and Expires
 * headers; each heartbeat reply then schedules the next. A 409 reply stores a termination code so
 * killOldestSession* can retry with it. stop cancels pending work and sends a DELETE for the
 * current session. Network replies arrive on OkHttp threads, but every change to sessionId and
 * terminationCode, and every callback call, is posted to the main-thread handler.
 */
package com.pelveria.msggo.ui.video.managers;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;

import com.google.gson.Gson;
import com.pelveria.msggo.R;
import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.analytics.ConcurrentSessions;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

public class AdobeHeartbeat {

    private static final String LIVE_OR_VOD_TOKEN = "[LIVE_OR_VOD]";
    /**
     * createMetadata replaces the token with live or vod, so an init body reads
     * contentType=live&hba=false or contentType=vod&hba=false.
     */
    private static final String CONTENT_METADATA_PATTERN = "contentType=" + LIVE_OR_VOD_TOKEN + "&hba=false";
    private static final String CONTENT_TYPE_VOD = "vod";
    private static final String CONTENT_TYPE_LIVE = "live";
    /**
     * Header carrying the termination code of the session the server should end when an init is
     * retried after a 409.
     */
    private static final String TERMINATE_HEADER_KEY = "X-Terminate";
    private static final String START_TIME_KEY = "Date";
    private static final String EXPIRY_TIME_KEY = "Expires";
    /**
     * Response header whose value becomes sessionId. Heartbeat and delete URLs append it as the
     * last path segment.
     */
    private static final String SESSION_KEY = "Location";

    private final OkHttpClient okHttpClient;
    private final String accessKey;
    /**
     * Main-looper handler that orders all state changes and callback calls. It also holds the
     * delayed heartbeat runnables.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Context context;
    /**
     * Cleared by stop. sendHeartbeat checks it, and saveSessionId uses it to delete a session
     * whose init reply lands after stop.
     */
    private boolean isStarted = false;
    private boolean isLive;
    private boolean isHomeBasedAuth;
    private HeartbeatCallback callback;
    private String concurrencyMvpd;
    private String upstreamUserId;
    private String sessionId;
    private final String baseUrl;
    /**
     * Set from a 409 reply body. While it is null, killOldestSession* only logs an error.
     */
    private String terminationCode;
    private Pair<String, String> authHeader;
    private Gson gson;


    public interface HeartbeatCallback {
        void playbackReady();

        void onError(String message);

        void onTooManySessions(String message);
    }

    public AdobeHeartbeat(Application context, OkHttpClient okHttpClient, Gson gson, String baseUrl,
                          String accessKey) {
        this.context = context.getApplicationContext();
        this.okHttpClient = okHttpClient;
        this.gson = gson;
        this.baseUrl = baseUrl;
        this.accessKey = accessKey;
        // Must run after accessKey is assigned, since the Basic header is built from it and reused
        // for every request.
        this.authHeader = createAuthorizationHeader();
    }

    public void setCallback(HeartbeatCallback callback) {
        this.callback = callback;
    }

    public void start(boolean isLive, String upstreamUserId, String concurrencyMvpd) {
        start(isLive, upstreamUserId, concurrencyMvpd, false);
    }

    /**
     * Stores the values that every URL and init body is built from, then sends the init request.
     * It does not check whether a session is already active.
     */
    public void start(boolean isLive, String upstreamUserId, String concurrencyMvpd, boolean isHomeBasedAuth) {
        Timber.d("Started");
        isStarted = true;
        this.isLive = isLive;
        this.isHomeBasedAuth = isHomeBasedAuth;
        this.upstreamUserId = upstreamUserId;
        this.concurrencyMvpd = concurrencyMvpd;
        initializeNewSession();
    }

    public void stop() {
        // Drops every pending runnable on the handler, including scheduled heartbeats and any
        // posted session or callback updates not yet run.
        handler.removeCallbacksAndMessages(null);
        isStarted = false;
        // With no stored id there is nothing to delete. If an init is still in flight,
        // saveSessionId deletes that session when its reply lands, because isStarted is now false.
        if (sessionId != null) {
            Timber.d("Stopped");
            terminateSession();
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Both killOldestSession variants retry init with the termination code from the last 409
     * reply.
     */
    public void killOldestSessionAndStartNow() {
        initSessionWithTerminationCode();
    }

    public void killOldestSessionAndStart() {
        initSessionWithTerminationCode();
    }

    private void initializeNewSession() {
        initialize(createInitRequest());
    }

    private void initSessionWithTerminationCode() {
        if (terminationCode != null) {
            initialize(createInitRequestWithTermination(terminationCode));
        } else {
            Timber.e("Termination code is null");
        }
    }

    private void initialize(Request request) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // Posting the id first means it is set before playbackReady and the
                        // heartbeat schedule run, since the handler runs posts in order.
                        saveSessionId(response.header(SESSION_KEY));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.playbackReady();
                            }
                        });
                        // Headers are kept on the Response object, so handleSuccess can still read
                        // them after the finally below closes the response.
                        handleSuccess(response);
                    } else {
                        Timber.d("Initialization Failed");
                        handleFailure(response);
                    }
                } finally {
                    // Closing in finally releases the connection whichever branch ran.
                    // handleFailure has already read any body by then.
                    response.close();
                }
            }
        });
    }

    private void sendHeartbeat() {
        // A heartbeat reached after stop, or before an id is saved, sends nothing and schedules
        // nothing, which ends the heartbeat chain.
        if (!isStarted) {
            return;
        }
        if (sessionId == null) {
            Timber.d("Send Failed: Session Id is null");
            return;
        }

        final Request request = createHeartbeatRequest();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(e.getLocalizedMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        Timber.d("Sent");
                        // Each successful heartbeat schedules the next. The chain continues until
                        // a failure, missing date headers, or stop.
                        handleSuccess(response);
                    } else {
                        Timber.d("Attempt to send failed");
                        handleFailure(response);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void terminateSession() {
        final Request request = createDeleteRequest();
        // The id is captured now, so the later clear nulls sessionId only if it still equals this
        // one. A session saved by a newer init in the meantime is kept.
        final String deletedId = sessionId;

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure the id is cleared anyway, so stop will not try to delete it
                // again. A non-success reply leaves it set.
                clearSessionId(deletedId);
                onError(e.getLocalizedMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        clearSessionId(deletedId);
                        Timber.d("Session deleted");
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void clearSessionId(final String id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id != null && id.equals(sessionId)) {
                    sessionId = null;
                }
            }
        });
    }

    private void saveSessionId(final String id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sessionId = id;
                Timber.d("Session Initialized");
                // If stop ran while init was in flight, the new session is deleted at once rather
                // than kept alive.
                if (!isStarted) {
                    terminateSession();
                }
            }
        });
    }

    private void handleSuccess(final Response response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Date startDate = response.headers().getDate(START_TIME_KEY);
                Date expiryDate = response.headers().getDate(EXPIRY_TIME_KEY);

                // If either header is missing or unparseable, no heartbeat is scheduled and the
                // callback gets a generic error.
                if (startDate != null && expiryDate != null) {
                    scheduleNextHeartbeat(startDate, expiryDate);
                } else {
                    callback.onError(context.getString(R.string.concurrency_generic_error_text));
                }
            }
        });
    }

    private void handleFailure(Response response) {
        Timber.d("Response: %s", response.code());
        switch (response.code()) {
            // 409 means too many sessions. The body supplies the message and the termination code
            // that killOldestSession* sends back in X-Terminate. If the body is absent, nothing is
            // posted; a read failure reports an error.
            case 409:
                //too many sessions
                final ConcurrentSessions tooManySessions = parseConcurrentSession(response);
                if (tooManySessions != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Timber.d(tooManySessions.getErrorMessage());
                            // Overwrites any earlier code, so a later killOldestSession* retry
                            // uses the most recent 409 reply.
                            terminationCode = tooManySessions.getOldestSessionTerminationCode();
                            callback.onTooManySessions(tooManySessions.getErrorMessage());
                        }
                    });
                }
                break;
            // A 410 with no body starts a fresh init at once, called on the OkHttp thread rather
            // than posted. A 410 with a body sends its message to onError and starts no new
            // session.
            case 410:
                final ConcurrentSessions deletedSession = parseConcurrentSession(response);
                if (deletedSession == null) {
                    Timber.d("No response body found. Starting new session");
                    initializeNewSession();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Timber.d(deletedSession.getErrorMessage());
                            callback.onError(deletedSession.getErrorMessage());
                        }
                    });
                }
                break;
            default:
                // Any other status reports the HTTP reason phrase through the error callback.
                onError(response.message());
                break;
        }
    }

    /**
     * Returns null when the body is absent or unreadable. A read failure has already been reported
     * through onError, so a 410 with an unreadable body also triggers a new init.
     */
    private ConcurrentSessions parseConcurrentSession(Response response) {
        String data = null;
        try {
            data = response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getLocalizedMessage(), e);
        }
        return data != null ? gson.fromJson(data, ConcurrentSessions.class) : null;
    }

    private void scheduleNextHeartbeat(Date startTime, Date expiryTime) {
        // The delay is the server's validity window: Date 10:00:00 and Expires 10:01:30 give 90000
        // ms. An Expires at or before Date gives a zero or negative delay, which the handler runs
        // as soon as possible.
        long heartbeatInterval = expiryTime.getTime() - startTime.getTime();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        }, heartbeatInterval);
    }

    private void onError(String message) {
        onError(message, null);
    }

    /**
     * Logs the throwable (null for message-only errors) and delivers the message on the main
     * thread. setCallback must be called before start, because every reply path invokes callback.
     */
    private void onError(final String message, IOException e) {
        Timber.e(e);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }

    private Request createInitRequest() {
        String url;
        url = createUrlWithParams(concurrencyMvpd, upstreamUserId);
        Timber.d("InitRequest %s", url);

        RequestBody body = createMetadata();

        return createRequestBuilder(url)
                .post(body)
                .build();
    }

    private Request createInitRequestWithTermination(String terminationCode) {
        String url = createUrlWithParams(concurrencyMvpd, upstreamUserId);
        Timber.d("InitRequestWithTermination %s", url);

        RequestBody body = createMetadata();

        return createRequestBuilder(url)
                .addHeader(TERMINATE_HEADER_KEY, terminationCode)
                .post(body)
                .build();
    }

    private RequestBody createMetadata() {
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), CONTENT_METADATA_PATTERN.replace(LIVE_OR_VOD_TOKEN, isLive ? CONTENT_TYPE_LIVE : CONTENT_TYPE_VOD));
    }

    private Request createHeartbeatRequest() {
        // Heartbeat and delete URLs add sessionId after the MVPD and user id, giving baseUrl +
        // sessions/<mvpd>/<user>/<id>.
        String url = createUrlWithParams(concurrencyMvpd, upstreamUserId, sessionId);
        Timber.d("HeartbeatRequest %s", url);

        // A heartbeat posts an empty form body; only the URL identifies the session.
        RequestBody body = new FormBody.Builder().build();

        return createRequestBuilder(url)
                .post(body)
                .build();
    }

    private Request createDeleteRequest() {
        String url = createUrlWithParams(concurrencyMvpd, upstreamUserId, sessionId);
        Timber.d("DeleteRequest %s", url);

        return createRequestBuilder(url)
                .delete()
                .build();
    }

    /**
     * Each parameter passes through encodeSpecialChars and is joined with slashes after
     * "sessions". The result is appended straight to baseUrl, so baseUrl must end with the
     * separator it needs.
     */
    private String createUrlWithParams(String... params) {
        StringBuilder urlBuilder = new StringBuilder("sessions");
        for (String param : params) {
            param = AdobePassManager.encodeSpecialChars(param);
            urlBuilder.append("/").append(param);
        }
        Timber.d("url params: " + urlBuilder);
        return baseUrl + urlBuilder.toString();
    }

    private Request.Builder createRequestBuilder(String url) {
        return new Request.Builder()
                .addHeader(authHeader.first, authHeader.second)
                .url(url);
    }

    private Pair<String, String> createAuthorizationHeader() {
        String credentials = accessKey + ":";
        // The password part after the colon is empty, so accessKey "abc" encodes "abc:" to
        // YWJjOg==. Base64.DEFAULT appends a newline, which trim removes so the header value has
        // no line break.
        String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.DEFAULT);
        auth = auth.trim();
        return new Pair<>("Authorization", auth);
    }
}

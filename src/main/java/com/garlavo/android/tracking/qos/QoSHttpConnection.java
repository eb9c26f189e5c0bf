/*
 * Sends QoS tracking parameters to a server as HTTP form POSTs on background threads and, in debug
 * mode, logs each request and response. `connect` wraps the URL and parameter map in a
 * `QosRunnable`. The runnable's constructor logs the request as a query string on the caller's
 * thread. Its `run` method then builds an OkHttp form body, sends it through the shared client
 * from `NLTHttpUtil`, and logs or closes the response. Before sending, two key rules reshape the
 * body: keys wrapped as "(name)...]" are cut down to name, and four listed keys with '|'-joined
 * values become repeated fields.
 */
package com.garlavo.android.tracking.qos;

import android.text.TextUtils;

import com.garlavo.android.tracking.core.assist.NLTHttpUtil;
import com.garlavo.android.tracking.core.tracker.NLTrackerLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class QoSHttpConnection {

    private static final String TAG = "QoS_HttpConnection";
    private static final String SEPERATOR_DATA_FORMATTED = "\\|";
    /**
     * Shared cached pool: each `connect` gets an idle or new thread, so several requests can be in
     * flight at once and may finish in any order.
     */
    private static ExecutorService sExecutorService = Executors.newCachedThreadPool();

    /**
     * Returns at once; only the debug log runs on the caller's thread, and the POST happens later
     * on a pool thread.
     */
    static void connect(String serverUrl, Map<String, String> params) {
        sExecutorService.execute(new QosRunnable(serverUrl, params));
    }

    private static class QosRunnable implements Runnable {

        private Map<String, String> mParams;
        private String mServerUrl;

        QosRunnable(String serverUrl, Map<String, String> params) {
            mServerUrl = serverUrl;
            mParams = params;
            printHttpParamsLog(serverUrl, params);
        }

        @Override
        public void run() {
            // With no URL or no parameters nothing is sent; the constructor has already logged
            // that case in debug mode.
            if (TextUtils.isEmpty(mServerUrl) || mParams == null || mParams.size() == 0) {
                return;
            }
            long startTime = System.currentTimeMillis();
            Request.Builder builder = new Request.Builder();
            builder.url(mServerUrl);
            builder.post(getBodyIfExists(mParams));
            try {
                // `execute()` blocks this pool thread until the server answers; network or read
                // failures are caught below and printed, with no retry.
                printHttpResponse(NLTHttpUtil.getOkHttpClient().newCall(builder.build()).execute(), startTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds the form body from every entry with a non-empty value, after key cleanup. For
         * example, key "(cdnName)[0]" with value "a|b" yields two fields: cdnName=a and cdnName=b.
         */
        private RequestBody getBodyIfExists(Map<String, String> params) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = hackMultiValues(entry.getKey());
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                if (hackSeperatorData(key, value)) {
                    // `String.split` takes a regex, so the bar is escaped to split on a literal
                    // '|'.
                    String values[] = value.split(SEPERATOR_DATA_FORMATTED);
                    for (String item : values) {
                        builder.add(key, item);
                    }
                } else {
                    builder.add(key, value);
                }
            }
            return builder.build();
        }

        /**
         * True only for bufferTime, cdnName, bytesLoaded or bytesLoadedDelta, and only when the
         * value holds '|'. Any other key keeps its value whole even if it contains '|'.
         */
        private boolean hackSeperatorData(String key, String value) {

            if (TextUtils.equals(key, "bufferTime")
                    || TextUtils.equals(key, "cdnName")
                    || TextUtils.equals(key, "bytesLoaded")
                    || TextUtils.equals(key, "bytesLoadedDelta")) {
                if (value != null && value.contains("|")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Keys that start with '(' and end with ']' keep only the text between '(' and the first
         * ')', e.g. "(bytesLoaded)[2]" becomes "bytesLoaded"; any other key is returned unchanged.
         */
        private String hackMultiValues(String key) {
            if (!TextUtils.isEmpty(key)) {
                if (key.startsWith("(") && key.endsWith("]")) {
                    int index = key.indexOf(")");
                    if (index > 0) {
                        key = key.substring(1, index);
                    }
                }
            }
            return key;
        }


        private void printHttpParamsLog(String serverUrl, Map<String, String> params) {
            if (!NLTrackerLog.isDebugMode()) {
                return;
            }
            if (TextUtils.isEmpty(serverUrl) || params == null || params.size() == 0) {
                NLTrackerLog.d(TAG, "qos track server and params can not be NULL!");
                return;
            }
            // Values are not URL-encoded here because the string is only logged.
            String queryStr = parseParams2String(params, false);
            NLTrackerLog.i(TAG, "\n" + serverUrl + "?" + queryStr);

        }

        /**
         * Outside debug mode the body is closed unread so OkHttp can release the connection; in
         * debug mode `string()` reads and closes it.
         */
        private void printHttpResponse(Response response, long startTime) throws IOException {
            if (!NLTrackerLog.isDebugMode()) {
                response.body().close();
                return;
            }
            // Whole seconds, truncated: 1800 ms of elapsed time logs as 0s, and 2500 ms as 2s.
            long timeUsed = (System.currentTimeMillis() - startTime) / 1000;
            NLTrackerLog.i(TAG, "[" + response.body().string() + "]" + "[" + timeUsed + "s]");
        }

        /**
         * Log form of the parameters, joined with '&'. Keys are written as given, without the
         * bracket cleanup that `getBodyIfExists` applies, and split values repeat the key.
         */
        private String parseParams2String(Map<String, String> params, boolean isEncode) {
            if (params == null || params.size() == 0) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            Set<String> keys = params.keySet();
            String keyArray[] = keys.toArray(new String[keys.size()]);
            for (int i = 0, size = keyArray.length; i < size; i++) {
                String key = keyArray[i];
                String value = params.get(key);
                if (!hackSeperatorData(key, value)) {
                    appendKeyValue(sb, key, value, isEncode);
                } else {
                    appendKeyValue(sb, key, value.split(SEPERATOR_DATA_FORMATTED), isEncode);
                }
                //if not last param,add connector
                if (i < size - 1) {
                    sb.append("&");
                }
            }
            return sb.toString();
        }

        /**
         * Writes key=value for each element, putting '&' after every non-null element except the
         * last.
         */
        private void appendKeyValue(StringBuilder builder, String key, String[] values, boolean isEncode) {
            if (values == null || values.length == 0) {
                return;
            }
            for (int i = 0, size = values.length; i < size; i++) {
                String value = values[i];
                appendKeyValue(builder, key, value, isEncode);
                if (value != null && i < size - 1) {
                    builder.append("&");
                }
            }
        }

        /**
         * Null values write nothing. Encoding uses UTF-8, which every Java platform supports, so
         * the catch is not expected to run.
         */
        private void appendKeyValue(StringBuilder builder, String key, String value, boolean isEncode) {
            if (value == null) {
                return;
            }
            if (isEncode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            builder.append(key);
            builder.append("=");
            builder.append(value);
        }
    }

}

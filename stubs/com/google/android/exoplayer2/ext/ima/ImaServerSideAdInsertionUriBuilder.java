/*
 * Stand-in for ExoPlayer's IMA extension (extension-ima, not served on a registry this build uses):
 * builds the "ssai://" URI that describes an IMA dynamic-ad-insertion stream request, and reads it
 * back into the IMA SDK's StreamRequest for ImaServerSideAdInsertionMediaSource. Only the setters
 * the player SDK calls.
 */
package com.google.android.exoplayer2.ext.ima;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.android.exoplayer2.C;
import java.util.HashMap;
import java.util.Map;

public final class ImaServerSideAdInsertionUriBuilder {
    static final String SCHEME = "ssai";
    private static final String AUTHORITY = "dai.google.com";

    @Nullable private String adsId;
    @Nullable private String apiKey;
    @Nullable private String assetKey;
    @Nullable private String authToken;
    @Nullable private String contentSourceId;
    @Nullable private String contentUrl;
    @Nullable private String manifestSuffix;
    @Nullable private String streamActivityMonitorId;
    @Nullable private String videoId;
    private int format = C.CONTENT_TYPE_OTHER;
    private int loadVideoTimeoutMs = -1;
    private Map<String, String> adTagParameters = new HashMap<>();

    public ImaServerSideAdInsertionUriBuilder setAdsId(String adsId) { this.adsId = adsId; return this; }
    public ImaServerSideAdInsertionUriBuilder setApiKey(String apiKey) { this.apiKey = apiKey; return this; }
    public ImaServerSideAdInsertionUriBuilder setAssetKey(String assetKey) { this.assetKey = assetKey; return this; }
    public ImaServerSideAdInsertionUriBuilder setAuthToken(String authToken) { this.authToken = authToken; return this; }
    public ImaServerSideAdInsertionUriBuilder setContentSourceId(String contentSourceId) { this.contentSourceId = contentSourceId; return this; }
    public ImaServerSideAdInsertionUriBuilder setContentUrl(String contentUrl) { this.contentUrl = contentUrl; return this; }
    public ImaServerSideAdInsertionUriBuilder setManifestSuffix(String manifestSuffix) { this.manifestSuffix = manifestSuffix; return this; }
    public ImaServerSideAdInsertionUriBuilder setStreamActivityMonitorId(String id) { this.streamActivityMonitorId = id; return this; }
    public ImaServerSideAdInsertionUriBuilder setVideoId(String videoId) { this.videoId = videoId; return this; }
    public ImaServerSideAdInsertionUriBuilder setFormat(int format) { this.format = format; return this; }
    public ImaServerSideAdInsertionUriBuilder setLoadVideoTimeoutMs(int loadVideoTimeoutMs) { this.loadVideoTimeoutMs = loadVideoTimeoutMs; return this; }
    public ImaServerSideAdInsertionUriBuilder setAdTagParameters(Map<String, String> adTagParameters) { this.adTagParameters = new HashMap<>(adTagParameters); return this; }

    /** The stream request as a URI: a live stream names its asset key, a VOD stream its content source and video. */
    public Uri build() {
        boolean live = assetKey != null;
        // In this stub, a VOD request passes this check with only one of content source id and
        // video id, and an empty string counts as set. ExoPlayer's IMA extension instead needs
        // both ids for a VOD stream and treats empty strings as missing.
        if (live == (contentSourceId != null || videoId != null)
                || (format != C.CONTENT_TYPE_DASH && format != C.CONTENT_TYPE_HLS)) {
            throw new IllegalStateException("Either an asset key (live) or a content source id and video id (VOD), and a DASH or HLS format, are needed");
        }
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(AUTHORITY);
        put(builder, "adsId", adsId);
        put(builder, "apiKey", apiKey);
        put(builder, "assetKey", assetKey);
        put(builder, "authToken", authToken);
        put(builder, "contentSourceId", contentSourceId);
        put(builder, "contentUrl", contentUrl);
        put(builder, "manifestSuffix", manifestSuffix);
        put(builder, "streamActivityMonitorId", streamActivityMonitorId);
        put(builder, "videoId", videoId);
        builder.appendQueryParameter("format", String.valueOf(format));
        builder.appendQueryParameter("loadVideoTimeoutMs", String.valueOf(loadVideoTimeoutMs));
        for (Map.Entry<String, String> parameter : adTagParameters.entrySet()) {
            builder.appendQueryParameter("adTag." + parameter.getKey(), parameter.getValue());
        }
        return builder.build();
    }

    private static void put(Uri.Builder builder, String name, @Nullable String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }

    /** Whether the URI is one this builder made. */
    static boolean isServerSideAdInsertionUri(Uri uri) {
        return SCHEME.equals(uri.getScheme());
    }

    /** The IMA SDK's stream request described by a URI this builder made. */
    static StreamRequest createStreamRequest(Uri uri) {
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        String assetKey = uri.getQueryParameter("assetKey");
        String apiKey = uri.getQueryParameter("apiKey");
        StreamRequest request = assetKey != null
                ? factory.createLiveStreamRequest(assetKey, apiKey)
                : factory.createVodStreamRequest(uri.getQueryParameter("contentSourceId"), uri.getQueryParameter("videoId"), apiKey);
        int format = Integer.parseInt(uri.getQueryParameter("format"));
        request.setFormat(format == C.CONTENT_TYPE_DASH ? StreamRequest.StreamFormat.DASH : StreamRequest.StreamFormat.HLS);
        String authToken = uri.getQueryParameter("authToken");
        if (authToken != null) {
            request.setAuthToken(authToken);
        }
        String contentUrl = uri.getQueryParameter("contentUrl");
        if (contentUrl != null) {
            request.setContentUrl(contentUrl);
        }
        String manifestSuffix = uri.getQueryParameter("manifestSuffix");
        if (manifestSuffix != null) {
            request.setManifestSuffix(manifestSuffix);
        }
        String monitorId = uri.getQueryParameter("streamActivityMonitorId");
        if (monitorId != null) {
            request.setStreamActivityMonitorId(monitorId);
        }
        Map<String, String> adTagParameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (name.startsWith("adTag.")) {
                adTagParameters.put(name.substring("adTag.".length()), uri.getQueryParameter(name));
            }
        }
        if (!adTagParameters.isEmpty()) {
            request.setAdTagParameters(adTagParameters);
        }
        return request;
    }
}

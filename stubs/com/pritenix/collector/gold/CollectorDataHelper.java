/* Stand-in for the video-analytics collector SDK's (not served here) ExoPlayer-module helper: the streaming protocol a media URL names (hls, dash, mss, else progressive). */
package com.pritenix.collector.gold;

import java.util.Locale;

public final class CollectorDataHelper {
    private CollectorDataHelper() {
    }

    public static String getStreamingProtocol(String url) {
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        if (path.endsWith(".m3u8")) return "hls";
        if (path.endsWith(".mpd")) return "dash";
        if (path.endsWith(".ism") || path.endsWith("/manifest")) return "mss";
        return "progressive";
    }
}

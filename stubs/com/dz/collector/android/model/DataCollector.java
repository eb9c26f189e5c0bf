/*
 * Stand-in for the video-analytics collector SDK's (not served here) DataCollector: where the collector sends events (url, port), from the beacon configuration.
 */
package com.dz.collector.android.model;


public class DataCollector {
    private int port;
    private String url;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

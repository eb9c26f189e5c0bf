/*
 * Stand-in for the video-analytics collector SDK's (not served here) configuration: the collector
 * configuration id and the beacon server URL it is fetched from (the player SDK passes both).
 */
package com.dz.collector.android.model;

public class PritenixConfig {
    private final String configId;
    private final String configUrl;

    public PritenixConfig(String configId, String configUrl) {
        this.configId = configId;
        this.configUrl = configUrl;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigUrl() {
        return configUrl;
    }
}

/*
 * Holds QoS settings as strings in a map and turns them back into typed values; the update
 * interval defaults to 60000.
 */
package com.garlavo.android.tracking.qos;

import java.util.HashMap;
import java.util.Map;

class QoSConfig {
    static final long DEFAULT_UPDATE_INTERVAL = 60_000L;
    private Map<String, String> mMap = new HashMap<>();

    QoSConfig() {
        setUpdateInterval(DEFAULT_UPDATE_INTERVAL);
    }

    public long getUpdateInterval() {
        return getLong("updateInterval");
    }

    public void setUpdateInterval(final long updateInterval) {
        mMap.put("updateInterval", String.valueOf(updateInterval));
    }

    public String getServerUrl() {
        return getString("serverUrl");
    }

    public void setServerUrl(String serverUrl) {
        mMap.put("serverUrl", serverUrl);
    }

    public void setSiteId(String siteId) {
        mMap.put("siteID", siteId);
    }

    public String getSiteId() {
        return getString("siteID");
    }

    public void setProductId(String productId) {
        mMap.put("productID", productId);
    }

    public String getProductId() {
        return getString("productID");
    }

    /**
     * The interval is divided by 1000 only when it is above 1000: the default 60000 becomes 60,
     * while 1000 or 500 pass through unchanged. Site and product ids are null when never set.
     */
    public Map<String, Object> getTrackingBasicParams() {
        final Map<String, Object> params = new HashMap<>();
        // add some basic params here
        int offset = getUpdateInterval() > 1_000L ? 1_000 : 1;
        params.put("updateInterval", getUpdateInterval() / offset);
        params.put("siteID", getSiteId());
        params.put("productID", getProductId());
        return params;
    }

    private boolean getBoolean(final String key) {
        final String value = mMap.get(key);
        if (value == null) {
            return false;
        } else {
            return Boolean.parseBoolean(value);
        }
    }

    /**
     * Returns -1 when the key is absent. updateInterval is stored only through String.valueOf of a
     * long, so it always parses.
     */
    private Long getLong(final String key) {
        final String value = mMap.get(key);
        if (value == null) {
            return -1L;
        } else {
            return Long.parseLong(value);
        }
    }

    private String getString(final String key) {
        return mMap.get(key);
    }
}

/*
 * Enumerates connection quality levels, each carrying a lowercase string that matches its Gson
 * serialized name, so getValue and JSON serialization give the same text.
 */
package com.dz.collector.android.connectionmanager;

import com.google.gson.annotations.SerializedName;

public enum ConnectionQuality {
    @SerializedName("poor")
    POOR("poor"),
    @SerializedName("moderate")
    MODERATE("moderate"),
    @SerializedName("good")
    GOOD("good"),
    @SerializedName("excellent")
    EXCELLENT("excellent"),
    @SerializedName("unknown")
    UNKNOWN("unknown");

    String value;

    ConnectionQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

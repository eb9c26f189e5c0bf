/*
 * Stand-in for the video-analytics collector SDK's (not served here) MetadataServerType: a metadata set the beacon configuration enables, by name.
 */
package com.dz.collector.android.model;


public class MetadataServerType {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/* Stand-in for the video-analytics collector SDK's (not served here) ad-plugin registry: the registered ad plugin, or null when none is. */
package com.dz.collector.android.v2.plugin;

public final class DzPluginAdListenerProvider {
    private static final DzPluginAdListenerProvider INSTANCE = new DzPluginAdListenerProvider();
    private volatile DzPluginAdListener listener;

    public static DzPluginAdListenerProvider getInstance() {
        return INSTANCE;
    }

    public void setAdListener(DzPluginAdListener listener) {
        this.listener = listener;
    }

    public DzPluginAdListener adListener() {
        return listener;
    }
}

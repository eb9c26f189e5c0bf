/* Stand-in for the video-analytics collector SDK's (not served here) ad-plugin hook: an ad plugin that a collector hands itself to. */
package com.dz.collector.android.v2.plugin;

import com.dz.collector.android.collector.DZEventCollector;

public interface DzPluginAdListener {
    void init(DZEventCollector collector);
}

/*
 * Stand-in for the video-analytics collector SDK's (not served here) ExoPlayer entry point that the
 * player SDK calls: new ExoPlayerCollector().create(context) gives the beacon connector (setConfig,
 * connect) whose collector is an ExoPlayerEventCollector; the player is attached later with setPlayer.
 */
package com.pritenix.collector.gold;

import android.content.Context;

import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.connectionmanager.DZBeaconConnector;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;

public class ExoPlayerCollector extends DZBeaconConnector {
    private Context context;

    public ExoPlayerCollector create(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    @Override
    protected DZEventCollector createEventCollector() {
        return new ExoPlayerEventCollector().init(null, context, ExoPlayerLibraryInfo.VERSION);
    }
}

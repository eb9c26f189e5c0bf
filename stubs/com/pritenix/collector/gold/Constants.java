/* Stand-in for the video-analytics collector SDK's (not served here) ExoPlayer-module constants: the player version it reports and its long zero. */
package com.pritenix.collector.gold;

public final class Constants {
    private Constants() {
    }

    public static final long VALUE_LONG_0 = 0L;
    public static String PLAYER_VERSION = "";
}

/*
 * Derives a simplified playback mode from an asset. Only a LIVE asset whose content type is
 * LiveEventType gets a real mode: LIVE, RESTART and CATCHUP map to LIVE, BEGINNING and CONVERTING.
 * Every other asset yields NONE.
 */
package app.playback.state

import app.content.PlaybackType.LiveEventType

enum class PlaybackMode2 {
    NONE,
    LIVE,

    BEGINNING,
    CONVERTING,

    VOD;

    companion object {
        // Only live events get a mode from the live playback mode; everything else is NONE.
        fun from(asset: Asset): PlaybackMode2 = if (asset.playbackType == PlaybackType.LIVE &&
            asset.contentType == LiveEventType
        ) {
            if (asset.livePlaybackMode == LivePlaybackMode.LIVE) {
                PlaybackMode2.LIVE
            } else if (asset.livePlaybackMode == LivePlaybackMode.RESTART) {
                PlaybackMode2.BEGINNING
            } else if (asset.livePlaybackMode == LivePlaybackMode.CATCHUP) {
                PlaybackMode2.CONVERTING
            } else {
                // Reached when livePlaybackMode matches none of the three checked values.
                PlaybackMode2.VOD
            }
        } else {
            PlaybackMode2.NONE
        }
    }
}

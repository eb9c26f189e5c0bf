/*
 * Contract the cast session client reads from the local player: playback rate, position and state,
 * the current signed URL and episode. It also holds listener slots for playback events and two
 * update hooks that cast code calls.
 */
package com.pelveria.msggo.chromecast

import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.ui.video.model.SignedVideoUrl
import com.pelveria.msggo.ui.video.player.model.MSGTrackInfo

interface ChromecastPlayer {
    val playRate: Double

    /**
     * ChromecastSessionClient uses this as the start position of each load request.
     */
    val currentTimeInMs: Long

    val isPaused: Boolean

    val isCasting: Boolean

    val currentVideoUrl: SignedVideoUrl?

    val currentEpisodeItem: EpisodeItem?

    val trackingUrl: String

    var onPlaybackFinishedListener: () -> Unit

    var onReadyListener: () -> Unit

    var onPlayingListener: () -> Unit

    var onPausedListener: () -> Unit

    var onSubtitleChangedListener: (String?) -> Unit

    fun onCastTrackUpdate(trackInfo: MSGTrackInfo)

    /**
     * ChromecastSessionClient calls this once, on the first status update after each load.
     */
    fun onStatusUpdate(client: ChromecastSessionClient)
}

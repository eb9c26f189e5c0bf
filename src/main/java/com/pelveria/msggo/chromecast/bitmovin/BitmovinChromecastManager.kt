/*
 * Keeps cast state in a process-wide singleton around Bitmovin's cast manager. initialize hands
 * the receiver application id and a fixed message namespace to BitmovinCastManager, and
 * updateContext forwards a Context to its instance. The remaining methods only set or clear two
 * fields: the chosen track name and a first-load flag.
 */
package com.pelveria.msggo.chromecast.bitmovin

import android.content.Context
import com.bitmovin.player.casting.BitmovinCastManager
import com.pelveria.msggo.chromecast.ChromecastManager
import java.util.Locale

object BitmovinChromecastManager : ChromecastManager {
    override var currentTrackName: String? = null

    override var firstTimeLoad = true

    override fun initialize(applicationId: String) {
        BitmovinCastManager.initialize(
            applicationId,
            "urn:x-cast:com.pelveria.msggo"
        )
    }

    override fun updateContext(context: Context) {
        BitmovinCastManager.getInstance().updateContext(context)
    }

    override fun updateSelectedTrack(trackName: String?) {
        // Stored lowercased with the default locale, so "English" is kept as "english"; a null
        // name clears it.
        currentTrackName = trackName?.lowercase(Locale.getDefault())
    }

    override fun resetSelectedTrack() {
        currentTrackName = null
    }

    override fun updateFirstTimeLoad() {
        firstTimeLoad = false
    }

    override fun resetFirstTimeLoad() {
        firstTimeLoad = true
    }
}

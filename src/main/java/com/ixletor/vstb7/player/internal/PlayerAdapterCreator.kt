/*
 * Defers building a PlayerAdapter until invoked, combining settings captured at construction with
 * values read from the CorePlayer at call time. Content URL, playlist items, app context, playback
 * properties and the repeat flag are read when invoke runs, so later changes to them are picked
 * up, while the other settings stay fixed. The CorePlayer itself is handed over as the adapter's
 * listener.
 */
package com.ixletor.vstb7.player.internal

import android.media.MediaMetadata
import android.os.Looper
import android.view.Surface
import android.view.View
import com.ixletor.vstb7.player.NetworkStack
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.audioplayer.AudioPlayerProperties
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.SeekPreference

internal class PlayerAdapterCreator(
    private val playbackLooper: Looper?,
    private val corePlayer: CorePlayer,
    private val mediaType: MediaType,
    private val licenseURL: String?,
    private val drmScheme: DRMScheme,
    private val downloadID: String,
    private val userAgent: String?,
    private val networkStack: NetworkStack,
    private val mediaMetadata: MediaMetadata?,
    private val preferredAudioMimeTypes: Array<String>?,
    private val preferredVideoMimeTypes: Array<String>?,
    private val seekPreference: SeekPreference?,
    private val renderingView: View?,
    private val renderingSurface: Surface?,
    private val customHeaders: Map<String, String>?,
    private val audioPlayerProperties: AudioPlayerProperties?
) : () -> PlayerAdapter {
    override fun invoke(): PlayerAdapter {
        // Each call makes a new factory and a new adapter. The core player's logger is passed only
        // if it is not the defaultCorePlayerLogger instance. Otherwise null is passed, so the
        // factory falls back to its own default adapter logger.
        return PlayerAdapterFactory().createAdapter(
            playbackLooper, corePlayer.contentURL, mediaType, licenseURL, drmScheme,
            downloadID, corePlayer.mediaPlaylistItems, corePlayer.appContext, userAgent,
            corePlayer.playbackProperties, corePlayer.repeatPlaybackOnStreamEnd, corePlayer,
            networkStack, mediaMetadata, preferredAudioMimeTypes, preferredVideoMimeTypes,
            seekPreference, renderingView, renderingSurface, corePlayer.playerLogger.takeIf { corePlayer.playerLogger !== defaultCorePlayerLogger },
            customHeaders, audioPlayerProperties
        )
    }
}

package com.ixletor.vstb7.player.internal

import android.content.Context
import android.media.MediaMetadata
import android.os.Looper
import android.view.Surface
import android.view.View
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.MediaPlaylistItem
import com.ixletor.vstb7.player.NetworkStack
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.audioplayer.AudioPlayerProperties
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter
import com.ixletor.vstb7.player.internal.exo.defaultAdapterLogger
import com.ixletor.vstb7.player.internal.exo.playlist.ExoPlayerMediaPlaylistAdapter
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.MediaType
import com.ixletor.vstb7.player.model.PlaybackProperties
import com.ixletor.vstb7.player.model.SeekPreference

/**
 * Factory class that is used to create [PlayerAdapter] instances.
 */
internal class PlayerAdapterFactory {

    /**
     * Creates a [PlayerAdapter] instance according to given content specific parameters.
     *
     * @param playbackLooper [Looper] handed to the created [PlayerAdapter], may be null.
     * @param contentURL [String] URL of the media content
     * @param mediaType [MediaType] type of the media for which [PlayerAdapter] instance will be created.
     * @param appContext Application [Context] instance to be used while initializing [PlayerAdapter] instance.
     * @param playbackProperties @see [PlaybackProperties]
     * @param preferredAudioMimeTypes List of preferred Audio Codec Mime Types for tracks selection
     * @param preferredVideoMimeTypes List of preferred Video Codec Mime Types for tracks selection
     * @param renderingView rendering [View]
     * @param renderingSurface rendering [Surface]
     */
    fun createAdapter(
        playbackLooper: Looper? = null,
        contentURL: String,
        mediaType: MediaType,
        licenseURL: String?,
        drmScheme: DRMScheme,
        downloadID: String = contentURL,
        mediaPlaylistItems: List<MediaPlaylistItem>? = null,
        appContext: Context,
        userAgent: String? = null,
        playbackProperties: PlaybackProperties,
        repeatPlaybackOnStreamEnd: Boolean,
        listener: PlayerAdapter.Listener,
        networkStack: NetworkStack,
        mediaMetadata: MediaMetadata? = null,
        preferredAudioMimeTypes: Array<String>? = null,
        preferredVideoMimeTypes: Array<String>? = null,
        seekPreference: SeekPreference? = null,
        renderingView: View? = null,
        renderingSurface: Surface? = null,
        logger: Logger? = null,
        customHeaders: Map<String, String>? = null,
        audioPlayerProperties: AudioPlayerProperties? = null
    ): PlayerAdapter {

        // A null logger means the adapter logs through defaultAdapterLogger. When omitted,
        // downloadID defaults to contentURL.
        val defaultLogger = logger ?: defaultAdapterLogger

        // Built even when mediaPlaylistItems is null; the list is passed through unchanged.
        val playlistAdapter = ExoPlayerMediaPlaylistAdapter(mediaPlaylistItems)
        // Every call builds an ExoPlayer-backed adapter; neither mediaType nor drmScheme selects a
        // different implementation here. Arguments are positional, so their order must match the
        // ExoPlayerAdapter constructor exactly. The repeat flag, playlist adapter and logger come
        // last, unlike createAdapter's parameter order, so moving or inserting a parameter needs
        // care on both sides.
        return ExoPlayerAdapter(
            playbackLooper, contentURL, mediaType, licenseURL, drmScheme, downloadID,
            appContext, userAgent, playbackProperties, listener, networkStack,
            mediaMetadata,preferredAudioMimeTypes, preferredVideoMimeTypes, seekPreference,
            renderingView, renderingSurface, customHeaders, audioPlayerProperties,
            repeatPlaybackOnStreamEnd, playlistAdapter, defaultLogger
        )

    }

}

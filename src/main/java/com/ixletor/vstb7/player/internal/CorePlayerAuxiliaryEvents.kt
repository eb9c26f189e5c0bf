/*
 * Turns auxiliary event codes from the player adapter into callbacks on player listeners or
 * auxiliary listeners. It also stores ad cue points and passes stream information to the
 * frame-offset monitor. Codes it does not handle fall to the empty else branch.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.MediaPlaylistItemTransitionInfo
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.info.playback.MetadataInformation
import com.ixletor.vstb7.player.info.playback.NetworkInformation
import com.ixletor.vstb7.player.info.playback.StreamInformation
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.model.VideoSize

/**
 * Handles auxiliary events.
 */
internal fun CorePlayer.dispatchAuxiliaryEvent(event: Int, params: Any?) = when (event) {
	PlayerAdapter.EV_AUX_TRACK_AVAILABILITY_CHANGED -> forEachPlayerListener { it.onTrackAvailabilityChanged() }

	PlayerAdapter.EV_AUX_RENDERED_FIRST_FRAME -> playerLogger.trace { "Rendering first frame" }

	// When params is missing or is not a VideoSize, listeners get a default VideoSize instead.
	PlayerAdapter.EV_AUX_VIDEO_SIZE_CHANGED -> forEachPlayerListener {
		it.onVideoSizeChanged((params as? VideoSize) ?: VideoSize())
	}

	PlayerAdapter.EV_AUX_TRACK_SELECTION_CHANGED -> {
		forEachPlayerListener {
			// params only decides the track type. Listeners receive the adapter's current active
			// variant for that type. The cast runs inside the per-listener lambda, so it is
			// skipped when there are no listeners.
			val updatedTrack = params as TrackVariantInfo
			when (updatedTrack.type) {
				TrackVariantInfo.Type.VIDEO -> it.onActiveTrackVariantChanged(playerAdapter.activeTrackVariant(TrackVariantInfo.Type.VIDEO))

				TrackVariantInfo.Type.AUDIO -> it.onActiveTrackVariantChanged(playerAdapter.activeTrackVariant(TrackVariantInfo.Type.AUDIO))

				TrackVariantInfo.Type.TEXT -> it.onActiveTrackVariantChanged(playerAdapter.activeTrackVariant(TrackVariantInfo.Type.TEXT))

				TrackVariantInfo.Type.UNKNOWN -> playerLogger.error { "Active track of unknown type just got selected: $params" }
			}
		}
	}

	// Entries whose get() returns null are skipped. Params of the wrong type become a default
	// NetworkInformation.
	PlayerAdapter.EV_AUX_NETWORK_INFO_CHANGED -> auxiliaryListeners.forEach { listener ->
		listener.get()?.onNetworkInfoChanged(params as? NetworkInformation ?: NetworkInformation())
	}

	PlayerAdapter.EV_AUX_STREAM_INFO_CHANGED -> {
		// The value is resolved once, so all listeners and the monitor share the same instance.
		val streamInformation = params as? StreamInformation ?: StreamInformation()
		auxiliaryListeners.forEach { listener ->
			listener.get()?.onStreamInfoChanged(streamInformation)
		}
		// Runs once per event, whatever the number of auxiliary listeners.
		videoFrameProcessingOffsetMonitor?.adaptMaxBitRateOnLowVideoFrameProcessingOffset(streamInformation)
	}

	// A strict cast, so params must be MetadataInformation.
	PlayerAdapter.EV_AUX_METADATA_INFO_CHANGED -> auxiliaryListeners.forEach { listener ->
		listener.get()?.onMetadataInfoChanged(params as MetadataInformation)
	}

	PlayerAdapter.EV_AUX_AUDIO_VOLUME_CHANGED -> forEachPlayerListener { it.onAudioVolumeChanged(params as Float) }

	// Null params leave cuePoints unchanged. Otherwise only the Long elements are kept, so
	// listOf(1000L, "x", 2000L) gives [1000, 2000].
	PlayerAdapter.EV_AUX_AD_CUES -> params?.let { cuePoints = (it as List<*>).filterIsInstance<Long>() }

	PlayerAdapter.EV_AUX_RATE_CHANGED -> {
		forEachPlayerListener {
			// params is expected to be a (rate, time) pair of floats.
			val (rate, time) = params as Pair<Float, Float>
			it.onRateChanged(rate, time)
		}
	}

	// Listeners are not called unless params is a MediaPlaylistItemTransitionInfo.
	PlayerAdapter.EV_AUX_MEDIA_PLAYLIST_ITEM_TRANSITION -> forEachPlayerListener {
		(params as? MediaPlaylistItemTransitionInfo)?.let { info -> it.onMediaPlaylistItemTransition(info) }
	}

	else -> {}
}

package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.MediaPlaylistItemTransitionInfo
import com.ixletor.vstb7.player.info.playback.MetadataInformation
import com.ixletor.vstb7.player.info.playback.NetworkInformation
import com.ixletor.vstb7.player.info.playback.StreamInformation
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.model.VideoSize

/**
 * Handles auxiliary events.
 */
internal fun CorePlayer.dispatchAuxiliaryEvent(event: Int, params: Any?) = when (event) {
	201 -> forEachPlayerListener { it.onTrackAvailabilityChanged() }

	202 -> playerLogger.trace { "Rendering first frame" }

	203 -> forEachPlayerListener {
		// Null or mistyped params fall back to a default size.
		it.onVideoSizeChanged((params as? VideoSize) ?: VideoSize())
	}

	204 -> {
		forEachPlayerListener {
			// The track's type only picks which variant to ask the adapter for; its own data is
			// not forwarded.
			val updatedTrack = params as TrackVariantInfo
			when (updatedTrack.type) {
				TrackVariantInfo.Type.VIDEO -> it.onActiveTrackVariantChanged(playerAdapter.activeTrackVariant(TrackVariantInfo.Type.VIDEO))

				TrackVariantInfo.Type.AUDIO -> it.onActiveTrackVariantChanged(playerAdapter.activeTrackVariant(TrackVariantInfo.Type.AUDIO))

				TrackVariantInfo.Type.TEXT -> it.onActiveTrackVariantChanged(playerAdapter.activeTrackVariant(TrackVariantInfo.Type.TEXT))

				TrackVariantInfo.Type.UNKNOWN -> playerLogger.error { "Active track of unknown type just got selected: $params" }
			}
		}
	}

	// Entries whose get() returns null are skipped.
	205 -> auxiliaryListeners.forEach { listener ->
		listener.get()?.onNetworkInfoChanged(params as? NetworkInformation ?: NetworkInformation())
	}

	206 -> {
		val streamInformation = params as? StreamInformation ?: StreamInformation()
		auxiliaryListeners.forEach { listener ->
			listener.get()?.onStreamInfoChanged(streamInformation)
		}
		// Runs once per event, whatever the number of auxiliary listeners.
		videoFrameProcessingOffsetMonitor?.adaptMaxBitRateOnLowVideoFrameProcessingOffset(streamInformation)
	}

	207 -> auxiliaryListeners.forEach { listener ->
		listener.get()?.onMetadataInfoChanged(params as MetadataInformation)
	}

	208 -> forEachPlayerListener { it.onAudioVolumeChanged(params as Float) }

	// Null params leave the cue points untouched.
	209 -> params?.let { cuePoints = (it as List<*>).filterIsInstance<Long>() }

	210 -> {
		forEachPlayerListener {
			// Expects rate first, then time.
			val (rate, time) = params as Pair<Float, Float>
			it.onRateChanged(rate, time)
		}
	}

	// Params of any other type are dropped without notifying listeners.
	211 -> forEachPlayerListener {
		(params as? MediaPlaylistItemTransitionInfo)?.let { info -> it.onMediaPlaylistItemTransition(info) }
	}

	else -> {}
}

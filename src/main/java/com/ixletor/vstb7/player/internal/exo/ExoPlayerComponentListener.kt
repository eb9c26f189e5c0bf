/*
 * Connects ExoPlayer playback, loading and decoder callbacks and Android surface callbacks to the
 * player adapter and to a PlayerAdapter.Listener. Most handlers only write a trace log. The rest
 * either rebuild the adapter's streamInformation by copying it with new fields, or replace a
 * running NetworkInformation on each completed load, and then send the result to the listener as
 * an auxiliary event. The adapter is held weakly, so each handler re-reads it and skips adapter
 * work once it is gone, though some events still reach the listener. Surface and texture callbacks
 * attach and detach the adapter's video output as the rendering view's surface comes and goes.
 */
package com.ixletor.vstb7.player.internal.exo

import android.graphics.SurfaceTexture
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize as ExoVideoSize
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.PlayerAdapter
import com.ixletor.vstb7.player.info.playback.DecoderInfo
import com.ixletor.vstb7.player.info.playback.MetadataInformation
import com.ixletor.vstb7.player.info.playback.NetworkInformation
import com.ixletor.vstb7.player.info.playback.StreamInformation
import com.ixletor.vstb7.player.info.playback.VideoResolution
import com.ixletor.vstb7.player.internal.exo.metadata.MetaTagExoBinary
import com.ixletor.vstb7.player.internal.exo.metadata.MetaTagExoEmsg
import com.ixletor.vstb7.player.internal.exo.util.getBufferedRange
import com.ixletor.vstb7.player.internal.exo.util.getCodecType
import com.ixletor.vstb7.player.internal.exo.util.getCodecTypeV29
import com.ixletor.vstb7.player.internal.exo.util.buildTrackVariantInfo
import com.ixletor.vstb7.player.internal.exo.util.maybeGenerateDRMSessionContextErrorMessage
import com.ixletor.vstb7.player.internal.exo.util.toVSTB7TrackType
import com.ixletor.vstb7.player.info.playback.MetaTag
import com.ixletor.vstb7.player.model.TrackVariantInfo
import com.ixletor.vstb7.player.model.VideoSize

import java.io.IOException
import java.lang.ref.WeakReference

/**
 * One object serves as the media-source, player, analytics, SurfaceHolder and SurfaceTexture
 * listener at once. The adapter is kept only through a weak reference, while the logger and the
 * listener are held strongly for the object's whole life.
 */
internal class ExoPlayerComponentListener(
    exoPlayerAdapter: ExoPlayerAdapter,
    private val exoLogger: Logger,
    private val listener: PlayerAdapter.Listener
) : MediaSourceEventListener, Player.Listener, SurfaceHolder.Callback,
    TextureView.SurfaceTextureListener, AnalyticsListener {

    /**
     * Holding the adapter weakly keeps this listener from keeping the adapter alive; once the
     * adapter is collected, every adapter-dependent step below becomes a no-op.
     */
    private val exoPlayerAdapterWeak: WeakReference<ExoPlayerAdapter> = WeakReference(exoPlayerAdapter)
    /**
     * Each access re-reads the weak reference. Methods that copy it into a local `adapter` get one
     * stable value for their calls through that local.
     */
    private val exoPlayerAdapter get() = exoPlayerAdapterWeak.get()
    /**
     * Starts from defaults and is replaced by a fresh copy on every completed load, so fields not
     * set in that copy keep their earlier values.
     */
    private var networkInformation: NetworkInformation = NetworkInformation()

    /**
     * Maps ExoPlayer's track type to the VSTB7 type and turns the new downstream format into a
     * TrackVariantInfo for both the adapter and the listener.
     */
    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        exoLogger.trace {
            "Downstream Format was Changed: type: ${mediaLoadData.trackType} " +
                    "format: ${Format.toLogString(mediaLoadData.trackFormat)}"
        }

        // Loads with no track format stop here after the trace, so no selection event is sent.
        val exoFormat = mediaLoadData.trackFormat ?: return
        val trackType = mediaLoadData.trackType

        val trackVariantInfo =
            buildTrackVariantInfo(toVSTB7TrackType(trackType), exoFormat)

        // Skipped when the adapter is gone, but the listener below is still notified.
        exoPlayerAdapter?.handleActiveTrackChanged(trackVariantInfo)

        listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_TRACK_SELECTION_CHANGED, trackVariantInfo)
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        exoLogger.trace { "Load was Canceled" }
    }

    /**
     * Refreshes stream statistics and derives per-load network figures, then publishes the network
     * snapshot.
     */
    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        exoLogger.trace { "Load was Completed" }

        val adapter = exoPlayerAdapter ?: return

        // Frame rates come from the loaded format, truncated to Int (29.97 becomes 29), with -1
        // when unknown. If the adapter has no streamInformation, it is reset to a default
        // StreamInformation.
        exoPlayerAdapter?.streamInformation =
            exoPlayerAdapter?.streamInformation?.copy(
                bufferedRange = adapter.getBufferedRange(),
                decodedFrameRate = mediaLoadData.trackFormat?.frameRate?.toInt() ?: -1,
                displayedFrameRate = mediaLoadData.trackFormat?.frameRate?.toInt() ?: -1,
                videoFrameProcessingOffsetAverage = exoPlayerAdapter?.getVideoFrameProcessingOffsetAverage()
                    ?: -1,
                droppedToKeyframeCount = exoPlayerAdapter?.getDroppedToKeyframeCount() ?: -1
            ) ?: StreamInformation()

        // Bits loaded divided by the load duration in seconds
        val bitsLoaded = loadEventInfo.bytesLoaded * 8
        // Example: 250,000 bytes loaded in 500 ms gives 2,000,000 bits / 0.5 s = 4,000,000
        // bits/sec.
        val loadDurationSec = loadEventInfo.loadDurationMs / 1000.0
        // A zero duration yields 0 rather than an infinite quotient from dividing by zero.
        val observedBandwidth = if (loadDurationSec == 0.0) 0 else (bitsLoaded / loadDurationSec).toInt()
        exoLogger.trace { "Observed Bandwidth:$observedBandwidth bits/sec" }

        // The meter's running estimate is reported next to the bandwidth measured for this single
        // load.
        val currentBitrate = adapter.bandwidthMeter.bitrateEstimate

        // When the load has no format, formatId becomes "UNKNOWN" and formatBitrate becomes -1.
        networkInformation = networkInformation.copy(
            dataSpec = loadEventInfo.dataSpec.uri.toString(),
            observedBandwidth = observedBandwidth,
            bandwidthEstimate = currentBitrate,
            formatId = mediaLoadData.trackFormat?.id ?: "UNKNOWN",
            formatBitrate = mediaLoadData.trackFormat?.bitrate ?: -1,
            mediaStartTimeMs = mediaLoadData.mediaStartTimeMs,
            elapsedRealtimeMs = loadEventInfo.elapsedRealtimeMs,
            bytesLoaded = loadEventInfo.bytesLoaded,
            loadDurationMs = loadEventInfo.loadDurationMs,
            formatInformation = Format.toLogString(mediaLoadData.trackFormat)
        )

        listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_NETWORK_INFO_CHANGED, networkInformation)
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        exoLogger.trace { "Load Error: ${error.localizedMessage}" }
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        exoLogger.trace { "Load was Started" }
    }

    override fun onUpstreamDiscarded(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        exoLogger.trace { "Upstream was Discarded" }
    }

    /**
     * Records the audio decoder name and its codec type in the stream information and announces
     * the change.
     */
    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        exoLogger.trace { "Audio Decoder was Initialized" }

        val adapter = exoPlayerAdapter ?: return

        // The listener receives the new info before it is stored on the adapter, so a listener
        // reading the adapter during the callback still sees the previous value.
        exoPlayerAdapter?.let { current ->
            val info = exoPlayerAdapter?.streamInformation?.copy(
                audioDecoderInfo = DecoderInfo(decoderName, adapter.getCodecType(decoderName))
            )
                ?: StreamInformation()
            listener.onAuxiliaryEvent(
                PlayerAdapter.EV_AUX_STREAM_INFO_CHANGED,
                info
            )
            current.streamInformation = info
        }
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        exoLogger.trace {
            "Audio Input Format was Changed: ${TrackVariantInfo.Type.AUDIO} " +
                "format: ${Format.toLogString(format)}"
        }
    }

    /**
     * Keeps only ID3 binary frames and emsg event messages; any other metadata entry type is
     * dropped without a log.
     */
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        exoLogger.trace { "Metadata: $metadata" }

        val entries = ArrayList<MetaTag>()
        for (index in 0 until metadata.length()) {
            when (val entry = metadata[index]) {
                is BinaryFrame -> entries.add(MetaTagExoBinary(entry))

                is EventMessage -> entries.add(MetaTagExoEmsg(entry))
            }
        }

        // No metadata event is sent when no entry matched.
        if (entries.isNotEmpty()) {
            val metadataInformation = MetadataInformation(entries)

            listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_METADATA_INFO_CHANGED, metadataInformation)
        }
    }

    /**
     * Sends a payload-free event; the output object and render time are not used.
     */
    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long
    ) {
        exoLogger.trace { "First Frame was Rendered" }

        listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_RENDERED_FIRST_FRAME)
    }

    /**
     * Records the video decoder and refreshes the frame-processing and keyframe-drop figures at
     * the same time.
     */
    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        exoLogger.trace { "Video Decoder was Initialized" }

        val adapter = exoPlayerAdapter ?: return

        // The lookup is chosen by API level: level 29 and above uses the V29 variant, lower levels
        // use the plain one.
        val codecType = if (Util.SDK_INT >= 29) {
            adapter.getCodecTypeV29(decoderName)
        } else {
            adapter.getCodecType(decoderName)
        }

        exoPlayerAdapter?.let { current ->
            val info = exoPlayerAdapter?.streamInformation?.copy(
                videoDecoderInfo = DecoderInfo(decoderName, codecType),
                videoFrameProcessingOffsetAverage = exoPlayerAdapter?.getVideoFrameProcessingOffsetAverage()
                    ?: -1,
                droppedToKeyframeCount = exoPlayerAdapter?.getDroppedToKeyframeCount() ?: -1
            )
                ?: StreamInformation()
            listener.onAuxiliaryEvent(
                PlayerAdapter.EV_AUX_STREAM_INFO_CHANGED,
                info
            )
            current.streamInformation = info
        }
    }

    /**
     * Stores the new input resolution and pushes the format's bitrate to the adapter; it sends no
     * listener event itself.
     */
    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        exoLogger.trace {
            "Video Input Format was Changed: ${TrackVariantInfo.Type.VIDEO} "+ "format: ${Format.toLogString(format)}"
        }

        // Width and height are copied as given, which includes Format.NO_VALUE (-1) when the
        // format does not declare them.
        exoPlayerAdapter?.streamInformation =
            exoPlayerAdapter?.streamInformation?.copy(
                videoResolution = VideoResolution(format.width, format.height),
                videoFrameProcessingOffsetAverage = exoPlayerAdapter?.getVideoFrameProcessingOffsetAverage()
                    ?: -1,
                droppedToKeyframeCount = exoPlayerAdapter?.getDroppedToKeyframeCount()
                    ?: -1
            )
                ?: StreamInformation()

        // The Int bitrate is widened to Long, so an unknown value arrives as -1.
        exoPlayerAdapter?.handleVideoBitrateChanged(format.bitrate.toLong())
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        exoLogger.trace { "Audio Volume was Changed: $volume" }

        listener.onAuxiliaryEvent(PlayerAdapter.EV_AUX_AUDIO_VOLUME_CHANGED, volume)
    }

    /**
     * Sets the display aspect ratio on the adapter's frame layout and reports the size to the
     * listener.
     */
    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        videoSize: ExoVideoSize
    ) {
        exoLogger.trace { "Video Size was Changed" }

        // A 0x0 size is skipped so it never reaches the division below.
        if (videoSize.height == 0 && videoSize.width == 0) return

        // Pixel aspect is applied to the width: 1920 * 1.0 / 1080 ≈ 1.778, and an anamorphic 1440
        // * (4/3) / 1080 also ≈ 1.778.
        val videoAspectRatio: Float = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        // A zero width gives 0 and 0/0 gives NaN; both fail this check, so neither reaches the
        // layout or the listener.
        if (videoAspectRatio > 0) {
            exoLogger.trace { "videoAspectRatio = $videoAspectRatio" }
            exoPlayerAdapter?.aspectRatioFrameLayout?.setAspectRatio(videoAspectRatio)
            listener.onAuxiliaryEvent(
                PlayerAdapter.EV_AUX_VIDEO_SIZE_CHANGED,
                VideoSize(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
            )
        }
    }

    /**
     * Subtitle cues go straight to the adapter with no log; nothing happens if the adapter is
     * gone.
     */
    override fun onCues(cueGroup: CueGroup) {
        exoPlayerAdapterWeak.get()?.onCues(cueGroup.cues)
    }

    /**
     * Codec errors are only logged here.
     */
    override fun onAudioCodecError(
        eventTime: AnalyticsListener.EventTime,
        audioCodecError: Exception
    ) {
        exoLogger.trace { "Audio Codec Error: ${audioCodecError.localizedMessage}}" }
    }

    override fun onAudioDisabled(
        eventTime: AnalyticsListener.EventTime,
        counters: DecoderCounters
    ) {
        exoLogger.trace { "Audio was Disabled" }
    }

    override fun onAudioEnabled(
        eventTime: AnalyticsListener.EventTime,
        counters: DecoderCounters
    ) {
        exoLogger.trace { "Audio was Enabled" }
    }

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        exoLogger.trace { "Audio Underrun" }
    }

    /**
     * Stores the count of this report in both dropped-frame fields, replacing any earlier values
     * rather than adding to them.
     */
    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        count: Int,
        elapsedMs: Long
    ) {
        exoLogger.trace { "Video Frames were Dropped" }

        // An early exit when the adapter is gone, so no default StreamInformation is built.
        if (exoPlayerAdapter == null) return

        exoPlayerAdapter?.streamInformation =
            exoPlayerAdapter?.streamInformation?.copy(
                droppedDecodedFrameCount = count,
                videoFrameProcessingOffsetAverage = exoPlayerAdapter?.getVideoFrameProcessingOffsetAverage()
                    ?: -1,
                droppedToKeyframeCount = exoPlayerAdapter?.getDroppedToKeyframeCount()
                    ?: -1,
                droppedDisplayableFrameCount = count,
            )
                ?: StreamInformation()
    }

    /**
     * Attaches the player's video output to the texture view once its SurfaceTexture exists.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        exoLogger.trace {
            "Surface Texture with tag ${exoPlayerAdapter?.exoRenderingView?.tag} is Available"
        }

        exoPlayerAdapter?.setVideoTextureView()
    }

    /**
     * Detaches video output before the texture is torn down.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        exoLogger.trace {
            "Surface Texture with tag ${exoPlayerAdapter?.exoRenderingView?.tag} has been destroyed"
        }

        exoPlayerAdapter?.unsetVideoTextureView()
        // Returning false tells TextureView not to release the SurfaceTexture itself, which leaves
        // releasing it to this side.
        return false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        exoLogger.trace {
            "Surface Texture with tag ${exoPlayerAdapter?.exoRenderingView?.tag} Size has Changed"
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        exoLogger.trace {
            "Surface Texture with tag ${exoPlayerAdapter?.exoRenderingView?.tag} has been updated"
        }
    }

    /**
     * Logs the codec error and, when the DRM helper produces a session-context message, logs that
     * as well.
     */
    override fun onVideoCodecError(
        eventTime: AnalyticsListener.EventTime,
        videoCodecError: Exception
    ) {
        exoLogger.trace { "Video Codec Error: ${videoCodecError.localizedMessage}}" }

        // The helper takes no input here; a null result adds nothing to the log.
        maybeGenerateDRMSessionContextErrorMessage()?.let {
            exoLogger.trace { it }
        }
    }

    override fun onVideoDisabled(
        eventTime: AnalyticsListener.EventTime,
        counters: DecoderCounters
    ) {
        exoLogger.trace { "Video was Disabled" }
    }

    override fun onVideoEnabled(
        eventTime: AnalyticsListener.EventTime,
        counters: DecoderCounters
    ) {
        exoLogger.trace { "Video was Enabled" }
    }

    /**
     * Only logs. The averages stored in streamInformation come from the adapter's getter, not from
     * these arguments.
     */
    override fun onVideoFrameProcessingOffset(
        eventTime: AnalyticsListener.EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int
    ) {
        exoLogger.trace { "Video FrameProcessing Offset: $totalProcessingOffsetUs - frameCount: $frameCount" }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        exoLogger.trace { "SurfaceView with tag ${exoPlayerAdapter?.exoRenderingView?.tag} has changed" }
    }

    /**
     * Attaches video output only when the holder's surface is valid; otherwise nothing is attached
     * and nothing is logged.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        val adapter = exoPlayerAdapter ?: return

        if (holder.surface.isValid) {
            adapter.setVideoSurfaceView()

            exoLogger.trace {
                "SurfaceView with tag ${(exoPlayerAdapter?.exoRenderingView as View).tag} has been created"
            }
        }
    }

    /**
     * Detaches the surface view output when the holder's surface is destroyed, unless the adapter
     * is already gone.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        exoLogger.trace { "Surface was Destroyed" }

        val adapter = exoPlayerAdapter ?: return

        adapter.unsetVideoSurfaceView()

        exoLogger.trace {
            "SurfaceView with tag ${(exoPlayerAdapter?.exoRenderingView as View).tag} has been destroyed"
        }
    }
}

/*
 * Helpers that connect the player's own model types with ExoPlayer and the Android media APIs.
 * They convert `Format` objects into `TrackVariantInfo`, map enums in both directions, and walk
 * track groups and renderers through callbacks. They also read timeline windows to decide whether
 * playback is live, and check network connectivity. The DRM and codec helpers open short-lived
 * `MediaDrm` instances and query `MediaCodecUtil` or `MediaCodecList` to compare open Widevine
 * sessions with secure decoder limits, detect L1 support and classify decoders. The functions
 * share no state, but the V29 variants must only run on API level 29 or higher.
 */
package com.ixletor.vstb7.player.internal.exo.util

import android.content.Context
import android.media.MediaCodecList
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.ad.AdOverlayUIScope
import com.ixletor.vstb7.player.info.playback.CodecType
import com.ixletor.vstb7.player.internal.exo.defaultAdapterLogger
import com.ixletor.vstb7.player.model.DRMScheme
import com.ixletor.vstb7.player.model.SeekPreference
import com.ixletor.vstb7.player.model.TrackVariantInfo
import java.util.concurrent.TimeUnit

/**
 * Each nullable string field of the `Format` falls back to the matching field of
 * `TrackVariantInfo.UNKNOWN`. Numeric fields are copied as they are, so an ExoPlayer
 * `Format.NO_VALUE` (-1) bitrate, channel count, sample rate or size reaches the result unchanged.
 */
internal fun buildTrackVariantInfo(type: TrackVariantInfo.Type, format: Format): TrackVariantInfo{
    return TrackVariantInfo.Builder()
            .type(type)
            .languageCode(format.language ?: TrackVariantInfo.UNKNOWN.languageCode)
            .mimeType(format.sampleMimeType ?: TrackVariantInfo.UNKNOWN.mimeType)
            .id(format.id ?: TrackVariantInfo.UNKNOWN.id)
            .bitRate(format.bitrate)
            .codecs(format.codecs ?: TrackVariantInfo.UNKNOWN.codecs)
            .channelCount(format.channelCount)
            .sampleRate(format.sampleRate)
            .width(format.width)
            .height(format.height)
            .build()
}

/**
 * Returns the [Timeline.Window] of the player's current window if
 * the exoplayer has a non-empty timeline. A null object will be
 * returned otherwise.
 *
 * @return wrapper object for the timeline
 */
internal val ExoPlayer.latestWindow: Timeline.Window? get() {
    val player = this
    val timeline = player.currentTimeline

    defaultAdapterLogger.trace { "Is timeline empty ${timeline.isEmpty}" }

    // Without this guard, `getWindow` on an empty timeline would be asked for an index that does
    // not exist.
    if (timeline.isEmpty) {
        return null
    }

    // A new `Window` is filled on each call, so the caller owns the returned object and later
    // timeline changes do not alter it.
    val latestWindow = timeline.getWindow(
            /* windowIndex = */ player.currentMediaItemIndex,
            Timeline.Window())

    return latestWindow
}

/**
 * Returns false when there is no active network or no capabilities for it. Only the INTERNET
 * capability is checked, not whether the connection has been validated.
 */
internal fun isNetworkConnected(appContext: Context): Boolean{
        val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities  = if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null

        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

}

/**
 * Determines if the player is at live playbackmode or not by comparing
 * the duration of the player's current window with the latest window.
 *
 * @param latestWindow the latest Timeline window
 * @return True if both window durations match in seconds, false otherwise.
 */
internal fun ExoPlayer.isPlayerInLivePlaybackMode(latestWindow: Timeline.Window): Boolean {
    val exoPlayer = this
    // Both live and dynamic must hold; otherwise the result is false without reading the timeline.
    return when (exoPlayer.isCurrentMediaItemLive && exoPlayer.isCurrentMediaItemDynamic) {
        false -> false
        true -> {
            val timeline = exoPlayer.currentTimeline
            if (timeline.isEmpty) {
                return false
            }

            val currentWindow = timeline.getWindow(
                /* windowIndex = */ exoPlayer.currentMediaItemIndex,
                Timeline.Window())

            defaultAdapterLogger.trace { "Current window duration: ${currentWindow.durationMs}" }
            defaultAdapterLogger.trace { "Latest window duration: ${latestWindow.durationMs}" }

            // Durations are compared in whole seconds, truncated. For example, 59 400 ms and 59
            // 900 ms both become 59 and match, while 59 900 ms and 60 100 ms become 59 and 60 and
            // do not match.
            val currentWindowDurationInSecond = TimeUnit.MILLISECONDS.toSeconds(currentWindow.durationMs)
            val latestWindowDurationInSecond = TimeUnit.MILLISECONDS.toSeconds(latestWindow.durationMs)

            (currentWindowDurationInSecond == latestWindowDurationInSecond)
        }
    }
}

/**
 * Calls `action` with the group index, the track index within that group, and the format, going
 * through groups in order and then tracks in order.
 */
internal fun TrackGroupArray.forEachFormat(action: (Int, Int, Format) -> Unit) {
    for (i in 0 until this.length) {
        val trackGroup = this.get(i)
        for (j in 0 until trackGroup.length) {
            trackGroup.getFormat(j).let { selectedFormat ->
                action(i, j, selectedFormat)
            }
        }
    }
}

/**
 * Calls `action` with each renderer index whose type equals the mapped ExoPlayer track type.
 * UNKNOWN maps to `C.TRACK_TYPE_UNKNOWN`, so it only matches renderers that report that type.
 */
internal fun MappingTrackSelector.MappedTrackInfo.forEachRendererOfType(type: TrackVariantInfo.Type, action: (Int) -> Unit) {
    type.toExoTrackType().let { rendererType ->
        for (i in 0 until this.rendererCount) {
            if (rendererType == this.getRendererType(i)) {
                action(i)
            }
        }
    }
}

/**
 * Property names and the value used with `MediaDrm.getPropertyString`; the security level check
 * compares against `"L1"` exactly, case included.
 */
private const val MEDIA_DRM_PROPERTY_NAME_SECURITY_LEVEL = "securityLevel"
private const val MEDIA_DRM_PROPERTY_NAME_NUMBER_OF_OPEN_SESSIONS = "numberOfOpenSessions"
private const val MEDIA_DRM_PROPERTY_VALUE_SECURITY_LEVEL_L1 = "L1"

/**
 * Methods to capture the current DRM session context for the requested [DRMScheme] and [mimeType].
 */
internal fun captureCurrentDRMSessionContext(
        drm: DRMScheme = DRMScheme.WIDEVINE,
        mimeType: String = "video/avc",
        tunnelingMode: Boolean = false
): Pair<Int, Int>? {
    // Only WIDEVINE yields a pair of open session count and maximum secure decoder instances;
    // every other scheme yields null. The second value is -1 when no secure decoder is found.
    return when(drm) {
        DRMScheme.WIDEVINE -> {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            // The `finally` block closes the `MediaDrm` even when reading the session count
            // throws.
            val openSessionCount = try { mediaDrm.openSessionCount } finally { mediaDrm.close() }
            Pair(openSessionCount,
                    maxSupportedSecuredDecoders(mimeType, tunnelingMode))
        }
        else -> {
            null
        }
    }
}

internal fun maybeGenerateDRMSessionContextErrorMessage(): String? {
    return captureCurrentDRMSessionContext()?.let { sessionContext ->
        val openSessions: Int = sessionContext.first
        val maximumSupportedSecuredDecoders: Int = sessionContext.second
        // The comparison is strict: 3 open sessions with a limit of 2 produce the message, while 2
        // with 2 returns null. When the limit is -1, any count from 0 upward produces the message.
        if (openSessions > maximumSupportedSecuredDecoders) {
            "The value of currently opened DRM sessions ($openSessions) is greater than the value o maximum supported secured decoders ($maximumSupportedSecuredDecoders)"
        } else {
            null
        }
    }
}



/**
 * To convert [SeekPreference] to exo [SeekParameters]
 */

internal fun SeekPreference.toExoSeekParameters() =
        when(this) {
            // The `when` has no `else`, so a new `SeekPreference` value will not compile until it
            // is mapped here.
            SeekPreference.EXACT -> SeekParameters.EXACT
            SeekPreference.CLOSEST_SYNC -> SeekParameters.CLOSEST_SYNC
        }

internal fun TrackVariantInfo.Type.toExoTrackType() = when(this) {
    // The `when` is exhaustive over the enum; `toVSTB7TrackType` maps these four constants back.
    TrackVariantInfo.Type.AUDIO -> C.TRACK_TYPE_AUDIO
    TrackVariantInfo.Type.VIDEO -> C.TRACK_TYPE_VIDEO
    TrackVariantInfo.Type.TEXT -> C.TRACK_TYPE_TEXT
    TrackVariantInfo.Type.UNKNOWN -> C.TRACK_TYPE_UNKNOWN
}

/**
 * Any other track type, including C.TRACK_TYPE_UNKNOWN, maps to UNKNOWN.
 */
internal fun toVSTB7TrackType(type: Int) = when(type) {
    C.TRACK_TYPE_AUDIO -> TrackVariantInfo.Type.AUDIO
    C.TRACK_TYPE_VIDEO -> TrackVariantInfo.Type.VIDEO
    C.TRACK_TYPE_TEXT -> TrackVariantInfo.Type.TEXT
    else -> TrackVariantInfo.Type.UNKNOWN
}

internal fun AdOverlayUIScope.toExoAdOverlayInfo(): AdOverlayInfo = when(this.uiScope) {
    // Any other scope falls back to PURPOSE_OTHER, the same as OTHER_UI_SCOPE.
    AdOverlayUIScope.PLAYBACK_CONTROLS_UI_SCOPE -> AdOverlayInfo.Builder(this.view, AdOverlayInfo.PURPOSE_CONTROLS).build()
    AdOverlayUIScope.CLOSE_AD_UI_SCOPE -> AdOverlayInfo.Builder(this.view, AdOverlayInfo.PURPOSE_CLOSE_AD).build()
    AdOverlayUIScope.OTHER_UI_SCOPE -> AdOverlayInfo.Builder(this.view, AdOverlayInfo.PURPOSE_OTHER).build()
    AdOverlayUIScope.NOT_VISIBLE_UI_SCOPE -> AdOverlayInfo.Builder(this.view, AdOverlayInfo.PURPOSE_NOT_VISIBLE).build()
    else -> AdOverlayInfo.Builder(this.view, AdOverlayInfo.PURPOSE_OTHER).build()
}

/**
 * Checks whether the given decoder name matches a known software decoder.
 */
internal fun isSoftwareCodec(decoderName: String): Boolean {
    // Because `&&` binds tighter than `||`, the `omx.sec.` prefix counts only together with
    // `.sw.`. Any name starting with `arc.` is rejected first, and the `hevcswvdec` name must
    // match exactly, case included. Examples: `OMX.sec.avc.sw.dec` is true, `OMX.sec.avc.dec` is
    // false, `ARC.foo` is false, and `my.decoder` is true because it starts with neither `omx.`
    // nor `c2.`.
    return !decoderName.startsWith("arc.", ignoreCase = true) && (decoderName.startsWith("omx.google.", ignoreCase = true) || decoderName.startsWith("omx.ffmpeg.", ignoreCase = true) || decoderName.startsWith("omx.sec.", ignoreCase = true) && decoderName.contains(".sw.", ignoreCase = true) || decoderName == "omx.qcom.video.decoder.hevcswvdec" || decoderName.startsWith("c2.android.", ignoreCase = true) || decoderName.startsWith("c2.google.", ignoreCase = true) || !decoderName.startsWith("omx.", ignoreCase = true) && !decoderName.startsWith("c2.", ignoreCase = true))
}

// Should only be used on API level 29+. Do not call directly on older versions.
internal fun isSoftwareCodecV29(decoderName: String): Boolean {
    // Stays false when no codec's canonical name equals `decoderName`, so an alias that is not
    // itself a canonical name is reported as hardware.
    var isSoftware = false
    for (codecInfo in MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos) {
        if (decoderName == codecInfo.getCanonicalName()) {
            isSoftware = codecInfo.isSoftwareOnly
            break
        }
    }
    return isSoftware
}

// Should only be used on API level 29+. Do not call directly on older versions.
internal fun logDecoderInfoV29(logger: Logger) {
    MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.forEach { codecInfo ->
        val codecType = if (codecInfo.isSoftwareOnly){
            CodecType.SOFTWARE.name
        } else {
            CodecType.HARDWARE.name
        }

        // Encoders are skipped, so only decoders are logged, each with its canonical name and
        // type.
        if (!codecInfo.isEncoder) {
            logger.debug { "Decoder: ${codecInfo.canonicalName}, Type: $codecType" }
        }
    }
}

/**
 * Checks whether a secure decoder exists for [mimeType] and Widevine reports the L1 security level.
 */
@Throws(UnsupportedSchemeException::class)
internal fun isWidevineL1Available(mimeType: String = "video/avc"): Boolean {
    var result = false

    // Below SDK 18 the result is always false and neither the decoder nor `MediaDrm` is queried.
    if (Util.SDK_INT >= 18) {
        try {
            // Queries for a secure (`true`), non-tunneling (`false`) decoder. When there is none,
            // it returns false before a `MediaDrm` is opened.
            if (MediaCodecUtil.getDecoderInfo(mimeType, true, false) == null) {
                return false
            }

            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            val securityLevel = mediaDrm.getPropertyString(MEDIA_DRM_PROPERTY_NAME_SECURITY_LEVEL)
            mediaDrm.close()

            // A null or different property value yields false.
            result = MEDIA_DRM_PROPERTY_VALUE_SECURITY_LEVEL_L1 == securityLevel

        } catch (e: MediaCodecUtil.DecoderQueryException) {
            // Decoder query failures are rethrown as `IllegalStateException`, while an
            // `UnsupportedSchemeException` from the `MediaDrm` constructor propagates as declared.
            throw IllegalStateException(e)
        }
    }

    return result
}

@Throws(MediaCodecUtil.DecoderQueryException::class)
internal fun maxSupportedSecuredDecoders(codecMimeType: String, tunnelingMode: Boolean = false): Int {
    // Stays -1 when there is no secure decoder for the MIME type or the decoder has no
    // capabilities.
    var result = -1
    MediaCodecUtil.getDecoderInfo(codecMimeType, true, tunnelingMode)?.capabilities?.let {
        result = it.maxSupportedInstances
    }
    return result
}

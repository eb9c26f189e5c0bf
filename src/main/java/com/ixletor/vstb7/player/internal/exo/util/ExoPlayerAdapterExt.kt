/*
 * Extension helpers on ExoPlayerAdapter that report how far ahead of the play position the media
 * is buffered, and that classify a decoder name as software or hardware.
 */
package com.ixletor.vstb7.player.internal.exo.util

import android.os.Build
import androidx.annotation.RequiresApi
import com.ixletor.vstb7.player.info.playback.BufferedRange
import com.ixletor.vstb7.player.info.playback.CodecType
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter
import kotlin.math.max

/**
 * Produces BufferedRange with information of the current buffer
 */
internal fun ExoPlayerAdapter.getBufferedRange(): BufferedRange {
    val position = getCurrentPlayerPosition()
    val bufferedToPosition = getBufferedPosition()
    // The percentage is only logged and is not part of the returned range.
    val bufferedPercentage = getBufferedPercentage()
    // Clamped so that a buffered position behind the play position gives zero, for example a
    // position of 5000 with a buffered position of 4800 gives 0.
    val bufferedDuration = max(bufferedToPosition - position, 0L)
    adapterLogger.trace { "Buffered $bufferedDuration ms, $bufferedPercentage%" }
    return BufferedRange(position, bufferedDuration)
}

internal fun ExoPlayerAdapter.getCodecType(decoderName: String): CodecType =
    if (isSoftwareCodec(decoderName)) {
        CodecType.SOFTWARE
    } else {
        CodecType.HARDWARE
    }
/**
 * Needs API 29, so callers must check the SDK level before calling it.
 */
@RequiresApi(Build.VERSION_CODES.Q)
internal fun ExoPlayerAdapter.getCodecTypeV29(decoderName: String): CodecType =
    if (isSoftwareCodecV29(decoderName)) {
        CodecType.SOFTWARE
    } else {
        CodecType.HARDWARE
    }

/*
 * Reads ExoPlayer's video decoder counters and returns -1 whenever the data is missing.
 */
package com.ixletor.vstb7.player.internal.exo.util

import com.google.android.exoplayer2.ExoPlayer

internal fun ExoPlayer.getDroppedToKeyframeCount(): Int {
    // ensureUpdated is called first so the count read next is current.
    videoDecoderCounters?.ensureUpdated()
    return videoDecoderCounters?.droppedToKeyframeCount ?: -1
}

internal fun ExoPlayer.getVideoFrameProcessingOffsetAverage(): Long {
    return if (videoFormat == null || videoDecoderCounters == null) {
        -1L
    } else {
        val videoFrameProcessingOffsetCount = videoDecoderCounters?.videoFrameProcessingOffsetCount ?: 0
        val totalVideoFrameProcessingOffsetUs = videoDecoderCounters?.totalVideoFrameProcessingOffsetUs ?: 0L

        // With no recorded samples the average is undefined; otherwise a total of 900 µs over 4
        // samples gives 225.
        if (videoFrameProcessingOffsetCount == 0) {
            -1L
        } else {
            (totalVideoFrameProcessingOffsetUs.toDouble() / videoFrameProcessingOffsetCount.toDouble()).toLong()
        }
    }
}

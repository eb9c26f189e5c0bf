package com.ixletor.vstb7.player.internal.exo.util

import com.google.android.exoplayer2.k

// e0() gives the video decoder counters: c() updates them, j is the dropped-to-keyframe count,
// k the total frame processing offset and l the number of offsets; D() gives the video format
internal fun k.getDroppedToKeyframeCount(): Int {
    // Refreshes the counters first; -1 when there are none.
    e0()?.c()
    return e0()?.j ?: -1
}

internal fun k.getVideoFrameProcessingOffsetAverage(): Long {
    return if (D() == null || e0() == null) {
        -1L
    } else {
        val videoFrameProcessingOffsetCount = e0()?.l ?: 0
        val totalVideoFrameProcessingOffsetUs = e0()?.k ?: 0L

        // -1 means no samples and avoids dividing by zero; 50000 µs over 4 -> 12500, truncated.
        if (videoFrameProcessingOffsetCount == 0) {
            -1L
        } else {
            (totalVideoFrameProcessingOffsetUs.toDouble() / videoFrameProcessingOffsetCount.toDouble()).toLong()
        }
    }
}

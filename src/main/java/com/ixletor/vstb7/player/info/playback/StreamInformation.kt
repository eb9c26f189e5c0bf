/*
 * Holds one immutable snapshot of playback statistics for a stream: buffering, decoded and
 * displayed frame rates, dropped frames, resolution, decoder details, and startup, stall, play,
 * pause, wait and seek times.
 */
package com.ixletor.vstb7.player.info.playback

/**
 * Most timings and rates default to -1 and both decoders to UNKNOWN, so an unset value differs
 * from a real zero; numberOfStalls and the two dropped-frame counts start at 0.
 */
data class StreamInformation(
    val bufferedRange: BufferedRange = BufferedRange(),
    val decodedFrameRate: Int = -1,
    val displayedFrameRate: Int = -1,
    val droppedDecodedFrameCount: Int = 0,
    val droppedDisplayableFrameCount: Int = 0,
    val videoResolution: VideoResolution = VideoResolution(),
    val audioDecoderInfo: DecoderInfo = DecoderInfo("UNKNOWN", CodecType.UNKNOWN),
    val videoDecoderInfo: DecoderInfo = DecoderInfo("UNKNOWN", CodecType.UNKNOWN),
    val startupTimeMs: Long = -1,
    val timeWeightedIndicatedBitRate: Double = -1.0,
    val stallRate: Double = 0.0,
    val stallWaitRatio: Double = 0.0,
    val totalStallTimeMs: Long = -1,
    val numberOfStalls: Int = 0,
    val videoFrameProcessingOffsetAverage: Long = -1,
    val droppedToKeyframeCount: Int = -1,
    val totalPlayTimeMs: Long = -1,
    val totalPausedTimeMs: Long = -1,
    val totalWaitTimeMs: Long = -1,
    val totalSeekTimeMs: Long = -1
)

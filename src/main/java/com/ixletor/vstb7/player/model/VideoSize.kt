package com.ixletor.vstb7.player.model

/** The size of the video being played; zero until a video track is known. */
data class VideoSize(
    val width: Int = 0,
    val height: Int = 0,
    val pixelWidthHeightRatio: Float = 1f
)

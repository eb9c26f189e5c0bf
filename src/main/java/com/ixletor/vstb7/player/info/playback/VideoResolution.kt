/*
 * Holds a video's width and height, both 0 until set.
 */
package com.ixletor.vstb7.player.info.playback

data class VideoResolution(
    val width: Int = 0, val height: Int = 0,
) {
}

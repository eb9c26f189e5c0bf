/*
 * Builds a log line showing the video surface being set, using its string form after "surface =".
 */
package com.ixletor.vstb7.player.internal.exo

import android.view.Surface

internal class VideoSurfaceMessage(private val surface: Surface): () -> String {
    override fun invoke(): String = "surface = $surface"
}

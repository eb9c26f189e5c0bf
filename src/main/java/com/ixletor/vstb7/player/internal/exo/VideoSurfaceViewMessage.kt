/*
 * Builds a log line showing the surface view being set, using its string form after "surface =".
 */
package com.ixletor.vstb7.player.internal.exo

import android.view.View

internal class VideoSurfaceViewMessage(private val view: View) : () -> String {
    override fun invoke(): String = "surface = $view"
}

/*
 * Builds a log line showing the view given for the surface holder, labelled "surface =".
 */
package com.ixletor.vstb7.player.internal.exo

import android.view.View

internal class VideoSurfaceHolderMessage(private val view: View) : () -> String {
    override fun invoke(): String = "surface = $view"
}

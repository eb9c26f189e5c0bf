/*
 * Builds log text that prints the given view through toString.
 */
package com.ixletor.vstb7.player.internal.exo

import android.view.View

internal class UnsetVideoSurfaceViewMessage(private val view: View) : () -> String {
    override fun invoke() = "surface = $view"
}

/*
 * Builds log text that prints the given view under the label surface.
 */
package com.ixletor.vstb7.player.internal.exo

import android.view.View

internal class UnsetVideoTextureViewMessage(private val view: View) : () -> String {
    override fun invoke() = "surface = $view"
}

/*
 * Builds a log line showing the surface being unset, using its string form after "surface =".
 */
package com.ixletor.vstb7.player.internal.exo

import android.view.Surface

internal class UnsetVideoSurfaceMessage(private val surface: Surface) : () -> String {
    override fun invoke(): String = "surface = $surface"
}

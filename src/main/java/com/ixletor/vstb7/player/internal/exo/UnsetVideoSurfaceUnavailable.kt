/*
 * Supplies log text saying the unset-surface command is unavailable.
 */
package com.ixletor.vstb7.player.internal.exo

internal object UnsetVideoSurfaceUnavailable : () -> String {
    override fun invoke() = "unset surface command not available"
}

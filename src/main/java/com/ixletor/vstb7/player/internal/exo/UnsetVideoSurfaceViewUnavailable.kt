/*
 * Supplies log text saying the unset-surface-view command is unavailable.
 */
package com.ixletor.vstb7.player.internal.exo

internal object UnsetVideoSurfaceViewUnavailable : () -> String {
    override fun invoke() = "unset surface view command not available"
}

/*
 * Supplies log text reporting that the surface view was unset.
 */
package com.ixletor.vstb7.player.internal.exo

internal object UnsetVideoSurfaceViewSuccess : () -> String {
    override fun invoke() = "successfully unset surface view"
}

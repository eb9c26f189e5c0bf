/*
 * The success text is produced only when the function is invoked.
 */
package com.ixletor.vstb7.player.internal.exo

internal object UnsetVideoSurfaceSuccess : () -> String {
    override fun invoke() = "successfully unset surface"
}

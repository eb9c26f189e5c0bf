/*
 * Supplies the log text confirming that the surface holder was set successfully.
 */
package com.ixletor.vstb7.player.internal.exo

internal object SurfaceHolderSetMessage : () -> String {
    override fun invoke(): String = "successfully set surface holder"
}

/*
 * Supplies the log text saying that the set surface view command is not available.
 */
package com.ixletor.vstb7.player.internal.exo

internal object SurfaceViewUnavailableMessage : () -> String {
    override fun invoke(): String = "set surface view command not available"
}

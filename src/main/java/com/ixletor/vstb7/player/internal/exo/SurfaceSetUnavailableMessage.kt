/*
 * Supplies the log text saying that the set surface command is not available.
 */
package com.ixletor.vstb7.player.internal.exo

internal object SurfaceSetUnavailableMessage : () -> String {
    override fun invoke(): String = "set surface command not available"
}

/*
 * Supplies the log text saying that the unset surface holder command is not available.
 */
package com.ixletor.vstb7.player.internal.exo

internal object SurfaceHolderUnsetUnavailableMessage : () -> String {
    override fun invoke(): String = "unset surface holder command not available"
}

/*
 * Supplies the log text saying that the set texture view command is not available.
 */
package com.ixletor.vstb7.player.internal.exo

internal object TextureViewUnavailableMessage : () -> String {
    override fun invoke(): String = "set texture view command not available"
}

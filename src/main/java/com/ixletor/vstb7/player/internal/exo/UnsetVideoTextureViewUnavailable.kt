package com.ixletor.vstb7.player.internal.exo

/**
 * Supplies log text saying the unset-texture-view command is unavailable.
 */
internal object UnsetVideoTextureViewUnavailable : () -> String {
    override fun invoke() = "unset texture view command not available"
}

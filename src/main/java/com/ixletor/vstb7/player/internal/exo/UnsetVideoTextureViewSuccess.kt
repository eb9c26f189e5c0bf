package com.ixletor.vstb7.player.internal.exo

/**
 * Supplies log text reporting that the texture view was unset.
 */
internal object UnsetVideoTextureViewSuccess : () -> String {
    override fun invoke() = "successfully unset texture view"
}

/*
 * Fixed log text for a forward seek, passed around as a message supplier.
 */
package com.ixletor.vstb7.player.internal

internal object SeekForwardMessage : () -> String {
    override fun invoke(): String = "Seeking Forward"
}

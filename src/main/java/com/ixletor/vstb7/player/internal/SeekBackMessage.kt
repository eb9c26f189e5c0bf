/*
 * Fixed log text for a backward seek, passed around as a message supplier.
 */
package com.ixletor.vstb7.player.internal

internal object SeekBackMessage : () -> String {
    override fun invoke(): String = "Seeking Back"
}

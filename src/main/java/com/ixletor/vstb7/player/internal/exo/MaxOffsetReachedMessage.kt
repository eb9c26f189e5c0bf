/*
 * Supplies the log text for seeking to the default position once the maximum offset is reached.
 */
package com.ixletor.vstb7.player.internal.exo

internal object MaxOffsetReachedMessage : () -> String {
    override fun invoke(): String = "Maximum offset reached. Seeking to default position."
}

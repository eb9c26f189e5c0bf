/*
 * Supplies the log text noting that video renders into a view the application supplied.
 */
package com.ixletor.vstb7.player.internal.exo

internal object ProvidedViewMessage : () -> String {
    override fun invoke(): String = "Using the view that the application supplied for rendering video"
}

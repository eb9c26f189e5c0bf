/*
 * Supplies the log text noting that video renders to a surface the application supplied.
 */
package com.ixletor.vstb7.player.internal.exo

internal object ProvidedSurfaceMessage : () -> String {
    override fun invoke(): String = "Using the surface that the application supplied for rendering video"
}

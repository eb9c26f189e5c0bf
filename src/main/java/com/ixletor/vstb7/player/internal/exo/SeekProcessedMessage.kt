/*
 * Fixed text stating that a seek was processed, returned on invoke.
 */
package com.ixletor.vstb7.player.internal.exo

object SeekProcessedMessage : Function0<String> {
    override fun invoke(): String = "seek processed"
}

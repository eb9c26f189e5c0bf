/*
 * Supplies text giving the initial position a load starts from, printed unconverted.
 */
package com.ixletor.vstb7.player.internal.exo

 class LoadStartMessage(private val initialPositionMs: Long) : Function0<String> {
    override fun invoke(): String = "Starting load from $initialPositionMs"
}

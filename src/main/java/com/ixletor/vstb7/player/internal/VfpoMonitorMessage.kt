package com.ixletor.vstb7.player.internal

/**
 * Lazy string builder used to log VFPO messages.
 */
private class VfpoMonitorMessage(private val vfpo: Long) : () -> String {
	/**
	 * The value is captured at construction; invoking only formats it.
	 */
	override fun invoke() = "VFPO Monitor: VFPO value $vfpo"
}

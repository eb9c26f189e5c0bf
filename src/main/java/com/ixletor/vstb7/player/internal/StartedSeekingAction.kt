package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

/**
 * Transition action that traces a seeking-started message through the logger it was built with,
 * each time it is invoked.
 */
internal class StartedSeekingAction(private val corePlayerLogger: Logger) : () -> Unit {
    override fun invoke() {
        corePlayerLogger.trace { "Started Seeking" }
    }
}

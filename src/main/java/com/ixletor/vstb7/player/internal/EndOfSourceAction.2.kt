package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger

internal class EndOfSourceAction(
    private val corePlayerLogger: Logger
) : Function0<Unit> {
    /**
     * Only traces; the adapter is neither stopped nor disposed.
     */
    override fun invoke() {
        corePlayerLogger.trace(EndOfSourceMessage)
    }
}

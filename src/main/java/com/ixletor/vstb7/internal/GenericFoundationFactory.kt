package com.ixletor.vstb7.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.logging.internal.GenericLogger

class GenericFoundationFactory: AndroidFoundationFactory() {
    /**
     * Constructs a [Logger] using the given [logBuilderBlock].
     *
     * Applies the block to an instance of [GenericLogger.Builder].
     *
     * Invokes [Logger.Builder.build] to construct an instance of [Logger].
     * */
    override fun loggerWith(logBuilderBlock: Logger.Builder.() -> Logger.Builder): Logger {
        // Only logging differs; HTTP and key-value stores come from AndroidFoundationFactory.
        return GenericLogger.Builder().logBuilderBlock().build()
    }
}

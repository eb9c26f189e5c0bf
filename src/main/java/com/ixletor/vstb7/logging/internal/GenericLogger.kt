/*
 * Logs to standard output. Every level method goes through one private log function, which drops
 * messages of disabled levels and prints the rest on one line, followed by the throwable's stack
 * trace when one is given. Instances come only from the nested Builder.
 */
package com.ixletor.vstb7.logging.internal

import com.ixletor.vstb7.logging.Logger

/**
 * A [Logger] that writes to standard output, for hosts without Android's log.
 */
internal class GenericLogger private constructor(
    override val tag: String,
    override val verboseMask: Int
) : Logger {
    class Builder : Logger.Builder() {
        /**
         * Passes on the tag and verbose mask that the base builder holds.
         */
        override fun build(): Logger = GenericLogger(tag, verboseMask)
    }

    /**
     * The level check runs before lazyMessage is called, so a disabled level never builds its
     * message.
     */
    private fun log(level: Logger.Level, throwable: Throwable?, lazyMessage: () -> String?) {
        if (!isLevelEnabled(level)) return
        // The line is the level's string form, a slash, the tag, a colon and the message. For
        // example, tag Net and message timeout give a line ending in /Net: timeout, and a null
        // message leaves nothing after the colon.
        println("$level/$tag: ${lazyMessage() ?: ""}")
        // The stack trace also goes to standard output, after the message line.
        throwable?.printStackTrace(System.out)
    }

    override fun error(lazyMessage: () -> String?) = log(Logger.Level.ERROR, null, lazyMessage)
    override fun error(throwable: Throwable, lazyMessage: () -> String?) = log(Logger.Level.ERROR, throwable, lazyMessage)
    override fun warn(lazyMessage: () -> String?) = log(Logger.Level.WARN, null, lazyMessage)
    override fun info(lazyMessage: () -> String?) = log(Logger.Level.INFO, null, lazyMessage)
    override fun debug(lazyMessage: () -> String?) = log(Logger.Level.DEBUG, null, lazyMessage)
    override fun trace(lazyMessage: () -> String?) = log(Logger.Level.TRACE, null, lazyMessage)
}

package com.ixletor.vstb7.logging

/**
 * Base interface for any Logger implementation to be used with FL
 */
interface Logger
{
    // This constant is separate from Builder's default mask, which also enables WARN and INFO.
    companion object
    {
        /**
         * Constant defines [Logger.Level.ERROR] as the default logger level
         */
        val DEFAULT_LOGGER_LEVEL: Level = Level.ERROR
    }

    /**
     * Standard verbosity levels for any logger
     */
    enum class Level(val mask: Int)
    {
        /**
         * Corresponds to level 1 masking used for only logging errors
         */
        ERROR( 1 shl 0),
        /**
         * Corresponds to level 2 masking used for warning
         */
        WARN( 1 shl 1),
        /**
         * Corresponds to level 4 masking used for information
         */
        INFO(1 shl 2),
        /**
         * Corresponds to level 8 masking used for debugging
         */
        DEBUG(1 shl 3),
        /**
         * Corresponds to level 16 masking used for code tracing
         */
        TRACE(1 shl 4),
    }

    /**
     * A method for a subclass to check if the corresponding [Logger.Level] has been enabled or not
     */
    fun isLevelEnabled(level: Level): Boolean
    {
        // Every bit of the level's mask must be set. With mask 7, INFO (4) passes and DEBUG (8)
        // does not.
        return (verboseMask and level.mask) == level.mask
    }

    /**
     * Method to log with [Logger.Level.ERROR]
     */
    fun error(lazyMessage: () -> String?)

    /**
     * Method to log with [Logger.Level.ERROR] with [throwable]
     */
    fun error(throwable: Throwable, lazyMessage: () -> String?)

    /**
     * Method to log with [Logger.Level.WARN]
     */
    fun warn(lazyMessage: () -> String?)

    /**
     * Method to log with [Logger.Level.INFO]
     */
    fun info(lazyMessage: () -> String?)

    /**
     * Method to log with [Logger.Level.DEBUG]
     */
    fun debug(lazyMessage: () -> String?)

    /**
     * Method to log with [Logger.Level.TRACE]
     */
    fun trace(lazyMessage: () -> String?)

    /**
     * The combined verbosity levels, all the levels which are written
     * using OR of [Logger.Level.mask] bits
     */
    val verboseMask: Int

    /**
     * The tag associated with the logger
     */
    val tag: String

    abstract class Builder
    {
        // Loggers built without tag() use this tag.
        protected var tag = "FL"

        // The default enables ERROR, WARN and INFO: 1 or 2 or 4 = 7.
        protected var verboseMask: Int = Level.ERROR.mask or
                Level.WARN.mask or
                Level.INFO.mask

        protected open var prefixCallSiteInfo = false

        open fun prefixCallSiteInfo(truthValue: Boolean): Builder
        {
            this.prefixCallSiteInfo = truthValue
            return this
        }

        fun tag(tag: String): Builder
        {
            this.tag = tag
            return this
        }

        fun verboseLevels(vararg levels: Level): Builder
        {
            var updatedMask = 0
            levels.forEach { updatedMask = updatedMask or it.mask }
            // This replaces the whole mask rather than adding to it. With no levels the mask is 0
            // and every level is disabled.
            verboseMask = updatedMask
            return this
        }

        fun maxVerboseLevel(level: Level): Builder
        {
            // Starting from ERROR keeps ERROR always enabled. The result relies on the enum order,
            // so maxVerboseLevel(DEBUG) gives 1+2+4+8 = 15, and reordering Level entries changes
            // it.
            var updatedMask: Int = Level.ERROR.mask
            Level.values().forEach {
                if (it.ordinal <= level.ordinal) {
                    updatedMask = updatedMask or it.mask
                }
            }
            verboseMask = updatedMask
            return this
        }

        abstract fun build(): Logger
    }
}

package app.common

/** Marks a branch the player does not support: reaching it is a programming error. */
fun notSupported(): Nothing = throw UnsupportedOperationException("Not supported")

/** Does nothing; marks a branch that deliberately has no effect. */
fun noop() = Unit

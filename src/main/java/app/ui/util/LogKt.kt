package app.ui.util

import rgh.context.ErrorReporter

/**
 * The tag defaults to a description of the receiver's class; the message lambda is only evaluated
 * inside logError.
 */
inline fun Any.logTagged(
    tag: String = ErrorReporter.describeClass(this),
    noinline lazyMessage: () -> Any,
) {
    return logError(tag, lazyMessage)
}

fun logError(
    tag: String,
    lazyMessage: () -> Any,
) {
    when {
        ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck() -> {
            lazyMessage().toString()
        }
        else -> {
            // Outside debug builds the message goes to the crash reporter
            rgh.G8.g.a(rgh.z8.c.a).apply {
                // Example line: "[error][Foo] message text".
                c("[error][$tag] ${lazyMessage()}")
            }
        }
    }
}

package app.ui.util

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.util.Log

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
            Log.e(tag, lazyMessage().toString())
        }
        else -> {
            // Outside debug builds the message goes to the crash reporter
            Firebase.crashlytics.apply {
                // Example line: "[error][Foo] message text".
                log("[error][$tag] ${lazyMessage()}")
            }
        }
    }
}

/** Reports a call the code does not allow; the run goes on. */
fun pedantic(tag: String, lazyMessage: () -> Any) = logError(tag, lazyMessage)

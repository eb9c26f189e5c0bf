/*
 * Adds focus requests tagged with a reason. Each request is logged to Crashlytics only when both
 * ErrorReporter debug checks are off.
 */
package app.ui.controls

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import androidx.compose.ui.focus.FocusRequester
import rgh.context.ErrorReporter

fun FocusRequester.requestFocus(reason: String) {
    val message = "Requesting focus: $reason"

    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
        Firebase.crashlytics.log("[debug][FocusRequester] $message")
    }
    // Calls the member requestFocus() with no arguments, not this extension.
    requestFocus()
}

fun FocusRequester.requestFocusSafely(reason: String) {
    try {
        requestFocus(reason)
    } catch (e: IllegalStateException) {
        val message = "Cannot request safe focus: $reason. $e"

        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
            Firebase.crashlytics.log("[warning][FocusRequester] $message")
        }
    }
}

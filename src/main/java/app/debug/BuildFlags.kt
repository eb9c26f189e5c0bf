package app.debug

import android.os.Build

/**
 * Build and run flags the app's logging and crash reporting read. This program is built as a
 * release build; a run inside the test host (Robolectric) counts as a test build.
 */
fun isDebugBuild(): Boolean = false

fun isTestBuild(): Boolean = Build.FINGERPRINT == "robolectric"

fun isDebugEnabled(): Boolean = false

fun isInternalBuild(): Boolean = false

fun isReleaseBuild(): Boolean = !isDebugBuild()

fun isLoggingDisabled(): Boolean = isDebugBuild()

fun isLoggingMuted(): Boolean = isTestBuild()

/** The logging flags above, as the view models name them. */
object LogPolicy {
    fun isDisabled() = isLoggingDisabled()
    fun isSuppressed() = isLoggingMuted()
}

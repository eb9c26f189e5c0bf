/*
 * Forwards to the build-flag functions of this package under other names, as top-level functions
 * and three objects, none of which keeps state.
 */
package app.debug

// The other names the TV screens read the same build flags by.
fun isUnitTest(): Boolean = isTestBuild()
/**
 * Always false, unlike the other test checks here, which follow isTestBuild.
 */
fun isUiTest(): Boolean = false
fun isTestEnvironment(): Boolean = isTestBuild()
fun isLoggingSuppressed(): Boolean = isLoggingMuted()
fun isDebug(): Boolean = isDebugBuild()
fun isDebugCheck(): Boolean = isTestBuild()
fun isDebugLoggingEnabled(): Boolean = isDebugBuild()
/**
 * with brings ErrorReporter into scope to call its describeClass.
 */
fun tagOf(owner: Any): String = with(rgh.context.ErrorReporter) { describeClass(owner) }

object BuildFlags {
    fun isDebug(): Boolean = isDebugBuild()
fun isDebugCheck(): Boolean = isTestBuild()
    fun isTest(): Boolean = isTestBuild()
    fun isRelease(): Boolean = isReleaseBuild()
    fun isProduction(): Boolean = isReleaseBuild()
}

object BuildEnvironment {
    fun isDebug(): Boolean = isDebugBuild()
fun isDebugCheck(): Boolean = isTestBuild()
    fun isTest(): Boolean = isTestBuild()
}

object Logging {
    /**
     * Qualified with the package name because the bare call would resolve to this member and
     * recurse.
     */
    fun isDebugBuild(): Boolean = app.debug.isDebugBuild()
    fun isLocalLogging(): Boolean = isLoggingMuted()
    fun tagOf(owner: Any): String = app.debug.tagOf(owner)
}

/*
 * Sends exceptions to Firebase Crashlytics except in debug builds, and builds readable class
 * names. ErrorReporter gathers these together with build-type checks from app.debug.
 */
package rgh.context

import app.debug.isDebugBuild
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

val debugEnabled: Boolean = false

/**
 * Evaluated on first access, then reused.
 */
val isDebugCheck: Boolean by lazy { isDebugBuild() }

// Errors are only reported outside of debug builds.
fun reportError(e: Throwable) {
    if (!debugEnabled && !isDebugCheck) {
        Firebase.crashlytics.recordException(e)
    }
}

fun Any.describeClass(): String {
    // Anonymous classes have an empty simpleName, so the enclosing class is used: an anonymous
    // object in Foo yields Foo-AnonymousClass.
    return if (javaClass.isAnonymousClass) {
        (javaClass.enclosingClass?.simpleName ?: "") + "-AnonymousClass"
    } else {
        javaClass.simpleName
    }
}

/** The flags and helpers above, as the callers name them. */
object ErrorReporter {
    fun isDebugEnabled() = debugEnabled
    fun isDebugCheck() = isDebugCheck
    /**
     * Unlike isDebugCheck, this is not cached.
     */
    fun isDebugBuild() = app.debug.isDebugBuild()
    fun isUnitTest() = app.debug.isTestBuild()
    fun isTestBuild() = app.debug.isTestBuild()
    fun isTestCheck() = app.debug.isTestBuild()
    fun isTestRun() = app.debug.isTestBuild()
    fun reportError(e: Throwable) = rgh.context.reportError(e)
    fun describeClass(any: Any) = any.describeClass()
    fun isReleaseBuild() = app.debug.isReleaseBuild()
    fun isLoggingDisabled() = app.debug.isLoggingDisabled()
    fun humanTypeName(any: Any) = any.describeClass()
    fun getCrashlytics() = Firebase.crashlytics
}

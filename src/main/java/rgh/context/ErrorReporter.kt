package rgh.context

import android.os.Build
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

object ErrorReporter {

val debugEnabled: Boolean = false

@get:JvmName("isDebugCheckValue")
val isDebugCheck: Boolean by lazy { isDebugBuild() }

    fun isDebugEnabled(): Boolean = debugEnabled

    fun isDebugCheck(): Boolean = isDebugCheck

    /** This build has no debug variant: it is the release build. */
    fun isDebugBuild(): Boolean = false

    /** True under the Robolectric host that runs the tests and the start commands. */
    fun isTestRun(): Boolean = Build.FINGERPRINT == "robolectric"

    fun isDebug(): Boolean = isDebugBuild()

    fun isTest(): Boolean = isTestRun()

// Errors are only reported outside of debug builds.
fun reportError(e: Throwable) {
    if (!debugEnabled && !isDebugCheck) {
        Firebase.crashlytics.recordException(e)
    }
}

fun describeClass(any: Any): String = with(any) {
    // Anonymous classes have an empty simpleName, so the enclosing class name is used.
    return if (javaClass.isAnonymousClass) {
        (javaClass.enclosingClass?.simpleName ?: "") + "-AnonymousClass"
    } else {
        javaClass.simpleName
    }
}
}

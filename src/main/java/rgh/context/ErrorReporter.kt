package rgh.context

import app.debug.isDebugBuild
import rgh.G8.g
import app.instance.c

val debugEnabled: Boolean = false

/**
 * Lazy, so isDebugBuild runs at most once.
 */
val isDebugCheck: Boolean by lazy { isDebugBuild() }

// Errors are only reported outside of debug builds.
fun reportError(e: Throwable) {
    if (!debugEnabled && !isDebugCheck) {
        g.a(c.a).d(e)
    }
}

fun Any.describeClass(): String {
    // Anonymous classes have an empty simpleName, so the enclosing class name is used.
    return if (javaClass.isAnonymousClass) {
        (javaClass.enclosingClass?.simpleName ?: "") + "-AnonymousClass"
    } else {
        javaClass.simpleName
    }
}

/*
 * Application-level helpers: a leanback feature check, and a factory that wires lifecycle
 * listeners into a WeakActivityDelegate.
 */
package app.ui.util

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty

inline fun Application.hasLeanbackFeature(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
}

/**
 * Every listener defaults to a no-op, so callers pass by name only the events they need. The
 * returned delegate registers its callbacks as soon as it is built, so each call adds a separate
 * registration. A property delegated to it reads a weak reference to the most recently recorded
 * activity, which can be empty.
 */
fun Application.registerActivityCallbacks(
    onActivityPreCreated: (Activity) -> Unit = {},
    onActivityCreated: (Activity) -> Unit = {},
    onActivityPreStarted: (Activity) -> Unit = {},
    onActivityStarted: (Activity) -> Unit = {},
    onActivityPreResumed: (Activity) -> Unit = {},
    onActivityResumed: (Activity) -> Unit = {},
    onActivityPaused: (Activity) -> Unit = {},
    onActivityStopped: (Activity) -> Unit = {},
    onActivityDestroyed: (Activity) -> Unit = {},
    onApplicationBackgrounded: (Activity) -> Unit = {},
    onApplicationForegrounded: (Activity) -> Unit = {},
): ReadOnlyProperty<Any?, WeakReference<Activity>> {
    return WeakActivityDelegate(
        application = this,
        onPreCreated = onActivityPreCreated,
        onCreated = onActivityCreated,
        onPreStarted = onActivityPreStarted,
        onStarted = onActivityStarted,
        onForegrounded = onApplicationForegrounded,
        onPreResumed = onActivityPreResumed,
        onResumed = onActivityResumed,
        onPaused = onActivityPaused,
        onStopped = onActivityStopped,
        onBackgrounded = onApplicationBackgrounded,
        onDestroyed = onActivityDestroyed,
    )
}

/*
 * Tracks the current activity as a weak reference and passes lifecycle events on to
 * caller-supplied listeners. Constructing the delegate registers an inner callbacks object with
 * the application. Most callbacks first record the activity, replacing the stored reference when
 * it is a different activity, and then call the matching listener. A count of started activities
 * turns the first start into a foreground event and the last stop into a background event. Reading
 * the delegated property returns whatever reference is stored, so callers must handle get()
 * returning null.
 */
package app.ui.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class WeakActivityDelegate(
    application: Application,
    onPreCreated: (Activity) -> Unit,
    onCreated: (Activity) -> Unit,
    onPreStarted: (Activity) -> Unit,
    onStarted: (Activity) -> Unit,
    onForegrounded: (Activity) -> Unit,
    onPreResumed: (Activity) -> Unit,
    onResumed: (Activity) -> Unit,
    onPaused: (Activity) -> Unit,
    onStopped: (Activity) -> Unit,
    onBackgrounded: (Activity) -> Unit,
    onDestroyed: (Activity) -> Unit,
) : ReadOnlyProperty<Any?, WeakReference<Activity>> {

    var activityRef: WeakReference<Activity> = WeakReference(null)

    init {
        application.registerActivityLifecycleCallbacks(
            ActivityCallbacks(
                onPreCreated = onPreCreated,
                onCreated = onCreated,
                onPreStarted = onPreStarted,
                onStarted = onStarted,
                onForegrounded = onForegrounded,
                onPreResumed = onPreResumed,
                onResumed = onResumed,
                onPaused = onPaused,
                onStopped = onStopped,
                onBackgrounded = onBackgrounded,
                onDestroyed = onDestroyed,
            ),
        )
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): WeakReference<Activity> {
        return activityRef
    }

    /**
     * Compares hash codes only. An empty reference yields null, whose hashCode is 0, so any
     * activity with a nonzero hash counts as different.
     */
    private fun isSameActivity(activity: Activity, ref: WeakReference<Activity>?): Boolean {
        return activity.hashCode() == ref?.get().hashCode()
    }

    private inner class ActivityCallbacks(
        private val onPreCreated: (Activity) -> Unit,
        private val onCreated: (Activity) -> Unit,
        private val onPreStarted: (Activity) -> Unit,
        private val onStarted: (Activity) -> Unit,
        private val onForegrounded: (Activity) -> Unit,
        private val onPreResumed: (Activity) -> Unit,
        private val onResumed: (Activity) -> Unit,
        private val onPaused: (Activity) -> Unit,
        private val onStopped: (Activity) -> Unit,
        private val onBackgrounded: (Activity) -> Unit,
        private val onDestroyed: (Activity) -> Unit,
    ) : Application.ActivityLifecycleCallbacks {
        // Started activities; back to 0 means the app went to the background
        private var startedCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            recordActivity(activity)
            onCreated(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (isSameActivity(activity, activityRef)) {
                // Only the tracked activity clears the reference; destroying any other activity
                // leaves it in place.
                activityRef.clear()
            }
            onDestroyed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            onPaused(activity)
        }

        /**
         * Android delivers the Pre callbacks only from API 29, so on older devices recording
         * starts at onActivityCreated.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            recordActivity(activity)
            onPreCreated(activity)
        }

        override fun onActivityPreResumed(activity: Activity) {
            recordActivity(activity)
            onPreResumed(activity)
        }

        override fun onActivityPreStarted(activity: Activity) {
            recordActivity(activity)
            onPreStarted(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            recordActivity(activity)
            onResumed(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityStarted(activity: Activity) {
            recordActivity(activity)
            onStarted(activity)
            // Post-increment compares the old value, so the start that takes the count from 0 to 1
            // fires onForegrounded once, and later starts while the count is above 0 do not.
            if (startedCount++ == 0) onForegrounded(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            onStopped(activity)
            // Pre-decrement compares the new value, so the stop that takes the count from 1 to 0
            // fires onBackgrounded. Stopping does not change the recorded activity.
            if (--startedCount == 0) onBackgrounded(activity)
        }

        private fun recordActivity(activity: Activity) {
            if (!isSameActivity(activity, activityRef)) {
                // The old reference is cleared before it is replaced, so any holder of that
                // earlier WeakReference object also sees null.
                activityRef.clear()
                activityRef = WeakReference(activity)
            }
        }
    }
}

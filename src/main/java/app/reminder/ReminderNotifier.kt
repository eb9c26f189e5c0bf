/*
 * Confirms a reminder to the user: it logs the request to Crashlytics outside debug and test
 * builds, attempts haptic feedback on the current activity, shows the confirmation text as a
 * snackbar and sends the item's analytic metadata. The activity comes from a weak reference
 * supplied by the application's registerActivityCallbacks delegate, so it can be null.
 */
package app.reminder

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.app.Activity
import android.app.Application
import app.analytics4.AnalyticsService
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.content.ContentItem
import app.content.debugName
import app.service2.CoroutineServiceHolder
import app.ui.util.performHapticFeedback
import app.ui.util.registerActivityCallbacks
import rgh.message.MessageApi
import java.lang.ref.WeakReference

/**
 * Implementation of ReminderService
 */
class ReminderNotifier(
    override val serviceProperties: CoroutineServiceHolder,
    private val analyticsService: AnalyticsService,
    private val messageService: MessageApi,
    app: Application
) : ReminderService {

    companion object {
        private const val TAG = "NotificationService"
    }

    val activityRef: WeakReference<Activity> by app.registerActivityCallbacks()

    private val activity: Activity?
        get() = activityRef.get()

    override fun setReminder(contentItem: ContentItem, confirmationText: String) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][$TAG] " + "Setting reminder for ${contentItem.debugName()}")
        } else {
            // The message is built but not emitted in these builds
            "Setting reminder for ${contentItem.debugName()}"
        }
        // A missing activity or a null feedback result only logs an error outside debug and test
        // builds; the snackbar and analytics still run either way.
        if (activity?.performHapticFeedback() == null) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[error][$TAG] Haptic feedback failed")
            }
        }
        messageService.showSnackBar(confirmationText)
        analyticsService.sendAnalytics(contentItem.analyticMetadata)
    }
}

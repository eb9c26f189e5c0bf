package app.reminder

import app.content.ContentItem
import app.service2.CoroutineServiceHolder

/**
 * No-op implementation of ReminderService for unsupported platforms
 */
class NoOpReminderService(
    override val serviceProperties: CoroutineServiceHolder
) : ReminderService {

    /**
     * Does nothing: no snackbar, haptic feedback or analytics event.
     */
    override fun setReminder(contentItem: ContentItem, confirmationText: String) {
    }
}

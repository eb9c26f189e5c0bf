package app.reminder

import app.content.ContentItem
import app.service2.ServiceContext

/**
 * Service interface for reminder/notification functionality
 */
interface ReminderService : ServiceContext {
    /**
     * Set a reminder for content
     * @param contentItem The content item to set reminder for
     * @param confirmationText The text shown to confirm the reminder
     */
    fun setReminder(contentItem: ContentItem, confirmationText: String)
}

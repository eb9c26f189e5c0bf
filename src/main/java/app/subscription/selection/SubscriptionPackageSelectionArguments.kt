/*
 * ScreenEvent carrying one ContentItem, compared by value as a data class.
 */
package app.subscription.selection

import app.content.ContentItem
import com.velnevan.model.navigation.ScreenEvent

data class SubscriptionPackageSelectionArguments(val contentItem: ContentItem) : ScreenEvent

package app.schedule

import app.content.ContentItem

/** The channel whose current programme describes the item, or null when the item has no EPG. */
fun epgItemIdOf(item: ContentItem?): String? = when (item) {
    is ContentItem.LiveChannel -> item.id
    is ContentItem.EpgSchedule -> item.primaryChannelId
    else -> null
}

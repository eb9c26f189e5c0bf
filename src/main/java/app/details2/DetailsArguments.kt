/*
 * Navigation screen event carrying the content item for the details screen.
 */
package app.details2

import app.content.ContentItem
import app.content.equalsPlaybackPurposes
import com.velnevan.model.navigation.ScreenEvent

data class DetailsArguments(val contentItem: ContentItem) : ScreenEvent {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is DetailsArguments -> false
        // Items of different concrete classes are never equal; same-class items are compared with
        // equalsPlaybackPurposes.
        contentItem::class.java != other.contentItem::class.java -> false
        else -> contentItem.equalsPlaybackPurposes(other.contentItem)
    }

    /**
     * Hashes only the item's class, so any two equal instances, which always share a class, get
     * the same hash.
     */
    override fun hashCode(): Int = contentItem::class.java.hashCode()
}

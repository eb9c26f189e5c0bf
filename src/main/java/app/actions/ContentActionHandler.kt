/*
 * Declares one suspending dispatch that acts on a content item with button analytics data and
 * returns an AnalyticsEvent.
 */
package app.actions

import app.content.ContentItem
import playback.dispatch.AnalyticsEvent
import app.element.ElementType2
import kotlinx.coroutines.CoroutineScope

interface ContentActionHandler {
    /**
     * Only contentItem, analyticsData and scope must be given, and scope is a function that yields
     * a CoroutineScope rather than the scope itself.
     */
    suspend fun dispatch(
        contentItem: ContentItem,
        analyticsData: ButtonAction,
        forceCast: Boolean = false,
        buttonType: ElementType2? = null,
        positionInMillis: Long? = null,
        scope: () -> CoroutineScope
    ): AnalyticsEvent
}

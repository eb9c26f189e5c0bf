package app.actions

import app.content.ContentItem
import playback.dispatch.AnalyticsEvent
import app.element.ElementType
import rgh.dj.M

interface ContentActionHandler {
    /**
     * Suspending call. forceCast, buttonType and positionInMillis are optional.
     */
    suspend fun dispatch(
        contentItem: ContentItem,
        analyticsData: ButtonAction,
        forceCast: Boolean = false,
        buttonType: ElementType? = null,
        positionInMillis: Long? = null,
        scope: () -> M
    ): AnalyticsEvent
}

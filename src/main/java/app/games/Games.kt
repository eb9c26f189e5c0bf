package app.games

import app.content.ContentItem
import app.time.nowDateTime

/** Started and not yet ended (an open end counts as still on). */
val ContentItem.LiveEvent.isLive: Boolean
    get() {
        val now = nowDateTime()
        val start = metadata.startLocalDateTimeBound ?: return false
        val end = metadata.endLocalDateTimeBound
        return start <= now && (end == null || now < end)
    }

/** Starts later than now. */
val ContentItem.LiveEvent.isUpcoming: Boolean
    get() = metadata.startLocalDateTimeBound?.let { nowDateTime() < it } ?: false

/** The first game that is live or still to come; the top of the list when every game has ended. */
fun List<ContentItem.LiveEvent>.defaultFocusIndex(): Int =
    indexOfFirst { it.isLive || it.isUpcoming }.coerceAtLeast(0)

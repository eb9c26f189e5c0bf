/*
 * Helpers over `EpgState`: a debug listing of loaded schedules sorted by end bound, and a channel
 * lookup that can skip ended schedules.
 */
package app.epg

import app.content.ContentItem
import app.content.debugName
import app.eligibility.isEnded

fun EpgState.Loaded.debugSummary(): String {
    val sorted = schedules.sortedBy { schedule -> schedule.endLocalDateTimeBound }
    return sorted.debugName("\n")
}

fun EpgState?.findByChannelId(
    id: String,
    filterEnded: Boolean = false,
): ContentItem.EpgSchedule? {
    val schedule =
        (this as? EpgState.Loaded)
            ?.schedules
            ?.find { schedule -> schedule.primaryChannelId == id }
    // Yields null when the state is not Loaded or nothing matches; with `filterEnded` set, an
    // ended match also yields null.
    val ended = filterEnded && schedule != null && isEnded(schedule)
    return if (ended) {
        null
    } else {
        schedule
    }
}

/*
 * Helpers over content items: one-line log descriptions of items, rails and pages, a check of
 * whether two items count as the same for playback, and a check for free content. The list, rail
 * and page descriptions each build on the single-item description, so a change to that format
 * shows in all of them.
 */
package app.content

import app.content.ContentItem.EpgSchedule
import app.content.ContentItem.Episode
import app.content.ContentItem.LiveChannel
import app.content.ContentItem.LiveEvent
import app.content.ContentItem.Team

 /**
  * Team, EpgSchedule and LiveEvent add their external or channel ids, and schedules and events
  * also add their start and end bounds; any other kind falls back to title, id and type.
  */
 fun ContentItem.debugName() = when (this) {
     is Team  -> "${this.title("en")} - $id - (${metadata.externalId}) - type:${contentType.name}"
     is EpgSchedule -> "${this.title("en")} (${callSign} - $primaryChannelId - ${analyticMetadata.gameId}) - type:${contentType.name} | start: ${metadata.startLocalDateTimeBound} | end: ${metadata.endLocalDateTimeBound}"
     is LiveEvent -> "${this.title("en")} (${metadata.externalId}) - type:${contentType.name} | start: ${metadata.startLocalDateTimeBound} | end: ${metadata.endLocalDateTimeBound}"
     else  -> "${this.title("en")} ($id) - type:${contentType.name}"
   }

val categoryTypesToShowStatsRow: List<String> = listOf(
  "game",
  "pregame",
  "postgame")

fun List<ContentItem>.debugName(separator: CharSequence = ", ") = this.joinToString(separator = separator) {
  it.debugName()
}

/** A rail for the logs: its English name, id and item count. */
fun PageItem.debugName() = "${name("en")} ($id) - ${contentItems.size} items"

/** A page for the logs: its id and its rails. */
fun debugLog(page: Page) = "${page.id}: " + page.pageItems.joinToString { it.debugName() }

/**
 * For the four playable kinds, two items match when id, content type and source metadata are
 * equal, so other metadata fields may differ; mixed kinds and all other kinds fall back to plain
 * equality.
 */
fun ContentItem.equalsPlaybackPurposes(other: ContentItem): Boolean = when {
    this is Episode && other is Episode -> id == other.id && contentType == other.contentType && metadata.toSourceMetadata() == other.metadata.toSourceMetadata()
    this is EpgSchedule && other is EpgSchedule -> id == other.id && contentType == other.contentType && metadata.toSourceMetadata() == other.metadata.toSourceMetadata()
    this is LiveEvent && other is LiveEvent -> id == other.id && contentType == other.contentType && metadata.toSourceMetadata() == other.metadata.toSourceMetadata()
    this is LiveChannel && other is LiveChannel -> id == other.id && contentType == other.contentType && metadata.toSourceMetadata() == other.metadata.toSourceMetadata()
    else -> this == other
}

/**
 * False when the item or its entitlements are null, or when no entitlement's package list contains
 * freeSubscriptionName; a null package list counts as no match.
 */
fun ContentItem?.isFreeContent(freeSubscriptionName: String?): Boolean {
  return this?.entitlements?.any {
    it.subscriptionPackages?.contains(freeSubscriptionName) ?: false
  } ?: false
}

package app.eligibility

import app.content.ContentItem
import app.time.nowDateTime

/** What an item allows at the current time: the schedule rows, banners and playback read it. */
object Eligibility {
    /** Starts later than now. */
    fun isUpcoming(item: ContentItem): Boolean =
        item.startLocalDateTimeBound?.let { nowDateTime() < it } ?: false

    /** Ended before now (an open end never ends). */
    fun hasEnded(item: ContentItem): Boolean =
        item.endLocalDateTimeBound?.let { it <= nowDateTime() } ?: false

    /** On air now: started and not ended, or flagged live by the schedule. */
    fun isOnAir(item: ContentItem): Boolean =
        (item is ContentItem.EpgSchedule && item.isLive) ||
            (item.startLocalDateTimeBound?.let { it <= nowDateTime() } ?: false) && !hasEnded(item)

    /** A row can be chosen until its programme has ended. */
    fun isEnabled(item: ContentItem): Boolean = !hasEnded(item)

    /** The live badge shows while the programme is on air. */
    fun showsLoadingText(item: ContentItem): Boolean = isOnAir(item)

    /** True while the programme is still to come (the clock icon). */
    fun playbackState(item: ContentItem): Boolean = isUpcoming(item)

    /** Restricted when the item names zones and the current zone is not one of them. */
    fun isZoneRestricted(item: ContentItem, zone: String): Boolean =
        item.zones.isNotEmpty() && zone !in item.zones
}

fun ContentItem.LiveEvent.isEligible(): Boolean = Eligibility.isOnAir(this)

fun ContentItem.LiveEvent.isHighlighted(): Boolean = Eligibility.isUpcoming(this)

fun ContentItem.LiveEvent.isSelectable(): Boolean = Eligibility.isEnabled(this)

/** Live items on air show the live badge while they load. */
fun isLoadingEligible(item: ContentItem): Boolean = item.isLiveContentType() && Eligibility.isOnAir(item)

/** The item belongs to a team's stream. */
val ContentItem.hasParentTeamId: Boolean get() = !primaryStreamTeam.isNullOrEmpty()

/** The item carries entitlements that allow its playback. */
val ContentItem.hasPlaybackEntitlements: Boolean get() = entitlements.isNotEmpty()

/** The programme or event has ended (the EPG drops ended schedules with it). */
fun isEnded(item: ContentItem): Boolean = Eligibility.hasEnded(item)

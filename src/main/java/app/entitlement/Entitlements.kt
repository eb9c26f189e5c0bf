/*
 * Holds what the user may play, and decides per content item whether playback is allowed.
 */
package app.entitlement

import app.content.ContentItem

data class Entitlements(
  val hasActiveSubscription: Boolean,
  val payParGameIds: List<String>,
  val freeSubscriptionName: String? = null,
  // While set, no playback packages are granted
  val subscriptionPausedPeriod: SubscriptionPausedPeriod? = null,
) {

  companion object {
    val Empty = Entitlements(false, emptyList(), null, null)
  }

  /**
   * True only for a non-null item that is covered by the subscription or by its externalId, and
   * only while no pause is set, so a paused subscriber gets false.
   */
  fun hasPlaybackPackage(item: ContentItem?): Boolean =
    item != null && (hasActiveSubscription || payParGameIds.contains(item.externalId)) && subscriptionPausedPeriod == null
}

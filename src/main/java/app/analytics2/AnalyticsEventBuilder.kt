/*
 * Builds the flat, string-keyed parameter map sent with analytics events for a playback item. It
 * combines content, sport, venue and team metadata with the account's display name, user tier and
 * subscription details. buildParams is the only public entry point. It reads the current
 * subscription once, derives the tier from it, and fills every key with a value or an empty
 * string. Series keys are appended only for episode playback.
 */
package app.analytics2

import android.content.Context
import app.account.AccountService2
import app.analytics3.AnalyticMetadata
import app.content.PlaybackType
import app.entitlement.Subscription as ServiceSubscription
import app.ui.util.getAppLabel

class AnalyticsEventBuilder(
    private val context: Context,
    private val accountService: AccountService2,
) {
    /**
     * Called only for episode content. A null title, series id or episode number becomes an empty
     * string, so every series key is always present.
     */
    private fun buildSeriesParams(analyticMetadata: AnalyticMetadata): Map<String, Any> =
        mapOf(
            "series_name" to (analyticMetadata.localizedSeriesTitle ?: ""),
            "series_id" to (analyticMetadata.seriesId ?: ""),
            "season_number" to "",
            "episode_number" to (analyticMetadata.episodeNumber ?: ""),
        )

    /**
     * The connection check comes first, so a disconnected account is ANONYMOUS even when a
     * subscription is passed. For example, a connected account with a null subscription resolves
     * to REGISTERED, and one with any subscription resolves to SUBSCRIBED.
     */
    private fun resolveUserTier(subscription: ServiceSubscription?): SubscriptionTier =
        when {
            !accountService.isConnected()  -> SubscriptionTier.ANONYMOUS
            subscription == null           -> SubscriptionTier.REGISTERED
            else                           -> SubscriptionTier.SUBSCRIBED
        }

    fun buildParams(contentType: PlaybackType, analyticMetadata: AnalyticMetadata): Map<String, Any> {
        // The first team entry fills the team1 keys and the second fills the team2 keys. With
        // fewer than two entries, or a null list, the missing team is null and its keys fall back
        // to empty strings.
        val home = analyticMetadata.teamInformations?.firstOrNull()
        val away = analyticMetadata.teamInformations?.getOrNull(1)
        // The subscription is fetched once and reused for both the tier and the subscription keys,
        // so they describe the same account state.
        val subscription = accountService.getCurrentSubscription()
        val tier = resolveUserTier(subscription)

        // Kept mutable so the series keys can be added below. Each null source value is replaced
        // with an empty string because the map's value type is the non-null Any.
        val params = mutableMapOf<String, Any>(
            "content_id" to (analyticMetadata.id ?: ""),
            "content_name" to (analyticMetadata.videoTitle ?: ""),
            "genre" to (analyticMetadata.genres?.firstOrNull() ?: ""),
            "provider_id" to (analyticMetadata.providerName ?: ""),
            "sport" to (analyticMetadata.sportType ?: ""),
            "league_id" to (analyticMetadata.sportLeague ?: ""),
            "league_name" to (analyticMetadata.sportLeague ?: ""),
            "league_short_name" to (analyticMetadata.sportLeague ?: ""),
            "game_id" to (analyticMetadata.gameId ?: ""),
            "game_external_id" to (analyticMetadata.externalId ?: ""),
            "venue_name" to (analyticMetadata.venueName ?: ""),
            "venue_city" to (analyticMetadata.venueCity ?: ""),
            "venue_country" to (analyticMetadata.venueCountry ?: ""),
            "team1_id" to (home?.id ?: ""),
            "team1_external_id" to (home?.statsExternalId ?: ""),
            "team1_name" to (home?.getName() ?: ""),
            "team1_short_name" to (home?.getShortName() ?: ""),
            "team2_id" to (away?.id ?: ""),
            "team2_external_id" to (away?.statsExternalId ?: ""),
            "team2_name" to (away?.getName() ?: ""),
            "team2_short_name" to (away?.getShortName() ?: ""),
            "user_id" to (accountService.getDisplayName() ?: ""),
            "user_type" to tier.value,
            "user_subscription_id" to (subscription?.orderId ?: ""),
            "user_subscription_status" to (subscription?.status?.value ?: ""),
            "subscription_plan" to (subscription?.serviceName ?: ""),
            "subscription_plan_id" to (subscription?.serviceId ?: ""),
            "app_name" to context.getAppLabel(),
            "app_version" to "4.14.1",
            "app_build" to "1041401",
            "platform_type" to "app",
        )

        // Only episode playback gets the series keys. Their names differ from the base keys, so
        // putAll adds entries rather than overwriting any.
        if (contentType is PlaybackType.EpisodeType) {
            params.putAll(buildSeriesParams(analyticMetadata))
        }

        return params
    }

    private companion object
}

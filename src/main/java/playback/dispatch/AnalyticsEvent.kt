/*
 * Analytics events form a sealed hierarchy of stateless singletons, so a when over AnalyticsEvent
 * can be exhaustive without an else branch.
 */
package playback.dispatch

sealed class AnalyticsEvent {
    /**
     * Subscription problems share this nested parent, so a handler can match the whole group with
     * one is check or list each case.
     */
    sealed class SubscriptionIssue : AnalyticsEvent() {
        data object SubscriptionDataMissing : SubscriptionIssue()
        data object NotSupportedSource : SubscriptionIssue()
        data object SubscriptionPaused : SubscriptionIssue()
    }

    data object WelcomeLaunched : AnalyticsEvent()
    data object DetailsLaunched : AnalyticsEvent()
    data object CollectionOpened : AnalyticsEvent()
    data object UpcomingContent : AnalyticsEvent()
    data object ZoneRestricted : AnalyticsEvent()
    data object CastingStarted : AnalyticsEvent()
    data object SubscriptionPackageSelectionLaunched : AnalyticsEvent()
    data object BlockPurchaseMigrationEnabled : AnalyticsEvent()
}

/*
 * Turns UI screen callbacks into analytics events: each callback asks one event source for an
 * array of events about the given screen and passes them all to one injected EventTracker. Sources
 * and tracker are lazy, so each is built or resolved on the first callback that needs it and then
 * reused; the tracker itself keeps no screen state.
 */
package app.analytics.screen

import app.analytics3.DeviceType2
import app.analytics3.Screen
import app.analytics4.EventTracker
import app.ui.events.ScreenTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsScreenTracker internal constructor(
    platform: DeviceType2,
    deviceType: String
) : ScreenTracker, KoinComponent {
    /**
     * Default lazy is synchronized, so concurrent first calls still construct just one source.
     */
    private val keySource: Lazy<ScreenKeyEventSource> = lazy { createKeySource(deviceType) }
    private val idSource: Lazy<ScreenIdEventSource> = lazy { createIdSource(deviceType) }
    private val reportSource: Lazy<DeepLinkBuilder> = lazy { createReportSource(deviceType) }
    private val nameSource: Lazy<ScreenNameEventSource> = lazy { createNameSource(deviceType) }

    private val pathSource: Lazy<ScreenPathEventSource> = lazy { createPathSource(deviceType) }
    private val platformSource: Lazy<PlatformScreenEventSource> = lazy { createPlatformSource(platform, deviceType) }

    /**
     * Resolved from Koin on the first .value read, so a missing definition fails at the first
     * tracked screen, not at construction.
     */
    private val tracker: Lazy<EventTracker> = inject()

    override fun trackScreen(screenName: String) {
        // Screen names are recorded as Home events. The spread passes each event as its own
        // vararg, and an empty array from a missing back stack means trackAll gets zero events.
        getTracker().trackAll(*getNameSource().createEvents(screenName))
    }

    override fun trackAnalyticsScreen(analyticsScreen: Screen) {
        // A null back stack or Screen.UNKNOWN yields an empty array, so the screen is dropped
        // without throwing.
        getTracker().trackAll(*getPlatformSource().createEvents(analyticsScreen))
    }

    /** A navigation action is tracked as a view of the screen it leads to. */
    override fun onNavigateAction(event: Screen) = trackAnalyticsScreen(event)

    /**
     * Exits go through the key source and are recorded as SignIn events.
     */
    override fun trackScreenExit(screenName: String) {
        getTracker().trackAll(*getKeySource().createEvents(screenName))
    }

    override fun trackSectionView(screenName: String) {
        getTracker().trackAll(*getIdSource().createEvents(screenName))
    }

    override fun trackScreenResume(screenName: String) {
        getTracker().trackAll(*getPathSource().createEvents(screenName))
    }

    override fun trackScreenEntry(screenName: String) {
        // This is the only callback using DeepLinkBuilder.createDeepLinks; its result is spread
        // into the same trackAll call.
        getTracker().trackAll(*getReportSource().createDeepLinks(screenName))
    }

    private fun createNameSource(deviceType: String): ScreenNameEventSource {
        return ScreenNameEventSource(deviceType)
    }

    private fun createPathSource(deviceType: String): ScreenPathEventSource {
        return ScreenPathEventSource(deviceType)
    }

    private fun createPlatformSource(platform: DeviceType2, deviceType: String): PlatformScreenEventSource {
        return PlatformScreenEventSource(platform, deviceType)
    }

    private fun createKeySource(deviceType: String): ScreenKeyEventSource {
        return ScreenKeyEventSource(deviceType)
    }

    private fun createIdSource(deviceType: String): ScreenIdEventSource {
        return ScreenIdEventSource(deviceType)
    }

    private fun createReportSource(deviceType: String): DeepLinkBuilder {
        return DeepLinkBuilder(deviceType)
    }

    fun getTracker(): EventTracker {
        return tracker.value
    }

    private fun getNameSource(): ScreenNameEventSource {
        return nameSource.value
    }

    private fun getPathSource(): ScreenPathEventSource {
        return pathSource.value
    }

    private fun getPlatformSource(): PlatformScreenEventSource {
        return platformSource.value
    }

    private fun getKeySource(): ScreenKeyEventSource {
        return keySource.value
    }

    private fun getIdSource(): ScreenIdEventSource {
        return idSource.value
    }

    private fun getReportSource(): DeepLinkBuilder {
        return reportSource.value
    }
}

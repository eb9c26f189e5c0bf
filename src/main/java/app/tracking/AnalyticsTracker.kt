/*
 * Routes button-click, favorite-team and metadata callbacks to four per-kind trackers and sends
 * the events each one builds to the injected EventTracker in a single trackAll call. Each tracker
 * is built lazily on its first callback and then reused, and all of them share the platform and
 * device type given here. Every handler follows the same order, createArguments then buildEvents,
 * and an empty array from a tracker is still passed to trackAll.
 */
package app.tracking

import app.analytics3.AnalyticMetadata
import app.analytics3.DeviceType2 as DeviceType
import app.analytics4.EventTracker
import app.element.ElementType2 as ElementType
import app.ui.events.ButtonClickListener
import com.velnevan.model.navigation.NavigationTarget
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsTracker(
    platform: DeviceType,
    deviceType: String
) : ButtonClickListener, KoinComponent {

    /**
     * The JVM name changes the getter's name only for Java callers; Kotlin code still calls
     * getEventSink.
     */
    @JvmName("eventSinkOf")
    fun getEventSink(): EventTracker {
        return eventSink
    }

    /**
     * Koin resolves this lazily, so a missing EventTracker binding fails only when the first event
     * is sent.
     */
    private val eventSink by inject<EventTracker>()

    private val backTracker by lazy { BackButtonTracker(deviceType) }

    private val tapTracker by lazy { NavigationTapTracker(deviceType) }

    private val teamsTracker by lazy { TeamsTracker(platform, deviceType) }

    private val analyticsTracker by lazy { AnalyticsEventTracker(platform, deviceType) }

    override fun backButtonClicked(buttonType: ElementType, screenName: String, location: String?) {
        backTracker.buildEvents(backTracker.createArguments(buttonType, screenName, location)).let {
            getEventSink().trackAll(*it)
        }
    }

    override fun buttonClicked(buttonType: ElementType, name: String, screenName: String, destination: NavigationTarget?, location: String?) {
        tapTracker.buildEvents(tapTracker.createArguments(buttonType, name, screenName, destination, location)).let {
            getEventSink().trackAll(*it)
        }
    }

    override fun setFavoriteTeams(favoriteTeams: List<String>) {
        teamsTracker.buildEvents(teamsTracker.createArguments(favoriteTeams)).let {
            getEventSink().trackAll(*it)
        }
    }

    override fun sendAnalytics(analyticMetadata: AnalyticMetadata) {
        analyticsTracker.buildEvents(analyticsTracker.createArguments(analyticMetadata)).let {
            getEventSink().trackAll(*it)
        }
    }

}

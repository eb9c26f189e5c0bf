/*
 * Turns analytic metadata into a single reminder-set tracking event, tagged with the platform and
 * device type fixed at construction; callers wrap the metadata with createArguments and pass the
 * result to buildEvents.
 */
package app.tracking

import app.analytics3.AnalyticMetadata
import app.analytics3.DeviceType2 as DeviceType
import app.analytics3.Event2 as Event
import org.koin.core.component.KoinComponent

class AnalyticsEventTracker(
    private val platform: DeviceType,
    private val deviceType: String
) : KoinComponent {

    fun createArguments(analyticMetadata: AnalyticMetadata): Arguments {
        return Arguments(analyticMetadata)
    }

    fun buildEvents(argument: Arguments): Array<Event> {
        // Always exactly one event; nothing is filtered or checked.
        return arrayOf(
                Event.TrackingEvent.AttributedEvent.ReminderSet(
                        analyticsMetadata = argument.analyticMetadata,
                        platform = platform,
                        deviceType = deviceType
                )
        )
    }

    data class Arguments(
            val analyticMetadata: AnalyticMetadata
    )
}

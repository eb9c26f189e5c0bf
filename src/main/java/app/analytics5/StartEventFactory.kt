/*
 * Builds a single SessionStarted event from the platform and device type fixed at construction.
 */
package app.analytics5

import app.analytics3.DeviceType2
import app.analytics3.Event2

class StartEventFactory(
    private val platform: DeviceType2,
    private val deviceType: String
) {

    /**
     * The argument is never read.
     */
    fun createStartEvents(argument: Unit?): Array<out Event2> = arrayOf(
        Event2.TrackingEvent.AttributedEvent.SessionStarted(
            deviceType = deviceType,
            platform = platform
        )
    )
}

/*
 * Maps a call with no meaningful input into two events: an attributed sign-up success tagged with
 * the stored platform and device type, then a session sign-up.
 */
package app.diagnostics

import app.analytics3.DeviceType2 as DeviceType
import app.analytics3.Event2 as Event

class DeviceEventMapper(
  private val platform: DeviceType,
  private val deviceType: String
) {

  /**
   * The argument is ignored, and the success event always comes before the session event.
   */
  fun toEvents(argument: Unit?) = arrayOf(
    Event.TrackingEvent.AttributedEvent.SignUpSuccess(
      platform = platform,
      deviceType = deviceType
    ),
    Event.SessionEvent.SignUp
  )
}

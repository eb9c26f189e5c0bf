/*
 * Maps a call into an attributed sign-in success event, tagged with the stored platform and device
 * type, followed by a session login event.
 */
package app.diagnostics

import app.analytics3.DeviceType2 as DeviceType
import app.analytics3.Event2 as Event

class PlatformEventMapper(
  private val platform: DeviceType,
  private val deviceType: String
) {

  fun toEvents(argument: Unit?) = arrayOf(
    Event.TrackingEvent.AttributedEvent.SignInSuccess(
      platform = platform,
      deviceType = deviceType
    ),
    Event.SessionEvent.Login
  )
}

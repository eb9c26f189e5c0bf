/*
 * Defines the screen's UI events; selecting a debug location is the only one.
 */
package app.welvirix

import com.velnevan.model.location.DebugLocation

sealed class WelviRixEvent {
    data class DebugLocationSelected(val debugLocation: DebugLocation) : WelviRixEvent()
}

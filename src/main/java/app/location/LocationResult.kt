/*
 * Sealed outcomes of a location lookup: an allowed location, a disallowed or unavailable state, or
 * a typed error, where network failures carry the throwable and an optional component error.
 */
package app.location

import app.playback.state.ComponentError
import com.velnevan.model.location.Location

sealed class LocationResult {
    data class Allowed(val location: Location) : LocationResult()
    data object Disallowed : LocationResult()
    data object NotAvailable : LocationResult()
    sealed class LocationError : LocationResult() {
        data object PermissionsNotGranted : LocationError()
        data object GpsTurnedOff : LocationError()
        data object FusedLocationProviderNotAvailable : LocationError()
        data object FusedLocationTimeout : LocationError()
        data class NetworkRequestFailed(
            val componentError: ComponentError?, val throwable: Throwable
        ) : LocationError()
    }
}

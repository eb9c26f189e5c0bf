/*
 * Outcome of a location lookup: a Location, or a LocationError.
 */
package app.location

import app.playback.state.ComponentError
import com.velnevan.model.location.Location

sealed class LocationResult2 {
    data class Success(val location: Location) : LocationResult2()
    /**
     * Nesting the errors under one sealed type lets callers handle every failure in one branch.
     * Only the network case is a data class, so it is the only error that carries a cause.
     */
    sealed class LocationError : LocationResult2() {
        data object PermissionsNotGranted : LocationError()
        data object GpsTurnedOff : LocationError()
        data object FusedLocationTimeout : LocationError()
        data object FusedLocationProviderNotAvailable : LocationError()
        /**
         * reason may be null, but the cause is always present.
         */
        data class NetworkRequestFailed(val reason: ComponentError?, val cause: Throwable) : LocationError()
    }
}

package app.location

import app.playback.state.ComponentError
import com.velnevan.model.location.Location

/**
 * Either a resolved location or one of the reasons it could not be obtained.
 */
sealed class LocationResult2 {
    data class Success(val location: Location) : LocationResult2()
    sealed class LocationError : LocationResult2() {
        data object PermissionsNotGranted : LocationError()
        data object GpsTurnedOff : LocationError()
        data object FusedLocationTimeout : LocationError()
        data object FusedLocationProviderNotAvailable : LocationError()
        /**
         * componentError may be null, but the throwable is always present.
         */
        data class NetworkRequestFailed(val componentError: ComponentError?, val throwable: Throwable) : LocationError()
    }
}

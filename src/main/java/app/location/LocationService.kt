/*
 * Contract for app-level location access, covering a stream of results, last-known and current
 * locations, permission checks, source-based lookups with optional caching, country checks that
 * can show a popup, and a debug location override.
 */
package app.location

import app.geo.LocationSource
import app.service2.ServiceContext
import com.velnevan.model.location.DebugLocation
import com.velnevan.model.location.Location
import kotlinx.coroutines.flow.Flow

interface LocationService : ServiceContext {
    val results: Flow<LocationResult>

    fun getLastKnownLocation(): Location?

    suspend fun getCurrentLocation(): Location

    suspend fun checkPermissions(): Boolean

    suspend fun getLocation(
        locationSource: LocationSource,
        useCache: Boolean = true
    ): LocationResult2

    suspend fun isCountryAllowed(
        locationSource: LocationSource,
        showNotAllowedCountryPopup: Boolean = true,
        useCache: Boolean = true
    ): Boolean

    fun isAllowedLocation(location: Location): Boolean

    suspend fun setDebugLocation(selectedDebugLocation: DebugLocation)
}

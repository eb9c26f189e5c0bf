package app.location2

import android.location.Location
import app.location.MockLocations

/**
 * This is a getter, so MockLocations.isMock runs again on every access.
 */
val Location.isMockLocation: Boolean get() = MockLocations.isMock(this)

package app.location2

import android.location.Location
import androidx.core.location.LocationCompat

/**
 * This is a getter, so LocationCompat.isMock runs again on every access.
 */
val Location.isMockLocation: Boolean get() = LocationCompat.isMock(this)

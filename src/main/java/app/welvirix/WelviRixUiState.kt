/*
 * Holds the screen's selected location and debug-location list in Compose MutableState, so
 * composables reading them recompose when either changes.
 */
package app.welvirix

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.navigation.ScreenState
import com.velnevan.model.location.DebugLocation
import com.velnevan.model.location.Location

class WelviRixUiState : ScreenState<WelviRixDestination>() {
    private val selectedLocation: MutableState<Location> =
        mutableStateOf(Location.empty)
    private val debugLocations =
        mutableStateOf(emptyList<DebugLocation>())

    fun getDebugLocations(): List<DebugLocation> {
        return debugLocations.value
    }

    fun setSelectedLocation(location: Location) {
        selectedLocation.value = location
    }

    fun setDebugLocations(debugLocations: List<DebugLocation>) {
        this.debugLocations.value = debugLocations
    }

    /**
     * Returns both fields to the same values their initializers use.
     */
    override fun reset() {
        setSelectedLocation(Location.empty)
        setDebugLocations(emptyList())
    }
}

/*
 * Drives the debug-location screen. On entry it fills the UI state from the last known location
 * and the configured debug locations. A selection event then stores the chosen location, requests
 * a fresh IP-based location and navigates back. Clearing the view model resets the UI state.
 */
package app.welvirix

import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.geo.LocationSource
import app.location.LocationService
import app.navigation.NavigationAwareViewModel
import app.navigation2.NavigationService
import com.velnevan.model.location.DebugLocation
import com.velnevan.model.location.Location
import kotlinx.coroutines.launch

class WelviRixViewModel(
    private val configService: ConfigServiceContract,
    private val locationService: LocationService,
    private val navigationService: NavigationService,
    dispatchers: AppDispatchers,
    uiState: WelviRixUiState = WelviRixUiState()
) : NavigationAwareViewModel<WelviRixDestination, WelviRixUiState>(
    dispatchers = dispatchers,
    uiState = uiState
) {
    /**
     * Runs the steps in order in one coroutine on the default dispatcher, so the debug location is
     * stored before the IP lookup and navigation back comes last.
     */
    private fun saveSelectedDebugLocation(debugLocation: DebugLocation) {
        screenScope.launch(dispatchers.default) {
            locationService.setDebugLocation(debugLocation)
            locationService.getLocation(LocationSource.IP, false)
            navigationService.goBack()
        }
    }

    fun onUiEvent(event: WelviRixEvent) {
        when (event) {
            is WelviRixEvent.DebugLocationSelected -> saveSelectedDebugLocation(event.debugLocation)
        }
    }

    override fun onScreen() {
        super.onScreen()
        // A null last-known location becomes Location.empty, because the state field holds a
        // non-null Location.
        uiState.setSelectedLocation(locationService.getLastKnownLocation() ?: Location.empty)
        uiState.setDebugLocations(configService.getConfig().debugLocations)
    }

    override fun onViewModelCleared() {
        uiState.reset()
    }
}

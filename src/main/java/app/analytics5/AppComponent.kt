package app.analytics5

import app.analytics3.DeviceType2
import app.analytics4.EventTracker
import app.network2.AccountApi
import app.playback.state.ComponentError
import app.preferences.UserPreferences
import app.ui.events.ComponentErrorListener
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent as Holder
import org.koin.core.component.inject

class AppComponent(
    platform: DeviceType2,
    deviceType: String
) : ComponentErrorListener, Holder {

    // Resolved from the holder's own scope when it has one, otherwise from the root scope.
    val eventBus: EventTracker by inject<EventTracker>()
    /**
     * Resolved on first use like eventBus, so the holder's scope must be ready before any method
     * below runs.
     */
    private val networkService: AccountApi by inject<AccountApi>()
    private val preferences: UserPreferences by inject<UserPreferences>()

    /**
     * Built on first use and keeps the constructor's platform and deviceType for every start
     * event.
     */
    private val startEventFactory by lazy {
        StartEventFactory(
            platform = platform,
            deviceType = deviceType
        )
    }

    private val errorEventFactory by lazy { ErrorEventFactory() }

    override fun onShown() {
        // Runs on the service's own scope, so this returns before the impression is sent and any
        // failure surfaces there, not to the caller.
        networkService.serviceScope.launch {
            networkService.trackSponsorLogoImpression(preferences.uniqueId)
        }
    }

    override fun onHidden() {
        // The factory ignores its argument, so null is passed; the spread turns the returned array
        // into trackAll's varargs.
        eventBus.trackAll(*startEventFactory.createStartEvents(null))
    }

    override fun onComponentError(componentError: ComponentError) {
        eventBus.trackAll(*errorEventFactory.createErrorEvents(componentError))
    }
}

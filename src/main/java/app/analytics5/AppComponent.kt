package app.analytics5

import app.analytics3.DeviceType2
import app.analytics4.EventTracker
import app.network2.AccountApi
import app.playback.state.ComponentError
import app.preferences.UserPreferences
import app.ui.events.ComponentErrorListener
import kotlinx.coroutines.launch
import rgh.debug.ExtendedHolder
import rgh.debug.Holder
import rgh.platform.PlatformTools

class AppComponent(
    platform: DeviceType2,
    deviceType: String
) : ComponentErrorListener, Holder {

    // Resolved from the holder's own scope when it has one, otherwise from the root scope.
    val eventBus: EventTracker by lazy(PlatformTools.defaultLazyMode()) {
        val holder: Holder = this@AppComponent
        (if (holder is ExtendedHolder) holder.scope else holder.getContainer().scopeRegistry.rootScope)
            .get(EventTracker::class, null, null)
    }
    /**
     * Resolved on first use like eventBus, so the holder's scope must be ready before any method
     * below runs.
     */
    private val analyticsService: AccountApi by lazy(PlatformTools.defaultLazyMode()) {
        val holder: Holder = this@AppComponent
        (if (holder is ExtendedHolder) holder.scope else holder.getContainer().scopeRegistry.rootScope)
            .get(AccountApi::class, null, null)
    }
    private val tracker: UserPreferences by lazy(PlatformTools.defaultLazyMode()) {
        val holder: Holder = this@AppComponent
        (if (holder is ExtendedHolder) holder.scope else holder.getContainer().scopeRegistry.rootScope)
            .get(UserPreferences::class, null, null)
    }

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

    override fun trackSponsorLogoImpression() {
        // Runs on the service's own scope, so this returns before the device is revoked and any
        // failure surfaces there, not to the caller.
        analyticsService.serviceScope.launch {
            analyticsService.revokeDevice(tracker.uniqueId2)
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

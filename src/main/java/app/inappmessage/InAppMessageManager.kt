/*
 * Tracks whether in-app messages may show: setPaused stores a forced pause, and each activity
 * start resets allowedActivity to false through the registered callbacks. Both flags are delegated
 * to createSharedFlowProperty with an initial false, the main-immediate dispatcher and
 * serviceScope, so serviceScope must already be usable when these properties initialize during
 * construction.
 */
package app.inappmessage

import android.app.Application
import rgh.coroutines.createSharedFlowProperty
import app.dispatch.AppDispatchers
import app.ui.util.registerActivityCallbacks
import rgh.message.MessageApi
import app.navigation2.NavigationService
import app.service2.CoroutineServiceHolder
import com.velnevan.model.navigation.IScreenContextDefinition
import kotlin.properties.Delegates
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class InAppMessageManager(
    app: Application,
    private val messageService: MessageApi,
    override val serviceProperties: CoroutineServiceHolder,
    private val splashDefinition: IScreenContextDefinition,
    private val inAppMessagesAllowedDefinitions: List<IScreenContextDefinition>,
    dispatchers: AppDispatchers,
) : PausableService, KoinComponent {
    /**
     * Holds Koin's Lazy rather than the service, so NavigationService is resolved only when its
     * value is first read.
     */
    private val navigationDelegate = inject<NavigationService>()

    // Every activity start resets the allowed-activity flag.
    private val activityRef by app.registerActivityCallbacks(
        onActivityStarted = { allowedActivity = false },
    )

    /**
     * Delegates.notNull throws IllegalStateException if either flag is read before it is assigned.
     */
    private var allowInAppDuringAlerts by Delegates.notNull<Boolean>()
    private var allowInAppDuringSplash by Delegates.notNull<Boolean>()

    private var forcedPause by createSharedFlowProperty(
        false,
        dispatchers.mainImmediate,
        serviceScope,
    )

    private var allowedActivity by createSharedFlowProperty(
        false,
        dispatchers.mainImmediate,
        serviceScope,
    )

    /**
     * Only forcedPause changes here; allowedActivity is driven by activity callbacks.
     */
    override fun setPaused(paused: Boolean) {
        forcedPause = paused
    }

    private companion object
}

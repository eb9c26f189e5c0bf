/*
 * Builds the ScreenViewed event for a typed Screen, tagging it with where it sits in the current
 * navigation back stack, the device type and the platform. A request that cannot be placed,
 * because there is no back stack or the screen is Screen.UNKNOWN, produces no event. Outside the
 * two debug modes it also leaves a Crashlytics log line.
 */
package app.analytics.screen

import android.content.Context
import app.analytics3.DeviceType2
import app.analytics3.Event2
import app.analytics3.Screen
import rgh.context.ErrorReporter
import app.navigation2.NavigationService
import app.stacks.at
import app.stacks.top
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.navigation.NavigationTarget
import java.util.Stack
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PlatformScreenEventSource internal constructor(
    private val platform: DeviceType2,
    private val deviceType: String
) : KoinComponent {
    private val navigationStore: Lazy<NavigationService> =
        inject()
    private val context: Lazy<Context> =
        inject()

    /**
     * A computed getter with no backing field: every read asks the navigation service again for
     * the stack at its current position, and the result may be null.
     */
    private val screenStack: Stack<NavigationTarget>?
        get() = getNavigationStore().getBackStack(getNavigationStore().getBackStackPosition())

    private fun getContext(): Context {
        return context.value
    }

    private fun getNavigationStore(): NavigationService {
        return navigationStore.value
    }

    fun createEvents(argument: Screen): Array<Event2> {
        // Read once into a local so that the null check, the smart cast and both top() and at(1)
        // calls all work on the same stack.
        val screenStack = this.screenStack
        return if (screenStack == null || argument == Screen.UNKNOWN) {
            // Outside debug builds the unknown screen is reported to Crashlytics
            if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
                ErrorReporter.describeClass(this)
            } else {
                // The same message is logged for a missing stack and for Screen.UNKNOWN, so the
                // log does not say which of the two conditions failed.
                Firebase.crashlytics
                    .log("[error][" + ErrorReporter.describeClass(this) + "] Encountered unknown screen")
            }
            arrayOf()
        } else arrayOf(
            Event2.TrackingEvent.StringAttributedEvent.ScreenViewed(
                argument,
                screenStack.top(),
                getContext().packageName + ":" + screenStack.top(),
                getContext().packageName + ":" + screenStack.at(1),
                this.deviceType,
                this.platform
            )
        )
    }
}

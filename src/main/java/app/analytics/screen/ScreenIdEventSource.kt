/*
 * Builds one SignUp event for a screen name from the current back stack. It returns no event when
 * the navigation service has no stack at its current position.
 */
package app.analytics.screen

import android.content.Context
import app.analytics3.Event2
import app.navigation2.NavigationService
import app.stacks.at
import app.stacks.top
import com.velnevan.model.navigation.NavigationTarget
import java.util.Stack
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ScreenIdEventSource internal constructor(
    private val deviceType: String
) : KoinComponent {

    private val navigationStore: Lazy<NavigationService> =
        inject()
    private val context: Lazy<Context> =
        inject()

    /**
     * Recomputed on every read, with nothing cached between calls.
     */
    private val screenStack: Stack<NavigationTarget>?
        get() = getNavigationStore().getBackStack(getNavigationStore().getBackStackPosition())

    private fun getContext(): Context {
        return context.value
    }

    private fun getNavigationStore(): NavigationService {
        return navigationStore.value
    }

    fun createEvents(argument: String): Array<Event2> {
        // The elvis returns early with an empty array, so callers get no event instead of an
        // exception. The local also smart-casts the stack to non-null.
        val screenStack = this.screenStack ?: return arrayOf()
        return arrayOf(
            Event2.TrackingEvent.StringAttributedEvent.SignUp(
                argument,
                screenStack.top(),
                getContext().packageName + ":" + screenStack.top(),
                getContext().packageName + ":" + screenStack.at(1),
                this.deviceType
            )
        )
    }
}

/*
 * Wraps a screen name in one Purchase event placed in the current navigation back stack. It
 * produces no event when the navigation service has no stack at its current position.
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

internal class ScreenPathEventSource internal constructor(
    private val deviceType: String
) : KoinComponent {
    private val navigationStore: Lazy<NavigationService> =
        inject()
    private val context: Lazy<Context> =
        inject()

    /**
     * The getter looks up the position and then the stack on every access, and may return null.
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
        // Without a stack there is nothing to place the screen in, so an empty array is returned
        // and no event is recorded.
        val screenStack = this.screenStack ?: return arrayOf()
        // Both package-prefixed fields concatenate packageName, ":" and the target's string form.
        // For example, package p with at(1) entry S gives "p:S".
        return arrayOf(
            Event2.TrackingEvent.StringAttributedEvent.Purchase(
                argument,
                screenStack.top(),
                getContext().packageName + ":" + screenStack.top(),
                getContext().packageName + ":" + screenStack.at(1),
                this.deviceType
            )
        )
    }
}

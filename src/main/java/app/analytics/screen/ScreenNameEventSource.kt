/*
 * Produces one Home event for a screen name, placed in the current navigation back stack. It
 * returns an empty array when the navigation service returns no stack for its current position.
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

internal class ScreenNameEventSource internal constructor(
    private val deviceType: String
) : KoinComponent {
    private val navigationStore: Lazy<NavigationService> =
        inject()
    private val context: Lazy<Context> =
        inject()

    /**
     * No stored value; each read fetches the back stack for the position current at that moment.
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
        // A null stack short-circuits to an empty array. Otherwise the local stays non-null for
        // the top() and at(1) reads below.
        val screenStack = this.screenStack ?: return arrayOf()
        return arrayOf(
            Event2.TrackingEvent.StringAttributedEvent.Home(
                argument,
                screenStack.top(),
                getContext().packageName + ":" + screenStack.top(),
                getContext().packageName + ":" + screenStack.at(1),
                this.deviceType
            )
        )
    }
}

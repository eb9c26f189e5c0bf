/*
 * Turns a screen name into a single SignIn event placed in the current navigation back stack. It
 * returns nothing when no stack exists at the navigation service's current position.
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

internal class ScreenKeyEventSource internal constructor(
    private val deviceType: String
) : KoinComponent {
    private val navigationStore: Lazy<NavigationService> =
        inject()
    private val context: Lazy<Context> =
        inject()

    /**
     * Each access queries the navigation service afresh, so it reflects the back stack position at
     * call time.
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
        val screenStack = this.screenStack ?: return arrayOf()
        // Fields in order: the name, the top target, packageName joined by ":" to the top, the
        // same for at(1), and deviceType. For example, package p and top T give "p:T".
        return arrayOf(
            Event2.TrackingEvent.StringAttributedEvent.SignIn(
                argument,
                screenStack.top(),
                getContext().packageName + ":" + screenStack.top(),
                getContext().packageName + ":" + screenStack.at(1),
                this.deviceType
            )
        )
    }
}

/*
 * Builds one Welcome analytics event from the navigation back stack at the navigator's current
 * position, prefixing stack entries with the app package name and a colon. When no stack is found
 * it returns an empty array.
 */
package app.analytics.screen

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.navigation2.NavigationService
import app.stacks.at
import app.stacks.top
import app.analytics3.Event2 as Event

class DeepLinkBuilder(private val deviceType: String) : KoinComponent {

    private val context: Context by inject()
    private val navigator: NavigationService by inject()

    private fun currentStack() =
        navigator.getBackStack(navigator.getBackStackPosition())

    fun createDeepLinks(argument: String): Array<Event> {
        // A null stack returns an empty array, so callers get zero events instead of an exception.
        val stack = currentStack() ?: return arrayOf()
        return arrayOf(
            Event.TrackingEvent.StringAttributedEvent.Welcome(
                screenName = argument,
                path = stack.top(),
                url = context.packageName + ":" + stack.top(),
                referrer = context.packageName + ":" + stack.at(1),
                deviceType = deviceType,
            ))
    }
}

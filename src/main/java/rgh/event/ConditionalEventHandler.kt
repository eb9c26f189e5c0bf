package rgh.event

import app.navigation.BackButtonEvent
import app.navigation2.NavigationService

/**
 * Back-button listener: while predicate holds, the back press is taken (marked handled, so the
 * navigation does not go back); postAction runs on every back press it sees.
 */
class ConditionalEventHandler(
    private val postAction: () -> Unit = {},
    private val predicate: () -> Boolean,
) : NavigationService.NavigationListener {
    override fun onEvent(event: BackButtonEvent) {
        if (predicate()) event.handled = true
        postAction()
    }
}

/*
 * Builds the analytics event for a back-button press from the navigation back stack at the
 * service's current position. If there is no stack, buildEvents returns an empty array. Otherwise
 * it returns one ButtonClicked event whose path and URL describe the stack and whose destination
 * is the entry just below the top.
 */
package app.tracking

import android.content.Context
import app.analytics3.Event2 as Event
import app.element.ElementType2 as ElementType
import app.navigation.toPath
import app.navigation2.NavigationService
import com.velnevan.model.navigation.NavigationTarget
import java.util.Stack
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BackButtonTracker(
    private val deviceType: String
) : KoinComponent {

    fun createArguments(buttonType: ElementType, screenName: String, location: String?): Arguments {
        return Arguments(buttonType, screenName, location)
    }

    fun buildEvents(argument: Arguments): Array<Event> {
        // The inner return leaves buildEvents directly, so the elvis fallback runs only when
        // navigationStack gives null.
        return this.navigationStack()?.let {
            // With a one-entry stack, size - 2 is -1, so getOrNull gives a null destination rather
            // than throwing.
            return arrayOf(
                Event.TrackingEvent.AttributedEvent.ButtonClicked(
                    path = it.toPath(),
                    url = "${context.packageName}:${it.toPath()}",
                    // the entry just below the top of the back stack
                    destination = it.getOrNull(it.size - 2)?.segment,
                    location = argument.location,
                    text = "back",
                    screen = argument.screenName,
                    type = argument.buttonType.value,
                    deviceType = deviceType
                )
            )
        } ?: emptyArray()
    }

    private val navigationService by inject<NavigationService>()
    private val context by inject<Context>()

    private fun getNavigation(): NavigationService {
        return navigationService
    }

    /**
     * The position is read and then used in two separate service calls.
     */
    private fun navigationStack(): Stack<NavigationTarget>? {
        return getNavigation().getBackStack(getNavigation().getBackStackPosition())
    }

    data class Arguments(
        val buttonType: ElementType,
        val screenName: String,
        val location: String?
    )
}

/*
 * Builds the analytics event for a navigation button tap. Where the tap happened comes from the
 * back stack at the service's current position. Unlike the back-button tracker, the destination
 * and the label text come from the caller's arguments rather than the stack. With no stack,
 * buildEvents returns an empty array; otherwise it returns one ButtonClicked event.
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

class NavigationTapTracker(
    private val deviceType: String
) : KoinComponent {

    fun createArguments(buttonType: ElementType, name: String, screenName: String, destination: NavigationTarget?, location: String?): Arguments {
        return Arguments(buttonType, name, screenName, destination, location)
    }

    fun buildEvents(argument: Arguments): Array<Event> {
        // The inner return exits buildEvents, so emptyArray is produced only when navigationStack
        // is null.
        return this.navigationStack()?.let {
            return arrayOf(
                Event.TrackingEvent.AttributedEvent.ButtonClicked(
                    path = it.toPath(),
                    url = "${context.packageName}:${it.toPath()}",
                    destination = argument.destination?.segment,
                    location = argument.location,
                    text = argument.name,
                    screen = argument.screenName,
                    type = argument.buttonType.value,
                    deviceType = deviceType
                )
            )
        } ?: emptyArray()
    }

    /**
     * Both are resolved through Koin on first use, which is the first buildEvents call.
     */
    private val navigationService by inject<NavigationService>()
    private val context by inject<Context>()

    private fun getNavigation(): NavigationService {
        return navigationService
    }

    private fun navigationStack(): Stack<NavigationTarget>? {
        return getNavigation().getBackStack(getNavigation().getBackStackPosition())
    }

    data class Arguments(
            val buttonType: ElementType,
            val name: String,
            val screenName: String,
            val destination: NavigationTarget?,
            val location: String?
    )
}

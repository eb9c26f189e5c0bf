/*
 * Records the user's favorite teams as a user attribute on the injected account service and builds
 * one FavoriteTeams event. The attribute write happens inside buildEvents, so every call records
 * it again, even if the returned events are never sent.
 */
package app.tracking

import app.account.AccountService2 as AccountService
import app.analytics.UserAttribute
import app.analytics3.DeviceType2 as DeviceType
import app.analytics3.Event2 as Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TeamsTracker(
        private val platform: DeviceType,
        private val deviceType: String
) : KoinComponent {

    fun createArguments(favoriteTeams: List<String>): Arguments {
        return Arguments(favoriteTeams)
    }

    fun buildEvents(argument: Arguments): Array<Event> {
        getAnalyticsService().recordAttribute(UserAttribute.FavoriteTeams(argument.favoriteTeams))
        // joinToString uses its default comma-and-space separator, so ["A", "B"] becomes "A, B".
        return arrayOf(
                Event.TrackingEvent.AttributedEvent.FavoriteTeams(
                        favoriteTeams = argument.favoriteTeams.joinToString(),
                        deviceType = deviceType,
                        platform = platform
                )
        )
    }

    private val analyticsService by inject<AccountService>()

    @JvmName("analyticsServiceOf")
    private fun getAnalyticsService(): AccountService {
        return analyticsService
    }

    data class Arguments(
            val favoriteTeams: List<String>
    )
}

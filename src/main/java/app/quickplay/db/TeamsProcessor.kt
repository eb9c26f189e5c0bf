/*
 * Fetches the content items for a location zone from the Quickplay API and keeps only the teams
 * among them. Callers build TeamsArguments through createArguments and pass it to fetchTeams.
 * Errors are not caught here: an unset header code throws a Quickplay network exception naming the
 * location, and request or mapping failures propagate unchanged to the caller.
 */
package app.quickplay.db

import app.content.ContentItem
import app.di3.QuickPlayApi
import app.extensions.isUnsetCode
import app.network.error.RequestType
import app.quickplay.mapper.errorsFromHeader
import app.quickplay.mapper.toContentItems
import com.velnevan.model.exception.MSGPlusException
import com.velnevan.model.location.Location

public class TeamsProcessor(private val quickplayApi: QuickPlayApi) {
    public data class TeamsArguments(public val location: Location, public val imageResizeBaseUrl: String) {
        override fun toString(): String =
            "Arguments(location=$location, imageResizeBaseUrl=$imageResizeBaseUrl)"
    }

    public fun createArguments(location: Location, imageResizeBaseUrl: String): TeamsProcessor.TeamsArguments {
        return TeamsProcessor.TeamsArguments(
            location = location,
            imageResizeBaseUrl = imageResizeBaseUrl
        )
    }

    public suspend fun fetchTeams(argument: TeamsProcessor.TeamsArguments): List<ContentItem.Team> {
        val response = quickplayApi.getZoneContentItems(argument.location.zone)

        if (response.header.isUnsetCode()) {
            throw MSGPlusException.Network.Quickplay(
                RequestType.TEAMS,
                errors = response.header.errorsFromHeader(),
                message = "Cannot fetch teams for: ${argument.location}"
            )
        }
        // Items of any other ContentItem subtype are dropped, so a zone with no teams yields an
        // empty list.
        return response.toContentItems(argument.imageResizeBaseUrl).filterIsInstance<ContentItem.Team>()
    }
}

/*
 * Describes one played item for analytics: timing, title, sport, teams, venue, series and playback
 * type, with every field nullable. The companion's Empty value works as a template that callers
 * copy while setting only the fields they know, as toNoAiringData does.
 */
package app.analytics3

import app.content.PlaybackType
import app.content.TeamInformation

data class AnalyticMetadata(
    val durationInSeconds: Long?,
    val videoTitle: String?,
    val sportType: String?,
    val genres : Set<String>?,
    val sportLeague: String?,
    val id: String?,
    val externalId: String?,
    val venueName: String?,
    val venueCity: String?,
    val venueCountry: String?,
    val eventStartDate: String?,
    val primaryTeam: Boolean?,
    val locationType: String?,
    val videoType: String?,
    val category: String?,
    val actionSource: String?,
    val gameStream: String?,
    val teamInformations: List<TeamInformation>?,
    val homeTeam: String?,
    val awayTeam: String?,
    val zone: String?,
    val networkName: String?,
    val providerName: String?,
    val localizedSeriesTitle: String?,
    val seriesId: String?,
    val episodeNumber: Int?,
    val gameId: String?,
    val contentType: PlaybackType?
) {
    companion object {
        /**
         * Most text fields start as empty strings rather than null. durationInSeconds,
         * teamInformations, providerName, the series and episode fields, and contentType stay
         * null, primaryTeam is false and genres is an empty set, so consumers can meet both kinds
         * of blank value.
         */
        val Empty = AnalyticMetadata(
            durationInSeconds = null,
            id = "",
            externalId = "",
            videoTitle = "",
            sportLeague = "",
            primaryTeam = false,
            sportType = "",
            locationType = "",
            videoType = "",
            category = "",
            actionSource = "",
            venueName = "",
            venueCity = "",
            venueCountry = "",
            eventStartDate = "",
            gameStream = "",
            teamInformations = null,
            homeTeam = "",
            awayTeam = "",
            zone = "",
            networkName = "",
            providerName = null,
            localizedSeriesTitle = null,
            seriesId = null,
            episodeNumber = null,
            gameId = "",
            genres = setOf(),
            contentType = null
        )
    }
}

/*
 * Team filter options, each carrying an id: a fixed all-teams entry or one specific team.
 */
package app.content.model

import app.content.ContentItem

sealed class TeamFilter(val id: String) {
    data object AllTeams : TeamFilter(ALL_TEAM_ID)
    data class TeamItem(val team: ContentItem.Team) : TeamFilter(team.id)

    private companion object {
        /**
         * Sentinel id for the all-teams option.
         */
        const val ALL_TEAM_ID = "ALL_TEAM_ID"
    }
}

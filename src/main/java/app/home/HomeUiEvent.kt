/*
 * Defines the home screen's user events; its only event is choosing a team filter.
 */
package app.home

import app.content.model.TeamFilter

sealed class HomeUiEvent {
    data class TeamClick(val teamFilterItem: TeamFilter): HomeUiEvent()
}

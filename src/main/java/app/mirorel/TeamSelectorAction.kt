/*
 * Closed set of team-selector actions: choosing one team, or pressing save.
 */
package app.mirorel

import com.velnevan.model.teamselector.Team

sealed class TeamSelectorAction {
    class TeamSelected(val team: Team) : TeamSelectorAction()
    data object OnSaveButtonClicked : TeamSelectorAction()
}

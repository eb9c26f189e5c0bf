/*
 * Holds the team selector's screen state in Compose mutable state. Reads through the public
 * getters during composition are tracked, and writes through the setters cause readers to
 * recompose. Each list is replaced whole, never mutated in place.
 */
package app.mirorel

import androidx.compose.runtime.mutableStateOf
import com.velnevan.model.teamselector.Team
import app.navigation.ScreenState

class TeamSelectorViewModel : ScreenState<NoArguments>() {
    private val teams_backing = mutableStateOf(emptyList<Team>())
    private val filteredTeams = mutableStateOf(emptyList<Team>())
    private val selectedTeams = mutableStateOf(emptyList<Team>())

    /**
     * Starts true, so the screen counts as loading until setLoading(false) is called; reset sets
     * it back to true.
     */
    private val isLoading_backing = mutableStateOf(true)
    private val isSignUpFlow_backing = mutableStateOf(false)

    val teams get() = teams_backing.value
    val isLoading get() = isLoading_backing.value
    val isSignUpFlow get() = isSignUpFlow_backing.value

    fun setLoading(isLoading: Boolean) {
        isLoading_backing.value = isLoading
    }

    fun setFilteredTeams(filteredTeams: List<Team>) {
        this.filteredTeams.value = filteredTeams
    }

    fun setSelectedTeams(selectedTeams: List<Team>) {
        this.selectedTeams.value = selectedTeams
    }

    fun setSignUpFlow(isSignUpFlow: Boolean) {
        isSignUpFlow_backing.value = isSignUpFlow
    }

    /**
     * Replaces the whole list. mutableStateOf compares by structural equality by default, so
     * setting an equal list does not notify readers.
     */
    fun setTeams(teams: List<Team>) {
        teams_backing.value = teams
    }

    /**
     * Back to the initial state: no teams or selections, loading, not in sign-up.
     */
    override fun reset() {
        setTeams(teams = emptyList())
        setSelectedTeams(selectedTeams = emptyList())
        setFilteredTeams(filteredTeams = emptyList())
        setLoading(isLoading = true)
        setSignUpFlow(isSignUpFlow = false)
    }
}

package app.teams2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.Container
import app.home.TeamsViewModel
import org.koin.androidx.compose.koinViewModel

/** The Teams tab: the state's current content (loading, or the team filters and the team's page). */
@Composable
fun TeamsScreen(viewModel: TeamsViewModel = koinViewModel()) {
    val uiState = viewModel.uiState
    Container {
        Column(modifier = Modifier.fillMaxWidth()) {
            uiState.contentState.render(uiState, viewModel::onTeamFilterEvent, viewModel::onPageUiEvent)
        }
    }
}

/*
 * Shows the page screen. The public composable obtains a HomeViewModel and hands its UI state and
 * event handler to a private content composable, which draws inside the app container.
 */
package rgh.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel
import app.focus.PageEvent as PageUiEvent
import rgh.home.HomeUiState
import rgh.home.HomeViewModel
import app.compose.Container as BasicScreen

@Composable
fun PageScreen(
    // In inspection mode a relaxed mock replaces the injected view model.
    viewModel: HomeViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // remember keeps one mock across recompositions instead of building a new one on each
        // pass.
        remember { mockk<HomeViewModel>(relaxed = true) }
    }
) {
    // The bound method reference means PageContent never holds the view model itself.
    PageContent(viewModel.uiState, viewModel::onUiEvent)
}

@Composable
private fun PageContent(uiState: HomeUiState, onUiEvent: (PageUiEvent) -> Unit) {

    BasicScreen {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The column's contents come entirely from screenState, which receives the whole state
            // and the event callback.
            uiState.screenState.render(uiState, onUiEvent)
        }
    }
}

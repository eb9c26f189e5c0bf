/*
 * Builds a page grid screen with a localized title and wires a view model's state and events to
 * it. SeeAllScreen chooses the view model and hands its state and event handler to SeeAllContent.
 * SeeAllContent turns item clicks and focus changes into UI events.
 */
package rgh.seeall2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.pelveria.msggo.R
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel
import app.compose.Container as BasicScreen
import rgh.seeall.SeeAllUiEvent
import rgh.seeall.SeeAllUiState
import rgh.seeall.SeeAllViewModel
import app.ui.text.getStringResource
import app.tvgrid.PageGridScreen

/**
 * Appends a trailing space to the localized title. It is a composable lambda, so it can only be
 * called during composition.
 */
private val seeAllLabel: @Composable () -> String = {
    val seeAllLabel = getStringResource(stringRes = R.string.see_all_title)
    "$seeAllLabel "
}

@Composable
fun SeeAllScreen(
    viewModel: SeeAllViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // In inspection mode a relaxed mock is used instead of the Koin view model
        remember { mockk<SeeAllViewModel>(relaxed = true) }
    },
) {
    SeeAllContent(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onUiEvent
    )
}

@Composable
private fun SeeAllContent(
    uiState: SeeAllUiState,
    onUiEvent: (SeeAllUiEvent) -> Unit,
) {
    BasicScreen {
        // The focused index that the grid reports goes back to the view model as PageIndex, and it
        // returns through uiState.pageIndex as focusedIndex.
        PageGridScreen.pageGrid(
            gridState = uiState.gridState,
            pageItem = uiState.pageItem,
            title = seeAllLabel(),
            entitlements = uiState.entitlements,
            videoCatalogClicked = { contentItem ->
                onUiEvent(SeeAllUiEvent.DispatchAction(contentItem))
            },
            onItemFocused = { index ->
                onUiEvent(SeeAllUiEvent.PageIndex(index))
            },
            focusedIndex = uiState.pageIndex,
        )
    }
}

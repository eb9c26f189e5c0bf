/*
 * Renders the collection details screen. The public composable gets a view model, from Koin at
 * runtime and a relaxed mock in previews. It reads `uiState` and passes it, together with
 * `onEvent`, to a private renderer. The renderer shows full-screen progress while busy. Otherwise
 * it draws a page grid whose clicks and focus changes go back to the view model as events, and it
 * asks for focus on the grid when the page item changes.
 */
package app.collectiondetails2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import app.collectiondetails.CollectionDetailsUiState
import app.collectiondetails.CollectionDetailsViewModel
import app.collectiondetails.CollectionDetailsEvent
import app.compose.Container as BasicScreen
import app.content.debugName
import app.tvgrid.PageGridScreen
import app.ui.controls.requestFocus
import app.ui.controls.FullScreenProgress as ProgressColumn
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

@Composable
fun CollectionDetailsScreen(
    viewModel: CollectionDetailsViewModel =
        if (!LocalInspectionMode.current) {
            koinViewModel<CollectionDetailsViewModel>()
        } else {
            // Previews use a relaxed mock instead of a Koin-provided view model
            remember { mockk<CollectionDetailsViewModel>(relaxed = true) }
        },
) {

    val uiState = viewModel.uiState

    renderContent(uiState, viewModel::onEvent)
}

@Composable
private fun renderContent(
    uiState: CollectionDetailsUiState,
    onUiEvent: (CollectionDetailsEvent) -> Unit,
) {

    BasicScreen {

        if (uiState.busy) {
            ProgressColumn()
        } else {
            // This requester is remembered inside the non-busy branch, so a new one is created
            // each time the grid comes back after a busy phase.
            val focusRequester = remember { FocusRequester() }
            val pageModifier = Modifier.focusRequester(focusRequester)
            PageGridScreen.pageGrid(
                modifier = pageModifier,
                gridState = uiState.scrollState,
                pageItem = uiState.pageItem,
                entitlements = uiState.entitlements,
                videoCatalogClicked = {
                    contentItem ->
                    onUiEvent(CollectionDetailsEvent.Action(contentItem))
                },
                onItemFocused = {
                    index -> onUiEvent(CollectionDetailsEvent.PageIndex(index))
                },
                focusedIndex = uiState.pageIndex
            )

            // This effect is keyed on `pageItem`, so it runs when the grid first appears and again
            // for each new page item. It runs after composition, when `pageModifier` has already
            // attached the requester.
            LaunchedEffect(uiState.pageItem) {
                focusRequester.requestFocus(
                    "Collection page: ${uiState.pageItem.debugName()}."
                )
            }
        }
    }

}

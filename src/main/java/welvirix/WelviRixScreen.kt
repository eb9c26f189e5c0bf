/*
 * Shows a TV screen that lists debug locations as clickable text rows and reports the one picked
 * back as an event. The public composable resolves a view model and passes its state and event
 * handler to a private stateless overload. That overload builds a lazy column headed by a label.
 * Each row tracks its own focus to choose its colour. A focus requester attached to the column is
 * asked for focus when the screen is first composed and again whenever the location list changes.
 */
package welvirix

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.items
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.Text
import app.compose.Container as BasicScreen
import app.theme.ButtonColorTokens
import app.ui.controls.requestFocus
import app.welvirix.WelviRixUiState
import app.welvirix.WelviRixViewModel
import app.welvirix.WelviRixEvent as UiEvent
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

@Composable
fun WelviRixScreen(
    // In inspection mode (previews) a relaxed mock stands in for the Koin view model.
    viewModel: WelviRixViewModel = if (!LocalInspectionMode.current) {
        koinViewModel<WelviRixViewModel>()
    } else {
        remember { mockk<WelviRixViewModel>(relaxed = true) }
    },
) {
    // The bound reference viewModel::onUiEvent sends every zone selection back to the view model.
    WelviRixScreen(viewModel.uiState, viewModel::onUiEvent)
}

@Composable
private fun WelviRixScreen(
    uiState: WelviRixUiState,
    onUiEvent: (UiEvent) -> Unit,
) {
    BasicScreen {
        // This is remembered so that one requester survives recomposition, because the modifier
        // and the LaunchedEffect below must share the same instance.
        val focusRequester = remember { FocusRequester() }
        TvLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester),
            state = rememberTvLazyListState(),
        ) {
            // This label is not focusable, unlike the zone buttons.
            item { ZoneLabel("Select new zone:") }
            // Rows get no key, so they are tracked by position; if the list is reordered, each
            // slot keeps its remembered interaction source.
            items(uiState.getDebugLocations()) { debugLocation ->
                FocusableZoneButton(
                    text = debugLocation.displayName,
                    onClick = {
                        onUiEvent(UiEvent.DebugLocationSelected(debugLocation))
                    },
                )
            }
        }
        // Move focus into the list whenever the locations change.
        LaunchedEffect(uiState.getDebugLocations()) {
            focusRequester.requestFocus("Debug zones.")
        }
    }
}

@Composable
private fun FocusableZoneButton(
    text: String,
    onClick: () -> Unit,
) {
    // The same interaction source is passed to clickable so that isFocused follows this button's
    // focus and can switch its colour.
    val interactionSource = remember { MutableInteractionSource() }
    // This is true only while the clickable holds focus, for example after the D-pad moves onto
    // the row.
    val isFocused by interactionSource.collectIsFocusedAsState()
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = dimens.paddingLarge, vertical = dimens.paddingSmall)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
            ) { onClick() },
        color = if (isFocused) {
            ButtonColorTokens.primary
        } else {
            ButtonColorTokens.secondary
        },
        fontSize = dimens.textSize,
    )
}

@Composable
private fun ZoneLabel(
    text: String,
) {
    // The label always uses the primary colour, the same colour a focused button has, although it
    // cannot take focus.
    Text(
        text = text,
        modifier = Modifier.padding(dimens.paddingSmall),
        color = ButtonColorTokens.primary,
        fontSize = dimens.textSize,
    )
}

/**
 * The anonymous object's members stay reachable because the val is private, so Kotlin keeps its
 * object type within this file.
 */
private val dimens = object {
    val textSize = 16.sp
    val paddingSmall = 8.dp
    val paddingLarge = 24.dp
}

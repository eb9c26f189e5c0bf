/*
 * Builds a TV debug screen in Compose: DebugScreen gets a DebugViewModel (from Koin at runtime, a
 * relaxed mock in previews) and passes its uiState and onUiEvent down to DebugContent.
 * DebugContent lays out a row with a scrollable column of info lines and buttons next to a wider
 * configuration text panel. Each button only forwards one SignInEvent to onUiEvent, so the actions
 * themselves are carried out by the view model. The info lines and the panel can take focus and
 * change color when focused, and the panel scrolls itself on DPad up and down.
 */
package ui.debug.compose

import android.view.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.compose.Container as BasicScreen
import app.ui.controls.Spacer
import app.ui.controls.onKeyActions
import app.ui.input.KeyEventResult
import app.theme.ButtonColorTokens
import io.mockk.mockk
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import app.signin.DebugViewModel
import app.signin.SignInState
import app.signin.SignInEvent as UiEvent

// region Design tokens

private class DebugDimens(
    val padding: PaddingValues,
    val fontSize: TextUnit,
    val minHeight: Dp
)

// Dimens are constants for dev-tools
private val dimens = DebugDimens(
    padding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    fontSize = 12.sp,
    minHeight = 32.dp
)

// endregion

// region Primitives (small, focused building blocks)

@Composable
fun DebugButton(text: String, onClick: () -> Unit) {
    DebugButtonContent(text = text, onClick = onClick)
}

@Composable
private fun DebugButtonContent(text: String, onClick: () -> Unit) {
    // Only the shared padding is applied here; size and colors come from the TV Material Button
    // defaults.
    Button(
        onClick = onClick,
        modifier = Modifier.padding(dimens.padding)
    ) {
        Text(text)
    }
}

// endregion

// region Screen composition

@Composable
fun DebugScreen(
    // Previews get a relaxed mock instead of a Koin-resolved view model
    viewModel: DebugViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // remember keeps one mock across recompositions instead of building a new one each time
        // this default is evaluated.
        remember { mockk<DebugViewModel>(relaxed = true) }
    }
) {
    // Delegate to content
    DebugContent(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onUiEvent
    )
}

@Composable
private fun DebugContent(uiState: SignInState, onUiEvent: (UiEvent) -> Unit) {
    // The two weights split the row 3:5, so on a screen 800dp wide the info column gets 300dp and
    // the configuration panel gets 500dp.
    BasicScreen {
        // Main content
        Row(modifier = Modifier.fillMaxSize()) {
            // Info block
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(3f)
                    .verticalScroll(rememberScrollState())
            ) {
                // Each line is a label followed by the string form of one state getter,
                // interpolated as is, so a null value prints as null.
                DebugText("Environment: ${uiState.getAccessToken()}")
                DebugText("Player: ${uiState.getErrorMessage()}")
                DebugText("User name: ${uiState.getStatusMessage()}")
                DebugText("User role: ${uiState.getDeviceName()}")
                DebugText("DeviceId: ${uiState.getDeviceId()}")
                // With no account the safe call yields null and the line reads AdvertisingID:
                // null.
                DebugText("AdvertisingID: ${uiState.getAccount()?.id}")
                // toString is called on the nullable result of the safe call, so a missing account
                // gives the text null instead of throwing.
                DebugText("LimitAdTrackingEnabled: ${uiState.getAccount()?.isLimitAdTrackingEnabled.toString()}")
                DebugText("Location: ${uiState.getUserId()}")
                DebugText("Configuration URL: ${uiState.getPassword()}")
                // The whole line is left out when the country code is empty or only whitespace.
                if (uiState.getCountryCode().isNotBlank()) {
                    DebugText("Purchasing SDK mode: ${uiState.getCountryCode()}")
                }

                // minHeight is reused here as a vertical gap between the info lines and the
                // buttons.
                Spacer(height = dimens.minHeight)

                // Debug zone selection
                DebugButton("Select Debug Zone") { onUiEvent(UiEvent.SelectDebugZoneClicked) }

                // Session actions
                DebugButton("Call 'LogoutAllDevices' API") { onUiEvent(UiEvent.LogOutAllDevicesClicked) }

                DebugButton("Get Favorites") { onUiEvent(UiEvent.GetFavoritesClicked) }
                DebugButton("CLEAR Favorites") { onUiEvent(UiEvent.ClearFavoritesClicked) }
                DebugButton("!!! REACTIVATE SUBSCRIPTION !!!") { onUiEvent(UiEvent.ReactivateSubscriptionClicked) }
                DebugButton("Get QuickPlay Platform access token") { onUiEvent(UiEvent.GetQuickPlayPlatformAccessTokenClicked) }

                DebugButton("Get Active Subscriptions") { onUiEvent(UiEvent.GetActiveSubscriptionsClicked) }
                // Navigation
                DebugButton("Go to Welcome") { onUiEvent(UiEvent.GoToWelcomeClicked) }
                DebugButton("Go to Sign In") { onUiEvent(UiEvent.GoToSignInClicked) }

                // Session status
                DebugText("Signed in: ${uiState.isLoading()}")
                DebugText("Subscriptions: ${uiState.getLocale()}")

                // The refresh button appears only while isLoading returns true, the same value
                // shown on the line above.
                if (uiState.isLoading()) {
                    DebugButton("Refresh Tokens") { onUiEvent(UiEvent.RefreshTokensAndSubscriptionsClicked) }
                }

                DebugButton("Go to Subscription package selection") { onUiEvent(UiEvent.GoToSubscriptionPackageSelectionClicked) }
                DebugButton("Go to Sign Up") { onUiEvent(UiEvent.GoToSignUpClicked) }

                // Output current location info
                DebugText("Location: ${uiState.getRegion().ifBlank { "N/A" }}")
                DebugButton("Get IP location") { onUiEvent(UiEvent.GetLocationClicked) }

                // Dialog
                DebugButton("Open Dialog") { onUiEvent(UiEvent.OpenDialogClicked) }

                // Debug actions for console/logging
                DebugButton("print zone-1 Teams to Logcat") { onUiEvent(UiEvent.GetTeamsClicked) }
                DebugButton("Get teams collection containers for knicks") { onUiEvent(UiEvent.GetTeamCollectionContainersClicked) }

                // Adobe
                DebugButton("Get Adobe access token") { onUiEvent(UiEvent.GetAdobeAccessTokenClicked) }
                DebugButton("Adobe - authorize") { onUiEvent(UiEvent.AuthorizeAdobeClicked) }
            }

            // Configuration JSON (scrollable DPad-friendly)
            ScrollableTextItem(
                text = "JSON with configuration:\n ${uiState.getEmail()}",
                modifier = Modifier
                    .fillMaxSize()
                    .weight(5f)
            )
        }
    }
}

// endregion

// region Scrollable text item

@Composable
private fun ScrollableTextItemContent(
    text: String,
    modifier: Modifier = Modifier,
    scrollAmount: Float = 50f
) {
    // The interaction source records this item's focus changes so isFocused can drive the text
    // color.
    val focusInteractionSource = remember { MutableInteractionSource() }
    val isFocused by focusInteractionSource.collectIsFocusedAsState()
    // The scroll state is created and remembered here, so each panel keeps its own offset across
    // recompositions.
    val scrollableState = rememberScrollState()
    // scrollBy suspends, so the key handlers launch it in this scope, which is tied to the
    // composition and is cancelled when the item leaves it.
    val coroutineScope = rememberCoroutineScope()

    // verticalScroll comes after the focus and key modifiers, so the Text itself is the scroll
    // container and text taller than the panel is moved by the DPad handlers below.
    Text(
        text = text,
        modifier = modifier
            .focusable(interactionSource = focusInteractionSource)
            .onKeyActions(
                KeyEvent.KEYCODE_DPAD_UP to {
                    // canScrollBackward is false at the top; otherwise each up press with the
                    // default scrollAmount moves the content 50 pixels toward the start.
                    if (scrollableState.canScrollBackward) {
                        coroutineScope.launch { scrollableState.scrollBy(-scrollAmount) }
                        KeyEventResult.Handled
                    } else {
                        // At the top the press is still reported as Handled, so the key is
                        // consumed even though nothing moves.
                        KeyEventResult.Handled
                    }
                },
                KeyEvent.KEYCODE_DPAD_DOWN to {
                    // canScrollForward is false at the end; otherwise each down press moves the
                    // content scrollAmount pixels further.
                    if (scrollableState.canScrollForward) {
                        coroutineScope.launch { scrollableState.scrollBy(scrollAmount) }
                        KeyEventResult.Handled
                    } else {
                        // At the end the press is likewise reported as Handled instead of being
                        // passed on.
                        KeyEventResult.Handled
                    }
                }
            )
            .verticalScroll(scrollableState),
        color = if (isFocused) ButtonColorTokens.focusedContentColor else ButtonColorTokens.contentColor,
        fontSize = dimens.fontSize
    )
}

/**
 * Public entry point whose defaults match the private content, so callers can omit modifier and
 * scrollAmount.
 */
@Composable
fun ScrollableTextItem(
    text: String,
    modifier: Modifier = Modifier,
    scrollAmount: Float = 50f
) {
    ScrollableTextItemContent(text, modifier, scrollAmount)
}

// endregion

@Composable
private fun DebugTextContent(text: String) {
    // Read-only lines can take focus so DPad navigation can stop on them, and the color switches
    // to the focused token while they have it.
    val focusInteractionSource = remember { MutableInteractionSource() }
    val isFocused by focusInteractionSource.collectIsFocusedAsState()
    // Unlike the configuration panel, no font size is set here, so these lines use the Text
    // default size.
    Text(
        text = text,
        modifier = Modifier
            .padding(dimens.padding)
            .focusable(interactionSource = focusInteractionSource),
        color = if (isFocused) ButtonColorTokens.focusedContentColor else ButtonColorTokens.contentColor
    )
}

// region Helpers

@Composable
fun DebugText(text: String) {
    DebugTextContent(text)
}

// endregion

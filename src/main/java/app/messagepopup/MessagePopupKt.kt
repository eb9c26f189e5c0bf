/*
 * Shows a full-screen modal message with a title, an optional subtitle and up to two buttons,
 * driven by a MessageViewModel. messageScreen pushes new arguments into the view model's uiState,
 * ties the view model to the lifecycle owner, and hands the state and the onUiEvent callback to
 * MessagePopup. MessagePopup draws the dimmed overlay and the dialog, and puts the requester
 * lastFocus, taken from the Koin-injected FocusRequesters, on one button. When the popup leaves
 * composition, NavHostEffect asks firstFocus for focus, and ScreenEffect releases the view model.
 */
package app.messagepopup

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import app.theme.appFontFamily
import app.ui.input.KeyEventResult
import rgh.observe.observe
import app.message.Message as MessageArgs
import app.theme.AppColors
import app.ui.controls.FocusRequesters
import app.ui.controls.Spacer
import app.ui.controls.consumeKeyEvents
import app.ui.controls.requestFocus as fetchFocus
import app.ui.controls.onKeyActions as onKeyPressed
import app.ui.message.MessageUiState
import app.ui.message.MessageViewModel
import app.ui.message.UiEvent
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun messageScreen(
    args: MessageArgs,
    // Previews get a relaxed mock instead of a real view model.
    messageViewModel: MessageViewModel = if (!LocalInspectionMode.current) {
        koinViewModel<MessageViewModel>()
    } else {
        remember { mockk<MessageViewModel>(relaxed = true) }
    }
) {

    val lifecycleOwner = LocalLifecycleOwner.current
    // Arguments are compared by equality: the state is reset first and the new args are stored
    // next, so a later recomposition with equal args skips this block and onArgumentsObtained runs
    // once for each distinct args value.
    if (args != messageViewModel.uiState.args) {
        messageViewModel.uiState.reset()
        messageViewModel.uiState.args = args
        messageViewModel.onArgumentsObtained(args)
    }

    // This sits in the composable body rather than in an effect, so it runs on every recomposition
    // and not just once.
    messageViewModel.onScreen()

    // Keyed on the lifecycle owner: when the owner changes or the screen leaves composition, the
    // returned ScreenEffect is disposed, which calls offScreen and removes the observer added
    // here.
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.observe(messageViewModel)

        ScreenEffect(
            messageViewModel,
            lifecycleOwner
        )
    }

    MessagePopup(
        uiState = messageViewModel.uiState,
        onUiEvent = messageViewModel::onUiEvent
    )
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun MessagePopup(uiState: MessageUiState, onUiEvent: (UiEvent) -> Unit) {
    // The popup and its effects read the same injected FocusRequesters, so the button that is
    // given lastFocus is the one focused at launch.
    val focusRequesterProvider = koinInject<FocusRequesters>()

    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = AppColors.disabledColor)
        .onKeyPressed(4 to { KeyEventResult.Intercepted })
        .consumeKeyEvents()) {
        // The dialog is two thirds of the screen width, centred on the dimmed backdrop.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.6666667f)
                .align(Alignment.Center)
                .background(color = AppColors.messageBackgroundColor,
                    shape = RoundedCornerShape(dimens.cornerRadius))
        ) {
            Column(modifier = Modifier
                .padding(dimens.contentPadding)
                .fillMaxWidth()
                .focusProperties {
                    // Keeps focus inside the popup.
                    exit = { FocusRequester.Cancel }
                }
                .focusable()) {
                Text(text = uiState.title.uppercase(),
                    style = textStyles.titleStyle)
                // The subtitle and the spacer above it appear only when subtitle is not null.
                uiState.subtitle?.let { subtitle ->
                    Spacer(height = dimens.spacingLarge)
                    Text(text = subtitle,
                        style = textStyles.subtitleStyle)
                }
                    Spacer(height = dimens.titleSpacing)
                    if (uiState.secondaryLabel.isNotBlank()) {
                        Spacer(height = dimens.smallSpacing)
                        SecondaryButton(
                            onClick = { onUiEvent(UiEvent.SecondaryClick) },
                            modifier = Modifier
                                .then(if (uiState.primaryLabel.isNotBlank()) {
                                    Modifier
                                } else {
                                    Modifier.focusRequester(focusRequesterProvider.lastFocus)
                                }
                                )
                                .fillMaxWidth()
                        ) {
                            Text(uiState.secondaryLabel.uppercase())
                        }
                    }
                    if (uiState.primaryLabel.isNotBlank()) {
                        Spacer(height = dimens.smallSpacing)
                        PrimaryButton(
                            onClick = { onUiEvent(UiEvent.PrimaryClick) },
                            modifier = Modifier
                                .focusRequester(focusRequesterProvider.lastFocus)
                                .fillMaxWidth()
                        ) {
                            Text(uiState.primaryLabel.uppercase())
                        }
                    }
                }
            }
        }

    // Keyed on Unit, so this runs once after the first composition and moves focus onto the button
    // that carries lastFocus.
    LaunchedEffect(Unit) {
        focusRequesterProvider.lastFocus.fetchFocus("Message host.")
    }

    // Runs nothing on entry; its only work is the NavHostEffect dispose, which runs when the popup
    // leaves composition.
    DisposableEffect(Unit) {
        NavHostEffect(
            focusRequesters = focusRequesterProvider,
        )
    }
}

/**
 * Each getter builds a new TextStyle on every read. The title and subtitle styles share colour,
 * size and font and differ only in weight.
 */
private val textStyles = object {

        val titleStyle: TextStyle @Composable get() = TextStyle(
            color = AppColors.messageTitleTextColor,
            fontSize =  18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily
        )

        val subtitleStyle: TextStyle
            @Composable get() = TextStyle(
                color = AppColors.messageTitleTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
}

/**
 * Fixed spacing values in dp, used for the dialog's padding, corner radius and gaps between
 * elements.
 */
private val dimens = object {
    val smallSpacing = 16.dp
    val titleSpacing = 24.dp
    val contentPadding = 40.dp
    val cornerRadius = 4.dp
    val spacingLarge = 24.dp
}

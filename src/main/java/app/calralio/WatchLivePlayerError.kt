/*
 * Draws a full-screen error panel for live playback: an error icon, a header, a description of the
 * given playback error and a retry button that takes focus once when the panel first appears. A
 * key handler on the outer box sends DPAD left to handleDpadLeft, which moves focus to the player
 * controls when a channel selector is available and to the sidebar otherwise. The private holders
 * below supply text styles, strings and fixed sizes, and the one dimens instance is shared by
 * every call.
 */
package app.calralio

import android.view.KeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.playback.state.PlaybackState2
import app.theme.ButtonColorTokens
import app.ui.button.PrimaryButton as AppButton
import app.ui.controls.requestFocus
import app.ui.controls.requestFocusSafely
import app.ui.controls.FocusRequesters
import app.ui.controls.Spacer as Gap
import app.ui.controls.SizeTokens
import rgh.validation.describeState as describeStateComposable
import app.ui.input.KeyEventResult
import app.ui.text.getStringResource
import app.theme.appFontFamily as defaultFontFamily
import app.ui.util.isLeftDpadKeyEvent
import com.pelveria.msggo.R
import org.koin.compose.koinInject

@Composable
fun WatchLivePlayerError(
    isChannelSelectorAvailable: Boolean,
    error: PlaybackState2.PlaybackError2,
    onRetry: () -> Unit,
    focusRequesterProvider: FocusRequesters = koinInject()
) {
    // remember keeps one FocusRequester across recompositions, so the button's modifier and the
    // LaunchedEffect always refer to the same requester.
    val buttonFocusRequester = remember { FocusRequester() }

    // The returned boolean tells Compose whether the key was consumed; any key other than DPAD
    // left comes back as not handled and keeps propagating.
    Box(
        modifier = Modifier.fillMaxSize().onKeyEvent { keyEvent ->
            handleDpadLeft(isChannelSelectorAvailable, keyEvent.nativeKeyEvent, focusRequesterProvider).handled
        },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier.size(dimens.gapLarge),
                tint = ButtonColorTokens.errorIcon
            )

            Gap(height = dimens.gapXLarge)

            Text(
                text = errorStrings.errorHeaderText(),
                fontWeight = FontWeight.Bold,
                style = errorTextStyles.buttonTextStyle()
            )

            Gap(height = dimens.gapMedium)

            // The description is inset on both sides by dimens.topOffset, a size derived from
            // SizeTokens, so long error text wraps within that margin and is centred by
            // buttonTextStyle.
            Text(
                text = describeStateComposable(error, true),
                modifier = Modifier.padding(horizontal = dimens.topOffset),
                fontWeight = FontWeight.Normal,
                style = errorTextStyles.buttonTextStyle()
            )

            Gap(height = dimens.gapSection)

            AppButton(
                onClick = onRetry,
                modifier = Modifier.focusRequester(buttonFocusRequester).width(dimens.errorWidth),
                content = {

                    Text(
                        text = errorStrings.retryButtonText(),
                        style = errorTextStyles.buttonTextStyle()
                    )
                })

            // Keyed on Unit, the effect runs only when this panel enters composition, after the
            // button's focusRequester modifier is attached; a new error passed in on recomposition
            // does not request focus again.
            LaunchedEffect(key1 = Unit) {
                buttonFocusRequester.requestFocus("WatchLive error.")
            }
        }
    }
}

/**
 * Each call builds a fresh TextStyle from ButtonColorTokens and the app font family; the header,
 * description and button label all use buttonTextStyle.
 */
private object errorTextStyles {
    @Composable
    fun headerTextStyle(): TextStyle {
        return TextStyle(
            color = ButtonColorTokens.secondaryText,
            fontSize = 12.sp,
            fontFamily = defaultFontFamily(),
            lineHeight = 14.sp
        )
    }
    @Composable
    fun buttonTextStyle(): TextStyle {
        return TextStyle(
            color = ButtonColorTokens.primaryText,
            fontSize = 18.sp,
            fontFamily = defaultFontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = 21.sp
        )
    }
}


/**
 * Labels are looked up through getStringResource during composition, so they follow the current
 * resources.
 */
private object errorStrings {
    @Composable
    fun errorHeaderText() = getStringResource(R.string.error_player_header)
    @Composable
    fun retryButtonText() = getStringResource(R.string.button_retry)
}

/**
 * A single shared instance, so SizeTokens is read once, when the file's top-level values
 * are first initialised.
 */
private val dimens = ErrorDimens()

/**
 * All sizes are fixed dp values except topOffset, which depends on SizeTokens.
 */
private class ErrorDimens{
    // Wide size plus two narrow sizes; for example, with a wide size of 48.dp and a narrow size of
    // 8.dp this gives 48 + 16 = 64.dp.
    val topOffset  = SizeTokens.wideSize + SizeTokens.narrowSize * 2
    val gapLarge = 32.dp
    val gapXLarge = 36.dp
    val gapMedium = 24.dp
    val gapSection = 36.dp
    val errorWidth = 195.dp
}

// Moves focus to the player controls or the sidebar when DPAD left is pressed.
private fun handleDpadLeft(
    isChannelSelectorAvailable: Boolean,
    keyEvent: KeyEvent,
    focusRequesterProvider: FocusRequesters
): KeyEventResult {
    // Only DPAD left is acted on; the result of requestFocusSafely is not checked, so every DPAD
    // left press is reported as Handled.
    return if (keyEvent.isLeftDpadKeyEvent()) {
        // With a channel selector, focus goes to secondFocus (the player controls); without one it
        // goes to thirdFocus (the sidebar).
        if (isChannelSelectorAvailable) {
            focusRequesterProvider.secondFocus.requestFocusSafely(
                "Player controls on DPAD Left from WatchLive error.")
        } else {
            focusRequesterProvider.thirdFocus.requestFocusSafely("Sidebar on DPAD left from WatchLive error.")
        }
        KeyEventResult.Handled
    } else KeyEventResult.NotHandled
}

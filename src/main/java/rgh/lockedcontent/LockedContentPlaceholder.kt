/*
 * Builds the view shown for locked content: a centered column with an icon above a primary access
 * button, which takes focus once when first composed. Key events reaching the column go through
 * handleKeyEvent. There, D-pad left sends focus to focusRequesters.secondFocus, and every other
 * key keeps normal handling. Sizes come from Dimens and the label style from TextStyles, and both
 * are shared with the button content object.
 */
package rgh.lockedcontent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.button.PrimaryButton
import app.ui.controls.FocusRequesters
import app.ui.controls.Spacer
import app.ui.controls.requestFocus as moveFocus
import app.ui.controls.requestFocus
import app.theme.AssetFactory
import app.icons.PvrLiveIconComponent
import app.ui.util.isLeftDpadKeyEvent
import app.ui.input.KeyEventResult
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import org.koin.compose.koinInject

/**
 * focusRequesters defaults to the instance Koin injects, so callers normally pass only
 * onButtonClick.
 */
@Composable
fun LockedContentPlaceholder(focusRequesters: FocusRequesters = koinInject(), onButtonClick: () -> Unit) {
    val buttonFocusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onKeyEvent { handleKeyEvent(it, focusRequesters).consumed },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(height = Dimens.paddingMicro)
        PvrLiveIconComponent(Modifier.size(Dimens.buttonWidthWide, Dimens.buttonWidthMedium))
        Spacer(height = Dimens.paddingMedium)
        PrimaryButton(
            modifier = Modifier
                .size(Dimens.buttonWidthLarge, Dimens.paddingSmall)
                .focusRequester(buttonFocusRequester),
            onClick = onButtonClick,
            content = LockedContentPlaceholderSingletons.content,
        )
    }
    // Keyed on Unit, the effect runs once per entry into composition, so focus moves to the button
    // on first show but not on recomposition. It runs after composition, once the FocusRequester
    // has been attached through the button's modifier.
    LaunchedEffect(Unit) {
        buttonFocusRequester.requestFocus("Locked content placeholder.")
    }
}

internal object Dimens {
    val paddingMicro = 156.dp
    val paddingMedium = 64.dp
    val paddingSmall = 44.dp
    val paddingTiny = 10.dp
    val spacingSmall = 32.dp

    val buttonWidthLarge = 216.dp
    val buttonWidthWide = 144.dp
    val buttonWidthMedium = 130.dp
}

internal object TextStyles {
    @Composable
    fun createTextStyle(): TextStyle {
        return TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AssetFactory.fontFamily(),
            lineHeight = 14.sp
        )
    }
}

/**
 * Returning Handled stops the left key from also moving focus by default traversal, so focus goes
 * only to secondFocus.
 */
private fun handleKeyEvent(event: KeyEvent, focusRequesters: FocusRequesters): KeyEventResult {
    return when {
        event.nativeKeyEvent.isLeftDpadKeyEvent() -> {
            focusRequesters.secondFocus.moveFocus("Player controls from Locked content placeholder - DPAD LEFT.")
            KeyEventResult.Handled
        }

        else -> KeyEventResult.NotHandled
    }
}

/*
 * Renders a reset-password screen in Compose from a view model's state and sends one click event
 * back to it. ResetPasswordContent reads uiState and hands it, with onUiEvent, to Body. Body
 * stacks a logo, a title, a read-only email field and an optional error label at the top, and puts
 * a single button at the bottom. While isLoading is true, the container's modifier comes from
 * consumeKeysWhen, the button is disabled and renderBanner is called. Sizes, text styles and
 * strings come from the private holders at the end.
 */
package app.migration.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelveria.msggo.R
import app.compose.Container as BasicScreen
import app.resetpassword.ResetPasswordUiState
import app.resetpassword.ResetPasswordViewModel
import app.resetpassword.UiEvent
import app.ui.button.TextButton
import app.ui.controls.Spacer
import app.ui.controls.consumeKeysWhen
import app.theme.appFontFamily
import app.ui.logo.Logo
import app.ui.renderBanner
import app.ui.text.getStringResource
import app.ui.textfield.TextFieldContent
import app.ui.textfield.showLabel
import app.theme.ButtonColorTokens
import org.koin.androidx.compose.koinViewModel

@Composable
fun ResetPasswordContent(
    viewModel: ResetPasswordViewModel = koinViewModel()
) {
    // Body receives only the state and a method reference, so it never touches the view model
    // itself.
    Body(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onUiEvent
    )
}

@Composable
private fun Body(
    uiState: ResetPasswordUiState,
    onUiEvent: (UiEvent) -> Unit
) {
    BasicScreen(
        modifier = Modifier.consumeKeysWhen(uiState.isLoading)
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Header()
            ResetButton()
            Spacer(height = DIMENS.logoPadding)
            EmailField(uiState.email)
            ErrorMessage(uiState.errorMessage)
        }

        // fillMaxWidth(0.32f) takes a fraction of the available width: in a 400dp-wide container
        // the column is 128dp wide. NavigationButton's own fillMaxWidth then fills this column,
        // not the whole screen.
        Column(
            modifier = Modifier
                .fillMaxWidth(DIMENS.iconAlpha)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NavigationButton(uiState.isLoading, onUiEvent)
            Spacer(height = DIMENS.spacerHeight)
        }

        // The banner is composed last inside the container and only while loading.
        if (uiState.isLoading) {
            renderBanner()
        }
    }
}

@Composable
private fun Header() {
    // Equal 40dp spacers sit above and below the 97dp by 88dp logo.
    Spacer(height = DIMENS.logoSize)
    Logo(
        modifier = Modifier.size(DIMENS.boxWidth, DIMENS.logoWidth)
    )
    Spacer(height = DIMENS.logoSize)
}

@Composable
private fun ResetButton() {
    // Draws the title string in the 18sp bold style, coloured with ButtonColorTokens.textColor.
    Text(
        text = STRINGS.titleText,
        style = TEXT_STYLES.buttonStyle,
        color = ButtonColorTokens.textColor
    )
}

@Composable
private fun EmailField(
    email: String
) {
    // onValueChange discards input and the field is disabled and read-only, so the shown email
    // changes only when uiState.email changes.
    TextFieldContent(
        modifier = Modifier.fillMaxWidth(DIMENS.dividerAlpha),
        value = email,
        onValueChange = { },
        enabled = false,
        readOnly = true
    )
}

@Composable
private fun ErrorMessage(
    errorMessage: String
) {
    // isBlank is true for empty or whitespace-only text. In that case neither the spacer nor the
    // label is emitted, so no room is kept for an error.
    if (!errorMessage.isBlank()) {
        Spacer(height = DIMENS.headerSpacing)
        showLabel(
            modifier = Modifier.fillMaxWidth(DIMENS.dividerAlpha),
            text = errorMessage
        )
    }
}

@Composable
private fun NavigationButton(
    isLoading: Boolean,
    onUiEvent: (UiEvent) -> Unit
) {
    // ResetButtonClick is the only event this screen sends. The button is disabled while loading,
    // so it cannot be clicked again during a pending request.
    TextButton(
        onClick = { onUiEvent(UiEvent.ResetButtonClick) },
        modifier = Modifier.fillMaxWidth(),
        enabled = !isLoading,
        content = {
            Text(
                text = STRINGS.buttonText,
                style = TEXT_STYLES.titleStyle
            )
        }
    )
}

/**
 * These single instances are shared by every composable in this file.
 */
private val DIMENS = Dimens()
private val TEXT_STYLES = TextStyles()
private val STRINGS = Strings()

private class Dimens {
    val boxWidth = 97.dp
    val logoWidth = 88.dp
    val logoSize = 40.dp
    val logoPadding = 20.dp
    val spacerHeight = 40.dp
    val iconAlpha = 0.32f
    val headerSpacing = 12.dp
    val dividerAlpha = 0.49f
}

private class TextStyles {
    val titleStyle: TextStyle
        @Composable get() = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp
        )

    val buttonStyle: TextStyle
        @Composable get() = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp
        )
}

/**
 * Each value is looked up through getStringResource on every read, so it can only be read from
 * composable code.
 */
private class Strings {
    val buttonText: String
        @Composable
        get() = getStringResource(R.string.reset_password_button_text)

    val titleText: String
        @Composable
        get() = getStringResource(R.string.reset_password_title)
}

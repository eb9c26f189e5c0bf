/*
 * Renders a welcome screen with a logo, a title, an email field, an optional error label and a
 * bottom button. WelcomeScreen obtains a LoginViewModel and hands its uiState and handleEvent to
 * WelcomeContent. Typing sends EmailChanged, and both the keyboard Done action and the button send
 * Submit carrying the same localized button label. On TV, focus entering the screen is routed to
 * the button. Sizes, strings and the title style come from single file-level instances of the
 * three holder classes.
 */
package app.welcome

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appFontFamily
import app.ui.renderBanner
import app.ui.button.PrimaryButton
import app.ui.controls.Spacer
import app.ui.controls.sizeFraction
import app.ui.logo.Logo as LogoImage
import app.login.LoginUiState
import app.login.LoginViewModel
import app.login.UiEvent
import app.compose.Container as BasicScreen
import app.ui.text.getStringResource
import app.ui.textfield.showLabel
import app.ui.textfield.TextFieldContent
import app.theme.ButtonColorTokens
import app.ui.util.isFireTvRemembered
import com.pelveria.msggo.R
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

/**
 * Created once and shared by every composable here, so the holders keep no per-screen state.
 */
private val dimens = WelcomeDimens()

private val strings = WelcomeStrings()
private val textStyle = WelcomeTextStyles()

// Root composable
@Composable
fun WelcomeScreen(
    // Previews get a relaxed mock instead of a Koin-resolved view model.
    viewModel: LoginViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // remember keeps one mock across recompositions, and relaxed lets unstubbed calls return
        // defaults instead of throwing.
        remember { mockk(relaxed = true) }
    }
) {
    WelcomeContent(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::handleEvent
    )
}

@Composable
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun WelcomeContent(uiState: LoginUiState, onUiEvent: (UiEvent) -> Unit) {
    val keyboard = LocalSoftwareKeyboardController.current
    val buttonFocusRequester = remember { FocusRequester() }
    val isTv = LocalContext.current.isFireTvRemembered()

    BasicScreen(modifier = Modifier
        .focusProperties {
            // When isFireTvRemembered is true, focus entering the container goes to the button's
            // requester. Otherwise the default focus search picks the target.
            enter = if (isTv) {
                { buttonFocusRequester }
            } else {
                { FocusRequester.Default }
            }
        }
        .focusable(
        )) {

        // The form below stays composed while busy, and the banner is only added alongside it.
        if (uiState.busy) {
            renderBanner()
        }

        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            WelcomeDivider()

            Text(
                strings.enterEmailTitle,
                style = textStyle.createTextStyle()
            )

            Spacer(height = dimens.smallSpacing)
            // Read here in composable scope because the WelcomeStrings getters are @Composable and
            // cannot be called from inside the onDone lambda.
            val loginRegisterLabel = strings.loginRegisterAction
            val email = uiState.email
            // The field shows uiState.email, so typed text appears only after the view model
            // updates its state in response to EmailChanged.
            TextFieldContent(
                modifier = Modifier.fillMaxWidth(dimens.formWidthFraction),
                value = email,
                onValueChange = { onUiEvent(UiEvent.EmailChanged(it)) },
                placeholder = strings.emailPlaceholder,
                singleLine = true,
                keyboardType = KeyboardType.Email,
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboard?.hide()
                        onUiEvent(UiEvent.Submit(loginRegisterLabel))
                    }
                ))

            Spacer(height = dimens.extraSmallSpacing)

            // Blank means empty or whitespace only, so an errorMessage of " " shows no label.
            if (!uiState.errorMessage.isBlank()) {
                showLabel(
                    modifier = Modifier.fillMaxWidth(dimens.formWidthFraction),
                    text = uiState.errorMessage
                )
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(0.dp, 0.dp, 0.dp, dimens.topSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            LoginButton(
                modifier = Modifier
                    .sizeFraction(dimens.buttonWidthFraction)
                    .focusRequester(buttonFocusRequester),
                onEvent = onUiEvent,
            )

        }
    }
}

@Composable
private fun LoginButton(modifier: Modifier, onEvent: (UiEvent) -> Unit) {
    // Uses the same label as the keyboard Done path, so both ways of submitting send an identical
    // Submit event.
    val actionLabel = strings.loginRegisterAction
    PrimaryButton(
        onClick = {
            onEvent(UiEvent.Submit(actionLabel))
        },
        modifier = modifier
    ) {
        Text(actionLabel)
    }
}

@Composable
private fun WelcomeDivider() {
    // iconSize serves as a vertical gap on both sides of the logo, so the block is 40 + 88 + 40 =
    // 168dp tall.
    Spacer(height = dimens.iconSize)
    LogoImage(Modifier.size(dimens.logoWidth, dimens.logoHeight))
    Spacer(height = dimens.iconSize)
}

class WelcomeDimens {
    val topSpacing: Dp = 40.dp
    /**
     * This is a fraction of the available width, so on a 1000dp-wide parent the email field and
     * the error label are 490dp wide.
     */
    val formWidthFraction = 0.49f
    val logoHeight: Dp = 88.dp
    val buttonWidthFraction = 0.32f
    val extraSmallSpacing: Dp = 12.dp
    val smallSpacing: Dp = 20.dp
    val logoWidth: Dp = 97.dp
    val iconSize: Dp = 40.dp
}

class WelcomeStrings {

    val enterEmailTitle: String
        /**
         * Each read resolves the resource again through the current composition instead of caching
         * a string.
         */
        @Composable get() = getStringResource(R.string.welcome_enter_email_title)
    val loginRegisterAction: String
        @Composable get() = getStringResource(R.string.welcome_button_login_register)
    val emailPlaceholder: String
        @Composable get() = getStringResource(R.string.auth_field_email_placeholder)
}

class WelcomeTextStyles {

    /**
     * Builds a new TextStyle on each call, and the 21sp line height leaves 3sp over the 18sp font
     * size.
     */
    fun createTextStyle() = TextStyle(
        color = ButtonColorTokens.textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily(),
        lineHeight = 21.sp
    )
}

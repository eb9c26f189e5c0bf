/*
 * Draws a sign-in page that shows a read-only email, takes a password and offers Sign In and
 * Forgot Password buttons. The public SignInScreen gets a view model from Koin, or a relaxed mockk
 * in previews, and passes its uiState and handleEvent to a private overload that depends only on
 * that state and callback. Every user action leaves the UI as a UiEvent passed to onUiEvent; the
 * only local state is whether the password is shown. While uiState.isBusy() is true,
 * blockInputWhen gets true and a loading overlay is drawn. The Strings, Typography and Dimens
 * objects hold the labels, text styles and sizes.
 */
package app.signin.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.mockk.mockk
import rgh.signin.SignInUiState
import rgh.signin.SignInViewModel
import app.signin.UiEvent
import app.theme.MaterialColors
import rgh.background.ScreenBackground
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import app.ui.controls.SizedSpacer
import app.ui.controls.consumeKeysWhen as blockInputWhen
import app.ui.controls.FullScreenProgress as LoadingOverlay
import app.ui.logo.AppLogo
import app.ui.text.getStringResource
import app.ui.textfield.AppTextField
import app.ui.textfield.showLabel as ErrorText
import app.theme.AppFontFamily
import app.ui.util.isFireTvRemembered
import com.pelveria.msggo.R
import org.koin.androidx.compose.koinViewModel

@Composable
fun SignInScreen(
    viewModel: SignInViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // In previews the view model is resolved from the preview dependencies
        remember { mockk(relaxed = true) }
    },
) {
    val uiState = viewModel.uiState
    // Delegating to the stateless overload keeps the layout free of the view model, so it can be
    // drawn with any SignInUiState and event callback.
    SignInScreen(
        uiState = uiState,
        onUiEvent = viewModel::handleEvent,
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SignInScreen(
    uiState: SignInUiState,
    onUiEvent: (UiEvent) -> Unit,
) {
    // Remembered so the same requester survives recomposition; it is attached to the Sign In
    // button and named as the focus entry target below.
    val buttonsFocusRequester = remember { FocusRequester() }
    val isFireTv = LocalContext.current.isFireTvRemembered()

    // focusProperties comes before focusable because it configures the next focus target in the
    // chain, so the enter rule applies to this Box when focus moves into it.
    Box(
        modifier = Modifier
            .blockInputWhen(uiState.isBusy())
            .fillMaxSize()
            .background(MaterialColors.screenBackground)
            .focusProperties {
                // On Fire TV, focus entering the screen goes to the buttons
                enter = { if (!isFireTv) FocusRequester.Default else buttonsFocusRequester }
            }
            .focusable()
    ) {
        ScreenBackground()

        // Read once and passed to both the form's keyboard Done action and the Sign In button, so
        // both Submit events carry the same label.
        val signInButtonText = Strings.signInButtonLabel()

        Column(
            modifier = Modifier
                .fillMaxWidth(Dimens.formWidthFraction)
                .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SignInHeader()
            Text(
                text = Strings.enterPasswordTitle(),
                style = Typography.titleStyle(),
            )
            SizedSpacer(height = Dimens.titleSpacerHeight)
            signInForm(
                uiState = uiState,
                signInButtonText = signInButtonText,
                onUiEvent = onUiEvent,
            )
            // ErrorMessage draws nothing, not even its spacer, when the message is blank.
            ErrorMessage(errorMessage = uiState.getErrorMessage())
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(Dimens.buttonsWidthFraction)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SignInButton(
                signInButtonText = signInButtonText,
                onUiEvent = onUiEvent,
                buttonsFocusRequester = buttonsFocusRequester,
            )
            ForgotPasswordButton(onUiEvent = onUiEvent)
        }
        // Drawn last in the Box, so the overlay sits above the form and the buttons.
        if (uiState.isBusy()) {
            LoadingOverlay()
        }
    }
}

@Composable
private fun SignInHeader() {
    SizedSpacer(height = Dimens.headerSpacerHeight)
    AppLogo(modifier = Modifier.size(width = Dimens.logoWidth, height = Dimens.logoHeight))
    SizedSpacer(height = Dimens.headerSpacerHeight)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun signInForm(
    uiState: SignInUiState,
    signInButtonText: String,
    onUiEvent: (UiEvent) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Disabled and read-only, with an onValueChange that does nothing, so the email cannot be
    // edited here.
    AppTextField(
        modifier = Modifier.fillMaxWidth(),
        value = uiState.getEmail(),
        onValueChange = {},
        enabled = false,
        readOnly = true,
    )
    SizedSpacer(height = Dimens.fieldSpacerHeight)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Visibility is kept in local remembered state, so toggling it sends no event to the view
        // model.
        var isPasswordHidden by remember { mutableStateOf(true) }
        AppTextField(
            modifier = Modifier.fillMaxWidth(Dimens.passwordFieldWidthFraction),
            value = uiState.getPassword(),
            passwordHidden = isPasswordHidden,
            placeholder = Strings.passwordPlaceholder(),
            singleLine = true,
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                    onUiEvent(UiEvent.Submit(signInButtonText))
                },
            ),
            onValueChange = { onUiEvent(UiEvent.PasswordChanged(it)) },
        )
        SizedSpacer(width = Dimens.toggleSpacerWidth)
        // weight(1f) gives the toggle the Row width left after the password field and spacer; for
        // example, in a 1000px Row the field takes 850px and the toggle takes the rest minus the
        // 12dp spacer.
        SecondaryButton(
            onClick = { isPasswordHidden = !isPasswordHidden },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(Dimens.toggleWidthFraction)
                .height(Dimens.toggleHeight),
        ) {
            Text(
                text = if (isPasswordHidden) Strings.viewPasswordLabel() else Strings.hidePasswordLabel(),
            )
        }
    }
}

@Composable
private fun ErrorMessage(errorMessage: String) {
    // isNotBlank also hides messages made only of whitespace.
    if (errorMessage.isNotBlank()) {
        SizedSpacer(height = Dimens.fieldSpacerHeight)
        ErrorText(
            modifier = Modifier.fillMaxWidth(),
            text = errorMessage,
        )
    }
}

@Composable
private fun SignInButton(
    signInButtonText: String,
    onUiEvent: (UiEvent) -> Unit,
    buttonsFocusRequester: FocusRequester,
) {
    // The focus requester here is the target that the screen's enter rule sends focus to on Fire
    // TV.
    PrimaryButton(
        onClick = { onUiEvent(UiEvent.Submit(signInButtonText)) },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(buttonsFocusRequester),
    ) {
        Text(
            text = signInButtonText,
            color = MaterialColors.onPrimaryButton,
            style = Typography.captionStyle(),
        )
    }
    SizedSpacer(height = Dimens.signInButtonSpacerHeight)
}

@Composable
private fun ForgotPasswordButton(onUiEvent: (UiEvent) -> Unit) {
    val passwordButtonText = Strings.forgotPasswordLabel()
    // The label text travels with the event, in the same way Submit carries the sign-in label.
    SecondaryButton(
        onClick = { onUiEvent(UiEvent.ForgotPassword(passwordButtonText)) },
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(text = passwordButtonText)
    }
    SizedSpacer(height = Dimens.forgotPasswordSpacerHeight)
}

private val Strings = object {
    @Composable
    fun signInButtonLabel(): String = getStringResource(R.string.sign_in_button_auth)

    @Composable
    fun forgotPasswordLabel(): String = getStringResource(R.string.sign_in_button_forgot_password)

    @Composable
    fun viewPasswordLabel(): String = getStringResource(R.string.sign_in_button_view_password)

    @Composable
    fun hidePasswordLabel(): String = getStringResource(R.string.sign_in_button_hide_password)

    @Composable
    fun enterPasswordTitle(): String =
        getStringResource(R.string.sign_in_enter_password_title)

    @Composable
    fun passwordPlaceholder(): String =
        getStringResource(R.string.auth_field_password_placeholder)
}

private val Typography = object {
    @Composable
    fun captionStyle(): TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 12.sp,
    )

    fun titleStyle(): TextStyle = TextStyle(
        color = MaterialColors.title,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 21.sp,
    )
}

/**
 * Fractions apply to the parent's maximum width; on a 1920px-wide screen, the form column is about
 * 941px (0.49) and the button column about 614px (0.32).
 */
private val Dimens = object {
    val formWidthFraction = 0.49f
    val logoWidth = 97.dp
    val logoHeight = 88.dp
    val headerSpacerHeight = 40.dp
    val titleSpacerHeight = 20.dp
    val passwordFieldWidthFraction = 0.85f
    val fieldSpacerHeight = 12.dp
    val signInButtonSpacerHeight = 12.dp
    val buttonsWidthFraction = 0.32f
    val forgotPasswordSpacerHeight = 40.dp
    val toggleSpacerWidth = 12.dp
    val toggleWidthFraction = 0.15f
    val toggleHeight = 38.dp
}

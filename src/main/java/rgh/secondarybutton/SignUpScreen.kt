/*
 * Builds a Compose sign-up screen where the user sees a read-only email, enters a password, and
 * either creates an account or opens the legal information. The public SignUpScreen gets a view
 * model and hands its uiState and onEvent to a private overload. That overload stacks the logo,
 * title, form, error area, agreement text and buttons in one centered column. User actions leave
 * the screen as SignUpEvent values, except the password visibility toggle, which is local state.
 * While uiState.loading is true, the input modifier is given that flag and a progress indicator is
 * drawn over everything. On Fire TV, focus entering the screen goes to the create-account button
 * through a shared FocusRequester.
 */
package rgh.secondarybutton

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelveria.msggo.R
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel
import rgh.background.ScreenBackground
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import app.ui.controls.CircularProgress as LoadingIndicator
import app.ui.controls.Spacer
import app.ui.controls.consumeKeysWhen as blockInputWhile
import app.ui.util.isFireTvRemembered
import app.ui.text.getStringResourceWithParams
import app.ui.logo.Logo
import app.signup.SignUpUiState
import app.signup.SignUpViewModel
import app.signup.SignUpEvent as UiEvent
import app.ui.text.getStringResource as getString
import rgh.text.textWithSpans
import app.ui.textfield.showLabel as TeamLabel
import app.ui.textfield.AppTextField as TextField
import app.theme.AppColors
import app.theme.AppFontFamily

/**
 * The *WidthFraction values are fillMaxWidth fractions. For example, 0.49 of a 960dp-wide screen
 * gives fields 470.4dp wide.
 */
private object SignUpDimens {
    /**
     * The form, error label and button column each take a different fraction of the screen width,
     * so the buttons column (0.32) is narrower than the form (0.49).
     */
    val formWidthFraction = 0.49f
    val titleWidthFraction = 0.35f
    val logoWidth = 97.dp
    val logoHeight = 88.dp
    val iconSize = 40.dp
    val smallSpacing = 20.dp
    /**
     * In the password row the field takes 0.85 of the row, and the toggle button gets what is left
     * after the field and spacingLg through weight(1f).
     */
    val passwordFieldWidthFraction = 0.85f
    /**
     * These four spacings share one value but are used at different spots: spacingMd around the
     * form and error, spacingSm after the agreement, spacingXs between the buttons, and spacingLg
     * between the password field and toggle.
     */
    val spacingMd = 12.dp
    val spacingSm = 12.dp
    val spacingXs = 12.dp
    val spacingLg = 12.dp
    val toggleWidthFraction = 0.15f
    val fieldHeight = 38.dp
    val buttonSpacing = 24.dp
    /**
     * This is used only by errorMessage when no error is shown, not next to the logo.
     */
    val logoTopSpacing = 72.dp
    /**
     * smallTextSize sets the font size for both body and link text, and mediumTextSize is the body
     * line height.
     */
    val smallTextSize = 10.sp
    val mediumTextSize = 12.sp
    val buttonsWidthFraction = 0.32f
}

/**
 * Each getter resolves a string resource, so it must be called during composition.
 */
private object SignUpStrings {
    @Composable
    fun getViewTosAndPpLabel(): String =
        stringResource(id = R.string.sign_up_button_view_tos_and_pp)

    @Composable
    fun getCreateAccountLabel(): String =
        stringResource(id = R.string.sign_up_button_create_an_account)

    /**
     * The named parameters are replaced with the given span strings, and termsAgreement passes the
     * same strings on to textWithSpans.
     */
    @Composable
    fun getAgreementText(
        termsOfUse: String,
        privacyPolicy: String,
    ): String =
        getStringResourceWithParams(
            stringRes = R.string.sign_up_text_agreement,
            params =
                mapOf(
                    "terms_of_use_param" to termsOfUse,
                    "privacy_policy_param" to privacyPolicy,
                ),
        )

    @Composable
    fun getEnterPasswordTitle(): String = getString(R.string.sign_up_enter_password_title)

    @Composable
    fun getPasswordPlaceholder(): String = getString(R.string.auth_field_password_placeholder)

    @Composable
    fun getPrivacyPolicySpan(): String = getString(R.string.sign_up_text_privacy_policy_span)

    @Composable
    fun getTermsOfUseSpan(): String = getString(R.string.sign_up_text_terms_of_use_span)

    @Composable
    fun getViewPasswordLabel(): String = getString(R.string.sign_in_button_view_password)

    @Composable
    fun getHidePasswordLabel(): String = getString(R.string.sign_in_button_hide_password)
}

/**
 * titleStyle, bodyStyle and buttonStyle are composable functions, while linkStyle is a plain
 * getter that builds a new SpanStyle on each read.
 */
private object SignUpTextStyles {
    @Composable
    fun titleStyle(): TextStyle =
        TextStyle(
            color = AppColors.primaryText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            lineHeight = 21.sp,
        )

    val linkStyle: SpanStyle
        get() =
            SpanStyle(
                color = AppColors.primaryText,
                fontSize = SignUpDimens.smallTextSize,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
            )

    @Composable
    fun bodyStyle(): TextStyle =
        TextStyle(
            color = AppColors.secondaryText,
            fontSize = SignUpDimens.smallTextSize,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = SignUpDimens.mediumTextSize,
        )

    /**
     * buttonStyle sets no color, so the caller passes one (primaryButtonText in Buttons).
     */
    @Composable
    fun buttonStyle(): TextStyle =
        TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
        )
}

/**
 * This is the public entry point; all state comes from the view model and nothing is kept here
 * except what the private overload remembers.
 */
@Composable
fun SignUpScreen(
    viewModel: SignUpViewModel =
        // Previews get a relaxed mock instead of a Koin-resolved view model
        if (!LocalInspectionMode.current) {
            koinViewModel()
        } else {
            // remember keeps one mock across recompositions of the preview.
            remember { mockk(relaxed = true) }
        },
) {
    SignUpScreen(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onEvent,
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SignUpScreen(
    uiState: SignUpUiState,
    onUiEvent: (UiEvent) -> Unit,
) {
    // Remembered so the same requester is used by the Box's focus enter rule and by the
    // create-account button it is attached to.
    val buttonsFocusRequester = remember { FocusRequester() }
    val isFireTv = LocalContext.current.isFireTvRemembered()

    Box(
        modifier =
            Modifier
                .blockInputWhile(uiState.loading)
                .fillMaxSize()
                .background(Color.Black)
                .focusProperties {
                    // On Fire TV, focus entering this group is sent to the create-account button;
                    // elsewhere the default enter search runs.
                    enter = { if (isFireTv) buttonsFocusRequester else FocusRequester.Default }
                }
                .focusGroup(),
    ) {
        // This is drawn first in the Box, so the column and loader are painted over it.
        ScreenBackground(id = R.drawable.background)

        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Auth logo
            AuthLogo()

            Text(
                text = SignUpStrings.getEnterPasswordTitle(),
                modifier =
                    Modifier
                        .fillMaxWidth(SignUpDimens.titleWidthFraction)
                        .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = SignUpTextStyles.titleStyle(),
            )

            Spacer(height = SignUpDimens.smallSpacing)

            uiContent(Modifier.fillMaxWidth(SignUpDimens.formWidthFraction), uiState, onUiEvent)

            errorMessage(Modifier.fillMaxWidth(SignUpDimens.formWidthFraction), uiState)

            Column(
                modifier = Modifier.fillMaxWidth(SignUpDimens.buttonsWidthFraction),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Terms and Conditions
                Agreement()

                Buttons(onUiEvent, buttonsFocusRequester)
            }
        }
        // Loader
        if (uiState.loading) {
            Box(modifier = Modifier.fillMaxSize()) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun uiContent(
    modifier: Modifier,
    uiState: SignUpUiState,
    onUiEvent: (UiEvent) -> Unit,
) {
    // The controller may be null, so onDone hides the keyboard with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The email field is disabled and ignores edits, so the shown email changes only through
    // uiState.
    TextField(
        modifier = modifier.fillMaxWidth(),
        value = uiState.email,
        onValueChange = {},
        enabled = false,
        readOnly = true,
    )

    Spacer(height = SignUpDimens.spacingMd)

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The flag starts as hidden, lives only in composition, and resets when this composable
        // leaves it; the view model never sees it.
        var isPasswordHidden by remember { mutableStateOf(true) }

        // The create-account label becomes the SignUpClick payload in onDone, the same payload the
        // primary button sends, so both routes emit the same event.
        SignUpStrings.getCreateAccountLabel().let {
            TextField(
                modifier = Modifier.fillMaxWidth(SignUpDimens.passwordFieldWidthFraction),
                value = uiState.password,
                onValueChange = { onUiEvent(UiEvent.PasswordChange(it)) },
                placeholder = SignUpStrings.getPasswordPlaceholder(),
                isPassword = true,
                isPasswordHidden = isPasswordHidden,
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            onUiEvent(UiEvent.SignUpClick(it))
                        },
                    ),
            )
        }

        Spacer(width = SignUpDimens.spacingLg)

        // Tapping the toggle flips only the local flag, which switches both the field's masking
        // and this button's label.
        SecondaryButton(
            onClick = { isPasswordHidden = !isPasswordHidden },
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth(SignUpDimens.toggleWidthFraction)
                    .height(SignUpDimens.fieldHeight),
        ) {
            Text(
                text =
                    if (isPasswordHidden) {
                        SignUpStrings.getViewPasswordLabel()
                    } else {
                        SignUpStrings.getHidePasswordLabel()
                    },
            )
        }
    }
}

@Composable
private fun errorMessage(
    modifier: Modifier,
    uiState: SignUpUiState,
) {
    // Error Message
    if (uiState.errorMessage.isNotBlank()) {
        Spacer(height = SignUpDimens.spacingMd)
        TeamLabel(
            modifier = modifier.fillMaxWidth(),
            text = uiState.errorMessage,
        )
        Spacer(height = SignUpDimens.buttonSpacing)
    } else {
        Spacer(height = SignUpDimens.logoTopSpacing)
    }
}

@Composable
private fun AuthLogo() {
    // The logo block is 40dp above, an 88dp-high logo and 40dp below, which is 168dp tall in
    // total.
    Spacer(height = SignUpDimens.iconSize)
    Logo(modifier = Modifier.size(SignUpDimens.logoWidth, SignUpDimens.logoHeight))
    Spacer(height = SignUpDimens.iconSize)
}

@Composable
private fun ColumnScope.Agreement() {
    termsAgreement(modifier = Modifier.align(Alignment.CenterHorizontally))
    Spacer(height = SignUpDimens.spacingSm)
}

@Composable
private fun Buttons(
    onUiEvent: (UiEvent) -> Unit,
    buttonsFocusRequester: FocusRequester,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label is resolved once and used as both the button text and the SignUpClick payload.
        SignUpStrings.getCreateAccountLabel().let {
            PrimaryButton(
                onClick = { onUiEvent(UiEvent.SignUpClick(it)) },
                modifier = Modifier.fillMaxWidth().focusRequester(buttonsFocusRequester),
            ) {
                Text(
                    text = it,
                    color = AppColors.primaryButtonText,
                    style = SignUpTextStyles.buttonStyle(),
                )
            }
        }

        Spacer(height = SignUpDimens.spacingXs)

        SecondaryButton(
            onClick = { onUiEvent(UiEvent.LegalInfoButtonClick) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = SignUpStrings.getViewTosAndPpLabel())
        }
    }
}

@Composable
private fun termsAgreement(modifier: Modifier = Modifier) {
    // The span strings are resolved first so the exact text inserted into the agreement sentence
    // is also what gets passed to textWithSpans with linkStyle.
    val termsOfUse = SignUpStrings.getTermsOfUseSpan()
    val privacyPolicy = SignUpStrings.getPrivacyPolicySpan()
    val termsAgreement =
        SignUpStrings.getAgreementText(
            termsOfUse = termsOfUse,
            privacyPolicy = privacyPolicy,
        )

    Text(
        text = textWithSpans(termsAgreement, SignUpTextStyles.linkStyle, termsOfUse, privacyPolicy),
        modifier = modifier,
        style = SignUpTextStyles.bodyStyle(),
    )
}

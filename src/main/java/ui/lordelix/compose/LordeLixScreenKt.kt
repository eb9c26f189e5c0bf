/*
 * Shows a two-step activation screen: a logo and title, then step one with the registration URL as
 * text beside a QR code of the same URL, then step two with a loading indicator, the formatted
 * activation code, or an error label with a retry button. LordeLixScreen gets a view model and
 * hands its uiState and onEvent to the stateless LordeLixContent. Step two checks uiState.error
 * before uiState.loading. The code box and the retry button take their widths from measured text,
 * so they line up with the text above them. The private Dimens, Strings and TextStyles objects
 * hold the shared sizes, string lookups and styles.
 */
package ui.lordelix.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.logo.Logo
import app.ui.button.PrimaryButton as AppButton
import app.ui.controls.CircularProgress as LoadingIndicator
import app.ui.controls.Spacer
import app.ui.controls.requestFocus
import rgh.qrcode.QrCode
import app.compose.Container as BasicScreen
import app.ui.textfield.Badge
import app.theme.AppColors
import app.theme.defaultFontFamily
import com.pelveria.msggo.R
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel
import app.lordelix.LordeLixUiState
import app.lordelix.LordeLixViewModel
import app.lordelix.ScreenEvent as UiEvent

/**
 * The default argument picks the view model: koinViewModel at runtime, and a remembered relaxed
 * mock in inspection mode, so previews never call Koin.
 */
@Composable
fun LordeLixScreen(
    viewModel: LordeLixViewModel =
        if (!LocalInspectionMode.current) {
            koinViewModel<LordeLixViewModel>()
        } else {
            // In inspection mode a relaxed mock stands in for the view model
            remember { mockk<LordeLixViewModel>(relaxed = true) }
        }
) {
    // The content only reads uiState and sends events back through onEvent, so it holds no
    // view-model logic of its own.
    LordeLixContent(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onEvent,
    )
}

@Composable
private fun LordeLixContent(
    uiState: LordeLixUiState,
    onUiEvent: (UiEvent) -> Unit,
) {
    BasicScreen {
        // The column takes 64% of the screen width and is pinned to the top centre of the
        // container.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.64f)
                .align(Alignment.TopCenter),
        ) {
            Spacer(height = Dimens.topSpacing)

            Logo(
                modifier = Modifier
                    .align(Alignment.Start)
                    .height(Dimens.logoHeight)
            )

            Spacer(height = Dimens.spacingMedium)

            // The QR code has a fixed 200dp size, and weight(1f) gives the text column whatever
            // width is left after it.
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = Strings.titleText(),
                        fontWeight = FontWeight.Bold,
                        style = TextStyles.titleStyle(),
                    )

                    Spacer(height = Dimens.spacingXs)

                    Row {
                        // Each Badge numbers its step, 1 here and 2 below.
                        Badge(count = 1)

                        Spacer(width = Dimens.spacingSmall)

                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = Strings.firstStepText(),
                                fontWeight = FontWeight.Bold,
                                style = TextStyles.bodyStyle(),
                            )

                            Spacer(height = Dimens.textGap)

                            Text(
                                text = Strings.alternativeText(),
                                style = TextStyles.bodyStyle(),
                            )

                            Spacer(height = Dimens.textGap)

                            // This is the same URL the QR code encodes, so the user can type it
                            // instead of scanning it.
                            Text(
                                text = uiState.registrationUrl,
                                fontWeight = FontWeight.Bold,
                                style = TextStyles.bodyStyle(),
                            )
                        }
                    }

                    Spacer(height = Dimens.spacingXs)

                    Row {
                        Badge(count = 2)

                        Spacer(width = Dimens.spacingSmall)

                        Column(modifier = Modifier.weight(1f)) {
                            // The code box is as wide as the second step's text
                            val textMeasurer = rememberTextMeasurer()
                            val secondStepText = Strings.secondStepText()
                            // The copy adds Bold because the Text below gets fontWeight Bold on
                            // top of bodyStyle, so the measured width matches the drawn width.
                            val secondStepStyle = TextStyles.bodyStyle().copy(fontWeight = FontWeight.Bold)
                            val density = LocalDensity.current
                            // measure returns pixels, and toDp divides them by the density: a
                            // 300px line at density 2.0 gives a 150dp box. The value is recomputed
                            // only when the text, style or measurer changes.
                            val secondStepWidth =
                                remember(secondStepText, secondStepStyle, textMeasurer) {
                                    with(density) {
                                        textMeasurer.measure(secondStepText, secondStepStyle).size.width.toDp()
                                    }
                                }

                            Text(
                                text = Strings.secondStepText(),
                                fontWeight = FontWeight.Bold,
                                style = TextStyles.bodyStyle(),
                            )

                            Spacer(height = Dimens.textGap)

                            // An error takes priority, so loading is ignored while error is true.
                            if (uiState.error) {
                                uiState.ErrorLabelAndButton(onUiEvent)
                            } else {
                                // The box has a fixed width and height, so the loading indicator
                                // and the code box both fill the same area and the layout does not
                                // shift when loading ends.
                                Box(
                                    modifier = Modifier
                                        .width(secondStepWidth)
                                        .height(Dimens.codeBoxHeight)
                                ) {
                                    if (uiState.loading) {
                                        LoadingIndicator(modifier = Modifier.fillMaxSize())
                                    } else {
                                        uiState.ActivationCodeBox()
                                    }
                                }
                            }
                        }
                    }
                }

                // The QR code is a fixed 200dp square holding the registration URL.
                QrCode(
                    modifier = Modifier.size(Dimens.qrCodeSize),
                    content = uiState.registrationUrl,
                )
            }
        }
    }
}

/**
 * Dimens holds the dp sizes shared by the layout, the code box and the error row. hairline sets
 * both the border width and the corner radius of the code box.
 */
private object Dimens {
    val qrCodeSize = 200.dp
    val spacingSmall = 22.dp
    val spacingXs = 34.dp
    val spacingMedium = 44.dp
    val logoHeight = 88.dp
    val topSpacing = 80.dp
    val codeBoxHeight = 54.dp
    val hairline = 2.dp
    val tinySpacing = 8.dp
    val iconSize = 18.dp
    val textGap = 14.dp
}

private object Strings {
    @Composable
    fun firstStepText() =
        stringResource(R.string.tve_activation_code_first_step)

    @Composable
    fun secondStepText() =
        stringResource(R.string.tve_activation_code_second_step)

    @Composable
    fun alternativeText() =
        stringResource(R.string.tve_activation_code_alternative)

    @Composable
    fun titleText() =
        stringResource(R.string.tve_activation_code_title)

    @Composable
    fun retryText() =
        stringResource(R.string.button_retry)

    @Composable
    fun errorText() =
        stringResource(R.string.tve_activation_code_error)
}

/**
 * The title and body styles set lineHeight equal to fontSize, so lines sit tightly. codeStyle
 * leaves lineHeight at its default.
 */
private object TextStyles {
    @Composable
    fun titleStyle() =
        TextStyle(
            color = AppColors.textPrimary,
            fontSize = 18.sp,
            fontFamily = defaultFontFamily,
            lineHeight = 18.sp,
        )

    @Composable
    fun bodyStyle() =
        TextStyle(
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontFamily = defaultFontFamily,
            lineHeight = 14.sp,
        )

    @Composable
    fun codeStyle() =
        TextStyle(
            color = AppColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = defaultFontFamily,
        )
}

/**
 * Fills the parent box, which has the second step's width and a height of 54dp. It draws the
 * surface colour with a 2dp border and 2dp rounded corners, then centres formattedCode.
 */
@Composable
private fun LordeLixUiState.ActivationCodeBox() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.surface)
            .border(
                BorderStroke(Dimens.hairline, AppColors.border),
                RoundedCornerShape(Dimens.hairline),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = formattedCode,
            style = TextStyles.codeStyle(),
        )
    }
}

/**
 * Emits the error row, a spacer and the button straight into the caller's Column, so they stack
 * vertically under the second step's text.
 */
@Composable
private fun LordeLixUiState.ErrorLabelAndButton(onUiEvent: (UiEvent) -> Unit) {
    // The retry button is as wide as the error label row
    val textMeasurer = rememberTextMeasurer()
    val errorStyle = TextStyles.bodyStyle()
    val density = LocalDensity.current
    // Joins the localized error text with errorMessage in brackets. For example, "Error" and
    // "timeout" give "Error (timeout)".
    val errorLabel = "${Strings.errorText()} (${errorMessage})"
    val errorLabelWidth =
        remember(errorLabel, errorStyle, textMeasurer) {
            with(density) {
                textMeasurer.measure(errorLabel, errorStyle).size.width.toDp()
            }
        }

    // The row is fixed at the icon size of 18dp, and its children are centred vertically within
    // that height.
    Row(
        modifier = Modifier.height(Dimens.iconSize),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the label text next to the icon already states the
        // error.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_error),
            contentDescription = null,
            tint = AppColors.error,
        )

        Spacer(width = Dimens.tinySpacing)

        Text(
            text = errorLabel,
            style = TextStyles.bodyStyle(),
        )
    }

    Spacer(height = Dimens.textGap)

    // remember keeps one requester across recompositions, so the modifier and the effect below
    // refer to the same object.
    val buttonFocusRequester = remember { FocusRequester() }

    // A local function, so onClick can take a reference that always sends Retry.
    fun dispatchDefaultEvent() {
        onUiEvent(UiEvent.Retry)
    }

    // The width adds the icon size, the spacer and the measured label width. A 200dp label gives
    // 18 + 8 + 200 = 226dp.
    AppButton(
        onClick = ::dispatchDefaultEvent,
        modifier = Modifier
            .focusRequester(buttonFocusRequester)
            .width(Dimens.iconSize + Dimens.tinySpacing + errorLabelWidth),
    ) {
        Text(
            text = Strings.retryText(),
            style = TextStyles.bodyStyle(),
        )
    }

    // Unit as the key makes this run once each time the error UI enters composition, after the
    // focusRequester has been attached to the button. Each time an error appears, focus moves to
    // retry.
    LaunchedEffect(Unit) {
        buttonFocusRequester.requestFocus("TVE activation code.")
    }
}

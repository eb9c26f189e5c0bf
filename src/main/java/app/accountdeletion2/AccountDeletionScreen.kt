/*
 * Builds a TV account-deletion page. The public composable gets a view model (from Koin at
 * runtime, or a relaxed mock in previews) and reads its uiState. It passes only the delete-enabled
 * flag and an event callback into a private BoxScope overload, which lays out the logo, header,
 * info text with a highlighted FAQ link, legal notice and delete button. While uiState.busy is
 * true, a full-screen progress view is composed in the same container after that content. The
 * Strings, TextStyles and Dimens objects supply resources, typography and fixed sizes during
 * composition.
 */
package app.accountdeletion2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonBorder
import androidx.tv.material3.ButtonColors
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonScale
import androidx.tv.material3.ButtonShape
import androidx.tv.material3.Glow
import androidx.tv.material3.Text
import com.pelveria.msggo.R
import app.accountdeletion.AccountDeletionViewModel
import app.accountdeletion.AccountDeletionEvent as UiEvent
import app.compose.Container as BasicScreen
import app.theme.ButtonColorTokens
import app.theme.ThemeAccessor
import app.theme.appFontFamily
import app.ui.controls.FillWeightSpacer
import app.ui.controls.FullScreenProgress as ProgressColumn
import app.ui.logo.AppLogo
import app.ui.text.getStringResource
import app.ui.text.getStringResourceWithParams
import app.ui.text.style.highlightedText
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel

@Composable
fun AccountDeletionScreen(
    // Previews get a relaxed mock instead of a Koin-resolved view model
    viewModel: AccountDeletionViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // remember keeps one mock across recompositions, so the preview does not build a new mock
        // each time.
        remember { mockk<AccountDeletionViewModel>(relaxed = true) }
    }
) {
    val uiState = viewModel.uiState
    // A method reference hands the view model's onEvent down, so the layout never sees the view
    // model itself.
    val onUiEvent = viewModel::onEvent

    BasicScreen {
        // Only deleteEnabled reaches the layout, so the busy flag does not disable the button
        // here; it only adds the overlay below.
        AccountDeletionScreen(
            onUiEvent = onUiEvent,
            deleteEnabled = uiState.deleteEnabled
        )

        // The progress view is composed after the content, so it comes later in the container's
        // child order.
        if (uiState.busy) {
            ProgressColumn()
        }
    }
}

@Composable
private fun BoxScope.AccountDeletionScreen(
    onUiEvent: (UiEvent) -> Unit,
    deleteEnabled: Boolean
) {
    // The column takes 47% of the parent width and is pinned to the top centre. FillWeightSpacer
    // sits between the legal notice and the button.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.47f)
            .align(Alignment.TopCenter),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top gap uses Dimens.iconSize (65dp), and the logo height uses Dimens.buttonHeight
        // (88dp).
        Spacer(modifier = Modifier.height(Dimens.iconSize))
        AppLogo(modifier = Modifier.height(Dimens.buttonHeight))
        Spacer(modifier = Modifier.height(Dimens.spacingLarge))
        Text(text = Strings.headerText, style = TextStyles.headerTextStyle())
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        Text(
            text = Strings.deletionInfo,
            style = TextStyles.bodyTextStyle()
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        Text(
            text = Strings.legalNoticeText,
            style = TextStyles.legalNoticeStyle()
        )
        FillWeightSpacer()
        // Each click sends UiEvent.DeleteButtonClick through the callback from the view model.
        DeleteButton(
            enabled = deleteEnabled,
            onClick = { onUiEvent(UiEvent.DeleteButtonClick) }
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    }
}

@Composable
private fun DeleteButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Height comes from the theme, with a minimum width of 142dp. Focus adds no scale or glow.
    // Content padding is Dimens.headerHeight (50dp) horizontally and Dimens.iconPadding (15dp)
    // vertically.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(ThemeAccessor.sizes.buttonHeight)
            .defaultMinSize(minWidth = Dimens.buttonWidth),
        enabled = enabled,
        scale = ButtonScale.None,
        glow = ButtonDefaults.glow(glow = Glow.None),
        shape = buttonShape(),
        colors = buttonColors(),
        border = buttonBorder(),
        contentPadding = PaddingValues(
            horizontal = Dimens.headerHeight,
            vertical = Dimens.iconPadding
        )
    ) {
        // The label colour follows the same enabled flag as the button.
        Text(text = Strings.deleteButtonText, style = TextStyles.buttonTextStyle(enabled))
    }
}

/**
 * Wraps a stroke of the theme's border width in the TV Border type that ButtonDefaults.border
 * expects.
 */
@Composable
private fun buttonBorderOf(color: Color): Border = Border(border = borderStroke(color))

@Composable
private fun borderStroke(color: Color): BorderStroke =
    BorderStroke(ThemeAccessor.sizes.borderWidth, color)

/**
 * The unfocused and disabled borders share borderColor, focus switches to the theme's
 * focusedBorder, and a focused disabled button uses textColor.
 */
@Composable
private fun buttonBorder(): ButtonBorder = ButtonDefaults.border(
    border = buttonBorderOf(ButtonColorTokens.borderColor),
    focusedBorder = buttonBorderOf(ThemeAccessor.colors.focusedBorder),
    disabledBorder = buttonBorderOf(ButtonColorTokens.borderColor),
    focusedDisabledBorder = buttonBorderOf(ButtonColorTokens.textColor)
)

@Composable
private fun buttonShape(): ButtonShape =
    ButtonDefaults.shape(shape = RoundedCornerShape(ThemeAccessor.sizes.cornerRadius))

/**
 * Only these three colours are set; every other ButtonDefaults.colors slot keeps its default.
 */
@Composable
private fun buttonColors(): ButtonColors = ButtonDefaults.colors(
    containerColor = ButtonColorTokens.containerColor,
    disabledContainerColor = ThemeAccessor.colors.disabledContainer,
    disabledContentColor = ThemeAccessor.colors.disabledContent
)

private object Strings {
    val deleteButtonText: String @Composable get() = getStringResource(R.string.account_deletion_button)
    private val faqUrl: String @Composable get() = getStringResource(R.string.settings_account_delete_account_faq_url)

    @Composable
    private fun deletionInfoText(faqUrl: String): String =
        getStringResourceWithParams(R.string.account_deletion_info, mapOf("faq_param" to faqUrl))

    // The header goes through stringResource directly, while the other texts use
    // getStringResource.
    val headerText: String @Composable get() = stringResource(R.string.account_deletion_header)

    // The FAQ link inside the info text is highlighted with the link style
    val deletionInfo: AnnotatedString
        // The URL is read once and used twice: it fills the "faq_param" placeholder, and it is the
        // substring that highlightedText styles with faqLinkStyle.
        @Composable get() {
            val url = faqUrl
            return highlightedText(deletionInfoText(url), TextStyles.faqLinkStyle(), *arrayOf(url))
        }

    val legalNoticeText: String @Composable get() = getStringResource(R.string.account_deletion_legal_notice)
}

private object TextStyles {
    fun buttonTextStyle(isEnabled: Boolean) = TextStyle(
        color = if (isEnabled) ButtonColorTokens.enabledTextColor else ButtonColorTokens.textColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily,
        lineHeight = 14.sp
    )

    @Composable
    fun headerTextStyle() = TextStyle(
        color = ButtonColorTokens.textColor,
        fontSize = Dimens.titleFontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = Dimens.titleLineHeight
    )

    fun bodyTextStyle() = TextStyle(
        color = ButtonColorTokens.textColor,
        fontSize = Dimens.bodyFontSize,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = Dimens.bodyLineHeight
    )

    /**
     * A SpanStyle for the link run, the same 12sp as the body text but bold.
     */
    fun faqLinkStyle() = SpanStyle(
        color = ButtonColorTokens.textColor,
        fontSize = Dimens.bodyFontSize,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = appFontFamily
    )

    /**
     * The legal notice uses secondaryTextColor, bold italic and centred, at 12sp with a 16sp line
     * height.
     */
    fun legalNoticeStyle() = TextStyle(
        color = ButtonColorTokens.secondaryTextColor,
        fontSize = Dimens.legalFontSize,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Italic,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = Dimens.legalLineHeight
    )
}

/**
 * Fixed sizes for this screen only. Several are used outside their named role, such as
 * headerHeight as horizontal button padding.
 */
private object Dimens {
    val buttonWidth = 142.dp
    val headerHeight = 50.dp
    val legalLineHeight = 16.sp
    val buttonHeight = 88.dp
    val iconPadding = 15.dp
    val spacingSmall = 16.dp
    val spacingMedium = 24.dp
    val spacingLarge = 40.dp
    val iconSize = 65.dp
    val sectionSpacing = 61.dp
    val titleFontSize = 18.sp
    val titleLineHeight = 21.sp
    val bodyLineHeight = 14.sp
    val bodyFontSize = 12.sp
    val legalFontSize = 12.sp
}

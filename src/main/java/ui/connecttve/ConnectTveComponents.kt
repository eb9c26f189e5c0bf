/*
 * Builds a Compose screen that asks the user to connect a TV account. It stacks, in one column, a
 * title, a description, a banner of logo, arrows, a TV badge and a lock, two notices, FAQ text
 * with a highlighted span, and a continue button. ConnectTveScreen resolves the view model and
 * passes only its onUiEvent callback to the stateless ConnectTveContent, which emits
 * UiEvent.ContinueClicked. Private singleton objects supply the dimensions, text styles and
 * strings. Most of their functions are composable because they read resources or the app font
 * during composition.
 */
package ui.connecttve

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Container as BasicScreen
import app.ui.button.PrimaryButton
import rgh.connecttve.ConnectTVEViewModel
import rgh.connecttve.UiEvent
import io.mockk.mockk
import app.theme.ButtonColorTokens
import app.theme.appFontFamily as fontFamily
import app.ui.text.style.highlightedText as buildFaqText
import org.koin.androidx.compose.koinViewModel
import app.ui.controls.Spacer as VerticalSpacer
import app.ui.text.getStringResource
import app.ui.text.getStringResourceWithParams
import com.pelveria.msggo.R

/**
 * Sizes in dp. Several names share a value (12, 36 and 44 dp), so changing one named constant
 * leaves its twins unchanged.
 */
private val ConnectTveDimens = object {
    val smallSpacingDp = 12.dp
    val sixtyDp = 60.dp
    val thirtySixDp = 36.dp
    val buttonHeightDp = 44.dp
    val iconSizeDp = 44.dp
    val twelveDp = 12.dp
    val spacingDp = 36.dp
    val sixtyThreeDp = 63.dp
}

/**
 * Every style takes its color from ButtonColorTokens.primary and uses the app font family. They
 * differ only in size and weight: title 18sp bold, notice 12sp, description 10sp, and 14sp bold
 * for the TV badge label.
 */
private val ConnectTveTextStyles = object {
    @Composable
    fun getTitleStyle(): TextStyle {
        return TextStyle(
            color = ButtonColorTokens.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily(),
            textAlign = TextAlign.Center
        )
    }

    @Composable
    fun getDescriptionStyle(): TextStyle {
        return TextStyle(
            color = ButtonColorTokens.primary,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily(),
            textAlign = TextAlign.Center
        )
    }

    @Composable
    fun getNoticeStyle(): TextStyle {
        return TextStyle(
            color = ButtonColorTokens.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily(),
            textAlign = TextAlign.Center
        )
    }

    @Composable
    fun getFaqSpanStyle(): TextStyle {
        return TextStyle(
            color = ButtonColorTokens.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily(),
            textAlign = TextAlign.Center
        )
    }

    // Returns a SpanStyle rather than a TextStyle because buildFaqText applies it to a substring
    // inside a larger paragraph. It therefore has no alignment; the paragraph's alignment comes
    // from the description style.
    fun getButtonStyle(): SpanStyle {
        return SpanStyle(
            color = ButtonColorTokens.primary,
            fontSize = 10.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fontFamily()
        )
    }
}

/**
 * String lookups resolved through getStringResource during composition, so they can only be called
 * from composable code.
 */
private val ConnectTveStrings = object {
    @Composable
    fun getTitle(): String = getStringResource(stringRes = R.string.connect_tve_title)

    @Composable
    fun getDescription(): String = getStringResource(stringRes = R.string.connect_tve_description)

    @Composable
    fun getInstruction(): String = getStringResource(stringRes = R.string.connect_tve_instruction)

    @Composable
    fun getAccountNotice(): String = getStringResource(stringRes = R.string.connect_tve_account_notice)

    @Composable
    fun getFaqSpan(): String = getStringResource(stringRes = R.string.connect_tve_faq_span)

    // Passes faqText to getStringResourceWithParams under the key faq_param for the
    // connect_tve_faq resource. ConnectTveInstructions later highlights that same faqText inside
    // the returned string.
    @Composable
    fun formatFaq(faqText: String): String =
        getStringResourceWithParams(
            stringRes = R.string.connect_tve_faq,
            params = mapOf("faq_param" to faqText)
        )

    // Fixed label drawn on the ellipse icon in the banner. Unlike the other entries, it does not
    // come from a resource.
    @Composable
    fun getTvLabel(): String = "TV"

    @Composable
    fun getContinueButton(): String = getStringResource(stringRes = R.string.connect_tve_continue_button)
}

@Composable
fun ConnectTveScreen(
    viewModel: ConnectTVEViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // Previews have no ViewModelStoreOwner, so they get a relaxed mock
        remember { mockk<ConnectTVEViewModel>(relaxed = true) }
    },
) {
    // Only the event callback is passed down, so the content can be shown without any view model
    // instance.
    ConnectTveContent(
        onUiEvent = viewModel::onUiEvent,
    )
}

@Composable
private fun ConnectTveContent(
    onUiEvent: (UiEvent) -> Unit,
) {
    BasicScreen {
        // The align modifier relies on BasicScreen giving a box-style scope. The column is pinned
        // to the top center and takes 62% of the available width.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(.62f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The spacers fix the vertical rhythm between items: 60, 63, 36, 36, 36, 36 and then
            // 12 dp from top to bottom.
            VerticalSpacer(height = ConnectTveDimens.sixtyDp)

            Text(
                text = ConnectTveStrings.getTitle(),
                style = ConnectTveTextStyles.getTitleStyle()
            )

            VerticalSpacer(height = ConnectTveDimens.sixtyThreeDp)

            Text(
                text = ConnectTveStrings.getDescription(),
                style = ConnectTveTextStyles.getNoticeStyle()
            )

            VerticalSpacer(height = ConnectTveDimens.thirtySixDp)

            ConnectTveBanner()

            VerticalSpacer(height = ConnectTveDimens.thirtySixDp)

            Text(
                text = ConnectTveStrings.getInstruction(),
                style = ConnectTveTextStyles.getNoticeStyle()
            )

            VerticalSpacer(height = ConnectTveDimens.spacingDp)

            Text(
                text = ConnectTveStrings.getAccountNotice(),
                style = ConnectTveTextStyles.getNoticeStyle()
            )

            VerticalSpacer(height = ConnectTveDimens.spacingDp)

            ConnectTveInstructions()

            VerticalSpacer(height = ConnectTveDimens.smallSpacingDp)

            // The width fraction applies to the column, not the screen. For example, 0.36 × 0.62 ≈
            // 0.22, so the button spans about 22% of the container's width.
            PrimaryButton(
                onClick = { onUiEvent(UiEvent.ContinueClicked) },
                modifier = Modifier.fillMaxWidth(.36f),
            ) {
                Text(ConnectTveStrings.getContinueButton())
            }
        }
    }
}

@Composable
private fun ConnectTveInstructions() {
    // The span text is resolved once and used both as the format parameter and as the substring to
    // highlight. A separate lookup could return a string that no longer matches the inserted text.
    val faqText = ConnectTveStrings.getFaqSpan()
    val faq = ConnectTveStrings.formatFaq(faqText = faqText)

    // buildFaqText receives the full sentence, the span style and the text to highlight, in that
    // order.
    Text(
        text = buildFaqText(
            faq,
            ConnectTveTextStyles.getButtonStyle(),
            faqText
        ),
        style = ConnectTveTextStyles.getDescriptionStyle()
    )
}

@Composable
private fun ConnectTveBanner(modifier: Modifier = Modifier) {
    // A 44 dp high row with 12 dp gaps, vertically centered: logo, arrow, TV badge, arrow, lock.
    // Every icon has a null contentDescription, so accessibility services treat them as
    // decorative.
    Row(
        modifier = modifier
            .height(ConnectTveDimens.buttonHeightDp),
        horizontalArrangement = Arrangement.spacedBy(ConnectTveDimens.twelveDp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.full_logo),
            contentDescription = null,
            tint = ButtonColorTokens.primary
        )

        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier.width(ConnectTveDimens.iconSizeDp),
            tint = ButtonColorTokens.primary
        )

        // The Box stacks the TV label on top of the ellipse icon, and the align modifier centers
        // the label over it.
        Box {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_ellipse),
                contentDescription = null,
                tint = ButtonColorTokens.primary
            )

            Text(
                text = ConnectTveStrings.getTvLabel(),
                modifier = Modifier.align(Alignment.Center),
                style = ConnectTveTextStyles.getFaqSpanStyle()
            )
        }

        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier.width(ConnectTveDimens.iconSizeDp),
            tint = ButtonColorTokens.primary
        )

        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_lock),
            contentDescription = null,
            tint = ButtonColorTokens.primary
        )
    }
}

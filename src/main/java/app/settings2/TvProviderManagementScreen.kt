/*
 * Renders the TV-provider part of a settings screen as a full-width column that starts with a
 * divider and then shows one of three layouts, chosen by the connection state. Each layout stacks
 * spacers, a title, body text and one fixed-width button. Taps are not handled here; they go out
 * through the onUiEvent callback. The file-level typography and dimens instances supply every
 * style and size, and the typography styles read their sizes from dimens, so a size changed there
 * reaches all layouts.
 */
package app.settings2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.SettingsEvent
import app.ui.text.getStringResourceWithParams as stringResWithParams
import app.theme.AppColors
import app.theme.appFontFamily
import rgh.settings.ConnectionState
import app.tvprovider.TvProvider
import app.ui.components.ProviderAvatar
import app.ui.button.PrimaryButton as TextButton
import app.ui.controls.Spacer
import app.ui.text.style.highlightedText as stringWithURLLink
import app.ui.text.getStringResource
import com.pelveria.msggo.R

/**
 * Single shared instances used by all composables below; both classes hold only constant values,
 * so one instance serves every recomposition.
 */
private val typography = TvProviderTypography()
private val dimens = TvProviderDimens()

@Composable
fun TvProviderManagementContent(
    managementAccountUrl: String,
    tveState: ConnectionState,
    onUiEvent: (SettingsEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        SettingsDivider()

        // NotConnected is matched by equality and the other two states by type; the Connected
        // branch relies on the smart cast to read tveState.tveProvider.
        when (tveState) {
            ConnectionState.NotConnected ->
                NoTvProvider(onUiEvent = onUiEvent)

            is ConnectionState.Connected ->
                TveProviderInfo(tveProvider = tveState.tveProvider, onUiEvent = onUiEvent)

            is ConnectionState.SubscriptionOnly ->
                SubscriptionOnlyInfo(managementAccountUrl = managementAccountUrl)
        }
    }
}

@Composable
private fun NoTvProvider(onUiEvent: (SettingsEvent) -> Unit) {
    // Local alias for the TvProviderButtons holder; the other two layouts reference the holder
    // directly.
    val buttons = TvProviderButtons

    Spacer(height = dimens.getLargeSpacing())
    Text(
        text = getStringResource(R.string.settings_manage_tv_provider_title),
        style = typography.titleStyle()
    )
    Spacer(height = dimens.getMediumSpacing())
    Text(
        text = getStringResource(R.string.settings_manage_tv_provider_no_tv_provider),
        style = typography.bodyStyle()
    )
    Spacer(height = dimens.getMediumSpacing())
    // The button width reuses imageSize (220.dp), so the buttons in all three layouts come out the
    // same width.
    TextButton(
        onClick = {
            onUiEvent(SettingsEvent.OnConnectTvProviderClicked)
        },
        modifier = Modifier.width(dimens.getImageSize()),
        content = buttons.connectTvButton
    )
    Spacer(height = dimens.getLargeSpacing())
}

@Composable
private fun SubscriptionOnlyInfo(managementAccountUrl: String) {
    Spacer(height = dimens.getLargeSpacing())
    Text(
        text = getStringResource(R.string.settings_manage_tv_provider_title),
        style = typography.titleStyle()
    )
    Spacer(height = dimens.getMediumSpacing())
    Text(
        text = getStringResource(R.string.settings_manage_tv_provider_no_tv_provider),
        style = typography.bodyStyle()
    )
    // Small spacing (5.dp) keeps the link paragraph close to the body text above it, where the
    // other layouts use medium spacing (12.dp).
    Spacer(height = dimens.getSmallSpacing())
    // The resource text gets its management_url placeholder filled with the URL first;
    // highlightedText then receives that filled text, the SpanStyle from buttonStyle, and the URL
    // string itself as a third argument.
    Text(
        // The management URL inside the message is styled as a link
        text = stringWithURLLink(
            text = stringResWithParams(
                R.string.settings_manage_tv_provider_connect_tv_cancel_subscription,
                mapOf("management_url" to managementAccountUrl)
            ),
            style = typography.buttonStyle(),
            managementAccountUrl
        ),
        style = typography.bodyStyle()
    )
    Spacer(height = dimens.getMediumSpacing())
    TextButton(
        onClick = {},
        modifier = Modifier.width(dimens.getImageSize()),
        content = TvProviderButtons.connectTvButtonRepeat
    )
    Spacer(height = dimens.getLargeSpacing())
}

@Composable
private fun TveProviderInfo(
    tveProvider: TvProvider,
    onUiEvent: (SettingsEvent) -> Unit,
) {
    Spacer(height = dimens.getLargeSpacing())
    Text(
        text = getStringResource(R.string.settings_manage_tv_provider_title),
        style = typography.titleStyle()
    )
    Spacer(height = dimens.getMediumSpacing())
    // The avatar receives the provider carried by the Connected state, so it is shown only in this
    // layout.
    ProviderAvatar(provider = tveProvider)
    Spacer(height = dimens.getSmallSpacing())
    Text(
        text = getStringResource(R.string.settings_manage_tv_provider_connected_subtitle),
        style = typography.bodyStyle()
    )
    Spacer(height = dimens.getMediumSpacing())
    TextButton(
        onClick = {
            onUiEvent(SettingsEvent.OnDisconnectTvProviderClicked)
        },
        modifier = Modifier.width(dimens.getImageSize()),
        content = TvProviderButtons.disconnectTvButton
    )
    Spacer(height = dimens.getLargeSpacing())
}

/**
 * Title and label styles are bold and centered, while body style uses normal weight and default
 * alignment; colors come from AppColors and sizes from the shared dimens. Every method is
 * composable because each one calls appFontFamily().
 */
class TvProviderTypography {

    @Composable
    fun titleStyle(): TextStyle {
        return TextStyle(
            color = AppColors.textPrimary,
            fontFamily = appFontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = dimens.getTitleTextSize(),
            lineHeight = dimens.getTitleLineHeight(),
            textAlign = TextAlign.Center
        )
    }

    @Composable
    fun bodyStyle(): TextStyle {
        return TextStyle(
            color = AppColors.textSecondary,
            fontFamily = appFontFamily(),
            fontWeight = FontWeight.Normal,
            fontSize = dimens.getBodyTextSize(),
            lineHeight = dimens.getBodyLineHeight()
        )
    }

    /**
     * labelStyle is the style buttonTextStyle returns, unchanged, so editing it also changes the
     * button labels.
     */
    @Composable
    fun labelStyle(): TextStyle {
        return TextStyle(
            color = AppColors.labelText,
            fontFamily = appFontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = dimens.getLabelTextSize(),
            lineHeight = dimens.getLabelLineHeight(),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Returns a SpanStyle rather than a TextStyle because SubscriptionOnlyInfo applies it to the link
     * span inside the body text.
     */
    /** The provider buttons' labels. */
    @Composable
    fun buttonTextStyle(): TextStyle = labelStyle()

    /**
     * This style sets no line height or alignment, because a span takes those from the body
     * TextStyle of the paragraph around it.
     */
    @Composable
    fun buttonStyle(): SpanStyle {
        return SpanStyle(
            color = AppColors.textPrimary,
            fontFamily = appFontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = dimens.getLinkTextSize()
        )
    }

}

/**
 * Fixed sizes exposed through getters. Spacing steps down from 16 to 12 to 5 dp for large, medium
 * and small. Every text size is 12.sp except the 14.sp title.
 */
class TvProviderDimens {
    private val largeSpacing: Dp = 16.dp
    private val mediumSpacing: Dp = 12.dp
    private val smallSpacing: Dp = 5.dp
    private val bodyTextSize: TextUnit = 12.sp
    private val bodyLineHeight: TextUnit = 12.sp
    private val labelLineHeight: TextUnit = 12.sp
    private val linkTextSize: TextUnit = 12.sp
    private val labelTextSize: TextUnit = 12.sp
    private val titleTextSize: TextUnit = 14.sp
    private val titleLineHeight: TextUnit = 12.sp
    /**
     * Although it is named as an image size, the code here uses it only as the width of each
     * provider button.
     */
    private val imageSize: Dp = 220.dp

    fun getLargeSpacing() = largeSpacing
    fun getMediumSpacing() = mediumSpacing
    fun getSmallSpacing() = smallSpacing
    fun getBodyTextSize() = bodyTextSize
    fun getBodyLineHeight() = bodyLineHeight
    fun getLabelTextSize() = labelTextSize
    fun getLinkTextSize() = linkTextSize
    fun getLabelLineHeight() = labelLineHeight
    fun getTitleLineHeight() = titleLineHeight
    fun getTitleTextSize() = titleTextSize
    fun getImageSize() = imageSize
}

/*
 * Renders a localized loading badge, a rounded bar with a white dot and bold text, in three public
 * sizes. Each public composable pairs a Dimens preset from the shared Sizes object with a style
 * from TextStyles and passes both to LoadingDetails, which alone lays out the row. Both holders
 * are created once at file level and shared by every call.
 */
package app.ui.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelveria.msggo.R
import app.service.ServiceProviderHolder
import app.theme.ButtonColorTokens
import app.theme.AssetFactory
import device.DeviceType2

private val textStyles: TextStyles = TextStyles()
private val sizes: Sizes = Sizes()

/**
 * Uses the medium preset with the medium text style.
 */
@Composable
fun SmallLoadingText(modifier: Modifier = Modifier) {
    LoadingDetails(
        modifier = modifier,
        dimens = sizes.medium,
        textStyle = textStyles.createMediumTextStyle()
    )
}

/**
 * Uses the extraLarge preset, 24.dp tall with 16.dp side padding.
 */
@Composable
fun MediumLoadingText(modifier: Modifier = Modifier) {
    LoadingDetails(
        modifier = modifier,
        dimens = sizes.extraLarge,
        textStyle = textStyles.createMediumTextStyle()
    )
}

/**
 * Uses the large preset, the shortest at 16.dp, with the 10.sp small text style.
 */
@Composable
fun LargeLoadingText(modifier: Modifier = Modifier) {
    LoadingDetails(
        modifier = modifier,
        dimens = sizes.large,
        textStyle = textStyles.createSmallTextStyle()
    )
}

@Composable
private fun LoadingDetails(
    modifier: Modifier = Modifier,
    dimens: Dimens,
    textStyle: TextStyle
) {
    // The background comes before the padding, so the colored shape covers the padding and only
    // the dot and text are inset by horizontalPadding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(dimens.height)
            .background(
                color = ButtonColorTokens.backgroundColor,
                shape = RoundedCornerShape(dimens.cornerRadius)
            )
            .padding(horizontal = dimens.horizontalPadding)
    ) {
        // A corner radius above half the side is clamped, so a 10.dp dot with a 33.dp radius draws
        // as a circle. The 24.dp badge likewise gets fully round ends.
        Box(
            modifier = Modifier
                .size(dimens.ballSize)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(dimens.cornerRadius)
                )
        )
        Spacer(
            width = dimens.ballEndSpacer
        )
        Text(
            text = stringResource(R.string.loading_text),
            style = textStyle
        )
    }
}

/**
 * The preset names do not follow height: large is 16.dp tall, while medium is 24.dp.
 */
private class Sizes {
    val small: Dimens = Dimens(
        height = 20.dp,
        ballSize = 10.dp,
        ballEndSpacer = 4.dp,
        horizontalPadding = 8.dp,
        cornerRadius = 33.dp
    )
    val medium: Dimens = Dimens(
        height = 24.dp,
        ballSize = 11.dp,
        ballEndSpacer = 4.dp,
        horizontalPadding = 8.dp,
        cornerRadius = 33.dp
    )
    val large: Dimens = Dimens(
        height = 16.dp,
        ballSize = 7.dp,
        ballEndSpacer = 4.dp,
        horizontalPadding = 5.dp,
        cornerRadius = 21.dp
    )
    val extraLarge: Dimens = Dimens(
        height = 24.dp,
        ballSize = 10.dp,
        ballEndSpacer = 4.dp,
        horizontalPadding = 16.dp,
        cornerRadius = 21.dp
    )
}

private class TextStyles {
    /**
     * Each sp value is chosen per DeviceType2 through rememberDeviceSp and is read through
     * property delegation whenever a style is built.
     */
    private val lineHeightSmall by rememberDeviceSp(
        *arrayOf(
            DeviceType2.Phone to 14.sp,
            DeviceType2.TabletSmall to 14.sp,
            DeviceType2.TabletLarge to 14.sp,
            DeviceType2.Tv to 12.sp,
        ),
        serviceProvider = ServiceProviderHolder.getInstance()
    )
    private val fontSizeMedium by rememberDeviceSp(
        *arrayOf(
            DeviceType2.Phone to 12.sp,
            DeviceType2.TabletSmall to 12.sp,
            DeviceType2.TabletLarge to 12.sp,
            DeviceType2.Tv to 18.sp
        ),
        serviceProvider = ServiceProviderHolder.getInstance()
    )
    private val lineHeightMedium by rememberDeviceSp(
        *arrayOf(
            DeviceType2.Phone to 16.sp,
            DeviceType2.TabletSmall to 16.sp,
            DeviceType2.TabletLarge to 16.sp,
            DeviceType2.Tv to 12.sp
        ),
        serviceProvider = ServiceProviderHolder.getInstance()
    )

    /**
     * Font size and line height depend on the device type; on a phone, for example, this gives
     * 12.sp text on 16.sp lines.
     */
    @Composable
    fun createMediumTextStyle(): TextStyle {
        // Turning off includeFontPadding drops the platform's extra font padding, so the text fits
        // the fixed badge height.
        return TextStyle(
            color = ButtonColorTokens.textColor,
            fontSize = fontSizeMedium,
            fontWeight = FontWeight.Bold,
            fontFamily = AssetFactory.fontFamily(),
            lineHeight = lineHeightMedium,
            textAlign = TextAlign.Center,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        )
    }

    /**
     * Only the line height varies by device here; the font size stays at 10.sp.
     */
    @Composable
    fun createSmallTextStyle(): TextStyle {
        return TextStyle(
            color = ButtonColorTokens.textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AssetFactory.fontFamily(),
            lineHeight = lineHeightSmall,
            textAlign = TextAlign.Center,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        )
    }
}

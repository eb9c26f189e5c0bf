/*
 * Holds the sponsor logo's dimensions, text sizes and text style, each chosen by device type, and
 * composes the logo image. Content picks a larger or smaller asset URL depending on whether the
 * device is a TV. It loads that URL with Coil and renders SplashContentHolder's slot on success,
 * calling back at the same time. SponsorLogoTextStyle reads SponsorLogoTextSizes, which is
 * initialized on first access.
 */
package app.splash2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AssetFactory
import app.ui.controls.rememberDeviceDp
import app.ui.controls.rememberDeviceSp
import app.theme.ButtonColorTokens
import coil.compose.SubcomposeAsyncImage
import device.DeviceType2
import org.koin.compose.koinInject

object SponsorLogo {

    val sizes = SponsorLogoSizes
    val textSizes = SponsorLogoTextSizes
    val textStyle = SponsorLogoTextStyle

    object SponsorLogoSizes {
        val padding: Dp = 8.dp
        /**
         * Gap above the "presented by" label: 2.dp on TV, 24.dp elsewhere.
         */
        val paddingPresentedBy by rememberDeviceDp(
            *arrayOf(
                DeviceType2.Tv to 2.dp,
            ),
            default = 24.dp
        )
        /**
         * TV gets 77 by 24 dp and other devices get 103 by 32 dp. Both keep a width-to-height
         * ratio of about 3.2.
         */
        val logoWidth by rememberDeviceDp(
            *arrayOf(
                DeviceType2.Tv to 77.dp,
            ),
            default = 103.dp
        )
        val logoHeight by rememberDeviceDp(
            *arrayOf(
                DeviceType2.Tv to 24.dp,
            ),
            default = 32.dp
        )
    }

    object SponsorLogoTextSizes {
        val fontSize by rememberDeviceSp(
            *arrayOf(
                DeviceType2.Tv to 10.sp,
            ),
            default = 14.sp
        )
        val lineHeight by rememberDeviceSp(
            *arrayOf(
                DeviceType2.Tv to 12.sp,
            ),
            default = 18.sp
        )
    }

    object SponsorLogoTextStyle {
        /**
         * A val in an object, so the TextStyle is built once on first access. It keeps the font
         * size and line height read at that moment, 10 and 12 sp on TV and 14 and 18 sp otherwise.
         */
        val style = TextStyle(
            color = ButtonColorTokens.Default.contentColor,
            fontSize = textSizes.fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = AssetFactory.sponsorFontFamily,
            lineHeight = textSizes.lineHeight,
        )
    }

    /**
     * deviceType is resolved through Koin unless the caller passes one.
     */
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        onSponsorLogoLoadingSuccess: () -> Unit,
        deviceType: DeviceType2 = koinInject(),
    ) {
        Box(
            modifier = modifier,
        ) {
            // TV devices load the large asset variant and all other devices load the small one.
            val url = if (deviceType.isTv) {
                "https://assets.example/splash_sponsor_logo/logo_L.png"
            } else {
                "https://assets.example/splash_sponsor_logo/logo_S.png"
            }
            // onSponsorLogoLoadingSuccess is called only from Coil's success callback, so callers
            // hear nothing on a failed load.
            SubcomposeAsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.wrapContentSize(),
                success = SplashContentHolder.content,
                onSuccess = { onSponsorLogoLoadingSuccess() },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

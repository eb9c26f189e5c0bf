/*
 * Renders a channel's title and, when there is one, its description as a stacked column of white,
 * start-aligned text capped at two lines each. Spacing, TextSizes and TextStyles are shared
 * top-level instances: TextStyles builds each TextStyle from TextSizes, and Spacing gives the gap
 * between the two texts. Each size pairs a Tv value with a default.
 */
package app.player.ui.control

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.service.ServiceProviderHolder
import app.ui.controls.Spacer
import app.ui.controls.rememberDeviceDp
import app.ui.controls.rememberDeviceSp
import androidx.compose.ui.graphics.Color
import app.theme.AssetFactory
import device.DeviceType2

@Composable
fun ChannelInfoHeader(
    modifier: Modifier = Modifier,
    title: String,
    description: String
) {
    Column(modifier) {
        // The title is always drawn, even when it is empty, so the column never collapses to zero
        // height.
        Text(
            text = title,
            maxLines = 2,
            style = textStyles.titleTextStyle()
        )
        // Empty or whitespace-only descriptions skip both the spacer and the text, so no gap is
        // left under the title.
        if (description.isNotBlank()) {
            Spacer(height = spacing.descriptionTopSpacerHeight)
            Text(
                text = description,
                maxLines = 2,
                style = textStyles.descriptionTextStyle()
            )
        }
    }
}

/**
 * These instances are built once, when the file's top-level values are initialized, so
 * ServiceProviderHolder.get() is read at that point and not on each composition.
 */
private val spacing = Spacing()
private val textSizes = TextSizes()
private val textStyles = TextStyles()

// Sizes are chosen per device type, TV uses its own values.
private class Spacing {
    // Gives 2 dp on a Tv device and 8 dp on any other device.
    val descriptionTopSpacerHeight: Dp by rememberDeviceDp(
        DeviceType2.Tv to 2.dp,
        default = 8.dp,
        serviceProvider = ServiceProviderHolder.get()
    )
}

private class TextSizes {
    /**
     * On Tv the title is 12 sp with a 12 sp line height; elsewhere it is 16 sp with a 20 sp line
     * height.
     */
    val titleFontSize: TextUnit by rememberDeviceSp(DeviceType2.Tv to 12.sp, default = 16.sp, serviceProvider = ServiceProviderHolder.get())
    val titleLineHeight: TextUnit by rememberDeviceSp(DeviceType2.Tv to 12.sp, default = 20.sp, serviceProvider = ServiceProviderHolder.get())

    /**
     * On Tv the description matches the title's 12 sp; elsewhere it is 14 sp over 18 sp, smaller
     * than the 16 sp title.
     */
    val descriptionFontSize: TextUnit by rememberDeviceSp(DeviceType2.Tv to 12.sp, default = 14.sp, serviceProvider = ServiceProviderHolder.get())
    val descriptionLineHeight: TextUnit by rememberDeviceSp(DeviceType2.Tv to 12.sp, default = 18.sp, serviceProvider = ServiceProviderHolder.get())
}

private class TextStyles {

    /**
     * Differs from titleTextStyle only in its sizes and its Normal weight, against the title's
     * Medium.
     */
    @Composable
    fun descriptionTextStyle(): TextStyle {
        return TextStyle(
            color = Color.White,
            fontSize = textSizes.descriptionFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = AssetFactory.fontFamily(),
            textAlign = TextAlign.Start,
            lineHeight = textSizes.descriptionLineHeight
        )
    }

    @Composable
    fun titleTextStyle(): TextStyle {
        return TextStyle(
            color = Color.White,
            fontSize = textSizes.titleFontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = AssetFactory.fontFamily(),
            textAlign = TextAlign.Start,
            lineHeight = textSizes.titleLineHeight
        )
    }
}

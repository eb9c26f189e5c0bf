/*
 * Draws a count as bold, centered text inside a fixed 25dp square filled with the theme accent
 * color. BadgeDimens supplies the size, and BadgeStyles builds a new text style on each call.
 */
package app.ui.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.appFontFamily

private object BadgeDimens {
    private val SIZE = 25.dp

    val size get() = SIZE
}

private object BadgeStyles {
    fun createStyle() = TextStyle(
        color = AppColors.onAccent,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center
    )
}

private val dimens = BadgeDimens
private val styles = BadgeStyles

@Composable
fun Badge(
    modifier: Modifier = Modifier,
    count: Int
) {
    // The background is given no shape, so the badge is a plain square, and the fixed size is
    // applied after any caller modifier.
    Box(
        modifier = modifier
            .size(dimens.size)
            .background(AppColors.accent),
        contentAlignment = Alignment.Center
    ) {
        // Any integer is shown as its decimal text, so -3 reads "-3" and 120 reads "120" inside
        // the same 25dp box.
        Text(
            text = count.toString(),
            modifier = Modifier.align(Alignment.Center),
            style = styles.createStyle()
        )
    }
}

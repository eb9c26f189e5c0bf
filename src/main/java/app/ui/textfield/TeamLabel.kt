/*
 * Draws a single-line read-only text label on a surface-colored rounded field, with a narrow
 * accent bar drawn over it in the same centered Box. The caller's modifier styles only the field;
 * the bar takes fixed sizes from the shared Dimens instance.
 */
package app.ui.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Box as SizedBox
import androidx.compose.material3.TextField as textField
import app.theme.appFontFamily
import app.theme.AppColors

/**
 * Sizes shared by the field and the bar: padding is both the field's horizontal inset and the
 * bar's height, gap is the bar's width, and height is its left corner radius.
 */
private class Dimens {
    val padding = 36.dp
    val border = 4.dp
    val gap = 8.dp
    val height = 2.dp
}

private class TextStyles {
    @Composable
    fun createStyle(): TextStyle {
        return TextStyle(
            color = AppColors.text,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            lineHeight = 14.sp,
        )
    }
}

private val dimens = Dimens()
private val textStyles = TextStyles()

@Composable
fun showLabel(modifier: Modifier = Modifier, text: String) {
    Box(contentAlignment = Alignment.Center) {
        // Because the field is disabled, only the disabled colors apply; both match the surface,
        // so no underline shows.
        val colors = TextFieldDefaults.colors(
            disabledContainerColor = AppColors.surface,
            disabledIndicatorColor = AppColors.surface,
        )
        // Read-only label: the field is disabled and ignores edits
        textField(
            text,
            onValueChange = {},
            modifier = modifier.padding(horizontal = dimens.padding).clip(RoundedCornerShape(dimens.border)),
            enabled = false,
            textStyle = textStyles.createStyle(),
            singleLine = true,
            colors = colors,
        )
        // Declared after the field, so the Box draws it on top and centered; only its left corners
        // are rounded.
        SizedBox(
            modifier = Modifier
                .width(dimens.gap)
                .height(dimens.padding)
                .clip(RoundedCornerShape(topStart = dimens.height, bottomStart = dimens.height))
                .background(AppColors.accent),
        )
    }
}

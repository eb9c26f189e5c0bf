/*
 * Renders the help-and-support block of settings: a divider, a header, and a body text. The body's
 * resource placeholders are filled with the support email and URL, and highlightedText then styles
 * those values. The file-private styles and textStyles objects supply the sizes and text styles.
 * getTitleStyle is used for the body and getDescriptionStyle for the header.
 */
package app.settings2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.controls.Spacer as AppSpacer
import app.theme.appFontFamily as bodyTextFontRegular
import app.ui.text.getStringResource as stringResource
import app.ui.text.getStringResourceWithParams as formattedString
import app.ui.text.style.highlightedText
import com.pelveria.msggo.R

private val styles = HelpAndSupportStyles()
private val textStyles = HelpAndSupportTextStyles()

/**
 * The sp values feed font size and line height: 12sp text on a 15sp line for the body, and 14sp
 * text on a 12sp line for the header.
 */
private class HelpAndSupportStyles {
    val padding = 16.dp
    val titleColor = 14.sp
    val subtitleColor = 12.sp
    val spacing = 12.dp
    val iconColor = 12.sp
    val errorColor = 15.sp
}

private class HelpAndSupportTextStyles {
    @Composable
    fun getTitleStyle() = TextStyle(
        color = AppColors.type1Color,
        fontSize = styles.iconColor,
        fontWeight = FontWeight.Bold,
        fontFamily = bodyTextFontRegular(),
        lineHeight = styles.errorColor
    )

    /**
     * This is a SpanStyle rather than a TextStyle because highlightedText takes it to style spans
     * inside the body, not a whole Text.
     */
    @Composable
    fun getEmailStyle() = SpanStyle(
        color = AppColors.type1Color,
        fontSize = styles.iconColor,
        fontWeight = FontWeight.Medium,
        fontFamily = bodyTextFontRegular()
    )

    @Composable
    fun getDescriptionStyle() = TextStyle(
        color = AppColors.type1Color,
        fontSize = styles.titleColor,
        fontWeight = FontWeight.Medium,
        fontFamily = bodyTextFontRegular(),
        textAlign = TextAlign.Center,
        lineHeight = styles.subtitleColor
    )
}

/**
 * The composable is stateless and shows only what it is given. The outer Column fills the width so
 * the divider spans it, while the inner Column wraps its content.
 */
@Composable
fun HelpAndSupportContent(
    supportEmail: String,
    supportUrl: String
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        SettingsDivider()
        Column {
            AppSpacer(height = styles.padding)
            Text(
                text = stringResource(R.string.settings_help_and_support_contact_us_header),
                style = textStyles.getDescriptionStyle()
            )
            AppSpacer(height = styles.spacing)
            // The AnnotatedString is rebuilt on each recomposition; only the placeholder map is
            // remembered, keyed on both the email and the URL.
            Text(
                text = createDescription(supportEmail, supportUrl),
                style = textStyles.getTitleStyle()
            )
        }
    }
}

// Fills the email and support URL into the description and highlights them.
@Composable
private fun createDescription(supportEmail: String, supportUrl: String): AnnotatedString {
    // The map keys name the placeholders filled in the resource text (kept per email and URL).
    val description = formattedString(
        R.string.settings_help_and_support_contact_us_description,
        remember(supportEmail, supportUrl) { mapOf("email" to supportEmail, "support_url" to supportUrl) }
    )
    // getEmailStyle is composable, so the span style is built in the composition.
    return highlightedText(description, textStyles.getEmailStyle(), supportEmail, supportUrl)
}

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
import app.fonts.bodyTextFontRegular
import app.localization.stringResource
import app.resources.formattedString
import app.text.toAnnotatedString
import com.pelveria.msggo.R

/**
 * Fields named with "Color" hold sp font sizes used as fontSize and lineHeight.
 */
private val styles = HelpAndSupportStyles()
private val textStyles = HelpAndSupportTextStyles()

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

@Composable
fun HelpAndSupportContent(
    supportEmail: String,
    supportUrl: String
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        SettingsSectionDivider()
        Column {
            AppSpacer(height = styles.padding)
            // The header is 14sp and centered, with a 12sp line height.
            Text(
                text = stringResource(R.string.settings_help_and_support_contact_us_header),
                style = textStyles.getDescriptionStyle()
            )
            AppSpacer(height = styles.spacing)
            // The description is 12sp bold on a 15sp line height. Email and URL spans are set at
            // 12sp medium.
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
    // Keyed on both values, so the text is formatted again only when the email or the URL changes.
    val description = remember(supportEmail, supportUrl) {
        // The map keys name the placeholders filled in the resource text.
        formattedString(
            R.string.settings_help_and_support_contact_us_description,
            mapOf("email" to supportEmail, "support_url" to supportUrl)
        )
    }
    // The span style is built here, outside remember. getEmailStyle is composable, and remember's
    // calculation block cannot call composables.
    return description.toAnnotatedString(textStyles.getEmailStyle(), supportEmail, supportUrl)
}

/*
 * Renders the migration title and message, centered over the screen background, in one of two text
 * style sets. The isTitleVariant flag picks the TitleTextStyles pair or the BodyTextStyles pair.
 * In each pair, the secondary style is bold and sets the title, while the primary style has normal
 * weight and sets the message. The title set uses 18sp for both lines, and the body set uses a
 * 20sp title over a 16sp message. The style builders are composable, so they are called from
 * inside MigrationContent during composition.
 */
package app.migration.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AssetFactory
import com.pelveria.msggo.R
import app.theme.ButtonColorTokens
import rgh.background.ScreenBackground
import app.ui.controls.Spacer
import androidx.compose.material3.Text as b
import androidx.compose.ui.text.font.FontWeight as B

/**
 * Spacing values in dp: large goes above the title, small between the title and message, and
 * medium is the column's horizontal padding.
 */
private object Spacing {
    val small = 8.dp
    val medium = 16.dp
    val large = 24.dp
}

/**
 * Both title-set styles use 18sp text with 21sp line height, and differ only in color token and
 * weight.
 */
private object TitleTextStyles {
    @Composable
    fun primaryStyle() = TextStyle(
        color = ButtonColorTokens.primary,
        fontSize = 18.sp,
        fontWeight = B.Normal,
        fontFamily = AssetFactory.fontFamily(),
        lineHeight = 21.sp,
    )

    @Composable
    fun secondaryStyle() = TextStyle(
        color = ButtonColorTokens.secondary,
        fontSize = 18.sp,
        fontWeight = B.Bold,
        fontFamily = AssetFactory.fontFamily(),
        lineHeight = 21.sp,
    )
}

private object BodyTextStyles {
    @Composable
    fun primaryStyle() = TextStyle(
        color = ButtonColorTokens.primary,
        fontSize = 16.sp,
        fontWeight = B.Normal,
        fontFamily = AssetFactory.fontFamily(),
        lineHeight = 20.sp,
    )

    /**
     * Used for the title when isTitleVariant is false, giving 20sp bold text with 24sp line
     * height.
     */
    @Composable
    fun secondaryStyle() = TextStyle(
        color = ButtonColorTokens.secondary,
        fontSize = 20.sp,
        fontWeight = B.Bold,
        fontFamily = AssetFactory.fontFamily(),
        lineHeight = 24.sp,
    )
}

@Composable
fun MigrationContent(isTitleVariant: Boolean) {
    // ScreenBackground is the Box's first child, so the column is drawn on top of it.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        ScreenBackground()
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = Spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(height = Spacing.large)
            b(
                text = stringResource(R.string.migration_title),
                style = when (isTitleVariant) {
                    true -> TitleTextStyles.secondaryStyle()
                    else -> BodyTextStyles.secondaryStyle()
                },
                textAlign = TextAlign.Center,
            )

            Spacer(height = Spacing.small)

            b(
                text = stringResource(R.string.migration_message),
                style = when (isTitleVariant) {
                    true -> TitleTextStyles.primaryStyle()
                    else -> BodyTextStyles.primaryStyle()
                },
                textAlign = TextAlign.Center,
            )
        }
    }
}

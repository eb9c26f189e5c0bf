/*
 * Builds the favorite-teams block of the profile settings. FavoriteTeamsScreen stacks a title, a
 * body chosen from the TeamsResult it receives, and a fixed-width button that passes clicks back
 * to the caller. A Success result goes to FavoriteTeamsImages, which shows a wrapping grid of
 * remotely loaded team images, or the empty-state text when the list is empty. An Error result
 * shows FavoriteTeamsSection's icon-and-message row. All sizes come from the file-private styles
 * object and all text styles come from textStyles, each created once and shared by every call.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.button.PrimaryButton as AppButton
import app.theme.AppColors
import app.ui.controls.Spacer as AppSpacer
import app.theme.appFontFamily as bodyTextFontRegular
import app.ui.text.getStringResource as stringResource
import app.result2.TeamsResult
import coil.compose.AsyncImage
import com.pelveria.msggo.R

/**
 * These are file-private, so the same names in other files of this package do not clash; they hold
 * only fixed values, so one shared instance is enough.
 */
private val styles = FavoriteTeamsStyles()
private val strings = FavoriteTeamsStrings()
private val textStyles = FavoriteTeamsTextStyles()

/**
 * Each value's real role is set where it is used: sheetHeight is the button width, cornerRadius is
 * the gap after the error icon, padding is the error icon size, and the sp values set font sizes
 * and line heights.
 */
private class FavoriteTeamsStyles {
    val sheetHeight = 220.dp
    val iconSize = 32.dp
    val cornerRadius = 8.dp
    val padding = 16.dp
    val titleColor = 14.sp
    val subtitleColor = 12.sp
    val iconColor = 12.sp
    val errorColor = 15.sp
    val messageColor = 12.sp
    val buttonColor = 12.sp
    val spacing = 12.dp
    val buttonSpacing = 16.dp
    val buttonHeight = 24.dp
}

/**
 * The resource lookups are composable, so these getters can only be called during composition.
 */
private class FavoriteTeamsStrings {
    @Composable
    fun getEmptyText() = stringResource(R.string.settings_profile_favorite_teams_empty)

    @Composable
    fun getErrorText() = stringResource(R.string.settings_profile_favorite_teams_error)
}

/**
 * Each getter builds a new TextStyle on every call because bodyTextFontRegular is composable.
 * getMessageStyle (12sp text on a 15sp line) serves both the error and the empty messages, and
 * getButtonStyle (14sp) styles the section title.
 */
class FavoriteTeamsTextStyles {
    @Composable
    fun getTitleStyle() = TextStyle(
        color = AppColors.wordmarkColor,
        fontSize = styles.messageColor,
        fontWeight = FontWeight.Medium,
        fontFamily = bodyTextFontRegular(),
        textAlign = TextAlign.Center,
        lineHeight = styles.buttonColor
    )

    @Composable
    fun getMessageStyle() = TextStyle(
        color = AppColors.type1Color,
        fontSize = styles.iconColor,
        fontWeight = FontWeight.Bold,
        fontFamily = bodyTextFontRegular(),
        lineHeight = styles.errorColor
    )

    @Composable
    fun getButtonStyle() = TextStyle(
        color = AppColors.type1Color,
        fontSize = styles.titleColor,
        fontWeight = FontWeight.Medium,
        fontFamily = bodyTextFontRegular(),
        textAlign = TextAlign.Center,
        lineHeight = styles.subtitleColor
    )
}

/**
 * This is the error body: a 16dp error-tinted icon, an 8dp gap, then the error text in the message
 * style. The icon has no content description, so the text alone carries the meaning for
 * accessibility.
 */
@Composable
fun FavoriteTeamsSection() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier.size(styles.padding),
            tint = AppColors.errorColor
        )
        AppSpacer(width = styles.cornerRadius)
        Text(
            text = strings.getErrorText(),
            style = textStyles.getMessageStyle()
        )
    }
}

/**
 * Shows the empty-state text when the list is empty. Otherwise it lays out one 32dp cropped image
 * per URL in a FlowRow that wraps onto new rows, with 24dp between images and 16dp between rows.
 * Duplicate URLs are drawn as separate images.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FavoriteTeamsImages(
    favoriteTeamsImageUrls: List<String>
) {
    if (favoriteTeamsImageUrls.isEmpty()) {
        FavoriteTeamsEmptyMessage()
    } else {
        FlowRow(
            verticalArrangement = Arrangement.spacedBy(styles.buttonSpacing),
            horizontalArrangement = Arrangement.spacedBy(styles.buttonHeight)
        ) {
            favoriteTeamsImageUrls.forEach { url ->
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier.size(styles.iconSize),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun FavoriteTeamsScreen(
    favoriteTeamsImagesState: TeamsResult,
    onButtonClicked: () -> Unit
) {
    // The vertical order is a 16dp space, the title, 12dp, the result body, 12dp, the button, and
    // a final 16dp.
    Column {
        AppSpacer(height = styles.buttonSpacing)
        Text(
            text = stringResource(R.string.settings_profile_favorite_teams_title),
            style = textStyles.getButtonStyle()
        )
        AppSpacer(height = styles.spacing)
        // Only the Success and Error cases draw a body; the spacers around it stay in place either
        // way.
        when (favoriteTeamsImagesState) {
            is TeamsResult.Success -> {
                FavoriteTeamsImages(favoriteTeamsImagesState.favoriteTeamsImageUrls)
            }
            is TeamsResult.Error -> {
                FavoriteTeamsSection()
            }
        }
        AppSpacer(height = styles.spacing)
        // The button is 220dp wide and only forwards clicks to onButtonClicked, so the screen
        // keeps no state of its own.
        AppButton(
            onClick = onButtonClicked,
            modifier = Modifier
                .width(styles.sheetHeight)
                // Keeps focus from leaving the button in this direction
                .focusProperties { down = FocusRequester.Cancel }
        ) {
            Text("Edit Favorite Teams")
        }
        AppSpacer(height = styles.buttonSpacing)
    }
}

/**
 * FavoriteTeamsImages shows this when its URL list is empty; it uses the same message style as the
 * error text.
 */
@Composable
fun FavoriteTeamsEmptyMessage() {
    Text(
        text = strings.getEmptyText(),
        style = textStyles.getMessageStyle()
    )
}

/*
 * Builds the profile settings screen as a full-height column: a divider-framed block with a
 * localized label and the given email, then the favorite-teams section, then the delete-account
 * section pinned to the bottom. User actions leave only through onUiEvent. The favorite-teams
 * button click is wrapped into EditFavoriteTeamsClick, while the delete-account section receives
 * onUiEvent directly. Sizes and text styles come from file-level instances of ProfileDimens and
 * ProfileTextStyles.
 */
package app.settings2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColorTokens
import app.theme.AssetFactory
import app.ui.text.getStringResource as localizedString
import app.settings.SettingsEvent
import app.entitlement.Subscription as ServiceSubscription
import app.result2.TeamsResult
import app.ui.controls.FillWeightSpacer as FillRemainingSpace
import app.ui.controls.Spacer as VerticalSpacer
import com.pelveria.msggo.R

@Composable
fun EmailSettingsScreen(
    email: String,
    subscription: ServiceSubscription?,
    ignoreSubscription: Boolean,
    favoriteTeamsImagesState: TeamsResult,
    onUiEvent: (SettingsEvent) -> Unit
) {
    // fillMaxSize gives the column spare height for FillRemainingSpace to absorb; without it the
    // delete-account section would sit right under the teams section.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        SettingsDivider()

        Column {
            VerticalSpacer(height = dimens.spacing)

            Text(
                text = localizedString(R.string.settings_profile_email_title),
                style = textStyles.labelTextStyle()
            )

            // The label and the email are separated by 12.dp taken from subtitleFontSize, inside
            // 16.dp spacing above and below the block.
            VerticalSpacer(height = dimens.subtitleFontSize)

            Text(
                text = email,
                style = textStyles.emailTextStyle()
            )

            VerticalSpacer(height = dimens.spacing)
        }

        SettingsDivider()

        // The section is only given a no-argument callback, so it can raise this one event but
        // cannot send other SettingsEvent values.
        FavoriteTeamsScreen(
            favoriteTeamsImagesState = favoriteTeamsImagesState,
            onButtonClicked = { onUiEvent(SettingsEvent.AccountAction.EditFavoriteTeamsClick) }
        )

        SettingsDivider()

        // Pushes the delete-account section to the bottom of the column.
        FillRemainingSpace()

        // Subscription, ignoreSubscription and onUiEvent are passed through unchanged, so this
        // section decides for itself how to use them.
        DeleteAccountScreen(
            modifier = Modifier.fillMaxWidth(),
            subscription = subscription,
            ignoreSubscription = ignoreSubscription,
            onUiEvent = onUiEvent
        )
    }
}

// PROFILE DIMENS
private class ProfileDimens{
    val labelFontSize = 14.sp
    val valueFontSize = 12.sp
    val iconSize = 12.sp
    val titleFontSize = 15.sp
    val subtitleFontSize = 12.dp
    val spacing = 16.dp
}
/**
 * One instance is created at file level and read by both the layout and ProfileTextStyles.
 */
private val dimens = ProfileDimens()


// PROFILE TEXT STYLES
private class ProfileTextStyles(){
    @Composable
    fun labelTextStyle() = TextStyle(
        color = ButtonColorTokens.textColor,
        fontSize = dimens.labelFontSize,
        fontWeight = FontWeight.Normal,
        lineHeight = dimens.valueFontSize,
        fontFamily = AssetFactory.getSfProSemiBold(),
        textAlign = TextAlign.Start
    )

    // The email is drawn at 12.sp, taken from iconSize, with a 15.sp line height taken from
    // titleFontSize.
    @Composable
    fun emailTextStyle() = TextStyle(
        color = ButtonColorTokens.textColor,
        fontSize = dimens.iconSize,
        fontWeight = FontWeight.Medium,
        lineHeight = dimens.titleFontSize,
        fontFamily = AssetFactory.getSfProSemiBold()
    )
}
private val textStyles = ProfileTextStyles()

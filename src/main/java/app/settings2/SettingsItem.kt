package app.settings2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import rgh.settings.AccountMenuItem
import app.theme.ButtonColorTokens
import app.ui.text.getStringResource as localizedString
import app.theme.ThemeAccessor as AppTheme
import com.pelveria.msggo.R

// Centralized spacing values.
private val dimens = SettingsItemDimens()

/**
 * Renders a single account/settings menu row.
 *
 * ## What this component represents
 * - A reusable visual row for settings actions (profile, subscription, sign-out, etc.).
 * - This is a *presentation component*: it does not know about navigation or ViewModels.
 *
 * ## Data flow
 * - A caller supplies a [AccountMenuItem] (domain model) and an [onClick] callback.
 * - The row tracks focus state via the item's interaction source and updates the
 *   container, border and label colors accordingly.
 * - When the row is clicked, the caller is notified via [onClick] (routing stays outside).
 *
 * ## Dependencies
 * - [AccountMenuItem]: typed model used to select the correct label.
 * - Token palettes: [ButtonColorTokens] for colors.
 *
 * @param modifier External layout modifier applied to the row container.
 * @param onClick Callback invoked when the row is tapped.
 * @param settingsItem Domain model that provides the label, focus requester and interaction source for this row.
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    settingsItem: AccountMenuItem,
    enabled: Boolean
) {
    // With no key, the first interaction source is kept while this call stays in the composition,
    // even if settingsItem later changes.
    val interactionSource = remember { settingsItem.interactionSource }

    // Focus state read as a boolean for simpler color logic below.
    val isFocused by interactionSource.collectIsFocusedAsState()


    // enabled only picks colours here. The Button keeps its default enabled state, so onClick
    // still fires when enabled is false. The Button and the inner Box share one interaction
    // source, so focus on either one sets isFocused.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(dimens.minHeight),
        shape = MaterialTheme.shapes.small,
        colors = settingsItemColors(enabled, isFocused),
        border = settingsItemBorder(isFocused, enabled) ,
        contentPadding = PaddingValues(),
        interactionSource = interactionSource
    ) {
        ProvideTextStyle(
            value = AppTheme.typography.button.copy(
                color = contentColor(isFocused, enabled),
                fontSize = dimens.labelFontSize
            )
        ) {
            // Empty contentPadding drops the Button's default insets, so this padding alone sets
            // them. The focus requester lets callers move focus to this row.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimens.textStartSpacing, vertical = dimens.verticalSpacing)
                    .align(Alignment.CenterVertically)
                    .focusRequester(settingsItem.focusRequester)
                    .focusable(interactionSource = interactionSource)
            ) {
                // The label sits at the start and the arrow at the end of the same Box.
                Text(
                    text = labelFor(settingsItem),
                    modifier = Modifier.align(Alignment.CenterStart)
                )

                // The icon is decorative, so it has no content description and the label names the
                // row. Its tint follows enabled only, not focus.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimens.iconSpacing)
                        .align(Alignment.CenterEnd),
                    tint = if (enabled) ButtonColorTokens.textPrimary else ButtonColorTokens.textColor
                )
            }
        }
    }
}

/**
 * Width is 2dp unless the row is both disabled and unfocused, when it is 0.5dp. For colour, focus
 * wins: any focused row uses the text colour, an enabled unfocused row uses the primary text
 * colour, and a disabled unfocused row uses the input colour.
 */
@Composable
fun settingsItemBorder(isFocused: Boolean, enabled: Boolean): BorderStroke {
    val width = if(isFocused || enabled) 2.dp else 0.5.dp

    // Apply token-backed border color.
    val color = if (isFocused && enabled)
        ButtonColorTokens.textColor
    else if (isFocused && !enabled)
        ButtonColorTokens.textColor
    else if (!isFocused && enabled)
        ButtonColorTokens.textPrimary
    else
        ButtonColorTokens.currentInputColors

    return BorderStroke(
        width = width,
        color = color
    )
}

/**
 * Only the container colour is overridden, and the rest come from ButtonDefaults. Only enabled,
 * unfocused rows get the light grey fill, while focused or disabled rows are transparent.
 */
@Composable
fun settingsItemColors(enabled: Boolean, isFocused: Boolean): ButtonColors {
    val containerColor = if (enabled && !isFocused) {
        ButtonColorTokens.lightGrey
    } else {
        ButtonColorTokens.transparentColor
    }

    return ButtonDefaults.buttonColors(
        containerColor = containerColor
    )
}

/**
 * Enabled rows always use the primary text colour, focused or not. The border, by contrast,
 * switches to the text colour on focus.
 */
@Composable
fun contentColor(isFocused: Boolean, enabled: Boolean): Color {
    val color = if (enabled && isFocused)
        ButtonColorTokens.textPrimary
    else if (enabled)
        ButtonColorTokens.textPrimary
    else if (isFocused && !enabled)
        ButtonColorTokens.textColor
    else
        ButtonColorTokens.currentInputColors
    return color
}

/**
 * Maps the domain model to a user-facing label.
 *
 * Level of abstraction: low-level mapping.
 * Responsibility: convert the typed [AccountMenuItem] into a string resource.
 */
@Composable
private fun labelFor(settingsItem: AccountMenuItem): String = when (settingsItem) {
    is AccountMenuItem.ProfileItem -> localizedString(R.string.settings_button_profile)
    is AccountMenuItem.HelpAndSupportItem -> localizedString(R.string.settings_button_help_and_support)
    // Objects match by equality and classes by type. This when is an expression with no else, so a
    // new AccountMenuItem subtype will not compile until it gets a label here.
    AccountMenuItem.LegalItem -> localizedString(R.string.settings_button_legal)
    is AccountMenuItem.ManageTveItem -> localizedString(R.string.settings_button_manage_tv_providers)
    AccountMenuItem.SubscriptionItem -> localizedString(R.string.settings_button_subscription_plan)
    AccountMenuItem.DebugItem -> localizedString(R.string.settings_debug_panel)
    AccountMenuItem.SignOutItem -> localizedString(R.string.settings_button_sign_out)
}



/**
 * Centralized spacing/typography sizing for this settings row.
 */
private class SettingsItemDimens {
    /**
     * The row is 32dp high, and with 8dp of vertical padding on each side the label gets 16dp.
     */
    val minHeight = 32.dp
    val iconSpacing = 8.dp
    val textStartSpacing = 14.dp
    val verticalSpacing = 8.dp
    val labelFontSize = 10.sp
}

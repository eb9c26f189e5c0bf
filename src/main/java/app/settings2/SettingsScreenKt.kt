/*
 * Builds a two-panel settings screen in Compose: the left panel lists account and help items and
 * pins the debug and sign-out entries to its bottom, and the right panel hands drawing to whatever
 * `uiState.screen` holds. Each item click is turned into a `SettingsEvent` and passed up through
 * `onUiEvent`, which `SettingsScreen` binds to the view model. Each item's `enabled` flag is
 * whether it equals `uiState.selectedItem`. Focus entering the left panel is sent to the selected
 * item's `focusRequester`.
 */
package app.settings2

import androidx.compose.runtime.getValue

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Container
import app.settings.SettingsEvent
import app.settings.SettingsViewModel
import app.settings.SettingsViewModel2
import app.ui.controls.Spacer
import app.theme.appFontFamily
import app.ui.text.getStringResource
import app.theme.AppColors as TvTypography
import com.pelveria.msggo.R
import io.mockk.mockk
import org.koin.androidx.compose.koinViewModel
import rgh.settings.AccountMenuItem

/**
 * Single file-level instances hold only constant values and composable getters, so all composables
 * here share them.
 */
private val STRINGS = StringResources()
private val TEXT_STYLES = SettingsScreenTextStyles()
private val DIMENS = SettingsScreenDimens()

private class StringResources {
    @Composable
    fun getSettingsTitle(): String = getStringResource(R.string.settings_title)
    
    @Composable
    fun getHelpSectionTitle(): String = getStringResource(R.string.settings_help_section_title)

    @Composable
    fun getAccountText(): String = getStringResource(R.string.settings_account_text)
}

/**
 * Fixed sizes used by the scaffold and the sections; `headerHeight` and `buttonHeight` also serve
 * as layout gaps.
 */
private class SettingsScreenDimens {
    val paddingMedium = 16.dp
    val spacingSmall = 8.dp
    val spacingMedium = 16.dp
    val spacingLarge = 32.dp
    val spacingXLarge = 24.dp
    val spacingTiny = 12.dp
    val headerHeight = 89.dp
    val buttonHeight = 50.dp
    val titleFontSize = 18.sp
    val bodyFontSize = 14.sp
}

/**
 * Each call builds a new style with centered, medium-weight text in the primary color and a 12sp
 * line height. Only the font size changes: 18sp for the screen title and 14sp for the section
 * titles.
 */
private class SettingsScreenTextStyles {
    @Composable
    fun createTextStyle(fontSize: TextUnit) = TextStyle(
        color = TvTypography.textPrimary,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 12.sp
    )
}

/**
 * Draws the title slot, then a 16dp gap, then each item followed by an 8dp spacer, so the last
 * item also gets a trailing gap. An empty list leaves just the title and its gap.
 */
@Composable
private fun SettingsSection(
    title: @Composable () -> Unit,
    items: List<AccountMenuItem>,
    onUiEvent: (SettingsEvent) -> Unit,
    selectedItem: AccountMenuItem
) {
    title()
    Spacer(height = DIMENS.paddingMedium)

    // A click always sends `SettingsItemClick` carrying that item; the section never changes the
    // selection itself.
    items.forEach { item ->
        SettingsItem(
            onClick = { onUiEvent(SettingsEvent.SettingsItemClick(item)) },
            settingsItem = item,
            enabled = selectedItem == item
        )
        Spacer(height = DIMENS.spacingSmall)
    }
}

/**
 * In inspection mode, a remembered relaxed mock stands in for the Koin-injected view model, so
 * previews render without dependency injection.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // Previews get a relaxed mock instead of the injected view model
        remember { mockk<SettingsViewModel>(relaxed = true) }
    }
) {
    // Passes the view model's state and a bound reference to its `onUiEvent`, so every event from
    // the screen reaches that one handler.
    SettingsScaffold(viewModel.uiState, viewModel::onUiEvent)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SettingsScaffold(
    uiState: SettingsViewModel2,
    onUiEvent: (SettingsEvent) -> Unit
) {
    Container {
        // The two panels split the width left after the 12dp horizontal padding and two 89dp
        // spacers in a 1:2 ratio. For example, 900dp left over gives 300dp on the left and 600dp
        // on the right.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = DIMENS.spacingTiny, vertical = DIMENS.spacingLarge)
        ) {
            // Left Panel
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .focusProperties {
                        // Focus entering the panel goes to the selected item
                        enter = { uiState.selectedItem.focusRequester }
                    }
                    .focusGroup()
            ) {
                // This column is aligned to the top of the panel's `Box`, while the second column
                // is aligned to its bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                ) {
                    Text(
                        text = STRINGS.getSettingsTitle(),
                        style = TEXT_STYLES.createTextStyle(DIMENS.titleFontSize)
                    )

                    Spacer(height = DIMENS.spacingXLarge)

                    SettingsSection(
                        {
                            Text(
                                text = STRINGS.getAccountText(),
                                style = TEXT_STYLES.createTextStyle(DIMENS.bodyFontSize)
                            )
                        },
                        uiState.accountItems,
                        onUiEvent,
                        uiState.selectedItem
                    )

                    Spacer(height = DIMENS.spacingMedium)

                    SettingsSection(
                        {
                            Text(
                                text = STRINGS.getHelpSectionTitle(),
                                style = TEXT_STYLES.createTextStyle(DIMENS.bodyFontSize)
                            )
                        },
                        uiState.supportItems,
                        onUiEvent,
                        uiState.selectedItem
                    )
                }

                // `spacedBy` puts 8dp between the debug and sign-out entries only when both are
                // shown.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(DIMENS.spacingSmall)
                ) {
                    // The debug entry is only shown to a QA user. Sign-out is always
                    // shown below it.
                    if (uiState.isQaUser) {
                        // The debug entry sends `DebugPanelClick` rather than `SettingsItemClick`,
                        // so it takes its own path in the view model.
                        val selectedItem = uiState.selectedItem
                        SettingsItem(
                            onClick = { onUiEvent(SettingsEvent.DebugPanelClick) },
                            settingsItem = AccountMenuItem.DebugItem,
                            enabled = selectedItem == AccountMenuItem.DebugItem
                        )
                    }
                    val selectedItem = uiState.selectedItem
                    // Sign-out goes through the same `SettingsItemClick` event as the section
                    // items, with `SignOutItem` as its item.
                    SettingsItem(
                        onClick = { onUiEvent(SettingsEvent.SettingsItemClick(AccountMenuItem.SignOutItem)) },
                        settingsItem = AccountMenuItem.SignOutItem,
                        enabled = selectedItem == AccountMenuItem.SignOutItem
                    )
                }
            }

            // Reuses the 89dp `headerHeight` as the horizontal gap between the panels.
            Spacer(width = DIMENS.headerHeight)

            // Right Panel
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(2f)
                    .padding(top = DIMENS.buttonHeight)
            ) {
                // The right panel's content comes entirely from `uiState.screen.render`, which
                // gets the full state and the event callback.
                uiState.screen.render(uiState, onUiEvent)
            }

            Spacer(width = DIMENS.headerHeight)
        }
    }
}

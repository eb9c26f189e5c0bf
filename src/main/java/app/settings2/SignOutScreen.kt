/*
 * Shows the sign-out section of settings: a divider, a centered question, and a row of two equally
 * wide buttons. The primary button signs out this device and the secondary button signs out all
 * devices. Each click only forwards a SettingsEvent.DeviceScope value to the caller's onUiEvent,
 * so the sign-out itself happens wherever that callback leads. Spacing sizes and the question's
 * text style come from private helper instances that are created once with the object.
 */
package app.settings2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.SettingsEvent
import app.settings.SettingsViewModel2 as SettingsUiState
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import app.ui.controls.Spacer
import app.ui.text.getStringResource
import app.theme.ButtonColorTokens
import app.theme.appFontFamily
import com.pelveria.msggo.R

object SignOutScreen {
    /**
     * Holds the section's sizes: the sp values scale with the user's font setting, while the dp
     * values are fixed spacing.
     */
    private class Sizes {
        val largeTextSize = 14.sp
        val smallTextSize = 12.sp
        val largeSize = 14.dp
        val smallSize = 12.dp
    }

    private class Defaults {
        @Composable
        fun textStyle() = TextStyle(
            color = ButtonColorTokens.textColor,
            fontFamily = appFontFamily(),
            fontWeight = FontWeight.Normal,
            fontSize = sizes.largeTextSize,
            lineHeight = sizes.smallTextSize,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Single instances shared by every render call; textStyle reads sizes only when it is called
     * during composition, not when Defaults is built.
     */
    private val sizes = Sizes()
    private val defaults = Defaults()

    @Composable
    fun render(
        uiState: SettingsUiState,
        onUiEvent: (SettingsEvent) -> Unit
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            SettingsDivider()
            Spacer(height = sizes.largeSize)
            Text(
                text = getStringResource(R.string.settings_signout_question),
                style = defaults.textStyle()
            )
            Spacer(height = sizes.smallSize)
            // Both buttons have weight 1f, so the width left after the 12.dp spacer is split
            // evenly between them; for example, a 400.dp row leaves 388.dp, which gives each
            // button 194.dp.
            Row {
                PrimaryButton(
                    onClick = { signOutClicked(onUiEvent = onUiEvent) },
                    modifier = Modifier.weight(1f),
                    content = SignOutButtons.signOutAccountButton
                )
                Spacer(width = sizes.smallSize)
                SecondaryButton(
                    onClick = { signOutAllDevicesClicked(onUiEvent = onUiEvent) },
                    modifier = Modifier.weight(1f),
                    content = SignOutButtons.signOutAllDevicesButton
                )
            }
        }
    }

    /**
     * Maps the primary button to the ThisDevice scope; the screen keeps no state of its own and
     * does not wait for any result.
     */
    private fun signOutClicked(onUiEvent: (SettingsEvent) -> Unit) {
        onUiEvent.invoke(
            SettingsEvent.DeviceScope.ThisDevice
        )
    }

    /**
     * Maps the secondary button to the AllDevices scope, which is its only difference from
     * signOutClicked.
     */
    private fun signOutAllDevicesClicked(onUiEvent: (SettingsEvent) -> Unit) {
        onUiEvent.invoke(
            SettingsEvent.DeviceScope.AllDevices
        )
    }
}

/*
 * Draws a full-width horizontal divider, 0.5.dp thick and colored by the borderSecondary token,
 * used to separate the sections of the settings screens.
 */
package app.settings2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColorTokens

@Composable
internal fun SettingsDivider() {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = ButtonColorTokens.borderSecondary
    )
}

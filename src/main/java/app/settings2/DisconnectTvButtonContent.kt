/*
 * Renders the disconnect-TV button title from string resources, styled with the same
 * TvProviderTypography button text style as the connect button.
 */
package app.settings2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.text.getStringResource
import com.pelveria.msggo.R

object DisconnectTvButtonContent {
    @Composable
    fun render() {
        Text(
            text = getStringResource(R.string.settings_manage_tv_provider_disconnect_tv_button_title),
            style = TvProviderTypography().buttonTextStyle()
        )
    }
}

/*
 * Renders the same connect-TV title and button style as ConnectTvButtonContent, as a separate
 * object, so changing one leaves the other unchanged.
 */
package app.settings2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.text.getStringResource
import com.pelveria.msggo.R

object ConnectTvButtonRepeatContent {
    @Composable
    fun render() {
        Text(
            text = getStringResource(R.string.settings_manage_tv_provider_connect_tv_button_title),
            style = TvProviderTypography().buttonTextStyle()
        )
    }
}

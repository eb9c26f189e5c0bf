/*
 * Renders the sign-out-of-this-account label as a Material3 Text with no explicit style, so the
 * surrounding default text style applies.
 */
package app.settings2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.text.getStringResource
import com.pelveria.msggo.R

object SignOutAccountButtonContent {
    @Composable
    fun render() {
        Text(
            text = getStringResource(
                stringRes = R.string.settings_signout_account
            )
        )
    }
}

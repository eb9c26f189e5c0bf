/*
 * Renders the delete-account button title from string resources with the TV Material3 Text, styled
 * by DeleteAccountTypography's button text style.
 */
package app.settings2

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import app.ui.text.getStringResource
import com.pelveria.msggo.R

object DeleteAccountButtonContent {
    @Composable
    fun renderButton() {
        Text(
            text = getStringResource(R.string.settings_account_delete_account_delete_button),
            style = DeleteAccountTypography.buttonTextStyle()
        )
    }
}

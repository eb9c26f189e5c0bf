/*
 * Wraps the delete-account button text as a RowScope composable lambda for a button's content
 * slot.
 */
package app.settings2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DeleteAccountButtons {
    val content: @Composable RowScope.() -> Unit = {
        DeleteAccountButtonContent.renderButton()
    }
}

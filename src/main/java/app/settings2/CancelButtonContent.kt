/*
 * Renders the cancel label as button text, taking the label, text style and text size from
 * ConfirmDialog's shared constants.
 */
package app.settings2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CancelButtonContent {
    @Composable
    fun render() {
        Text(
            text = ConfirmDialog.STRINGS.cancelLabel(),
            style = ConfirmDialog.TEXT_STYLES.buttonTextStyle(ConfirmDialog.DIMENS.buttonTextSize)
        )
    }
}

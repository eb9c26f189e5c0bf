/*
 * Builds the close button's label from migration text and style tokens and the shared button text
 * color.
 */
package app.migration.ui2

import androidx.compose.runtime.Composable
import app.theme.ButtonColorTokens
import rgh.d0.z
import rgh.l0.b

/**
 * Label content of the migration screen's primary button.
 */
object MigrationUiHolder {

    val content: @Composable z.() -> Unit = @Composable {
       // The resolve() calls run on each composition of this lambda, not once when the object is
       // created.
       b(
           text = MigrationUiTokens.closeButtonText.resolve(),
           color = ButtonColorTokens.text,
           style = MigrationUiTokens.closeButtonTextStyle.resolve()
       )
    }
}

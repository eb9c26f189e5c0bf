/*
 * Exposes the confirm and cancel button texts as composable lambdas that can be passed into button
 * content slots.
 */
package app.settings2

import androidx.compose.runtime.Composable

object ConfirmButtons {
    val confirmContent: @Composable () -> Unit = {
        ConfirmButtonContent.render()
    }

    val cancelContent: @Composable () -> Unit = {
        CancelButtonContent.render()
    }
}

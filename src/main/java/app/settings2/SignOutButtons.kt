/*
 * Exposes both sign-out labels as RowScope composable lambdas, which SignOutScreen passes as the
 * content of its primary and secondary buttons.
 */
package app.settings2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object SignOutButtons {
    val signOutAccountButton: @Composable RowScope.() -> Unit = {
        SignOutAccountButtonContent.render()
    }

    val signOutAllDevicesButton: @Composable RowScope.() -> Unit = {
        SignOutAllDevicesButtonContent.render()
    }
}

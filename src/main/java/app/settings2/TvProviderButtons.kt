/*
 * Exposes the connect, disconnect and repeated-connect TV button texts as RowScope composable
 * lambdas for button content slots.
 */
package app.settings2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TvProviderButtons {
     val connectTvButton: @Composable RowScope.() -> Unit = {
        ConnectTvButtonContent.render()
    }

     val disconnectTvButton: @Composable RowScope.() -> Unit = {
        DisconnectTvButtonContent.render()
    }

     val connectTvButtonRepeat: @Composable RowScope.() -> Unit = {
        ConnectTvButtonRepeatContent.render()
    }
}

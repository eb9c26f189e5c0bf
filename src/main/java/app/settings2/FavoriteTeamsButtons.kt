/*
 * Exposes the favorite-teams button text as a RowScope composable lambda for a button's content.
 */
package app.settings2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object FavoriteTeamsButtons {
    val content: @Composable RowScope.() -> Unit = {
        FavoriteTeamsButtonContent.render()
    }
}

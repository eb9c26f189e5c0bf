/*
 * Renders the favorite-teams button title from string resources with the TV Material3 Text, styled
 * by FavoriteTeamsTextStyles' button style.
 */
package app.settings2

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import app.ui.text.getStringResource
import com.pelveria.msggo.R

object FavoriteTeamsButtonContent {
    @Composable
    fun render() {
        Text(
            text = getStringResource(R.string.settings_profile_favorite_teams_button),
            style = FavoriteTeamsTextStyles().getButtonStyle()
        )
    }
}

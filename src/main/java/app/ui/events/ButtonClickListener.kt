/*
 * Receives UI button presses, analytics metadata and favorite-team lists reported by screens.
 */
package app.ui.events

import app.analytics3.AnalyticMetadata
import app.element.ElementType2 as ElementType
import com.velnevan.model.navigation.NavigationTarget

interface ButtonClickListener {
    /**
     * destination and location default to null, so a click can be reported without them.
     */
    fun buttonClicked(
        buttonType: ElementType,
        name: String,
        screenName: String,
        destination: NavigationTarget? = null,
        location: String? = null
    )

    fun backButtonClicked(buttonType: ElementType, screenName: String, location: String? = null)

    fun sendAnalytics(analyticMetadata: AnalyticMetadata)

    fun setFavoriteTeams(favoriteTeams: List<String>)
}

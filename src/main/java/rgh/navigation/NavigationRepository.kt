/*
 * A ScreenResolver that resolves nothing: every URI yields an empty screen list and a null
 * position.
 */
package rgh.navigation

import com.velnevan.model.navigation.NavigationTarget
import app.navigation2.ScreenResolver as NavigationSource
import org.koin.core.component.KoinComponent

class NavigationRepository : NavigationSource, KoinComponent {
    override suspend fun resolveScreens(uri: String): List<NavigationTarget> = emptyList()

    override suspend fun resolvePosition(uri: String): Int? = null
}

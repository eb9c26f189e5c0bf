package rgh.navigation

import com.velnevan.model.navigation.NavigationTarget
import rgh.navigationsource.NavigationSource

/**
 * Resolves nothing: every uri yields no screens and no position.
 */
class NavigationRepository : NavigationSource, rgh.Xk.a {
    override suspend fun resolveScreens(uri: String): List<NavigationTarget> = emptyList()

    override suspend fun resolvePosition(uri: String): Int? = null
}

/*
 * Resolves a URI into navigation targets and an optional integer position.
 */
package app.navigation2

import com.velnevan.model.navigation.NavigationTarget

interface ScreenResolver {
    suspend fun resolveScreens(uri: String): List<NavigationTarget>
    suspend fun resolvePosition(uri: String): Int?
}

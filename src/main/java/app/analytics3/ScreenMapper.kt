/*
 * Declares conversion of a navigation screen context into a Screen.
 */
package app.analytics3

import com.velnevan.model.navigation.IScreenContextDefinition

interface ScreenMapper {
    fun map(screenContextDefinition: IScreenContextDefinition): Screen
}

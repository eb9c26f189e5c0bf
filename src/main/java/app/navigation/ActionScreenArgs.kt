/*
 * Screen event that carries a suspending block of work to run.
 */
package app.navigation

import com.velnevan.model.navigation.ScreenEvent

interface ActionScreenArgs : ScreenEvent {
    val block: suspend () -> Unit

    override fun argsAsString(): String
}

package app.signin

import com.velnevan.model.navigation.ScreenEvent

/**
 * Navigation arguments of a screen that takes none.
 */
object NoNavArgs : ScreenEvent

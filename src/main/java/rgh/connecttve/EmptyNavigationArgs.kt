package rgh.connecttve

import com.velnevan.model.navigation.ScreenEvent

/**
 * Arguments for a screen that doesn't require any.
 */
object EmptyNavigationArgs : ScreenEvent

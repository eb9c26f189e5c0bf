package rgh.update

import com.velnevan.model.navigation.ScreenEvent

/** The forced-update screen takes no arguments. */
object SelfUpdateRoute : ScreenEvent

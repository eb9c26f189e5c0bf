/*
 * Marker object that identifies the login screen as a navigation ScreenEvent.
 */
package app.login

import com.velnevan.model.navigation.ScreenEvent

object LoginRoute : ScreenEvent

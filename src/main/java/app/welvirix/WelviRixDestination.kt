/*
 * Marks the WelviRix screen as a navigation target through a singleton ScreenEvent.
 */
package app.welvirix

import com.velnevan.model.navigation.ScreenEvent

object WelviRixDestination : ScreenEvent

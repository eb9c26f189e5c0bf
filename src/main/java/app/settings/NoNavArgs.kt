/*
 * A ScreenEvent singleton, used as the argument type for screens that take no navigation
 * arguments.
 */
package app.settings

import com.velnevan.model.navigation.ScreenEvent

object NoNavArgs : ScreenEvent

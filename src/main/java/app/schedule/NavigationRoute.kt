/*
 * Argument-free NavigationKey subclass used as a route in the schedule package.
 */
package app.schedule

import com.velnevan.model.navigation.NavigationKey

class NavigationRoute : NavigationKey()

/*
 * Defines the navigation key type for the home destination.
 */
package app.home

import com.velnevan.model.navigation.NavigationKey

class HomeNavigation() : NavigationKey()

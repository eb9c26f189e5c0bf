/*
 * Navigation key for the home screen; it adds nothing to NavigationKey.
 */
package rgh.home

import com.velnevan.model.navigation.NavigationKey

class HomeScreenContext : NavigationKey()

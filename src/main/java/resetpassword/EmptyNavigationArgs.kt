/*
 * Navigation argument type for screens that take no arguments.
 */
package resetpassword

import com.velnevan.model.navigation.ScreenEvent

object EmptyNavigationArgs : ScreenEvent

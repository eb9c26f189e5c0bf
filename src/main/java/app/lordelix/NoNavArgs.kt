package app.lordelix

import com.velnevan.model.navigation.NavigationArgs

/**
 * Shared argument type for screens that are opened without navigation arguments.
 */
object NoNavArgs : NavigationArgs

/*
 * Groups a navigation spec with lists of logos and actions, both typed as Any.
 */
package app.navigation

interface ScreenDefinition {
    val navigationDefinition: NavigationSpec
    val logosDefinition: List<Any>
    val actionsDefinition: List<Any>
}

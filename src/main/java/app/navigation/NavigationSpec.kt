/*
 * Marker type with no members, used to describe navigation.
 */
package app.navigation

interface NavigationSpec

/*
 * Favorite categories with string values; TEAMS maps to favoriteTeams.
 */
package app.favorites

internal enum class FavoriteCategory(val value: String) {
  TEAMS("favoriteTeams");
}

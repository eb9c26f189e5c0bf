/*
 * Two-state visibility value for the player model package: visible or gone.
 */
package app.player.model

enum class Visibility {
    VISIBLE,
    GONE
}

/*
 * Back-press event whose mutable handled flag lets handlers mark it consumed.
 */
package app.navigation

data class BackButtonEvent(
    var handled: Boolean = false,
    val type: EventOrigin
)

/*
 * Kinds of placeholder click: unsubscribed and replay.
 */
package app.details2

sealed class PlaceholderClick {
    data object UnsubscribedPlaceholderClick : PlaceholderClick()
    data object ReplayPlaceholderClick : PlaceholderClick()
}

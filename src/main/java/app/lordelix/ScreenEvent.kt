/*
 * Closed set of screen events; Retry makes the view model refetch.
 */
package app.lordelix

sealed class ScreenEvent {
    data object Retry : ScreenEvent()
}

/*
 * Pairs a media source with its display mode as one value.
 */
package app.playback.state

data class SavedState(val source: MediaSource, val displayMode: DisplayMode)

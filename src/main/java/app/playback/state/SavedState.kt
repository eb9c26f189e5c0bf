package app.playback.state

import app.playback.state.Source as MediaSource

/**
 * Data class, so two states are equal only when both source and display mode match.
 */
data class SavedState(val source: MediaSource, val displayMode: DisplayMode)

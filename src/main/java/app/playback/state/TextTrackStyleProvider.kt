package app.playback.state

import kotlinx.coroutines.flow.Flow

interface TextTrackStyleProvider {
    /**
     * The style is held in a Flow rather than as a plain value.
     */
    fun getTextTrackStyle(): Flow<TextTrackStyle>
}

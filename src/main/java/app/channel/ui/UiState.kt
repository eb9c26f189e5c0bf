package app.channel.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.content.ContentItem
import app.navigation.ScreenState
import app.playback.state.PlaybackState2.PlaybackError2
import kotlinx.coroutines.flow.MutableStateFlow

class UiState : ScreenState<ChannelListRoute>() {

    var channels by mutableStateOf<List<ContentItem.LiveChannel>>(emptyList())

    /**
     * A StateFlow, not Compose state, so it is read as a flow; null means no schedule is selected.
     */
    val currentEpg = MutableStateFlow<ContentItem.EpgSchedule?>(null)

    /** Currently selected channel */
    var selectedChannel by mutableStateOf<ContentItem.LiveChannel?>(null)

    /** What the content area shows: loading, content, locked content or an error */
    var content by mutableStateOf<ContentState>(ContentState.Loading)

    var isPlaybackPermitted by mutableStateOf(false)
    var isPlayerVisible by mutableStateOf(false)

    var error by mutableStateOf<PlaybackError2?>(null)

    /**
     * Restores every field to its initial value except isPlayerVisible, which keeps its current
     * value.
     */
    override fun reset() {
        channels = emptyList()
        currentEpg.value = null
        content = ContentState.Loading
        isPlaybackPermitted = false
        selectedChannel = null
        error = null
    }
}

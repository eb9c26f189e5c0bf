/*
 * Screen state for the details screen, kept mostly in Compose states so that reads recompose the
 * UI. Each setter writes one state, and each read-only property returns its current value. New
 * navigation arguments replace the content and rewind the playback position. Reset only shows the
 * placeholder again.
 */
package app.details2

import app.content.ContentItem
import app.navigation.ScreenState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow

class DetailsViewModel2() : ScreenState<DetailsArguments>() {

    private val playbackPermitted: MutableState<Boolean> = mutableStateOf(false)
    private val content: MutableState<ContentItem?> = mutableStateOf(null)
    /**
     * Exposed as a StateFlow rather than a Compose state, so it can be collected from coroutines;
     * it starts as null.
     */
    val currentEpg: MutableStateFlow<ContentItem.EpgSchedule?> = MutableStateFlow(null)

    /**
     * Plain field, so changing it does not trigger recomposition.
     */
    var position: Long = 0L

    private val playerVisible: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts visible, so the placeholder shows until a caller hides it.
     */
    private val  placeholderVisible: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Any new arguments rewind the position to 0, even when the content is unchanged.
     */
    override fun onArgsChanged(arguments: DetailsArguments) {
        super.onArgsChanged(arguments)
        setContent(arguments.contentItem)
        position = 0
    }

    val contentItem: ContentItem? get() = content.value

    fun setContent(new: ContentItem?) {
        content.value = new

    }

    val isPlaybackPermitted: Boolean get() = playbackPermitted.value

    fun setPlaybackPermitted(new: Boolean) {
        playbackPermitted.value = new
    }

    val isPlaceholderVisible: Boolean get() = placeholderVisible.value

    fun setPlaceholderVisible(new: Boolean) {
        placeholderVisible.value = new
    }

    val isPlayerVisible: Boolean get() = playerVisible.value

    fun setPlayerVisible(new: Boolean) {
        playerVisible.value = new
    }

    /**
     * Only placeholder visibility is restored here. Playback permission, player visibility, content
     * and position keep their values.
     */
    override fun reset() {
        setPlaceholderVisible(true)
    }
}

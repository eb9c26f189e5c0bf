/*
 * Describes one live-stats tab. None is a shared default with id 0, visible, and no excluded
 * playback modes.
 */
package rgh.livestats

data class LiveStatsTab(
    val id: Int,
    val url: String,
    val name: String,
    val visible: Boolean,
    val excludedPlaybackModes: List<String>
) {
    companion object {
        val None = LiveStatsTab(
            id = 0,
            url = "",
            name = "",
            visible = true,
            excludedPlaybackModes = emptyList()
        )
    }
}

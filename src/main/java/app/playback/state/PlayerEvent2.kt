/*
 * A sealed set of player events, so a when over them can be exhaustive. Data classes carry a
 * payload such as tracks, video size, speed or an error, while data objects such as Buffering or
 * Idle are bare signals with no data.
 */
package app.playback.state

import app.playback.state.PlaybackState2.PlaybackError2

sealed class PlayerEvent2 {
    data class ScalingModeChanged(val scalingMode: ScaleMode) : PlayerEvent2()
    data class VideoSizeChanged(val videoSize: VideoSize2) : PlayerEvent2()
    data class PlaybackSpeedChanged(val playbackSpeed: PlaybackRate) : PlayerEvent2()
    data object LoadingResources : PlayerEvent2()
    data object Buffering : PlayerEvent2()
    data class ErrorOccurred(val error: PlaybackError2) : PlayerEvent2()
    data object ResourcesLoaded : PlayerEvent2()
    data object FinishedPlaying : PlayerEvent2()
    data object LiveStreamEnded : PlayerEvent2()
    data object LiveEventEnded : PlayerEvent2()
    data object Idle : PlayerEvent2()
    data object Stopping : PlayerEvent2()
    /**
     * Paused and Playing each carry the live time window at that moment.
     */
    data class Paused(val time: LiveTimeWindow) : PlayerEvent2()
    data class Playing(val time: LiveTimeWindow) : PlayerEvent2()
    data object AttachPlaybackContainer : PlayerEvent2()
    /**
     * Delivers the audio and text track lists together in one event.
     */
    data class TracksChanged(val audioTracks: List<Track.AudioTrack>, val textTracks: List<Track.TextTrack>) : PlayerEvent2()
    data class ActiveAudioTrackChanged(val audioTrack: Track.AudioTrack) : PlayerEvent2()
    data class ActiveTextTrackChanged(val textTrack: Track.TextTrack) : PlayerEvent2()
}

/*
 * Defines the closed set of player events: clicks, D-pad keys, focus moves, container height,
 * scrub steps, and track, speed and scaling choices.
 */
package app.player3

import app.playback.state.PlaybackRate
import app.playback.state.ScaleMode
import app.playback.state.Track

/**
 * Because the class is sealed, a when over these events can be checked for exhaustiveness, and the
 * nested sealed groups let a handler match a whole family in one branch.
 */
sealed class PlayerEvent2 {
  /**
   * Data objects are singletons with a generated toString, so each event compares equal only to
   * itself and logs by its name.
   */
  internal data object TapGesture : PlayerEvent2()

  internal data object PlayPauseClicked : PlayerEvent2()

  internal data object LiveModeSwitchClicked : PlayerEvent2()

  internal data object DisplayModeSwitchClicked : PlayerEvent2()

  internal data object SeekBackClicked : PlayerEvent2()

  internal data object SeekForwardClicked : PlayerEvent2()

  /**
   * Both toggle clicks share this parent, so one branch can handle either.
   */
  internal sealed class EnableDisableEvent() : PlayerEvent2() {
    internal data object EnableClicked : EnableDisableEvent()

    internal data object DisableClicked : EnableDisableEvent()
  }

  internal data object DpadSeekBackEvent : PlayerEvent2()

  internal data object DpadSeekForwardEvent : PlayerEvent2()

  internal data object DpadWakeUpEvent : PlayerEvent2()

  internal data object ControlsEnterFocusEvent : PlayerEvent2()

  internal data object SidebarFocusEvent : PlayerEvent2()

  internal data class ContainerSpecEvent(val heightInPx: Int) : PlayerEvent2()

  /**
   * The scrub family covers a start, a requested position given as a Float progress, and
   * completion, each matched separately or together as ScrubEvent.
   */
  internal sealed class ScrubEvent : PlayerEvent2() {
    internal data object ScrubbingStarted : ScrubEvent()

    internal data class SeekRequested(val progress: Float) : ScrubEvent()

    internal data object PositionChangeCompleted : ScrubEvent()
  }

  internal data class TextTrackSelected(val textTrack: Track.TextTrack) : PlayerEvent2()

  internal data class AudioTrackSelected(val audioTrack: Track.AudioTrack) : PlayerEvent2()

  internal data class PlaybackSpeedSelected(val playbackSpeed: PlaybackRate) : PlayerEvent2()

  internal data class ScalingModeSelected(val scalingMode: ScaleMode) : PlayerEvent2()
}

/*
 * Groups player events into user commands, raw play and pause signals, playback lifecycle
 * notifications and a system category with no subtypes. Because each level is sealed, a when over
 * these types can be checked for exhaustiveness.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.model.SeekPreference

sealed class PlayerEvent {

    //region user event
    sealed class UserEvent : PlayerEvent() {
        object Load : UserEvent()
        object Play : UserEvent()
        object Pause : UserEvent()
        object SeekToLiveEdge : UserEvent()
        object SeekForward : UserEvent()
        object SeekBack : UserEvent()
        object Stop : UserEvent()

        /**
         * The seek preference defaults to null, so a caller can pass only the target position in
         * milliseconds.
         */
        data class Seek(val seekPosMillis: Long, val seekPreference: SeekPreference? = null) :
            UserEvent()

        /**
         * Unlike the other user events, Abort carries an error value, the same type that
         * PlaybackError holds.
         */
        data class Abort(val error: com.ixletor.vstb7.error.Error) : UserEvent()
    }
    //endregion user event

    //region raw event

    sealed class RawPlayerEvent : PlayerEvent() {
        object Play : RawPlayerEvent()
        object Pause : RawPlayerEvent()
    }

    sealed class PlaybackEvent : PlayerEvent() {
        object PlaybackIdle : PlaybackEvent()
        object PlaybackReady : PlaybackEvent()
        object PlaybackRenderStart : PlaybackEvent()
        object PlaybackBufferingStart : PlaybackEvent()
        object PlaybackBufferingEnd : PlaybackEvent()
        /**
         * Both the current time and the duration are reported in milliseconds as Long values.
         */
        data class PlaybackProgress(val currentTimeMillis: Long, val durationMillis: Long) :
            PlaybackEvent()

        object PlaybackSeekStart : PlaybackEvent()
        object PlaybackSeekEnd : PlaybackEvent()
        object PlaybackEnded : PlaybackEvent()
        data class PlaybackError(val error: com.ixletor.vstb7.error.Error) : PlaybackEvent()
        object PlayerDisposed : PlaybackEvent()
    }
    //endregion raw event

    // region System event
    sealed class SystemEvent : PlayerEvent()
    //endregion System event

}

package com.ixletor.vstb7.analytics.model

/*
Playback Request
Playback Error
*/
enum class PlaybackEvent(val event: String) {
    PLAYBACK_REQUEST("playback_request"),
    PLAYBACK_ERROR("playback_error")
}

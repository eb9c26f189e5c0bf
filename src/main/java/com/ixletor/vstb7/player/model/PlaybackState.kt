package com.ixletor.vstb7.player.model

/** Playback state switches between the following possibilities */
enum class PlaybackState {
    /** Player has been just initialised and no setup has been done **/
    IDLE,
    /** Player is loading the new media information/URL **/
    LOADING,
    /** Player has all the media information loaded **/
    LOADED,
    /** Playback has just started **/
    STARTED,
    /** Playback is paused **/
    PAUSED,
    /** Player is going to delete its resources under the hood **/
    STOPPING
}

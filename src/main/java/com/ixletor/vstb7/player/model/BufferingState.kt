package com.ixletor.vstb7.player.model

/** Represents the buffering state of the player */
enum class BufferingState {

    /** Player is buffering. */
    ACTIVE,

    /** Player is NOT buffering. */
    INACTIVE

}

package com.ixletor.vstb7.player.model

/** Represents the seek state of the player  */
enum class SeekingState {

    /** A seek is in progress. */
    ACTIVE,

    /** A seek is NOT in progress. */
    INACTIVE

}

/*
 * Enumerates three player conditions: playing back, buffering, or seeking.
 */
package com.ixletor.vstb7.player.internal

enum class PlayerState {
    PLAYBACK,
    BUFFERING,
    SEEKING,
}

package com.ixletor.vstb7.player

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.error.ExceptionalError
import com.ixletor.vstb7.error.UNKNOWN_ERROR
import com.ixletor.vstb7.player.internal.CompositePlayer

/**
 * Helper function to create a new playback [Error] from player component.
 *
 * @param errorCode Error code
 * @param errorMessage Default error message
 */
fun playbackError(errorCode: Int, errorMessage: String = UNKNOWN_ERROR,
                  contextDescription: String? = null, internalError: Error? = null): Error {
    // 0x400000 marks the error as a playback error
    return Error(errorCode or 0x400000, errorMessage, contextDescription, internalError)
}

/**
 * Helper function to create a new playback [ExceptionalError] from player component.
 *
 * @param errorCode Error code
 * @param errorMessage Default error message
 */
fun playbackError(errorCode: Int, errorMessage: String = UNKNOWN_ERROR, exception: Exception): ExceptionalError {
    // Sets the same 0x400000 bit as the Error overload, e.g. code 5 becomes 0x400005; a code that
    // already has the bit is unchanged.
    return Error(errorCode or 0x400000, errorMessage, exception)
}

/**
 * Create a ComposablePlayer instance from any Player
 */
fun composablePlayerWith(player : Player) : ComposablePlayer {
    // Each call creates a new CompositePlayer around the given player.
    return CompositePlayer(player)
}

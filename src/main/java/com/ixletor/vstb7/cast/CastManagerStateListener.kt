package com.ixletor.vstb7.cast

import com.ixletor.vstb7.error.Error

/**
 * Told by [CastManager] of the Cast session's lifecycle and of the errors of the SDK's messages to
 * the receiver (device registration, playback authorisation, custom messages).
 */
interface CastManagerStateListener {
    fun onCastManagerInitializationSuccess()
    fun onCastManagerInitializationFailure(error: Error)
    fun onCastDeviceAvailable()
    fun onSessionStarted(castDeviceID: String)
    fun onSessionResumed(castDeviceID: String)
    fun onSessionStartError(error: Error)
    fun onSessionSuspended()
    fun onSessionEnded(error: Error)
    fun onDeviceRegistered()
    fun onDeviceRegistrationError(error: Error)
    fun onPlaybackAuthorised()
    fun onPlaybackAuthorisationError(error: Error)
    fun onCustomError(error: Error)
}

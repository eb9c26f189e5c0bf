/*
 * Converts a player error into the app's ComponentError and then into one of two result types: a
 * playback error state or an authorization failure. Both result builders call toErrorInfo and then
 * pick a concurrent-stream variant or a general one.
 */
package app.convert

import com.google.android.exoplayer2.ExoPlaybackException
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.error.ExceptionalError
import app.playback.state.AuthResult
import app.playback.state.ComponentError
import app.playback.state.PlaybackState2
import app.playback.state.isConcurrentStreamError

/**
 * Returns the player engine's error code only when the error is an ExceptionalError whose internal
 * exception is an ExoPlaybackException; in every other case it returns null.
 */
private fun Error.extractExoErrorCode(): Int? {
    return (this as? ExceptionalError)
        ?.internalException
        ?.let { it as? ExoPlaybackException }
        ?.errorCode
}

/**
 * Category and type come from the code-based mappings, and a nested internalError is converted
 * recursively, so the whole chain of causes is kept.
 */
fun Error.toErrorInfo(): ComponentError = ComponentError(
    errorCode = this.errorCode,
    componentErrorCode = this.componentErrorCode,
    errorMessage = this.errorMessage,
    contextDescription = this.contextDescription,
    category = this.toErrorCategory(),
    type = this.toErrorComponent(),
    playerEngineInternalError = this.extractExoErrorCode(),
    internalError = this.internalError?.toErrorInfo(),
    source = this,
)

fun Error.toErrorEvent(): PlaybackState2.PlaybackError2 {
    val errorInfo = toErrorInfo()
    // The concurrent-stream check runs on the converted info, not on the raw Error.
    return if (errorInfo.isConcurrentStreamError()) {
        PlaybackState2.PlaybackError2.ConcurrentStreamLimitReached(errorInfo)
    } else {
        PlaybackState2.PlaybackError2.EngineError(errorInfo)
    }
}

fun Error.toPlaybackError(): AuthResult.Failure.ComponentFailure {
    val errorInfo = toErrorInfo()
    return if (errorInfo.isConcurrentStreamError()) {
        AuthResult.Failure.ComponentFailure.ConcurrentStreamLimitReached(errorInfo)
    } else {
        AuthResult.Failure.ComponentFailure.General(errorInfo)
    }
}

/*
 * Contract for a suspending step that turns a media source into an authorization result before
 * playback.
 */
package app.playback

import app.playback.state.AuthResult
import app.playback.state.MediaSource

interface PlaybackPreparation {
    suspend fun prepare(source: MediaSource): AuthResult
}

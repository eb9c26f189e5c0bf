/*
 * Defines the casting contract the app talks to. It covers connection status, media route button
 * binding, forwarding of playback source and player state, a suspending pending-session check, and
 * stopping.
 */
package app.analytics2

import androidx.mediarouter.app.MediaRouteButton
import app.media.CastEvent
import app.playback.state.MediaSource
import app.service2.ServiceContext

interface CastService2 : ServiceContext {
    fun isConnected(): Boolean

    fun onButtonAttached(button: MediaRouteButton)

    fun onSourceChanged(source: MediaSource)

    fun onPlayerState(state: CastEvent)

    suspend fun hasPendingSession(): Boolean

    fun stop()
}

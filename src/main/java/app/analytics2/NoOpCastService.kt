/*
 * Provides the cast service used when casting is unsupported. It always reports no connection and
 * no pending session, and it ignores buttons, sources, player states and stop requests. It keeps
 * only the coroutine holder required by ServiceContext.
 */
package app.analytics2

import androidx.mediarouter.app.MediaRouteButton
import app.media.CastEvent
import app.playback.state.MediaSource
import app.service2.CoroutineServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow

internal class NoOpCastService(override val serviceProperties: CoroutineServiceHolder) : CastService2 {
    override fun onPlayerState(state: CastEvent) {}

    override fun onSourceChanged(source: MediaSource) {}

    override fun isConnected(): Boolean = false

    override fun onButtonAttached(button: MediaRouteButton) {}

    override fun stop() {}

    override suspend fun hasPendingSession(): Boolean = false

    private val connectionState = MutableStateFlow(0)
}

/*
 * Holds the platform context and the services a player needs, and builds a QuickPlayPlayer from
 * them on request. Callers see the player only through the PlayerControls interface, so they do
 * not depend on the concrete engine class.
 */
package app.playback

import android.content.Context
import app.account.AccountService2
import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import engine.quickplay.QuickPlayPlayer
import app.player.PlayerControls
import app.player.auth.QuickPlayAuthProvider

class PlaybackEngineFactory(
    private val context: Context,
    private val dispatchers: AppDispatchers,
    private val authProvider: QuickPlayAuthProvider,
    private val accountService: AccountService2,
    private val configService: ConfigServiceContract,
) {
    /**
     * Each call constructs a new player instance; the factory keeps no reference to it.
     */
    fun create(): PlayerControls =
        QuickPlayPlayer(
            context,
            dispatchers,
            authProvider,
            accountService,
            configService,
        )
}

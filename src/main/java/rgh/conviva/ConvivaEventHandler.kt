/*
 * Routes player events to ConvivaEngine, building the content maps with ConvivaMetadataBuilder.
 * initialize must run first: it reads the Conviva config once and starts video and app analytics
 * according to its two flags. It also forwards every client identifier emitted by AccountService2
 * to updateUserId for the life of the given scope. Until initialize runs, or while the config is
 * missing or video analytics is disabled, onEvent drops every event.
 */
package rgh.conviva

import com.velnevan.model.config.ConvivaConfig
import com.ixletor.vstb7.player.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.account.AccountService2
import app.analytics3.Event2
import app.config.ConfigServiceContract
import org.koin.core.component.KoinComponent as Holder

class ConvivaEventHandler(
    private val accountService: AccountService2,
    private val configService: ConfigServiceContract,
    private val convivaEngine: ConvivaEngine,
    private val metadataBuilder: ConvivaMetadataBuilder,
) : Holder {

    private var convivaConfig: ConvivaConfig? = null

    /**
     * Yields null when the player's core is not a Player; attachPlayer then hands that null to the
     * SDK's setPlayer.
     */
    private fun Event2.PlayerEvent2.AttachPlayer.getRawPlayer(): Any? {
        return (player.core as? Player)?.rawPlayer
    }

    private fun initAppAnalytics(convivaConfig: ConvivaConfig) {
        convivaEngine.initAppAnalytics(customerKey = convivaConfig.key)
    }

    private fun initVideoAnalytics(convivaConfig: ConvivaConfig) {
        convivaEngine.initialize(customerKey = convivaConfig.key, gatewayUrl = convivaConfig.touchstoneUrl)
    }

    fun initialize(scope: CoroutineScope) {
        convivaConfig = configService.getConfig().convivaConfig?.also {
            if (it.isEnabled) initVideoAnalytics(it)
            if (it.isEcoEnabled) initAppAnalytics(it)
        }
        // The identifier flow is collected whether or not any Conviva feature is enabled, so with
        // app analytics off each update ends in the engine's warning branch.
        accountService.observeClientIdentifier()
            .onEach { convivaEngine.updateUserId(id = it) }
            .launchIn(scope)
    }

    fun onEvent(event: Event2.PlayerEvent2) {
        if (convivaConfig?.isEnabled != true) return
        when (event) {
            is Event2.PlayerEvent2.PlaybackRequested -> convivaEngine.reportPlaybackRequested(
                contentInfo = metadataBuilder.getSourceInfo(source = event.source)
            )
            is Event2.PlayerEvent2.AssetAvailable -> convivaEngine.updateContentInfo(
                contentInfo = metadataBuilder.getAssetInfo(asset = event.asset)
            )
            is Event2.PlayerEvent2.MetadataUpdated -> convivaEngine.updateContentInfo(
                contentInfo = metadataBuilder.getSourceInfo(source = event.source)
            )
            is Event2.PlayerEvent2.AttachPlayer -> convivaEngine.attachPlayer(player = event.getRawPlayer())
            is Event2.PlayerEvent2.PlaybackFailed -> convivaEngine.reportPlaybackFailed(message = event.message)
            is Event2.PlayerEvent2.PlaybackEnded -> {
                // The end is reported before the release, because releasing clears the session and
                // a report sent afterwards would do nothing.
                convivaEngine.reportPlaybackEnded()
                convivaEngine.releaseVideoAnalytics()
            }
        }
    }

}

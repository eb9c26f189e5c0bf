/*
 * Builds a PromoPlayer around an existing Player from a non-empty promo list. Both build overloads
 * check the list first, then pass the player, promos and logger on; they differ in whether
 * PromoPlayer gets a policy plus a listener or a ready handler.
 */
package com.ixletor.vstb7.player.promo

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.PlaybackPolicyHandler
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerBuilder
import com.ixletor.vstb7.player.ad.AdComposedPlayer
import com.ixletor.vstb7.player.ad.AdPlaybackPolicy
import com.ixletor.vstb7.player.internal.promo.PromoPlayer
import com.ixletor.vstb7.player.internal.promo.defaultPlayerLogger

internal class PromoPlayerBuilder(
        private val promos: List<Promo>
) : PlayerBuilder() {

    fun build(
            player : Player,
            adPlaybackPolicy: AdPlaybackPolicy = PromoAdPlaybackPolicy(),
            playbackPolicyHandlerListener: PlaybackPolicyHandler.Listener? = null,
            logger: Logger = defaultPlayerLogger)
            : AdComposedPlayer {
        // check throws IllegalStateException on an empty promo list, so no PromoPlayer is created.
        check(promos.isNotEmpty())

        return PromoPlayer(
            player,
            promos,
            adPlaybackPolicy,
            playbackPolicyHandlerListener = playbackPolicyHandlerListener,
            logger = logger
        )
    }

    /**
     * The default handler is built fresh for each call around the same player.
     */
    fun build(
        player : Player,
        playbackPolicyHandler: PlaybackPolicyHandler =
            PromoPlaybackPolicyHandler(player, PromoAdPlaybackPolicy()),
        logger: Logger = defaultPlayerLogger)
        : PromoPlayer {
        check(promos.isNotEmpty())

        // The handler's listener is read once here, so setting it later is not forwarded by this
        // call.
        return PromoPlayer(
            player,
            promos,
            playbackPolicyHandler = playbackPolicyHandler,
            playbackPolicyHandlerListener = playbackPolicyHandler.listener,
            logger = logger
        )
    }
}

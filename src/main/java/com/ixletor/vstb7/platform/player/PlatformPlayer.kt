/*
 * Static factories, callable from Java on the class itself through @JvmStatic, that return player
 * building blocks: a composable wrapper around a given Player, a new PlayerBuilder, and a DRM
 * delegate. The class keeps no state of its own. defaultDRMDelegate falls back to the platform
 * player logger when no logger is given.
 */
package com.ixletor.vstb7.platform.player

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.platform.ContentAuthorizer
import com.ixletor.vstb7.platform.model.LicenseRefreshAsset
import com.ixletor.vstb7.platform.player.internal.defaultPlatformPlayerLogger
import com.ixletor.vstb7.platform.player.internal.drm.DefaultDRMDelegate
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.PlayerBuilder
import com.ixletor.vstb7.player.composablePlayerWith
import com.ixletor.vstb7.player.drm.DRMDelegate

class PlatformPlayer {

    companion object {

        @JvmStatic
        fun composablePlayer(player: Player): ComposablePlayer {
            return composablePlayerWith(player)
        }

        @JvmStatic
        fun createPlayerBuilder(): PlayerBuilder {
            return PlayerBuilder()
        }

        @JvmStatic
        fun defaultDRMDelegate(
            logger: Logger = defaultPlatformPlayerLogger,
            contentAuthorizer: ContentAuthorizer? = null,
            licenseRefreshAsset: LicenseRefreshAsset? = null,
            licenseExpiryTimeMs: Long? = null
        ): DRMDelegate {
            return DefaultDRMDelegate(
                logger,
                contentAuthorizer,
                licenseRefreshAsset,
                licenseExpiryTimeMs
            )
        }
    }
}

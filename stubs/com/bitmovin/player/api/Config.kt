/* Stand-in for the player SDK's configuration classes (SDK not served); the stand-in player reads them. */
package com.bitmovin.player.api

import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig

class PlaybackConfig {
    var isAutoplayEnabled: Boolean = false
}

class PlayerConfig {
    var playbackConfig: PlaybackConfig = PlaybackConfig()
    var styleConfig: StyleConfig = StyleConfig()
    val networkConfig: NetworkConfig = NetworkConfig()
}

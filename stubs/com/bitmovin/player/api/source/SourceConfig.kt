/* Stand-in for the player SDK's source description (SDK not served): what the stand-in player loads. */
package com.bitmovin.player.api.source

class SourceConfig(val url: String) {
    var title: String? = null
    var description: String? = null
    var posterSource: String? = null

    companion object {
        fun fromUrl(url: String) = SourceConfig(url)
    }
}

/** The source a player has loaded. */
class Source(val config: SourceConfig)

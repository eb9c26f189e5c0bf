/*
 * Stand-in for the player SDK's UI style settings (SDK not served). The SDK's web UI is not part of
 * the stand-in, whose view is native; the file names are kept for whoever reads the config.
 */
package com.bitmovin.player.api.ui

class StyleConfig {
    var playerUiCss: String? = null
        private set
    var playerUiJs: String? = null
        private set
    var supplementalPlayerUiCss: String? = null
        private set

    fun setPlayerUiCss(url: String) { playerUiCss = url }

    fun setPlayerUiJs(url: String) { playerUiJs = url }

    fun setSupplementalPlayerUiCss(url: String) { supplementalPlayerUiCss = url }
}

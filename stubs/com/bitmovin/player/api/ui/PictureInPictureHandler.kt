/* Stand-in for the player SDK's picture-in-picture hook (SDK not served). */
package com.bitmovin.player.api.ui

interface PictureInPictureHandler {
    val isPictureInPicture: Boolean
}

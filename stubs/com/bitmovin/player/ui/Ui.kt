/*
 * Stand-in for the video player SDK's UI helpers (SDK not served): system-UI flags for full
 * screen, the app's custom message channel, and the picture-in-picture handler.
 */
package com.bitmovin.player.ui

import android.app.Activity
import android.view.View
import android.webkit.JavascriptInterface
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PictureInPictureHandler

object FullscreenUtil {
    @Suppress("DEPRECATION")
    fun getSystemUiVisibilityFlags(fullscreen: Boolean, useImmersiveMode: Boolean): Int {
        if (!fullscreen) return View.SYSTEM_UI_FLAG_VISIBLE
        val flags = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        return if (useImmersiveMode) flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY else flags
    }
}

/**
 * The app's side of the UI message channel: the player UI calls the target's @JavascriptInterface
 * methods by name; the app's messages to the UI are kept as the UI's last instruction.
 */
class CustomMessageHandler(private val javascriptInterface: Any) {
    var lastMessage: String? = null
        private set

    fun sendMessage(message: String, data: String?): String? {
        lastMessage = message
        return null
    }

    internal fun deliver(method: String, data: String = "") {
        javascriptInterface.javaClass.methods
            .firstOrNull { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            ?.also { it.isAccessible = true }
            ?.invoke(javascriptInterface, data)
    }
}

class DefaultPictureInPictureHandler(private val activity: Activity, private val player: Player) :
    PictureInPictureHandler {
    override val isPictureInPicture: Boolean
        get() = activity.isInPictureInPictureMode
}

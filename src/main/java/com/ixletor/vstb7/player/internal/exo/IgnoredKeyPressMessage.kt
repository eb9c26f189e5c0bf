/*
 * Builds text naming the media button intent's action as ignored outside the foreground.
 */
package com.ixletor.vstb7.player.internal.exo

import android.content.Intent

 class IgnoredKeyPressMessage(private val mediaButtonEvent: Intent) : Function0<String> {
    override fun invoke(): String =
        "ignoring key press ${mediaButtonEvent.action} since app not in foreground"
}

/*
 * Implements the player's fullscreen callbacks by storing a local fullscreen flag, applying
 * matching system UI flags to the activity's decor view and requesting landscape when fullscreen
 * is entered. A nested orientation listener is enabled at construction and disabled in onDestroy.
 * While enabled, it switches between landscape and reverse landscape when the sensor reports about
 * 90 or 270 degrees, whether or not the player is in fullscreen. onResume reapplies the flags when
 * fullscreen is active.
 */
package com.pelveria.msggo.ui.video.player.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import android.view.View

import com.bitmovin.player.api.ui.FullscreenHandler
import com.bitmovin.player.ui.FullscreenUtil
import kotlin.math.abs

class ForcedLandscapeFullscreenHandler(activity: Activity) : FullscreenHandler {
    private val playerOrientationListener: PlayerOrientationListener
    private var _isFullscreen: Boolean = false
    private var decorView: View?

    init {
        decorView = activity.window.decorView
        playerOrientationListener = PlayerOrientationListener(activity).apply {
            enable()
        }
    }

    private fun handleFullscreen(fullscreen: Boolean) {
        _isFullscreen = fullscreen
        doSystemUiVisibility(fullscreen)
    }

    private fun doSystemUiVisibility(fullScreen: Boolean) {
        // The system UI flags are applied from the decor view's message queue
        decorView?.apply {
            post {
                systemUiVisibility = FullscreenUtil.getSystemUiVisibilityFlags(fullScreen, true)
            }
        }
    }

    override fun onFullscreenRequested() {
        handleFullscreen(true)
        playerOrientationListener.requestLandscapeOrientation()
    }

    override fun onFullscreenExitRequested() {
        handleFullscreen(false)
    }

    override fun isFullscreen(): Boolean = _isFullscreen

    override fun onResume() {
        if (_isFullscreen) {
            // Runs only when fullscreen is set, so the flags are always applied with true.
            doSystemUiVisibility(isFullscreen)
        }
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        playerOrientationListener.disable()
    }

    private class PlayerOrientationListener(private val activity: Activity) :
        OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            // The window is strict, so 88 or 94 selects reverse landscape but 95 does nothing, and
            // -1 (orientation unknown) matches neither branch.
            if (abs(orientation - 90) < ROTATION_THRESHOLD) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            } else if (abs(orientation - 270) < ROTATION_THRESHOLD) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        fun requestLandscapeOrientation() {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        companion object {
            private const val ROTATION_THRESHOLD = 5  // +-5 degrees rotation threshold
        }
    }
}

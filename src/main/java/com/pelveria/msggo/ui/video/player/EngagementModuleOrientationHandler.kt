/*
 * Watches orientation sensor readings while the activity is started, and when the device is held
 * near portrait or either landscape angle it locks the activity to that orientation and switches
 * fullscreen on or off. The constructor registers the handler as a lifecycle observer, so ON_START
 * enables the listener and ON_STOP disables it. Each fullscreen change first runs the caller's
 * callback and then posts system UI visibility flags to the window's decor view. Between the
 * narrow angle bands nothing happens, so the last lock stays in place.
 */
package com.pelveria.msggo.ui.video.player

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bitmovin.player.ui.FullscreenUtil
import kotlin.math.abs

class EngagementModuleOrientationHandler(
        private val activity: AppCompatActivity,
        private val onFullscreenRequested: () -> Unit,
        private val onFullscreenExitRequested: () -> Unit
) : OrientationEventListener(activity), LifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
        // Resolves to the private method rather than the property, so the caller's exit callback
        // runs during construction and the screen starts out non-fullscreen.
        this.onFullscreenExitRequested()
    }

    override fun onOrientationChanged(orientation: Int) {
        // OrientationEventListener reports -1 when the device lies flat, and this check drops that
        // case.
        if (orientation >= LANDSCAPE_FLAT_SURFACE_THRESHOLD) {
            // Normal, portrait.
            if (abs(orientation) < ROTATION_THRESHOLD || abs(orientation - 360) < ROTATION_THRESHOLD) {
                onFullscreenExitRequested()
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // Reverse landscape.
            } else if (abs(orientation - 90) < ROTATION_THRESHOLD) {
                onFullscreenRequested()
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            // Landscape.
            } else if (abs(orientation - 270) < ROTATION_THRESHOLD) {
                onFullscreenRequested()
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun enableOrientationEventListener() {
        enable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disableOrientationEventListener() {
        disable()
    }

    private fun onFullscreenRequested() {
        onFullscreenRequested.invoke()
        handleFullscreen(activity, true)
    }

    private fun onFullscreenExitRequested() {
        onFullscreenExitRequested.invoke()
        handleFullscreen(activity, false)
    }

    private fun handleFullscreen(activity: Activity, isFullscreen: Boolean) {
        // The flags are set in a posted runnable, so they apply later on the UI thread; a null
        // window skips the change.
        activity.window?.decorView?.apply {
            post {
                systemUiVisibility = FullscreenUtil.getSystemUiVisibilityFlags(isFullscreen, true)
            }
        }
    }

    /**
     * Angles are in degrees, and a reading must be strictly within ROTATION_THRESHOLD of a target
     * angle to match.
     */
    companion object {
        private const val LANDSCAPE_FLAT_SURFACE_THRESHOLD = 0
        private const val ROTATION_THRESHOLD = 2
    }
}

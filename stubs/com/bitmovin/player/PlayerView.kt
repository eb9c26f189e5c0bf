/*
 * Stand-in for the video player SDK's PlayerView (the SDK is not served). A native view: a
 * SurfaceView that the real ExoPlayer behind the stand-in Player renders into, plus the SDK's
 * lifecycle, full-screen and picture-in-picture hooks the phone app calls. A tap toggles the
 * controls state, reported to the app's custom message handler as the SDK's UI does.
 */
package com.bitmovin.player

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import android.widget.FrameLayout
import com.bitmovin.player.api.ExoPlayerEngine
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.EventDispatcher
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.ui.FullscreenHandler
import com.bitmovin.player.api.ui.PictureInPictureHandler
import com.bitmovin.player.ui.CustomMessageHandler

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), EventEmitter<PlayerEvent> {

    private val surface = SurfaceView(context)
    private val events = EventDispatcher<PlayerEvent>()
    private var fullscreenHandler: FullscreenHandler? = null
    private var pictureInPictureHandler: PictureInPictureHandler? = null
    private var uiVisible = true
    private var controlsShown = false

    var customMessageHandler: CustomMessageHandler? = null

    var player: Player? = null
        set(value) {
            (field as? ExoPlayerEngine)?.exo?.clearVideoSurfaceView(surface)
            field = value
            (value as? ExoPlayerEngine)?.exo?.setVideoSurfaceView(surface)
        }

    init {
        addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val isFullscreen: Boolean
        get() = fullscreenHandler?.isFullscreen == true

    fun setFullscreenHandler(handler: FullscreenHandler?) {
        fullscreenHandler = handler
    }

    fun setPictureInPictureHandler(handler: PictureInPictureHandler?) {
        pictureInPictureHandler = handler
    }

    fun enterFullscreen() {
        fullscreenHandler?.onFullscreenRequested()
    }

    fun exitFullscreen() {
        fullscreenHandler?.onFullscreenExitRequested()
    }

    /** Shows or hides the player controls; hidden controls are reported to the app as hidden. */
    fun setUiVisible(visible: Boolean) {
        uiVisible = visible
        if (!visible && controlsShown) toggleControls()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && uiVisible) {
            toggleControls()
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun toggleControls() {
        controlsShown = !controlsShown
        customMessageHandler?.deliver(if (controlsShown) "onControlsShow" else "onControlsHide")
    }

    fun onStart() {}

    fun onResume() {
        fullscreenHandler?.onResume()
    }

    fun onPause() {
        fullscreenHandler?.onPause()
    }

    fun onStop() {}

    fun onDestroy() {
        fullscreenHandler?.onDestroy()
        player?.destroy()
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        if (isInPictureInPictureMode) events.emit(PlayerEvent.PictureInPictureEnter())
    }

    override fun <T : PlayerEvent> on(eventClass: Class<T>, eventListener: EventListener<in T>) = events.on(eventClass, eventListener)

    override fun <T : PlayerEvent> off(eventListener: EventListener<in T>) = events.off(eventListener)
}

/*
 * Publishes subtitle text styling that follows the player's display mode. At construction it
 * collects the display mode flow in its scope. Fullscreen and portrait each map to the default
 * style with a device-specific text size. That style is written into a shared-flow-backed
 * property, and getTextTrackStyle exposes that flow to observers. Other modes leave the last
 * published style untouched.
 */
package app.player.style

import android.util.TypedValue
import rgh.coroutines.createSharedFlowProperty
import app.dispatch.AppDispatchers
import app.player2.PlayerController
import app.playback.state.DisplayMode
import app.playback.state.TextTrackStyle
import app.playback.state.TextTrackStyleProvider as TextTrackStyleSource
import app.ui.controls.rememberDeviceFloat
import app.theme.ButtonColorTokens
import app.ui.util.TypefaceHolder
import device.DeviceType2.Phone
import device.DeviceType2.TabletLarge
import device.DeviceType2.TabletSmall
import device.DeviceType2.Tv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TextTrackStyleProvider(
    playerService: PlayerController,
    private val dispatchers: AppDispatchers,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.default),
) : TextTrackStyleSource {

    init {
        // Collection lasts as long as the scope; nothing here cancels it.
        playerService.displayModeFlow
            .onEach(::applyDisplayMode)
            .launchIn(scope)
    }

    // Holds the current style and exposes it as a flow on the main dispatcher
    private val textTrackStyleHolder = createSharedFlowProperty(defaultStyle, dispatchers.mainImmediate, scope)

    /**
     * Assigning this property goes through the holder delegate, which publishes the new value to
     * the flow.
     */
    private var textTrackStyle: TextTrackStyle by textTrackStyleHolder

    /**
     * Each call wraps the holder's flow in a read-only shared view.
     */
    override fun getTextTrackStyle(): Flow<TextTrackStyle> = textTrackStyleHolder.getFlow().asSharedFlow()

    private fun applyDisplayMode(displayMode: DisplayMode) {
        val newStyle = when(displayMode) {
            DisplayMode.FULLSCREEN -> defaultStyle.copy(textSize = fullscreenTextSizeInSp)
            DisplayMode.PORTRAIT -> defaultStyle.copy(textSize = portraitTextSizeInSp)
            else -> return
        }
        textTrackStyle = newStyle
    }

    private companion object {

        /**
         * Text size is 0f until a fullscreen or portrait mode arrives. The size unit is SP, so the
         * device values below are scaled by the user's font settings.
         */
        val defaultStyle: TextTrackStyle =
            ButtonColorTokens.let {
                TextTrackStyle(
                    typeface = TypefaceHolder.typeface,
                    textSize = 0f,
                    textSizeDimension = TypedValue.COMPLEX_UNIT_SP,
                    foregroundColor = it.onDisabled,
                    backgroundColor = it.background,
                    windowColor = it.textDefault,
                    edgeColor = it.onDisabled
                )
            }

        /**
         * Per-device subtitle sizes in SP; tablets get the largest fullscreen text.
         */
        val fullscreenTextSizeInSp: Float by rememberDeviceFloat(
            Phone to 20f,
            TabletSmall to 26f,
            TabletLarge to 26f,
            Tv to 24f
        )

         /**
          * The portrait sizes declare no Tv entry.
          */
         val portraitTextSizeInSp: Float by rememberDeviceFloat(
            Phone to 14f,
            TabletSmall to 14f,
            TabletLarge to 20f,
        )
    }
}

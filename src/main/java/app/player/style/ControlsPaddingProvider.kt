/*
 * Computes the player controls' bottom margin as a percentage of the container height. A
 * device-specific Dp is picked by controls visibility and display mode, then converted to pixels
 * and divided by the container height. Only VOD playback in fullscreen or portrait gets a value;
 * every other combination returns null rather than zero.
 */
package app.player.style

import android.content.Context
import app.playback.state.ControlsMarginProvider
import app.playback.state.DisplayMode
import app.playback.state.PlaybackType
import app.ui.controls.rememberDeviceDp
import app.ui.util.dpToPx
import device.DeviceType2.Phone
import device.DeviceType2.TabletLarge
import device.DeviceType2.TabletSmall
import device.DeviceType2.Tv
import androidx.compose.ui.unit.Dp

class ControlsPaddingProvider(
    private val context: Context,
) : ControlsMarginProvider {

    override fun getBottomMargin(
        playbackType: PlaybackType?,
        controlsVisible: Boolean,
        displayMode: DisplayMode,
        containerHeightInPx: Int
    ): Int? {
        // A null playback type falls into the else branch, just like non-VOD types.
        val bottomMarginInDp = when (playbackType) {
            PlaybackType.VOD -> when (controlsVisible) {
                true -> when (displayMode) {
                    DisplayMode.FULLSCREEN -> FullscreenPadding.visibleControls
                    DisplayMode.PORTRAIT -> PortraitPadding.visibleControls
                    else -> null
                }
                false -> when (displayMode) {
                    DisplayMode.FULLSCREEN -> FullscreenPadding.hiddenControls
                    DisplayMode.PORTRAIT -> PortraitPadding.hiddenControls
                    else -> null
                }
            }
            else -> null
        }?.value

        // Dp.value is a float, and toInt drops any fraction before the dp-to-pixel conversion.
        return bottomMarginInDp?.toInt()?.let { paddingToPercent(it, containerHeightInPx) }
    }

    /**
     * For example, if 138 dp converts to 414 px and the container is 1080 px tall, the result is
     * 414 / 1080 * 100 = 38.33, truncated to 38.
     */
    private fun paddingToPercent(paddingInDp: Int, containerHeightInPx: Int): Int =
        if (paddingInDp > 0 && containerHeightInPx > 0) {
            (context.dpToPx(paddingInDp).toFloat() / containerHeightInPx * 100).toInt()
        } else {
            // A zero or negative padding or height yields 0, which also avoids dividing by zero.
            0
        }

    object FullscreenPadding {
        val visibleControls: Dp by rememberDeviceDp(
            Phone to Dp(138f),
            TabletSmall to Dp(189f),
            TabletLarge to Dp(189f),
            Tv to Dp(167f)
        )

        val hiddenControls: Dp by rememberDeviceDp(
            Phone to Dp(24f),
            TabletSmall to Dp(32f),
            TabletLarge to Dp(32f),
            Tv to Dp(40f)
        )
    }

    /**
     * Unlike the fullscreen values, these declare no Tv entry.
     */
    object PortraitPadding {
        val visibleControls: Dp by rememberDeviceDp(
            Phone to Dp(100f),
            TabletSmall to Dp(100f),
            TabletLarge to Dp(108f)
        )

        val hiddenControls: Dp by rememberDeviceDp(
            Phone to Dp(16f),
            TabletSmall to Dp(24f),
            TabletLarge to Dp(24f)
        )
    }

}

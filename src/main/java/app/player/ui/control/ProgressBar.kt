/*
 * Draws a seek bar with the played and total times below it, and turns remote keys and taps into
 * seek callbacks; the caller owns the position and performs the seeks. Both times go through
 * formatDuration, so they must share one unit.
 */
package app.player.ui.control

import android.view.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import app.player.progress.ProgressBarStyle
import app.player3.formatDuration
import app.theme.ButtonColorTokens

/**
 * The TV player's progress bar: played part, played time and duration. It is focusable while
 * enabled; the rewind/fast-forward keys seek back/forward and a tap seeks to the tapped fraction.
 */
@Composable
fun ProgressBar(
    enabled: Boolean,
    modifier: Modifier,
    playedTime: Long,
    duration: Long,
    onSeekRequested: (Float) -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    style: ProgressBarStyle,
) {
    // Fraction played, clamped to 0..1; a zero or negative duration gives 0 instead of dividing by
    // zero. Example: 30000 of 120000 gives 0.25, and 150000 of 120000 clamps to 1.
    val played = if (duration > 0L) (playedTime.toFloat() / duration).coerceIn(0f, 1f) else 0f
    Column(
        modifier
            .onKeyEvent {
                val key = it.nativeKeyEvent
                when {
                    // Only key-down events are consumed, and only while enabled; key-up events and
                    // presses while disabled return false, so they pass on to other handlers.
                    !enabled || key.action != KeyEvent.ACTION_DOWN -> false
                    // Returning true consumes the key, so each press triggers exactly one seek
                    // callback.
                    key.keyCode == KeyEvent.KEYCODE_MEDIA_REWIND -> { onSeekBackward(); true }
                    key.keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { onSeekForward(); true }
                    else -> false
                }
            }
            .focusable(enabled),
    ) {
        LinearProgressIndicator(
            progress = { played },
            modifier = Modifier.fillMaxWidth().pointerInput(enabled) {
                // The tap's x over the bar width gives the seek fraction, e.g. x 300 on a 1200 px
                // bar requests 0.25. Keying pointerInput on enabled restarts the block when it
                // changes, adding or dropping tap detection.
                if (enabled) detectTapGestures { onSeekRequested((it.x / size.width).coerceIn(0f, 1f)) }
            },
            color = style.playedColor,
            trackColor = style.trackColor,
        )
        Row(Modifier.fillMaxWidth()) {
            Text(playedTime.formatDuration(), color = ButtonColorTokens.textPrimary)
            // This empty weighted row fills the gap, pushing the duration to the right edge.
            Row(Modifier.weight(1f)) {}
            Text(duration.formatDuration(), color = ButtonColorTokens.textPrimary)
        }
    }
}

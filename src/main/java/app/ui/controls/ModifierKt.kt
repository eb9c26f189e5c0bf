package app.ui.controls

import android.view.KeyEvent
import androidx.compose.foundation.clickable as foundationClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.ui.input.KeyEventResult
import app.ui.util.isBackKeyEvent

/**
 * Returns a Modifier that consumes key events when [consumeIf] is true.
 *
 * Events for which isBackKeyEvent() holds are never consumed.
 */
public fun Modifier.consumeKeysWhen(consumeIf: Boolean): Modifier = this.onPreviewKeyEvent {
  // When consumeIf is false, every event passes through. Back events are never consumed, so they
  // still reach later handlers while other keys are blocked.
  keyEvent -> consumeIf && !keyEvent.nativeKeyEvent.isBackKeyEvent()
}

/**
 * Draw a horizontal line on the bottom boundary (height) of the composable,
 * from [start] to the width minus [trim].
 */
public fun Modifier.drawLine(
  strokeWidth: Float,
  color: Color,
  start: Float = 0f,
  trim: Float = 0f,
): Modifier = composed {
    // The lambda is rebuilt only when one of the four inputs changes. Size is read at draw time,
    // so a resize needs no new lambda.
    drawBehind(
        remember<DrawScope.() -> Unit>(color, start, trim, strokeWidth) {
            { drawLine(
                color = color,
                start = Offset(start, size.height),
                end = Offset(size.width - trim, size.height),
                strokeWidth = strokeWidth,
            ) }
        },
    )
}

/**
 * Key event shortcuts, handled on key down.
 *
 * @param keyAction Pairs of native key code and action; the action's result tells whether the event is consumed.
 */
public fun Modifier.onKeyActions(
  vararg keyAction: Pair<Int, () -> KeyEventResult>,
): Modifier = this.onPreviewKeyEvent { keyEvent ->
    when (keyEvent.nativeKeyEvent.action) {
        // Only ACTION_DOWN is handled, and repeated key-downs run the action again. An unmapped
        // code or an unconsumed result lets the event propagate. With duplicate codes, toMap keeps
        // the last pair.
        KeyEvent.ACTION_DOWN -> keyAction.toMap()[keyEvent.key.nativeKeyCode]?.invoke()?.consumed ?: false
        else -> false
    }
}

public fun Modifier.clickable(onClick: () -> Unit): Modifier = composed {
    foundationClickable(
        interactionSource = remember {
            MutableInteractionSource()
        },
        indication = null,
        onClick = { onClick() },
    )
}

/**
 * Disabled clickable without indication and without action.
 */
public fun Modifier.clickableSimple(): Modifier = composed {
    // With enabled false, onClick never runs.
    foundationClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = false,
        onClick = {},
    )
}

/**
 * Executes an action when the Composable receives focus.
 *
 * Similar to `onFocusChanged` but provides just the action.
 */
public fun Modifier.onFocusAction(
  action: () -> Unit,
): Modifier = onFocusChanged {
    // Losing focus is ignored.
    if (it.isFocused) action()
}

/**
 * Width as the given fraction of the screen width.
 */
public fun Modifier.sizeFraction(widthFraction: Float): Modifier = composed {
    val configuration = LocalConfiguration.current
    // This is recomputed only when the configuration changes. Example: a 400dp screen width × 0.25
    // = 100dp.
    val width = remember(configuration) {
        (configuration.screenWidthDp * widthFraction).dp
    }
    this.then(Modifier.width(width))
}

/** Takes the key events no child used, so they don't reach what lies beneath; back goes on, and so do the D-pad's directions (they move the focus). */
public fun Modifier.consumeKeyEvents(): Modifier = this.onKeyEvent { !it.nativeKeyEvent.isBackKeyEvent() && it.key.nativeKeyCode !in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT }

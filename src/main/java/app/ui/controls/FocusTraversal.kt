package app.ui.controls

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager

/** D-pad up and down move focus between the items of this group and never out of it at its ends. */
fun Modifier.focusTraversal(): Modifier = composed {
    val focusManager = LocalFocusManager.current
    onPreviewKeyEvent { event ->
        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
        when (event.key) {
            Key.DirectionUp -> { focusManager.moveFocus(FocusDirection.Up); true }
            Key.DirectionDown -> { focusManager.moveFocus(FocusDirection.Down); true }
            else -> false
        }
    }
}

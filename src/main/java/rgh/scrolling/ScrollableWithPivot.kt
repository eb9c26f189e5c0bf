/*
 * Adds scrolling to the receiver whose bring-into-view behaviour comes from a PivotScrollSpec
 * built from pivotOffsets and enabled. The inspector configuration records the name and each
 * argument.
 */
package rgh.scrolling

import androidx.compose.foundation.gestures.k
import androidx.compose.ui.e
import rgh.W0.B0
import rgh.W0.D0
import rgh.b0.p
import rgh.b0.x

/**
 * Scrollable extension that settles an item at the position of the viewport
 * given by [pivotOffsets].
 */
fun e.scrollableWithPivot(
    state: x,
    orientation: p,
    pivotOffsets: PivotFractions,
    enabled: Boolean,
    reverseDirection: Boolean,
): e {
    // Records "scrollableWithPivot" and each argument under its own name.
    val scrollableWithPivotConfig: D0.() -> Unit = {
        b("scrollableWithPivot")
        a().b("orientation", orientation)
        a().b("state", state)
        a().b("enabled", enabled)
        a().b("reverseDirection", reverseDirection)
        a().b("pivotOffsets", pivotOffsets)
    }

    // Overscroll is turned off, and enabled is passed to PivotScrollSpec too, so a disabled
    // modifier also asks for a zero offset.
    return this.k(
        B0.b(
            e,
            if (B0.c()) {
                scrollableWithPivotConfig
            } else {
                B0.a()
            },
            e.k(
                state = state,
                orientation = orientation,
                overscrollEffect = null,
                enabled = enabled,
                reverseDirection = reverseDirection,
                bringIntoViewSpec = PivotScrollSpec(pivotOffsets, enabled)
            )
        )
    )
}

/*
 * Remembers the value built by w from a color, shape, blur radius and two offsets. It is rebuilt
 * only when one of those five keys changes.
 */
package rgh.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import rgh.G0.T0
import rgh.G0.Z0
import rgh.G0.q0
import rgh.theme.w
import rgh.r1.h

@Composable
internal fun rememberGlowIndication(
    color: q0 = MaterialTheme.colorScheme.u(),
    shape: Z0 = T0.a(),
    blurRadius: h = h(0f),
    offsetX: h = h(0f),
    offsetY: h = h(0f)
): w = remember(color, shape, blurRadius, offsetX, offsetY) {
    // The indication takes the two offsets in the opposite order.
    w(color, shape, blurRadius, offsetY, offsetX)
}

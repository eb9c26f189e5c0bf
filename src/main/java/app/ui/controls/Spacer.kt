/*
 * Size helpers for layouts: a spacer with an explicit width and height, a shorthand for it, and
 * one that takes up the leftover height of a Column.
 */
package app.ui.controls

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.FillWeightSpacer() {
    Spacer(
        modifier = Modifier.weight(1f)
    )
}

@Composable
fun Spacer(
    modifier: Modifier = Modifier,
    width: Dp = 0.dp,
    height: Dp = 0.dp
) {
    // An axis that is not given stays at 0 dp, so `Spacer(height = 8.dp)` takes no width.
    androidx.compose.foundation.layout.Spacer(
        modifier = modifier.size(width = width, height = height),
    )
}

private val defaultSpacing = 44.dp

/** A spacer of the given size (0 where not given). */
@Composable
fun SizedSpacer(width: Dp = 0.dp, height: Dp = 0.dp) = Spacer(width = width, height = height)

/*
 * Holds two fixed dp sizes, 11 and 149, as public constants.
 */
package app.ui.controls

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object SizeTokens
{
    public val narrowSize: Dp = 11.dp
    public val wideSize: Dp = 149.dp
}

/*
 * Sizes for one loading badge: its height, dot, gap, padding and corner radius.
 */
package app.ui.controls

import androidx.compose.ui.unit.Dp

internal data class Dimens(
    val height: Dp,
    val ballSize: Dp,
    val ballEndSpacer: Dp,
    val horizontalPadding: Dp,
    val cornerRadius: Dp
)

/*
 * Draws a horizontal row of page indicators, one for each page, and marks the slot at activeIndex
 * as active. It also supplies a fade transition for swapping indicator content. Each slot is drawn
 * by the indicatorContent lambda, which only learns whether it is active. By default that lambda
 * is the dot from PageIndicatorDefaults.
 */
package app.pager

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object PageIndicator {
    @Composable
    fun drawIndicators(
        count: Int,
        activeIndex: Int,
        modifier: Modifier = Modifier,
        spacing: Dp = 8.dp,
        indicatorContent: @Composable (Boolean) -> Unit = PageIndicatorDefaults.indicatorContent
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An activeIndex outside 0 until count leaves every slot inactive. A count of zero or
            // less draws nothing.
            repeat(count) { index ->
                val isActive = index == activeIndex
                indicatorContent(isActive)
            }
        }
    }

    /**
     * Fade-in and fade-out both run for 100 ms at the same time, so old and new content
     * cross-fade.
     */
    @Composable
    fun indicatorTransition(): ContentTransform =
        fadeIn(
            animationSpec = tween(
                durationMillis = 100,
            ),
        ) togetherWith fadeOut(
            animationSpec = tween(
                durationMillis = 100,
            ),
        )

}

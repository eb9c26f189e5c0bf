package app.indicator

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import device.DeviceType2 as DeviceType
import app.theme.ButtonColorTokens
import app.ui.controls.rememberDeviceDp

/**
 * A horizontal dot indicator for paged content that adapts its scale
 * based on the current page position.
 *
 * @param modifier The modifier applied to the row container.
 * @param selectedIndex Currently selected page index.
 * @param lazyListState State of the underlying lazy row.
 * @param pageCount Total number of pages.
 * @param indicatorsCount Maximum number of visible dots.
 */
@Composable
fun DotIndicator(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    lazyListState: LazyListState,
    pageCount: Int,
    indicatorsCount: Int = 8,
    spaceBetween: Shape = CircleShape,
    spaceBetweenDots: Color = ButtonColorTokens.selectedIndicator,
    horizontalPadding: Color = ButtonColorTokens.unselectedIndicator,
    indexMapper: (Int) -> Int = { it },
) {
    // Never more dots than pages, so 5 pages with 8 allowed gives 5 dots.
    val visibleIndicators = minOf(indicatorsCount, pageCount)
    val mappedIndex = indexMapper(selectedIndex)
    // With more pages than dots, the selection is pinned to the last three dots near the end.
    val targetPosition =
        if (pageCount > visibleIndicators && mappedIndex >= visibleIndicators - 3) {
            // Example with 20 pages and 8 dots: page 19 maps to dot 7, page 18 to dot 6, and pages
            // 5 to 17 all stay on dot 5.
            when (mappedIndex) {
                pageCount - 1 -> visibleIndicators - 1
                pageCount - 2 -> visibleIndicators - 2
                else -> visibleIndicators - 3
            }
        } else {
            mappedIndex
        }

    LazyRow(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = Defaults.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(Defaults.spaceBetweenDots),
        userScrollEnabled = false,
    ) {
        // User scrolling is off, so the row moves only through lazyListState.
        items(visibleIndicators) { index ->
            val isSelected = index == targetPosition
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Scaling in graphicsLayer changes only drawing, so dot size and spacing
                        // in the row stay fixed.
                        val scaleValue = indicatorScale(
                            index,
                            targetPosition,
                            pageCount,
                            visibleIndicators
                        )
                        scaleX = scaleValue
                        scaleY = scaleValue
                    }
                    .border(
                        BorderStroke(
                            if (isSelected) 0.dp else Defaults.unselectedScale,
                            ButtonColorTokens.indicatorBorder
                        ),
                        spaceBetween
                    )
                    .clip(spaceBetween)
                    .size(Defaults.dotSize)
                    .background(if (isSelected) spaceBetweenDots else horizontalPadding, spaceBetween)
            )
        }
    }
}

/** Sizes of the indicator, partly depending on the device type. */
class DotIndicatorDefaults {
    /**
     * Compact devices get 8.dp and every other type falls back to 16.dp.
     */
    val spaceBetweenDots by rememberDeviceDp(DeviceType.Phone to 8.dp, default = 16.dp)
    val dotSize = 8.dp
    val horizontalPadding by rememberDeviceDp(
        DeviceType.TabletSmall to 16.dp,
        DeviceType.TabletLarge to 32.dp,
        DeviceType.Tv to 32.dp,
        DeviceType.Phone to 12.dp,
    )
    /**
     * Border width drawn around unselected dots; the selected dot gets a zero-width border.
     */
    val unselectedScale = 0.8.dp
}

/**
 * One instance shared by every DotIndicator.
 */
private val Defaults = DotIndicatorDefaults()

/**
 * Computes the scale for a dot indicator at the given [index] based on the
 * currently [selectedIndex] page and [pageCount].
 */
private fun indicatorScale(
    index: Int,
    selectedIndex: Int,
    pageCount: Int,
    indicatorsCount: Int
): Float {
    // When every page has its own dot, all dots keep full size.
    if (pageCount <= indicatorsCount) return 1f

    // Edge dots shrink to hint at pages beyond the row. With 8 dots and selection 0, dot 6 is 0.7
    // and dot 7 is 0.4. With selection 5, dot 0 is 0.4, dot 1 is 0.7 and dot 7 is 0.7.
    return when {
        index == 0 && selectedIndex == 0 -> 1f
        index == 0 && selectedIndex == 1 -> 1f
        index == 0 && selectedIndex == 2 -> 0.7f
        index == 0 && selectedIndex > 2 -> 0.4f
        index == 1 && selectedIndex == 0 -> 1f
        index == 1 && selectedIndex == 1 -> 1f
        index == 1 && selectedIndex == 2 -> 1f
        index == 1 && selectedIndex > 2 -> 0.7f
        index in 2..indicatorsCount - 3 -> 1f
        index == indicatorsCount - 2 && selectedIndex < indicatorsCount - 3 -> 0.7f
        index == indicatorsCount - 2 && selectedIndex >= indicatorsCount - 2 -> 1f
        index == indicatorsCount - 1 && selectedIndex < indicatorsCount - 3 -> 0.4f
        index == indicatorsCount - 1 && selectedIndex == indicatorsCount - 3 -> 0.7f
        index == indicatorsCount - 1 && selectedIndex == indicatorsCount - 2 -> 1f
        else -> 1f
    }
}

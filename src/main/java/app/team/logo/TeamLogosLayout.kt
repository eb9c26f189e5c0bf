/*
 * Lays team logo tiles out in wrapped, centered rows and builds each tile. A custom MeasurePolicy
 * measures the tiles and uses the first tile's size as the cell size. It then asks countItemsInRow
 * how many tiles fit per row, places each row with centerOffset and sizes the whole layout with
 * rowsHeight. The intrinsic-height path measures no children and uses the logo size from the
 * shared dimens instead.
 */
package app.team.logo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.content.ContentItem
import app.image.AspectRatio
import app.image.ImageFormat
import app.image.ImageType
import app.ui.controls.dpToPx
import app.ui.controls.rememberDeviceDp
import app.theme.ButtonColorTokens
import coil.compose.SubcomposeAsyncImage
import device.DeviceType2 as DeviceType

/**
 * Places team logos in horizontally centered rows, wrapping into as many rows
 * as the available width requires.
 */
@Suppress("MagicNumber")
@Composable
fun TeamLogoRow(
    modifier: Modifier = Modifier,
    horizontalSpace: Dp,
    verticalSpace: Dp,
    teams: List<ContentItem.Team>
) {
    Layout(
        content = {
            teams.forEach { team ->
                updateTeamLogoItem(team)
            }
        },
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Each tile is measured against the full incoming constraints.
                val placeables = measurables.map { measurable ->
                    measurable.measure(constraints)
                }

                // The first tile's size is used for every cell in the row math. With no teams, the
                // height falls back to the logo size and the width to the full width, so
                // countItemsInRow returns 1.
                val maxHeight = placeables.firstOrNull()?.height ?: dimens.teamLogoSize.roundToPx()
                val maxWidth = placeables.firstOrNull()?.width ?: constraints.maxWidth

                val xSpacing = horizontalSpace.roundToPx()

                // Example: 7 tiles with 3 per row give a rowsCount of 3 and row sizes [3, 3, 1].
                // Because rowsCount is the ceiling of the tile count over rowItemsCount, it
                // matches the number of chunks.
                val rowItemsCount = countItemsInRow(maxWidth, constraints.maxWidth, xSpacing)
                val rowsCount = if (placeables.size % rowItemsCount == 0) {
                    placeables.size / rowItemsCount
                } else {
                    placeables.size / rowItemsCount + 1
                }
                val rows = placeables.chunked(rowItemsCount).map { it.size }

                val ySpacing = verticalSpace.roundToPx()
                // At least one row of height is reserved, even without any logos.
                val height = rowsHeight(rowsCount.coerceAtLeast(1), maxHeight, ySpacing)
                return layout(constraints.maxWidth, height) {
                    for (row in 0 until rowsCount) {
                        val rowCount = rows[row]
                        // Each row is centered separately, so a shorter last row sits in the
                        // middle rather than at the left edge.
                        val startX = centerOffset(rowCount, maxWidth, constraints.maxWidth, xSpacing)
                        for (item in 0 until rowCount) {
                            val placeable = placeables[row * rowItemsCount + item]
                            placeable.place(
                                x = startX + (placeable.width + xSpacing) * item,
                                y = (placeable.height + ySpacing) * row
                            )
                        }
                    }
                }
            }

            // Reports the height for a given width without measuring any children. The logo size
            // serves as both the cell width and the cell height. coerceAtLeast(1) keeps the
            // divisions defined when not even one logo fits.
            override fun IntrinsicMeasureScope.maxIntrinsicHeight(
                measurables: List<IntrinsicMeasurable>,
                width: Int
            ): Int {
                val itemSize = dimens.teamLogoSize.roundToPx()
                val rowItemsCount = countItemsInRow(itemSize, width, horizontalSpace.roundToPx()).coerceAtLeast(1)
                val rowsCount = if (measurables.size % rowItemsCount == 0) {
                    measurables.size / rowItemsCount
                } else {
                    measurables.size / rowItemsCount + 1
                }
                return rowsHeight(rowsCount.coerceAtLeast(1), itemSize, verticalSpace.roundToPx())
            }
        }
    )
}

@Suppress("MagicNumber")
@Composable
private fun updateTeamLogoItem(
    team: ContentItem.Team
) {
    // The outer box fixes the tile at teamLogoSize and draws a 1dp border. A corner radius equal
    // to the full side is clamped to half the side, so the border is a circle.
    Box(
        modifier = Modifier
            .size(dimens.teamLogoSize)
            .border(
                BorderStroke(dimens.spacing, ButtonColorTokens.logoBorder),
                RoundedCornerShape(dimens.teamLogoSize)
            )
    ) {
        // Padding inside the border leaves room around the image. On phones, 42dp minus 2 × 4dp
        // leaves a 34dp area for the 26dp image.
        Box(
            modifier = Modifier
                .padding(dimens.logoPadding)
                .fillMaxSize()
                .clip(RoundedCornerShape(dimens.teamLogoSize)),
            contentAlignment = Alignment.Center
        ) {
            SubcomposeAsyncImage(
                model = team.imageUrl(
                    aspectRatio = AspectRatio.AR1x1,
                    imageType = ImageType.Logo,
                    widthPx = dpToPx(dimens.teamLogoSize),
                    fileExtension = ImageFormat.PNG
                ),
                contentDescription = null,
                modifier = Modifier.size(dimens.teamLogoImageSize),
                loading = LogoImageSlots.successSlot,
                error = LogoImageSlots.errorSlot,
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Starts from how many items fit with no gaps, then removes one item at a time until the leftover
 * width covers the gaps. Example: items of 100 in a total of 350 with a gap of 30 leave 50 for
 * three items but need 60, so the count drops to 2. An item wider than the total starts the count
 * at 0, and the function returns 0.
 */
fun countItemsInRow(
    itemWidth: Int,
    totalWidth: Int,
    horizontalSpaceBetweenItems: Int
): Int {
    var rowItemsCount = totalWidth / itemWidth
    var missingWidth = true
    while (missingWidth) {
        val rowOccupiedWidth = itemWidth * rowItemsCount
        val remainingWidth = totalWidth - rowOccupiedWidth
        val minRequiredRemainingWidth = horizontalSpaceBetweenItems * (rowItemsCount - 1)
        missingWidth = remainingWidth < minRequiredRemainingWidth
        if (missingWidth) {
            rowItemsCount -= 1
        }
    }
    return rowItemsCount
}

/**
 * Returns the left x that centers a row: half the width left over after the items and the gaps
 * between them. Example: 2 items of 100 with a gap of 30 span 230 in 350, so the row starts at 60.
 */
fun centerOffset(
    countItemsInRow: Int,
    itemWidth: Int,
    totalWidth: Int,
    horizontalSpaceBetweenItems: Int
): Int {
    val rowOccupiedWidth = itemWidth * countItemsInRow
    val rowHorizontalSpace = (countItemsInRow - 1) * horizontalSpaceBetweenItems
    val rowWidth = rowOccupiedWidth + rowHorizontalSpace
    val remainingWidth = totalWidth - rowWidth
    return remainingWidth / 2
}

/**
 * Adds gaps only between rows. Three rows of 100 with a gap of 20 give 340, and one row gives just
 * the item height.
 */
fun rowsHeight(
    rowsCount: Int,
    itemHeight: Int,
    verticalSpaceBetweenItems: Int
) = (itemHeight * rowsCount) + (verticalSpaceBetweenItems * (rowsCount - 1))

/**
 * Sizes are picked per device type through rememberDeviceDp: Phone maps to the smaller size, and
 * the larger size is given as the default.
 */
@Suppress("MagicNumber")
class TeamLogoDimens {
    val teamLogoSize: Dp by rememberDeviceDp(
        DeviceType.Phone to 42.dp,
        default = 56.dp
    )
    val teamLogoImageSize: Dp by rememberDeviceDp(
        DeviceType.Phone to 26.dp,
        default = 34.dp
    )
    val spacing: Dp = 1.dp
    val logoPadding: Dp = 4.dp
}

/**
 * One shared instance is read by the measure code, the intrinsic code and each tile, so the layout
 * math uses the same logo size as the tiles.
 */
val dimens = TeamLogoDimens()

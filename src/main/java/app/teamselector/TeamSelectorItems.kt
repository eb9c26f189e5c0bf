/*
 * Renders one team as an 80dp column with its logo inside circular borders and its upper-cased
 * title beneath. TeamSelectorItem passes its selected flag to TeamImage as focused, together with
 * the team's favorite flag. TeamImage wraps the logo in a 71dp box whose border shows focus, and
 * for favorites it adds a selectedColor ring through CircleBorderSelected. The title takes its
 * weight from favorite or selected and its color from a priority order. All sizes come from the
 * file-private dimens object.
 */
package app.teamselector

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AssetFactory
import app.theme.ButtonColorTokens
import coil.compose.AsyncImage
import com.velnevan.model.teamselector.Team

/**
 * Being private, dimens keeps its anonymous object type, so its members can be read anywhere in
 * this file.
 */
private val dimens =
        object {
                val imageSize: Dp = 35.dp
                val spacing: Dp = 10.dp
                val itemWidth: Dp = 80.dp
                val selectorSizes = SelectorSizes()
        }

/**
 * The two styles differ only in font weight; each call builds a new TextStyle.
 */
private val titleTextStyles =
        object {
                @Composable
                fun selectedStyle() =
                        TextStyle(
                                fontFamily = AssetFactory.fontFamily(),
                                color = ButtonColorTokens.primaryTextColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Black,
                                textAlign = TextAlign.Center,
                                lineHeight = 14.sp,
                )

                @Composable
                fun unselectedStyle() =
                        TextStyle(
                                fontFamily = AssetFactory.fontFamily(),
                                color = ButtonColorTokens.primaryTextColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                lineHeight = 14.sp,
                )
        }

/**
 * Draws a 2dp selectedColor circle centered in the enclosing box: 67dp (outerSize) when selected,
 * 71dp (innerSize) otherwise, the latter matching the box from applyFocusBorder.
 */
@Composable
private fun BoxScope.CircleBorderSelected(selected: Boolean) {
        Box(
                modifier =
                        Modifier.align(Alignment.Center)
                                .size(
                                        if (selected) {
                                                dimens.selectorSizes
                                                        .outerSize
                                        } else {
                                                dimens.selectorSizes
                                                        .innerSize
                                        },
                                )
                                .withBorder(
                                        width =
                                                dimens.selectorSizes
                                                        .selectedBorderWidth,
                                        color =
                                                ButtonColorTokens
                                                        .selectedColor,
                                )
        )
}

/**
 * Stacks the optional favorite ring and the logo in one box; children draw in declaration order,
 * so the 35dp image sits on top of the ring.
 */
@Composable
private fun TeamImage(
        team: Team,
        focused: Boolean,
        favorite: Boolean,
) {
        var imageModifier =
                Modifier.applyFocusBorder(focused = focused)

        Box(
                modifier = imageModifier,
        ) {
                // Example: favorite and focused gives a 71dp box with a 2dp focusedColor border, a
                // 67dp selectedColor ring inside it and the 35dp logo centered.
                if (favorite) {
                        CircleBorderSelected(selected = focused)
                }
                // The logo is fetched from imageUrl by Coil and has a fixed size apart from the
                // borders, so changing innerSize does not rescale it.
                AsyncImage(
                        model = team.imageUrl,
                        contentDescription = null,
                        modifier =
                                Modifier.align(Alignment.Center)
                                        .size(dimens.imageSize),
                        alignment = Alignment.Center,
                )
        }
}

/**
 * Selection and favorite state are independent: a team can be either, both or neither, and each
 * combination below picks its own style and color.
 */
@Composable
fun TeamSelectorItem(team: Team, selected: Boolean) {
        val isFavorite = team.isFavorite
        // Items are 80dp wide with 10dp between the image box and the title.
        Column(
                modifier = Modifier.width(dimens.itemWidth),
                verticalArrangement = Arrangement.spacedBy(dimens.spacing),
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
                TeamImage(
                        team = team,
                        focused = selected,
                        favorite = isFavorite,
                )
                // Black weight marks a favorite or selected team; only a team that is neither gets
                // Normal weight.
                val style =
                        if (isFavorite || selected) {
                                titleTextStyles.selectedStyle()
                        } else {
                                titleTextStyles.unselectedStyle()
                        }
                // The title is upper-cased and cut to one line with an ellipsis, so long names
                // stay within the 80dp column.
                Text(
                        text = team.title.uppercase(),
                        color =
                                when {
                                        // Selection wins over favorite: a selected favorite shows
                                        // focusedColor, an unselected favorite shows
                                        // selectedColor, and any other team shows textColor.
                                        selected -> ButtonColorTokens.focusedColor
                                        isFavorite ->
                                                ButtonColorTokens
                                                        .selectedColor
                                        else -> ButtonColorTokens.textColor
                                },
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = style,
                )
        }
}

// Circular border of the given width and color.
private fun Modifier.withBorder(width: Dp, color: Color) =
        border(BorderStroke(width, color), CircleShape)

/**
 * Border comes before size in the chain, so the outline is painted around the 71dp box: 2dp
 * focusedColor when focused, else 1dp textColor.
 */
private fun Modifier.applyFocusBorder(focused: Boolean) =
        (if (focused) {
                withBorder(
                        width =
                                dimens.selectorSizes
                                        .selectedBorderWidth,
                        color =
                                ButtonColorTokens
                                        .focusedColor,
                )
        } else {
                withBorder(
                        width =
                                dimens.selectorSizes
                                        .unselectedBorderWidth,
                        color =
                                ButtonColorTokens.textColor,
                )
        }).size(dimens.selectorSizes.innerSize)

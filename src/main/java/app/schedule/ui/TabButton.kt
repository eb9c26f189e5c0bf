/*
 * Two tab-style buttons for the schedule screen, sized from ButtonDimens. TabButton wraps a
 * Material3 Button: it fills the given width, rounds its corners, and pads the caller's row
 * content with a spacer on each side. Its colors follow selection and its border follows focus.
 * TabChip hands a fixed size to ButtonBase and feeds the selected flag into both its focused and
 * selected states. Neither one tracks focus itself, so callers pass in the interaction source and
 * the flags.
 */
package app.schedule.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import app.ui.button.ButtonBase
import app.ui.controls.Spacer

/**
 * One instance shared by both composables in this file.
 */
private val dimens = ButtonDimens()

/**
 * Height is fixed at 50 dp, and corners round by 2 dp. Content padding is zero, so the 12 dp
 * spacers alone set the gap between the content and each edge.
 */
@Suppress("FunctionNaming")
@Composable
fun TabButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    selected: Boolean,
    focused: Boolean,
    content: @Composable RowScope.() -> Unit,
) = Button(
    onClick = onClick,
    modifier =
        modifier
            .fillMaxWidth()
            .height(dimens.innerHeight),
    interactionSource = interactionSource,
    shape = RoundedCornerShape(dimens.strokeWidth),
    colors = ScheduleStyles.unselectedColors(selected),
    border = ScheduleStyles.unselectedBorder(focused),
    contentPadding = PaddingValues(horizontal = 0.dp),
    content = {
        Spacer(width = dimens.cornerRadius)
        content()
        Spacer(width = dimens.cornerRadius)
    },
)

/**
 * Fixed at 93 x 34 dp. The selected flag is passed to ButtonBase as its focused and selected state.
 */
@Suppress("FunctionNaming")
@Composable
fun TabChip(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    content: @Composable () -> Unit,
) = ButtonBase(
    modifier =
        modifier
            .height(dimens.iconSize)
            .width(dimens.buttonWidth),
    isFocused = selected,
    isSelected = selected,
    enabled = enabled,
    interactionSource = interactionSource,
    onClick = onClick,
    content = content,
)

/*
 * Builds the app's themed Compose buttons (primary, secondary, toggle and retry) from small
 * helpers that pick border, container and text colors from ThemeAccessor and Palette based on
 * focus, enabled and selection flags. PrimaryButton, SecondaryButton and RetryButton each remember
 * their own MutableInteractionSource and read focus from it, then pass that flag into the border
 * and text-color helpers. Toggle buttons take both the interaction source and the focus flag from
 * the caller. The state-dependent text color reaches content through ProvideTextStyle, so only
 * content that reads the local text style picks it up.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import app.theme.Palette
import app.theme.ThemeAccessor

@Composable
fun secondaryButtonBorder(isFocused: Boolean, enabled: Boolean): BorderStroke {
    // Disabled takes precedence over focus: a focused but disabled button still gets a transparent
    // stroke at full border width.
    return BorderStroke(
        ThemeAccessor.dimens.borderWidth,
        if (!enabled) Palette.transparent else if (isFocused) ThemeAccessor.colors.focusBorder else Palette.border
    )
}

@Composable
fun secondaryButtonTextColor(isFocused: Boolean): Color {
    return if (isFocused) ThemeAccessor.colors.onSecondaryFocused else ThemeAccessor.colors.onSecondary
}

@Composable
fun toggleButtonBorder(isFocused: Boolean, isSelected: Boolean): BorderStroke {
    // The thin width is used only when the button is neither focused nor selected; for example,
    // focused and unselected gives the full borderWidth.
    val width = if (!isFocused && !isSelected) ThemeAccessor.dimens.thinBorderWidth else ThemeAccessor.dimens.borderWidth
    // Focus outranks selection, so a focused and selected toggle shows focusedBorder rather than
    // accent.
    return BorderStroke(
        width,
        if (isFocused) Palette.focusedBorder else if (isSelected) Palette.accent else Palette.border
    )
}

@Composable
fun toggleButtonColors(isSelected: Boolean): ButtonColors {
    // Only the container color is overridden; content and disabled colors keep the Material
    // defaults.
    return ButtonDefaults.buttonColors(containerColor = if (isSelected) Palette.selected else Palette.surface)
}

@Composable
fun RetryButton(
    modifier: Modifier,
    onRetry: () -> Unit,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // remember keeps one source across recompositions, and collectIsFocusedAsState recomposes this
    // button whenever focus changes.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus is reported only through the source passed to focusable, because clickable is not
    // given that source. When enabled is false, both focus and clicks are off, but the accent
    // background stays; only the text color changes.
    Box(
        modifier = modifier
            .border(focusBorder(isFocused), buttonShape())
            .background(Palette.accent, buttonShape())
            .height(ThemeAccessor.dimens.buttonSize)
            .focusable(enabled, interactionSource)
            .clickable(enabled = enabled, onClick = { onRetry() }),
        contentAlignment = Alignment.Center
    ) {
        // copy replaces just the color, keeping the rest of the theme's button style.
        ProvideTextStyle(ThemeAccessor.typography.button.copy(color = buttonTextColor(enabled))) {
            content()
        }
    }
}

@Composable
fun FixedSizeToggleButton(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    isFocused: Boolean,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes first, so a size it sets takes precedence over these fixed
    // toggle sizes. Focus and the source are passed through unchanged.
    ToggleButton(
        modifier = modifier
            .height(ThemeAccessor.dimens.toggleButtonSize)
            .width(ThemeAccessor.dimens.toggleButtonSecondarySize),
        isSelected = isSelected,
        isFocused = isFocused,
        interactionSource = interactionSource,
        onClick = onClick
    ) {
        content()
    }
}

@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // When disabled, the button gets the disabled colors from primaryButtonColors and is also
    // drawn at the disabled alpha as a whole.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(ThemeAccessor.dimens.buttonSize)
            .alpha(if (enabled) ThemeAccessor.alphas.enabled else ThemeAccessor.alphas.disabled),
        enabled = enabled,
        shape = buttonShape(),
        colors = primaryButtonColors(),
        border = focusBorder(isFocused),
        contentPadding = PaddingValues(),
        interactionSource = interactionSource
    ) {
        ProvideTextStyle(ThemeAccessor.typography.button.copy(color = buttonTextColor(enabled))) {
            content()
        }
    }
}

@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Unlike PrimaryButton, no alpha is applied, so the disabled look comes only from the colors
    // and the transparent border.
    Button(
        onClick = onClick,
        modifier = modifier.height(ThemeAccessor.dimens.buttonSize),
        enabled = enabled,
        shape = buttonShape(),
        colors = secondaryButtonColors(),
        border = secondaryButtonBorder(isFocused, enabled),
        contentPadding = PaddingValues(),
        interactionSource = interactionSource
    ) {
        // Text color follows focus only; the enabled flag is not consulted here.
        ProvideTextStyle(ThemeAccessor.typography.button.copy(color = secondaryButtonTextColor(isFocused))) {
            content()
        }
    }
}

// Focus state is supplied by the caller, so the border reflects it without reading the interaction source.
@Composable
fun ToggleButton(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isFocused: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Both values are recomputed on every recomposition from the flags the caller passes in.
    val border = toggleButtonBorder(isFocused, isSelected)
    val colors = toggleButtonColors(isSelected)
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(ThemeAccessor.dimens.cornerRadius),
        colors = colors,
        border = border,
        contentPadding = PaddingValues(ThemeAccessor.dimens.contentPadding),
        interactionSource = interactionSource
    ) {
        content()
    }
}

@Composable
fun buttonShape(): RoundedCornerShape {
    return RoundedCornerShape(ThemeAccessor.dimens.cornerRadius)
}

@Composable
fun primaryButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = ThemeAccessor.colors.primary,
        disabledContainerColor = ThemeAccessor.colors.primaryDisabled,
        disabledContentColor = ThemeAccessor.colors.onPrimaryDisabled
    )
}

@Composable
fun secondaryButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = ThemeAccessor.colors.secondary,
        disabledContainerColor = ThemeAccessor.colors.secondaryDisabled,
        disabledContentColor = ThemeAccessor.colors.onSecondaryDisabled
    )
}

@Composable
fun focusBorder(isFocused: Boolean): BorderStroke {
    // The stroke keeps its full width when unfocused and is only made transparent.
    return BorderStroke(
        ThemeAccessor.dimens.borderWidth,
        if (isFocused) ThemeAccessor.colors.focusBorder else Palette.transparent
    )
}

@Composable
fun buttonTextColor(enabled: Boolean): Color {
    // Used by both PrimaryButton and RetryButton for the text color they provide to their content.
    return if (enabled) ThemeAccessor.colors.onPrimary else ThemeAccessor.colors.onPrimaryDisabled
}

/** A primary button whose content is a text. */
@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // The content has no RowScope receiver, so it cannot use row-specific modifiers even though it
    // is placed inside PrimaryButton's row.
    PrimaryButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        content()
    }
}

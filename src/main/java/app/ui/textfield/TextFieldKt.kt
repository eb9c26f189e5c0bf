/*
 * Builds the app's single-line text input on top of the Material 3 text field, with two wrappers
 * that map their own parameters onto it. TextField keeps one interaction source and reads focus
 * from it, and focus sets the border width and color. The enabled flag sets the container color
 * and the text color. FieldDimens and FieldStyles hold the sizes and text styles, and an optional
 * supporting line is drawn under the field.
 */
package app.ui.textfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField as CompactTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.appFontFamily

/**
 * Fixed field sizes; getBorderWidth gives 1dp when focused and 0.5dp otherwise, and TextField
 * pairs it with the accent or neutral border color.
 */
private object FieldDimens {
    private val MIN_HEIGHT = 36.dp
    private val CORNER_RADIUS = 4.dp
    private val SUPPORTING_TEXT_SPACING = 12.dp

    val minHeight get() = MIN_HEIGHT
    val cornerRadius get() = CORNER_RADIUS
    val supportingTextSpacing get() = SUPPORTING_TEXT_SPACING

    fun getBorderWidth(isFocused: Boolean) =
        if (isFocused) 1.dp else 0.5.dp
}

/**
 * All styles are 12sp with a matching line height. The input and placeholder styles are built the
 * same way and switch to the disabled color when the field is disabled, while createTextStyle
 * styles the supporting line.
 */
private object FieldStyles {
    @Composable
    fun createTextStyle() = TextStyle(
        color = AppColors.textSecondary,
        fontSize = 12.sp,
        lineHeight = 12.sp
    )

    @Composable
    fun createInputStyle(isEnabled: Boolean) = TextStyle(
        color = if (isEnabled) AppColors.textPrimary else AppColors.textDisabled,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 12.sp
    )

    @Composable
    fun createPlaceholderStyle(isEnabled: Boolean) = TextStyle(
        color = if (isEnabled) AppColors.textPrimary else AppColors.textDisabled,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 12.sp
    )
}

private val dimens = FieldDimens
private val styles = FieldStyles

@Composable
fun TextField(
    modifier: Modifier = Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    label: String = "",
    enabled: Boolean = true,
    isEmail: Boolean = false,
    isPassword: Boolean = false,
    hidePassword: Boolean = true,
    supportingText: String = "",
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // The same source is passed to the Material field below, so the focus events it records drive
    // isFocused here; remember keeps it across recompositions so focus tracking is not reset.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // In the colors below, the focused, unfocused and disabled container colors all depend only on
    // enabled, so a disabled field is neutral whether or not it is focused.
    Column {
        // Indicator lines are hidden; the outline comes from the border modifier below.
        val colors = TextFieldDefaults.colors(
            focusedContainerColor = if (enabled) AppColors.surface else AppColors.neutral,
            unfocusedContainerColor = if (enabled) AppColors.surface else AppColors.neutral,
            disabledContainerColor = if (enabled) AppColors.surface else AppColors.neutral,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
        // Clipping to the rounded shape and drawing a border with the same shape keeps the fill
        // and outline corners matched. Width and color change together on focus, from 0.5dp
        // neutral to 1dp accent.
        val fieldModifier = modifier
            .heightIn(min = dimens.minHeight)
            .clip(RoundedCornerShape(dimens.cornerRadius))
            .border(
                BorderStroke(
                    dimens.getBorderWidth(isFocused),
                    if (isFocused) AppColors.accent else AppColors.neutral
                ),
                RoundedCornerShape(dimens.cornerRadius)
            )
        val textStyle = styles.createInputStyle(enabled)
        // Email takes precedence: with both isEmail and isPassword true the keyboard type is
        // Email, while masking below still follows isPassword alone.
        val keyboardOptions = KeyboardOptions(
            keyboardType = if (isEmail) KeyboardType.Email else if (isPassword) KeyboardType.Password else KeyboardType.Text,
            imeAction = imeAction
        )
        // Masking needs both flags, so a password field with hidePassword false shows its
        // characters.
        val visualTransformation =
            if (isPassword && hidePassword) PasswordVisualTransformation() else VisualTransformation.None

        // The label is shown only as a placeholder, and singleLine is fixed to true whatever
        // imeAction the wrappers pass.
        CompactTextField(
            value = text,
            onValueChange = { onTextChange(it) },
            modifier = fieldModifier,
            enabled = enabled,
            textStyle = textStyle,
            placeholder = {
                Text(
                    text = label,
                    style = styles.createPlaceholderStyle(enabled)
                )
            },
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            colors = colors
        )

        // isNotBlank skips the supporting line for empty or whitespace-only text, so "  " draws
        // nothing.
        if (supportingText.isNotBlank()) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(top = dimens.supportingTextSpacing),
                style = styles.createTextStyle()
            )
        }
    }
}

/** One-line input field with a placeholder; the keyboard's action runs keyboardActions. */
@Composable
fun TextFieldContent(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
    readOnly: Boolean = false,
) {
    // readOnly is folded into enabled, so a read-only field is shown disabled. singleLine only
    // chooses between the Done and Default IME actions. Any keyboard type other than Email or
    // Password, such as Number, reaches TextField as plain Text.
    TextField(
        modifier = modifier,
        text = value,
        onTextChange = onValueChange,
        label = placeholder,
        enabled = enabled && !readOnly,
        isEmail = keyboardType == KeyboardType.Email,
        isPassword = keyboardType == KeyboardType.Password,
        imeAction = if (singleLine) ImeAction.Done else ImeAction.Default,
        keyboardActions = keyboardActions,
    )
}

/** Input field; a password field when passwordHidden is given (masked while it is true). */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    enabled: Boolean = true,
    readOnly: Boolean = false,
    passwordHidden: Boolean? = null,
    singleLine: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isPassword: Boolean = passwordHidden != null,
    isPasswordHidden: Boolean = passwordHidden ?: true,
) {
    // The defaults come from passwordHidden: null gives a plain field, true a masked password
    // field and false an unmasked password field. Passing isPassword or isPasswordHidden directly
    // overrides them, and readOnly again becomes disabled.
    TextField(
        modifier = modifier,
        text = value,
        onTextChange = onValueChange,
        label = placeholder,
        enabled = enabled && !readOnly,
        isPassword = isPassword,
        hidePassword = isPasswordHidden,
        imeAction = if (singleLine) ImeAction.Done else ImeAction.Default,
        keyboardActions = keyboardActions,
    )
}

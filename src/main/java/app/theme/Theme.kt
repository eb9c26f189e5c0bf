/*
 * Defines the TV app's dark palette in AppColors and re-exposes those colours under many names in
 * the token objects that screens, buttons and the player read, so one change in AppColors reaches
 * every alias that points at it. The font helpers all return the system sans-serif. ThemeAccessor
 * adds the shared buttons' colours, sizes, alphas and text style. ProvideTheme wraps the screens
 * in a Material dark scheme built from the same palette and sets the default content colour;
 * values read straight from these objects do not depend on it.
 */
package app.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The TV app's colours (dark theme). */
object AppColors {
    /**
     * Colours are ARGB with the alpha in the top byte, so 0xFF there means fully opaque.
     */
    val background = Color(0xFF0B1220)
    val surface = Color(0xFF1B2435)
    val neutral = Color(0xFF5B6478)
    val accent = Color(0xFF2E7BF6)
    val onAccent = Color.White
    val textPrimary = Color.White
    val textSecondary = Color(0xFFB4BCCB)
    val textDisabled = Color(0xFF6E7687)
    /**
     * The names from here down are aliases that read a colour declared above when the object
     * initialises, so changing a base colour also changes every alias of it.
     */
    val primaryText = textPrimary
    val secondaryText = textSecondary
    val primaryButtonText = Color.White
    val secondaryButtonText = textPrimary
    val labelText = textSecondary
    val labelColor = textSecondary
    val linkText = Color(0xFF7FB0FF)
    val error = Color(0xFFE5484D)
    val errorColor = error
    val divider = Color(0xFF2C3549)
    val border = Color(0xFF3A4559)
    val disabledColor = textDisabled
    val text = textPrimary
    val type1Color = textPrimary
    val messageTitleTextColor = textPrimary
    /**
     * Alpha 0xF0 (240 of 255, about 94%) lets a little of what lies behind show through.
     */
    val messageBackgroundColor = Color(0xF0141C2B)
    val sideBarBackground = Color(0xFF0E1626)
    val wordmarkColor = Color.White
}

/** Colours of buttons, texts and icons drawn on the app's screens. */
object ButtonColorTokens {
    // Tokens the player's subtitle style reads.
    val onDisabled = AppColors.textDisabled
    val textDefault = AppColors.textPrimary
    // Tokens the TV main screens read.
    val bannerStart = Color(0x00000000)
    val bannerEnd = Color(0xCC0B1220)
    val buttonContent = AppColors.textPrimary
    val containerColor = AppColors.surface
    val defaultBackground = AppColors.surface
    val defaultBorder = AppColors.border
    val enabledTextColor = AppColors.textPrimary
    val focusedColor = Color.White
    val focusedContentColor = AppColors.background
    val focusedSurface = AppColors.accent // the focused See all tile, under background-coloured text
    val borderSecondary = AppColors.divider
    val currentInputColors = AppColors.textPrimary
    val lightGrey = AppColors.textSecondary
    val transparentColor = Color.Transparent
    val highlight = Color.White
    val iconColor = AppColors.textPrimary
    val inactive = AppColors.textDisabled
    /**
     * The same background RGB at two alphas: 0xCC (about 80%) and 0x66 (about 40%).
     */
    val inactiveGradientStart = Color(0xCC0B1220)
    val inactiveGradientMiddle = Color(0x660B1220)
    val indicatorBorder = AppColors.border
    val labelColor = AppColors.textSecondary
    val linkColor = AppColors.linkText
    val logoBorder = AppColors.border
    val outline = AppColors.border
    val placeholderBackground = AppColors.surface
    val selectedBackground = AppColors.accent
    val selectedBorder = Color.White
    val selectedColor = AppColors.accent
    val selectedIndicator = Color.White
    val titleText = AppColors.textPrimary
    val unfocusedBorderColor = AppColors.border
    val unfocusedTextColor = AppColors.textSecondary
    val unselectedColor = AppColors.textSecondary
    /**
     * These functions share their names with properties further down, and Kotlin allows both.
     * selectedContentColor() gives textPrimary, but the property selectedContentColor gives
     * background. The call syntax therefore decides which colour a caller gets; the same holds for
     * unselectedContentColor.
     */
    fun selectedContentColor() = AppColors.textPrimary
    fun unselectedContentColor() = AppColors.textSecondary
    val unselectedIndicator = AppColors.neutral
    val errorIcon = AppColors.error
    val primary = AppColors.accent
    val secondary = AppColors.textPrimary
    val textPrimary = AppColors.textPrimary
    val textColor = AppColors.textPrimary
    val text = AppColors.textPrimary
    val primaryText = AppColors.textPrimary
    val secondaryText = AppColors.textSecondary
    val primaryTextColor = AppColors.textPrimary
    val secondaryTextColor = AppColors.textSecondary
    val contentColor = AppColors.textPrimary
    val background = Color.White // the home banner's button, under bannerEnd-coloured text (dark on dark was unreadable)
    val backgroundColor = AppColors.background
    val accent = AppColors.accent
    val borderColor = AppColors.border
    val focusedBorder = Color.White
    val iconTint = AppColors.textPrimary
    val selectedContentColor = AppColors.background
    val unselectedContentColor = AppColors.textPrimary
    val foreground = AppColors.background // the QR code's modules, dark on the white background

    /** The default (unfocused) button colours. */
    object Default {
        val contentColor = AppColors.textPrimary
    }
}

/** Palette of the shared buttons. */
object Palette {
    val transparent = Color.Transparent
    val border = AppColors.border
    val focusedBorder = Color.White
    val accent = AppColors.accent
    val surface = AppColors.surface
    val selected = AppColors.accent
}

/** Material colour names some screens read. */
object MaterialColors {
    val screenBackground = AppColors.background
    val onPrimaryButton = AppColors.primaryButtonText
    val title = AppColors.textPrimary
    val OnSurface = AppColors.textPrimary
    val OnSurfaceVariant = AppColors.textSecondary
}

/** The app's font (the system sans-serif; no font files are shipped). */
val appFontFamily: FontFamily = FontFamily.SansSerif

/**
 * Like AppFontFamily, defaultFontFamily and the AssetFactory functions, this returns the one
 * appFontFamily value.
 */
fun appFontFamily(): FontFamily = appFontFamily

val AppFontFamily: FontFamily
    /**
     * Without the renamed JVM getter, this property's getter and appFontFamily's would both
     * compile to getAppFontFamily() and clash.
     */
    @JvmName("getAppFontFamilyValue") get() = appFontFamily

val defaultFontFamily: FontFamily get() = appFontFamily

/** Font families of the app's text styles. */
object AssetFactory {
    fun fontFamily(): FontFamily = appFontFamily
    fun titleFontFamily(): FontFamily = appFontFamily
    fun getSfProSemiBold(): FontFamily = appFontFamily
    val sponsorFontFamily: FontFamily = appFontFamily
}

/** Sizes, colours and text styles of the shared buttons. */
object ThemeAccessor {
    /**
     * The nested objects are lower-case so callers write ThemeAccessor.colors.primary and so on.
     * dimens and sizes each declare their own 2.dp border, 6.dp corner and 40.dp button values, so
     * changing one copy leaves the other as it was.
     */
    object colors {
        val primary = AppColors.accent
        val primaryDisabled = AppColors.neutral
        val onPrimary = AppColors.primaryButtonText
        val onPrimaryDisabled = AppColors.textDisabled
        val secondary = AppColors.surface
        val secondaryDisabled = AppColors.surface
        val onSecondary = AppColors.textPrimary
        val onSecondaryFocused = Color.White
        val onSecondaryDisabled = AppColors.textDisabled
        val focusBorder = Color.White
        val focusedBorder = Color.White
        val disabledContent = AppColors.textDisabled
        val disabledContainer = AppColors.surface
    }

    object dimens {
        val buttonSize = 40.dp
        val borderWidth = 2.dp
        val thinBorderWidth = 1.dp
        val cornerRadius = 6.dp
        val contentPadding = 8.dp
        val toggleButtonSize = 40.dp
        val toggleButtonSecondarySize = 120.dp
    }

    object sizes {
        val borderWidth = 2.dp
        val cornerRadius = 6.dp
        val buttonHeight = 40.dp
        val minTouchTarget = 40.dp
    }

    object alphas {
        /**
         * Opacity multipliers: 0.5 draws a disabled control at half opacity.
         */
        const val enabled = 1f
        const val disabled = 0.5f
    }

    /**
     * This is the same object as alphas under a second name, so ThemeAccessor.alpha.disabled and
     * ThemeAccessor.alphas.disabled are one value.
     */
    val alpha = alphas

    object typography {
        /**
         * No colour is set, so the text takes the colour of its surroundings.
         */
        val button = TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
    }
}

/** Puts the app's colours and content colour around the screens. */
@Composable
fun ProvideTheme(content: @Composable () -> Unit) {
    // Only these five slots are set; every other colour in the scheme keeps the Material dark
    // defaults.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.accent,
            onPrimary = AppColors.onAccent, // labels on accent buttons that set no colour (the team choice's Next)
            background = AppColors.background,
            surface = AppColors.surface,
            error = AppColors.error,
        ),
    ) {
        // Content that reads LocalContentColor and sets no colour of its own draws in textPrimary.
        CompositionLocalProvider(LocalContentColor provides AppColors.textPrimary, content = content)
    }
}

package app.ui.banner

import androidx.compose.ui.graphics.painter.ColorPainter
import app.theme.AppColors

/** What a card shows while its image loads and when it has none: the plain card surface. */
internal object ContentItemCardPainters {
    val placeholder = ColorPainter(AppColors.surface)
    val fallback = ColorPainter(AppColors.surface)
}

/*
 * Draws one localized placeholder message centered in all the space its parent gives, styled with
 * the shared theme's text color and font family.
 */
package app.schedule.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.ui.text.getStringResource
import app.theme.ButtonColorTokens
import app.theme.appFontFamily
import com.pelveria.msggo.R

@Composable
internal fun EmptySchedule() {
    // The Box fills its parent so that Alignment.Center places the text in the middle of the whole
    // area, not just within the text's own bounds.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // An 18sp line height over a 14sp font leaves 4sp of leading, so a message that wraps
        // keeps its lines evenly spaced.
        Text(
            text = getStringResource(R.string.schedule_empty_screen),
            modifier = Modifier.align(Alignment.Center),
            style =
                TextStyle(
                    color = ButtonColorTokens.textColor,
                    fontSize = 14.sp,
                    fontFamily = appFontFamily,
                    lineHeight = 18.sp,
                ),
        )
    }
}

/*
 * Draws a short text as a white rounded label with bold black 9sp letters; its colours are fixed
 * and do not follow the app theme.
 */
package app.ui.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A small filled label drawn over a card, e.g. "best value". */
@Composable
fun TextBadge(text: String, modifier: Modifier = Modifier) {
    // The background comes before the padding, so the white rounded fill covers the padding as
    // well as the text; swapping the two would fill only the area behind the glyphs.
    Text(
        text = text,
        modifier = modifier
            .background(Color.White, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        style = TextStyle(color = Color.Black, fontSize = 9.sp, fontWeight = FontWeight.Bold),
    )
}

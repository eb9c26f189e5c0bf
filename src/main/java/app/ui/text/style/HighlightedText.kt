package app.ui.text.style

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/** The text with every occurrence of each highlight drawn in the given span style. */
fun highlightedText(text: String, style: SpanStyle, vararg highlights: String): AnnotatedString =
    buildAnnotatedString {
        append(text)
        highlights.filter { it.isNotEmpty() }.forEach { highlight ->
            var start = text.indexOf(highlight)
            while (start >= 0) {
                addStyle(style, start, start + highlight.length)
                start = text.indexOf(highlight, start + highlight.length)
            }
        }
    }

package rgh.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/** The text with each of the span texts (first occurrence) drawn in spanStyle. */
fun textWithSpans(text: String, spanStyle: SpanStyle, vararg spans: String): AnnotatedString =
    buildAnnotatedString {
        append(text)
        spans.forEach { span ->
            val start = text.indexOf(span)
            if (span.isNotEmpty() && start >= 0) addStyle(spanStyle, start, start + span.length)
        }
    }

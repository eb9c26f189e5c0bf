/*
 * Formats epoch milliseconds in the PausedPopupDate style for the given locale; a null at any step
 * yields an empty string.
 */
package date

import app.format.date.DateFormatStyle
import app.time.fromEpochMillis
import java.util.Locale
import kotlinx.datetime.toJavaLocalDateTime

internal fun Long?.formatDate(locale: Locale): String {
    val date = fromEpochMillis()?.toJavaLocalDateTime()
        ?.format(DateFormatStyle.PausedPopupDate.formatter.withLocale(locale))
    return date.orEmpty()
}

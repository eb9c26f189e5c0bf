/*
 * Composable helpers that turn a kotlinx LocalDateTime into display text for a language code,
 * caching the result with remember. formatDate applies one java.time pattern. formatRelativeDate
 * replaces the date with a localized yesterday, today or tomorrow word when it matches, optionally
 * adding the time on a second line, and otherwise falls back to the full pattern. Both return an
 * empty string for a null input or a caught DateTimeParseException, which is reported to
 * Crashlytics only when neither debug flag is set. formatDateDefault is a shortcut over
 * formatDate.
 */
package app.datetime

import android.icu.text.RelativeDateTimeFormatter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.format.date.DateFormatStyle
import rgh.context.isDebugCheck
import rgh.context.debugEnabled as isDebugEnabled
import app.ui.text.getLanguageCode
import retrofit2.HttpException
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.datetime.LocalDateTime as n
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Keyed on the date, language and formatter, so the text is rebuilt only when one of them changes;
 * the DateFormatStyle object itself is not a key.
 */
@Composable
fun formatDate(
    dateTime: n?,
    dateTimeFormatters: DateFormatStyle,
    languageCode: String = getLanguageCode()
): String = remember(dateTime, languageCode, dateTimeFormatters.formatter) {
    if (dateTime != null) {
        try {
            // The pattern comes from the style and only its locale is replaced, so month and day
            // names follow languageCode rather than the device locale.
            val formatter = dateTimeFormatters.formatter.withLocale(Locale(languageCode))
            dateTime.toJavaLocalDateTime().format(formatter)
        } catch (e: DateTimeParseException) {
            // In debug builds or checks logging is skipped, so those still return an empty string
            // but leave no trace.
            if (!isDebugEnabled && !isDebugCheck) {
                Firebase.crashlytics.log("[error][LocalDateTimeExtensions] Cannot parse: $dateTime with ${dateTimeFormatters.formatter}\n$e")

                // Log nested HttpException with body if present
                var cause: Throwable? = e
                // Walks the cause chain starting at the exception itself, logs the first
                // HttpException with its status code and error body, then stops; a chain without
                // one logs nothing more.
                while (cause != null) {
                    if (cause is HttpException) {
                        val code = cause.code() // status code
                        val errorBody = cause.response()?.errorBody()?.string() // raw body

                        Firebase.crashlytics.log("[error][LocalDateTimeExtensions] HttpException: $code | $errorBody")
                        break
                    }
                    cause = cause.cause
                }
            }
            ""
        }
    } else {
        ""
    }
}

/**
 * LocalDate.now() is part of the key, so a cached word such as today is recomputed once the day
 * changes and the composable recomposes.
 */
@Composable
fun formatRelativeDate(
    dateTime: n?,
    dateTimeFormatters: DateFormatStyle,
    timeFormatters: DateFormatStyle? = null,
    languageCode: String = getLanguageCode()
): String = remember(dateTime, languageCode, dateTimeFormatters.formatter, timeFormatters?.formatter, LocalDate.now()) {
    if (dateTime != null) {
        val yesterday = LocalDate.now().minus(1, ChronoUnit.DAYS)
        val today = LocalDate.now()
        val tomorrow = LocalDate.now().plus(1, ChronoUnit.DAYS)


        val locale = Locale(languageCode)
        val formatter = RelativeDateTimeFormatter.getInstance(locale)

        val d = dateTime.date.toJavaLocalDate()
        // Matches on the calendar date only; for example a value on today's date gives THIS, which
        // an English locale renders as today, while one two days back gets null and takes the full
        // pattern.
        val relative: RelativeDateTimeFormatter.Direction? = when (d) {
            yesterday -> RelativeDateTimeFormatter.Direction.LAST
            today -> RelativeDateTimeFormatter.Direction.THIS
            tomorrow -> RelativeDateTimeFormatter.Direction.NEXT
            else -> null
        }

        if (relative != null) {
            val builder = buildString {
                val str = formatter.format(relative, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
                val finalRelative = buildString {
                    // An empty formatter output leaves the word out entirely.
                    if (str.isNotEmpty()) {
                        // The first character is kept unless it is lower-case; otherwise it is
                        // title-cased with the default locale, not the chosen one.
                        append(str[0].takeIf { !it.isLowerCase() } ?: str[0].titlecase(Locale.getDefault()))
                        append(str.substring(1))
                    }
                }
                append(finalRelative)

                // The time goes on a new line after the word; if formatting it throws, the line
                // break already appended stays and the text ends after it.
                if (timeFormatters != null) {
                    try {
                        appendLine()
                        append(
                            dateTime.time.toJavaLocalTime().format(
                                timeFormatters.formatter.withLocale(locale)
                            )
                        )
                    } catch (e: DateTimeParseException) {
                        if (!isDebugEnabled && !isDebugCheck) {
                            Firebase.crashlytics.log("[error][LocalDateTimeExtensions] Cannot parse: $dateTime with ${timeFormatters.formatter}\n$e")

                            // Log nested HttpException with body if present
                            var cause: Throwable? = e
                            while (cause != null) {
                                if (cause is HttpException) {
                                    val code = cause.code() // status code
                                    val errorBody = cause.response()?.errorBody()?.string() // raw body

                                    Firebase.crashlytics.log("[error][LocalDateTimeExtensions] HttpException: $code | $errorBody")
                                    break
                                }
                                cause = cause.cause
                            }
                        }
                    }
                }
            }
            builder
        } else {
            // Dates outside the three-day window use dateTimeFormatters with the same locale;
            // timeFormatters is not used on this path.
            try {
                val formatter = dateTimeFormatters.formatter.withLocale(locale)
                dateTime.toJavaLocalDateTime().format(formatter)
            } catch (e: DateTimeParseException) {
                if (!isDebugEnabled && !isDebugCheck) {
                    Firebase.crashlytics.log("[error][LocalDateTimeExtensions] Cannot parse: $dateTime with ${dateTimeFormatters.formatter}\n$e")

                    // Log nested HttpException with body if present
                    var cause: Throwable? = e
                    while (cause != null) {
                        if (cause is HttpException) {
                            val code = cause.code() // status code
                            val errorBody = cause.response()?.errorBody()?.string() // raw body

                            Firebase.crashlytics.log("[error][LocalDateTimeExtensions] HttpException: $code | $errorBody")
                            break
                        }
                        cause = cause.cause
                    }
                }
                ""
            }
        }
    } else {
        ""
    }
}

/**
 * Uses the Hours style and the current language code from getLanguageCode.
 */
@Composable
fun formatDateDefault(dateTime: n?): String =
    formatDate(dateTime, DateFormatStyle.Hours)

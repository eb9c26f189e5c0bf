/*
 * Extension helpers over kotlinx.datetime that convert between dates, local date-times and
 * instants, and nearly all of them read local values in the system default zone fetched by
 * systemTimeZone on each call. Day and month bounds are built as local date-times and then turned
 * into instants, and the current time flows from Clock.System through nowInstant into today and
 * nowDateTime. Also included are lenient parsing, epoch conversion and short display names.
 */
package app.time

import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toLocalDateTime
import app.format.date.DateFormatStyle

fun LocalDate.beginningOfDay(): Instant {
    return LocalDateTime(year, month, dayOfMonth, 0, 0, 0).toInstant(systemTimeZone())
}

fun LocalDate.endOfDay(): Instant {
    // The bound stops at 23:59:59, so any fraction within the day's final second falls after it.
    return LocalDateTime(year, month, dayOfMonth, 23, 59, 59).toInstant(systemTimeZone())
}

fun LocalDate.beginningOfMonth(): Instant {
    return LocalDateTime(year, month, 1, 0, 0, 0).toInstant(systemTimeZone())
}

fun LocalDate.endOfMonth(): Instant {
    // The last day comes from atEndOfMonth: for February of a leap year, nextMonth gives March 1
    // and stepping back one day yields 29.
    return LocalDateTime(year, month, atEndOfMonth().dayOfMonth, 23, 59, 59).toInstant(systemTimeZone())
}

fun LocalDate.nextMonth(): LocalDate {
    // Moving to day 1 before adding a month avoids day-of-month clamping, so the result is always
    // the first day of the following month.
    return withDayOfMonth(1).plus(1, DateTimeUnit.MONTH)
}

fun LocalDate.atEndOfMonth(): LocalDate {
    return nextMonth().minus(DatePeriod(days = 1))
}

fun today(): LocalDate = nowInstant().toLocalDate(systemTimeZone())

fun nowDateTime(): LocalDateTime = nowInstant().toLocalDateTime(systemTimeZone())

fun nowInstant(): Instant = Clock.System.now()

fun systemTimeZone(): TimeZone = TimeZone.currentSystemDefault()

fun Long?.fromEpochMillis(): LocalDateTime? =
    this?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(systemTimeZone()) }

fun Instant.toLocalDateTime(timeZone: TimeZone = systemTimeZone()): LocalDateTime = toLocalDateTime(timeZone)

fun Instant.toLocalDate(timeZone: TimeZone = systemTimeZone()): LocalDate = toLocalDateTime(timeZone).date

/**
 * Formats this date-time, read in the system time zone, as a UTC timestamp.
 */
fun LocalDateTime.toIsoString(): String =
    DateFormatStyle.Iso8601.formatter
        .withZone(ZoneOffset.UTC)
        .format(this.toInstant(systemTimeZone()).toJavaInstant())

fun LocalDateTime.plus(duration: Duration): LocalDateTime = this.toInstant(systemTimeZone()).plus(duration).toLocalDateTime()

/**
 * Returns null rather than false when the receiver is null, so callers face three outcomes.
 */
fun LocalDateTime?.isBefore(other: LocalDateTime): Boolean? = this?.let { it < other }

fun LocalDateTime?.isAfter(other: LocalDateTime): Boolean? = this?.let { it > other }

/**
 * A null receiver never equals today, so it yields false.
 */
fun LocalDate?.isToday(): Boolean = this == nowInstant().toLocalDate()

/**
 * Day names are fixed to US English, while month abbreviations below follow the default locale.
 */
fun LocalDate.dayOfWeekShort(): String = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US)

fun LocalDate.monthAbbreviation(): String = month.getDisplayName(TextStyle.SHORT, Locale.getDefault())

fun parseDateTimeOrNull(dateTime: String?): LocalDateTime? {
    if (dateTime.isNullOrBlank()) return null
    val result = try {
        Result.success(Instant.parse(dateTime).toLocalDateTime(systemTimeZone()))
    } catch (e: Exception) {
        // Cancellation is rethrown so it is not swallowed as a parse failure; any other exception
        // makes the function return null.
        if (e is CancellationException) throw e
        Result.failure(e)
    }
    return result.getOrNull()
}

fun LocalDateTime.toEpochSeconds(): Long {
    return toInstant(systemTimeZone()).epochSeconds
}

/**
 * For 23:59:30, the gap to 23:59:59 is 29 seconds, and adding one gives 30.
 */
fun LocalDateTime.secondsUntilEndOfDay(): Duration {
    // endOfDay is 23:59:59, so one more second reaches midnight.
    return (date.endOfDay().toLocalDateTime().toEpochSeconds() - this.toEpochSeconds()).seconds + 1.seconds
}

/** Pure transformation — no non-deterministic call. Safe to call anywhere. */
fun LocalDate.withDayOfMonth(dayOfMonth: Int): LocalDate = LocalDate(year, month, dayOfMonth)

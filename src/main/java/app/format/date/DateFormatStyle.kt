/*
 * Gives each named date style one shared DateTimeFormatter built from a fixed pattern. No locale
 * is passed, so month and weekday names follow the JVM default locale.
 */
package app.format.date

import java.time.format.DateTimeFormatter

sealed class DateFormatStyle(val formatter: DateTimeFormatter) {

    data object Medium : DateFormatStyle(DateTimeFormatter.ofPattern("MMM d, yyyy"))

    data object Full : DateFormatStyle(DateTimeFormatter.ofPattern("EEE, MMMM dd, yyyy, h:mm a"))

    data object FullHero : DateFormatStyle(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy, h:mm a"))

    data object FullNoWeekday : DateFormatStyle(DateTimeFormatter.ofPattern("MMMM dd, yyyy, h:mm a"))

    /**
     * The newline splits the output across two lines; in an English locale, March 5 at 15:30
     * becomes Tue, 3/05 then 3:30 PM.
     */
    data object FullBreakLine : DateFormatStyle(DateTimeFormatter.ofPattern("EEE, M/dd\nh:mm a"))

    data object Ppg : DateFormatStyle(DateTimeFormatter.ofPattern("MM/dd/yyyy"))

    data object PausedPopupDate : DateFormatStyle(DateTimeFormatter.ofPattern("EEE, MMM dd, yyyy"))

    data object UpcomingPopupDate : DateFormatStyle(DateTimeFormatter.ofPattern("EEE, MMM dd, yyyy"))

    /**
     * Z is quoted literal text, so no offset is read from the value; HH is the 24-hour clock.
     */
    data object Iso8601 : DateFormatStyle(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))

    data object Date : DateFormatStyle(DateTimeFormatter.ofPattern("EEE M/dd"))

    data object Hours : DateFormatStyle(DateTimeFormatter.ofPattern("h:mm a"))

    data object Month : DateFormatStyle(DateTimeFormatter.ofPattern("MMM"))
}

/*
 * Every public formatter goes through format(). format() parses with getDateFromUTCString and
 * returns an empty string when no pattern matches. A new SimpleDateFormat is built for each parse
 * and each format, so no formatter state is shared between threads.
 */
package com.pelveria.msggo.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the feeds' UTC times ("2024-05-01T23:30:00Z", with or without milliseconds) and formats
 * them in the device's time zone.
 */
object DateUtils {
    /**
     * The plain form is tried first. "2024-05-01T23:30:00.250Z" fails it at the literal Z after
     * the seconds and then matches the millisecond pattern.
     */
    private val UTC_PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    @JvmStatic
    fun getDateFromUTCString(utc: String): Date? {
        for (pattern in UTC_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(utc)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        // This is reached only when both patterns throw ParseException.
        return null
    }

    @JvmStatic
    fun getHeaderDateStringFromUTC(utc: String): String = format(utc, "EEEE, MMMM d")

    @JvmStatic
    fun getDayOfWeekFromUTC(utc: String): String = format(utc, "EEEE")

    @JvmStatic
    fun getTimeAmPmStringFromUTC(utc: String): String = format(utc, "h:mm a")

    @JvmStatic
    fun getAnalyticsStartTimeString(utc: String): String = format(utc, "yyyy-MM-dd HH:mm:ss")

    /**
     * This formatter has no zone set, so it prints in the device's default zone while parsing used
     * UTC. For example, "2024-05-01T23:30:00Z" with "h:mm a" on a device at UTC-4 gives "7:30 PM".
     */
    private fun format(utc: String, pattern: String): String =
        getDateFromUTCString(utc)?.let { SimpleDateFormat(pattern, Locale.US).format(it) } ?: ""
}

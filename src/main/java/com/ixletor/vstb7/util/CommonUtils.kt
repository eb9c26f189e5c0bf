/*
 * Small shared helpers for building Result values, converting between epoch milliseconds and UTC
 * ISO-8601 strings, finding the application context, and rendering stack traces.
 */
package com.ixletor.vstb7.util

import android.app.Application
import android.content.Context
import com.ixletor.vstb7.async.Result
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Data wins when both are given; passing neither throws IllegalArgumentException.
 */
inline fun <S : Any, F> convertToResult(data: S? = null, error: F? = null): Result<S, F> {
    return when {
        data != null -> Result.Success(data)
        error != null -> Result.Failure(error)
        else -> throw IllegalArgumentException("Required value was null.")
    }
}

/**
 * Epoch milliseconds are truncated to seconds, for example 0 gives "1970-01-01T00:00:00Z". A new
 * formatter is built per call because SimpleDateFormat is not thread-safe.
 */
fun epochTimeToIso8601UTCDate(epochTime: Long): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date(epochTime))
}

/**
 * Reads the current Application by reflection on ActivityThread; the cast throws if no application
 * exists yet.
 */
internal fun getApplicationContext(): Context {
    val appThread = Class.forName("android.app.ActivityThread")
    val currentApplication = appThread.getMethod("currentApplication")
    val app = currentApplication.invoke(null) as Application
    return app.applicationContext
}

/**
 * Malformed input makes parse throw ParseException; the result is in milliseconds, always a
 * multiple of 1000.
 */
fun iso8601UTCDateToEpochTime(iso8601Date: String): Long {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return checkNotNull(format.parse(iso8601Date)).time
}

fun Throwable.stackTraceString(): String {
    val writer = StringWriter()
    this.printStackTrace(PrintWriter(writer))
    return writer.toString()
}

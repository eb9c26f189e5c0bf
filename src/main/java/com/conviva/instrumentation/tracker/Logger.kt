/*
 * Accepts a tag and message for logging and discards both.
 */
package com.conviva.instrumentation.tracker

object Logger {
    // Intentionally does nothing.
    @JvmStatic
    fun log(tag: String? = null, message: String?) {
    }

}

/*
 * Builds a log line by rendering the wrapped error's toString text.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.error.Error

internal class DeleteErrorMessage(private val error: Error) : Function0<String> {
    override fun invoke(): String = error.toString()
}

/*
 * Builds a log line reporting whether the maximum heartbeat failure count was reached.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class MaxFailuresReachedMessage(private val isMaxFailuresReached: Boolean) : () -> String {

    override fun invoke(): String = "Heartbeat failure due to Maximum Failures Reached?:$isMaxFailuresReached"
}

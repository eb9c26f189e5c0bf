/*
 * Supplies a constant log line about stopping heartbeat once playback has ended.
 */
package com.ixletor.vstb7.heartbeat.internal


internal object StreamEndedMessage : Function0<String> {
    override fun invoke(): String = "Stopping heartbeat on playback ended"
}

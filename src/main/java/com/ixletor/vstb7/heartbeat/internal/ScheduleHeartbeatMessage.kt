/*
 * Supplies a constant log line about scheduling the next heartbeat sync.
 */
package com.ixletor.vstb7.heartbeat.internal


internal object ScheduleHeartbeatMessage : Function0<String> {

    override fun invoke() = "Scheduling next Heartbeat sync"
}

/*
 * Supplies a constant log line about rescheduling a heartbeat after a failed response.
 */
package com.ixletor.vstb7.heartbeat.internal


internal object ScheduleOnFailureMessage : Function0<String> {

    override fun invoke() = "Scheduling next heartbeat on failure response"
}

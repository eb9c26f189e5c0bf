/*
 * Supplies a constant log line about rescheduling a heartbeat after a successful response.
 */
package com.ixletor.vstb7.heartbeat.internal


internal object ScheduleOnSuccessMessage : Function0<String> {

    override fun invoke() = "Scheduling next heartbeat on Success response"
}

/*
 * Formats the heartbeat call result into a log line; a null result prints as the text null.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.model.HeartbeatResponse

internal class HeartbeatResponseMessage(private val result: Result<HeartbeatResponse?, Error>?) :
    Function0<String> {

    override fun invoke() = "Heartbeat service response: $result"
}

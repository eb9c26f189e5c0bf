package com.ixletor.vstb7.heartbeat

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.model.HeartbeatResponse

/**
 * A service responsible for sending heartbeats to the server as well as getting the heartbeat response for
 * information that can be utilized for operations such as refreshing the auth token before it expires.
 *
 * @see [HeartbeatFactory.createHeartbeatService]
 * @see [HeartbeatResponse]
 */
interface HeartbeatService {

    /**
     * Send a heartbeat to the heartbeat endpoint provided in the constructor along with the provided heartbeat token.
     * The response along with information such as the value of an auth token is contained in the [HeartbeatResponse]
     * model object.
     *
     * @param heartbeatToken The heartbeat token to send to the heartbeat endpoint
     * @param offsetMs An optional stream time offset
     * @returns [Result] which either wraps the [HeartbeatResponse] object if the heartbeat was sent without any
     * errors, or an Error is returned with the relevant information from the failure.
     *
     * @see [HeartbeatResponse]
     */
    suspend fun heartbeat(heartbeatToken: String, offsetMs: Long? = null):
            Result<HeartbeatResponse?, Error>
}

/*
 * Defines the fixed set of heartbeat error codes, pairing each integer from 1025 to 1029 with a
 * message describing why playback was aborted.
 */
package com.ixletor.vstb7.heartbeat.error

/**
 * Enum mapping the error codes to their corresponding error messages.
 */
enum class HeartbeatErrorCodes(val errorCode: Int, val errorMessage: String) {
    /**
     * Each errorCode is set explicitly rather than taken from ordinal, so reordering entries keeps
     * every code; here ordinal 0 carries 1025.
     */
    BLACKOUT_DENY_FAILURE(
        errorCode = 1025,
        errorMessage = "Playback aborted when heartbeat signalled the blackout deny action."
    ),

    BLACKOUT_ALLOW_UPGRADE_FAILURE(
        errorCode = 1026,
        errorMessage = "Playback aborted when heartbeat signalled the blackout with " +
                "playback allowed for upgrade action."
    ),

    ACTION_ABORT_ROAMING(
        errorCode = 1027,
        errorMessage = "Playback aborted when heartbeat signalled the roaming check precondition failure."
    ),

    ACTION_ABORT_NOT_ENTITLED(
        errorCode = 1028,
        errorMessage = "Playback aborted when heartbeat signalled the entitlement check precondition failure."
    ),

    ACTION_ABORT_BLACKOUT(
        errorCode = 1029,
        errorMessage = "Playback aborted when heartbeat signalled the blackout."
    )
}

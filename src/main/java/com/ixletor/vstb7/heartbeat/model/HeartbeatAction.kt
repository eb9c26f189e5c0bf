/*
 * Five heartbeat actions: continue, graceful stop, or three abort reasons.
 */
package com.ixletor.vstb7.heartbeat.model

enum class HeartbeatAction {
    GRACEFUL_STOP,
    CONTINUE,
    ABORT_ROAMING,
    ABORT_NOT_ENTITLED,
    ABORT_BLACKOUT
}

package com.ixletor.vstb7.heartbeat

import com.ixletor.vstb7.player.ComposablePlayer

/**
 * Sends heartbeats for the content a [ComposablePlayer] plays while it plays, keeps the stream
 * concurrency record of the device, and acts on the heartbeat answers (abort, blackout, live
 * timeline events). Created by [HeartbeatFactory.createHeartbeatManager].
 */
interface HeartbeatManager {
    /** The token sent with the next heartbeat; each answer may rotate it. */
    var heartbeatToken: String

    /** The player whose playback the heartbeats follow. */
    val player: ComposablePlayer

    /** Whether this device may play several streams at once. */
    var multiStreamMode: Boolean

    /** The service the heartbeats are sent with. */
    var heartbeatService: HeartbeatService?

    /** The service that keeps the device's stream record, when the configuration names one. */
    var streamConcurrencyService: StreamConcurrencyService?

    /** Replaces the token sent with the next heartbeat. */
    fun updateHeartbeatToken(heartbeatToken: String)
}

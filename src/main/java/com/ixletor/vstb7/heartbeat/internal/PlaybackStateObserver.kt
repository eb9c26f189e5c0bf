/*
 * Property delegate that sets the manager's changed flag after each assignment by comparing
 * references, so an equal but distinct state still counts as changed.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.player.model.PlaybackState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PlaybackStateObserver(
    playbackState: PlaybackState?,
    private val manager: HeartbeatManagerImpl,
) : ObservableProperty<PlaybackState?>(playbackState) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: PlaybackState?,
        newValue: PlaybackState?,
    ) {
        manager.isPlaybackStateChanged = oldValue !== newValue
    }
}

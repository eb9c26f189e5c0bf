package com.pelveria.msggo.ui.video.player

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.EventListener

/**
 * Reified type lets callers write on<TimeChanged>(listener) without passing the class.
 */
inline fun <reified E : Event> EventEmitter<in E>.on(listener: EventListener<E>) {
    this.on(E::class.java, listener)
}

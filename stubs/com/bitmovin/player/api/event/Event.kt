/*
 * Stand-in for the video player SDK's event API (the SDK is not served on a registry this build
 * uses). Written from the phone app's calls only; the stand-in player (api/Player.kt) raises these
 * events from the real ExoPlayer it hands playback to.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

interface Event

fun interface EventListener<E> {
    fun onEvent(event: E)
}

interface EventEmitter<E : Event> {
    fun <T : E> on(eventClass: Class<T>, eventListener: EventListener<in T>)

    fun <T : E> off(eventListener: EventListener<in T>)
}

sealed class PlayerEvent : Event {
    class Play(val time: Double) : PlayerEvent()
    class Playing(val time: Double) : PlayerEvent()
    class Paused(val time: Double) : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class Ready : PlayerEvent()
    class TimeChanged(val time: Double) : PlayerEvent()
    class Inactive : PlayerEvent()
    class CastStarted(val deviceName: String?) : PlayerEvent()
    class PictureInPictureEnter : PlayerEvent()
}

sealed class SourceEvent : Event {
    class SubtitleChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()
}

/** Keeps the listeners of one emitter and delivers events to those registered for their class. */
internal class EventDispatcher<E : Event> : EventEmitter<E> {
    private val listeners = LinkedHashMap<Class<*>, MutableList<EventListener<*>>>()

    override fun <T : E> on(eventClass: Class<T>, eventListener: EventListener<in T>) {
        val list = listeners.getOrPut(eventClass) { mutableListOf() }
        if (eventListener !in list) list.add(eventListener)
    }

    override fun <T : E> off(eventListener: EventListener<in T>) {
        listeners.values.forEach { it.remove(eventListener) }
    }

    @Suppress("UNCHECKED_CAST")
    fun emit(event: E) {
        listeners.filterKeys { it.isInstance(event) }.values.flatten().toList()
            .forEach { (it as EventListener<E>).onEvent(event) }
    }
}

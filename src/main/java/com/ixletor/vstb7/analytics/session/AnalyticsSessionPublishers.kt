package com.ixletor.vstb7.analytics.session

import com.ixletor.vstb7.analytics.model.CustomEvent
import com.ixletor.vstb7.error.Error

/** A session that reports session metadata. */
interface AnalyticsSessionMetadataPublisher {
    fun addMetadata(metadata: Map<String, String>)
    fun updateMetadata(metadata: Map<String, String>)
}

/** A session that reports custom events; returns the error when the event can't be taken. */
interface AnalyticsSessionEventPublisher {
    fun addEvent(event: CustomEvent): Error?
}

/** A session that reports an error [E], with an optional value [V] that goes with it. */
interface AnalyticsSessionErrorEventPublisher<E, V> {
    fun addErrorEvent(error: E, value: V?)
}

/** A session that can be interrupted and resumed, each reported with an [I]. */
interface AnalyticsInterruptibleSession<P, E : Error, I> : AnalyticsSession<P, E> {
    fun interruptStart(value: I)
    fun interruptEnd(value: I)
}

/*
 * Sends tracking events to the mParticle SDK instance, which is fetched lazily from its singleton
 * on first use. Attributed events become custom events of type Other, with each attribute value
 * turned into a string. String-attributed events are logged as screen views instead. When no
 * instance is available, events are dropped without error.
 */
package app.analytics

import app.analytics3.Event2.TrackingEvent
import com.mparticle.MPEvent
import com.mparticle.MParticle
import org.koin.core.component.KoinComponent as a
import kotlinx.coroutines.CoroutineScope as M

class MParticleTracker : a {

    /**
     * Resolved once, on the first event. A null instance is cached too, so every later event is
     * also dropped.
     */
    private val particle by lazy { loadParticle() }

    fun bindScope(scope: M) {}

    fun trackEvent(event: TrackingEvent) {
        when (event) {
            is TrackingEvent.AttributedEvent ->
                MPEvent.Builder(event.name, defaultEventType())
                    .customAttributes(event.attributes.mapValues { it.value?.toString() })
                    .build()
                    .let { particle?.logEvent(it) }
            is TrackingEvent.StringAttributedEvent ->
                particle?.logScreen(event.name, event.attributes)
        }
    }

    private fun defaultEventType() = MParticle.EventType.Other
    private fun loadParticle() = MParticle.getInstance()
}

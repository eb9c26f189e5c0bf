/*
 * Sends each analytics event to the one provider that handles its subtype. A Crashlytics
 * breadcrumb is written for each event, but only outside debug and test builds.
 */
package app.analytics4

import rgh.conviva.ConvivaEventHandler
import rgh.pritenix.PritenixProvider
import app.debug.isDebug
import app.debug.isTestBuild as isTest
import app.debug.tagOf as logTag
import app.analytics.MParticleTracker
import app.analytics3.Event2
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

class EventTracker(
    private val mParticleProvider: MParticleTracker,
    private val priteNixProvider: PritenixProvider,
    private val convivaProvider: ConvivaEventHandler,
) {

    /**
     * Each event goes to exactly one provider, chosen by subtype: mParticle for TrackingEvent,
     * Pritenix for SessionEvent, Conviva for PlayerEvent2.
     */
    fun track(event: Event2) {
        // Release builds log every tracked event, including its string form, as a Crashlytics
        // breadcrumb.
        if (!isDebug() && !isTest()) {
            Firebase.crashlytics.log("[debug][" + logTag(this) + "] " + "Performing event tracking for event $event")
        } else {
            // The message is built but not sent here.
            logTag(this)
            "Performing event tracking for event $event"
        }

        // Only these three subtypes are routed, and each event reaches exactly one provider.
        when (event) {
            is Event2.TrackingEvent -> {
                mParticleProvider.trackEvent(event)
            }

            is Event2.SessionEvent -> {
                priteNixProvider.trackEvent(event = event)
            }

            is Event2.PlayerEvent2 -> {
                convivaProvider.onEvent(event = event)
            }
        }
    }

    /**
     * Tracks the events in argument order, one call to track each, so three arguments give three
     * breadcrumbs and three provider calls; no arguments does nothing.
     */
    fun trackAll(vararg events: Event2) {
        events.forEach { event ->
            track(event = event)
        }
    }
}

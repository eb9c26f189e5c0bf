/*
 * Implements the analytics interface by forwarding each tracking contract to its own component
 * object and wiring three external providers on setup. Every component defaults to one built from
 * the same platform and deviceType, so callers override only the parts they need. The initialized
 * flag makes setup run once per instance.
 */
package app.analytics4

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.diagnostics.ErrorReporter
import app.analytics5.AppComponent as AnalyticsComponent
import app.ui.events.ButtonClickListener
import app.ui.events.ComponentErrorListener
import app.ui.events.ErrorListener
import app.ui.events.PlayerEventListener
import app.ui.events.PurchaseTracker
import app.ui.events.ScreenTracker
import rgh.conviva.ConvivaEventHandler
import app.tracking.AnalyticsTracker
import rgh.pritenix.PritenixProvider
import app.debug.isDebug
import app.debug.isTestBuild as isTest
import app.analytics.MParticleTracker
import app.analytics.screen.AnalyticsScreenTracker
import rgh.analytics.EventTracker as PlaybackAnalytics
import rgh.purchase.PurchaseAnalytics
import app.service2.CoroutineServiceHolder
import app.analytics3.DeviceType2 as Platform

/**
 * Each "by" clause forwards that interface's methods to the matching constructor argument, so this
 * class adds only initialize.
 */
class CompositeAnalyticsService(
    private val mParticleProvider: MParticleTracker,
    private val priteNixProvider: PritenixProvider,
    private val convivaProvider: ConvivaEventHandler,
    override val serviceProperties: CoroutineServiceHolder,
    private val platform: Platform,
    private val deviceType: String,
    commerceComponent: PurchaseTracker = PurchaseAnalytics(
        platform = platform,
        deviceType = deviceType,
    ),
    navigationComponent: ScreenTracker = AnalyticsScreenTracker(
        platform = platform,
        deviceType = deviceType,
    ),
    ctaComponent: ButtonClickListener = AnalyticsTracker(
        platform = platform,
        deviceType = deviceType,
    ),
    playerComponent: PlayerEventListener = PlaybackAnalytics(
        platform = platform,
        deviceType = deviceType,
    ),
    accountComponent: ErrorListener = ErrorReporter(
        platform = platform,
        deviceType = deviceType,
    ),
    appComponent: ComponentErrorListener = AnalyticsComponent(
        platform = platform,
        deviceType = deviceType,
    ),
) : AnalyticsService,
    PlayerEventListener by playerComponent,
    PurchaseTracker by commerceComponent,
    ScreenTracker by navigationComponent,
    ButtonClickListener by ctaComponent,
    ErrorListener by accountComponent,
    ComponentErrorListener by appComponent {

    /**
     * Stays false until all three providers have been bound, and never goes back to false.
     */
    private var initialized = false

    /**
     * Binds mParticle, Pritenix and Conviva to the inherited serviceScope, so their work is tied
     * to the service's lifetime.
     */
    override fun initialize() {
        if (!initialized) {
            mParticleProvider.bindScope(serviceScope)
            priteNixProvider.initializePriteNix(serviceScope)
            convivaProvider.initialize(serviceScope)
            // The flag is set only after the three calls return, so if one throws, the next call
            // runs all three again, including any that had already succeeded.
            initialized = true
        } else if (!isDebug() && !isTest()) {
            Firebase.crashlytics.log("[warning][CompositeAnalyticsService] Service already initialized.")
        }
    }

    private companion object
}

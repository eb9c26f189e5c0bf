/*
 * Declares the single analytics interface that joins a service context with the purchase, screen,
 * button, error, player and component-error tracking contracts, plus a setup step.
 */
package app.analytics4

import app.ui.events.ButtonClickListener
import app.ui.events.ComponentErrorListener
import app.ui.events.ErrorListener
import app.ui.events.PlayerEventListener
import app.ui.events.PurchaseTracker
import app.ui.events.ScreenTracker
import app.service2.ServiceContext

interface AnalyticsService :
    ServiceContext,
    PurchaseTracker,
    ScreenTracker,
    ButtonClickListener,
    ErrorListener,
    PlayerEventListener,
    ComponentErrorListener {

    /**
     * Call this method to perform any initialization necessary.
     *
     */
    fun initialize()
}

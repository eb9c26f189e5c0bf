/*
 * Supplies the tracking event's name as a string only when invoked.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdTrackingEvent

internal class AdTrackingEventNameText(private val adTrackingEvent: AdTrackingEvent) : () -> String {
    override fun invoke() = adTrackingEvent.name
}

/*
 * Contract for sending the player's three video events and flushing queued analytics, each event
 * carrying a MixpanelAnalytic payload.
 */
package com.pelveria.msggo.ui.video.player.analytics

import com.pelveria.msggo.ui.video.player.model.MixpanelAnalytic

interface VideoAnalytics {

    fun sendMinuteWatchedAnalytic(mixpanelAnalytic: MixpanelAnalytic)

    fun sendVideoStartAnalytic(mixpanelAnalytic: MixpanelAnalytic)

    fun sendCastStartedAnalytic(mixpanelAnalytic: MixpanelAnalytic)

    fun flush()
}

/*
 * Supplies the Cast framework's options by reading them from the Bitmovin cast manager. The
 * receiver application id comes from that manager. Its controller activity class serves both as
 * the target of the media notification and as the expanded controller. No session providers are
 * added beyond the Cast one.
 */
package com.pelveria.msggo.chromecast

import android.content.Context

import com.bitmovin.player.casting.BitmovinCastManager
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class MsgGoCastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // The values read from this instance are whatever it holds when the Cast framework asks
        // for options; this provider sets neither of them.
        val bitmovinCastManager = BitmovinCastManager.getInstance()
        val appExpandedControllerActivity =
            bitmovinCastManager.castControllerActivityClass.name
        val applicationId = bitmovinCastManager.applicationId

        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(appExpandedControllerActivity)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(appExpandedControllerActivity)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(applicationId)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null adds no extra session providers.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}

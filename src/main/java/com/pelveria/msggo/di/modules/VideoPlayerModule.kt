/*
 * Binds the video player's Chromecast manager and analytics. It also includes the video
 * authorization bindings, so installing this one module supplies both sets.
 */
package com.pelveria.msggo.di.modules

import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.chromecast.ChromecastManager
import com.pelveria.msggo.chromecast.bitmovin.BitmovinChromecastManager
import com.pelveria.msggo.ui.video.player.analytics.MixpanelVideoAnalytics
import com.pelveria.msggo.ui.video.player.analytics.VideoAnalytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(
    includes = [
        VideoAuthorizationModule::class
    ]
)
object VideoPlayerModule {

    @Provides
    @Singleton
    fun provideChromecastManager(): ChromecastManager {
        return BitmovinChromecastManager
    }

    /**
     * This binding is unscoped, so each injection gets a new analytics wrapper around the injected
     * manager.
     */
    @Provides
    fun provideVideoAnalytics(mixpanelManager: MixpanelManager): VideoAnalytics {
        return MixpanelVideoAnalytics(mixpanelManager)
    }
}

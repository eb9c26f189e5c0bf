/*
 * Starts the app process. onCreate records the instance for get, builds the Dagger graph and
 * injects this object, then starts MediaManager, UAirship, mixpanelManager and castManager in that
 * order and registers a process lifecycle observer. The injected fields are lateinit, so they can
 * be used only after the inject call, and androidInjector hands out the injected dispatcher.
 */
package com.pelveria.msggo

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.cloudinary.android.MediaManager
import com.google.android.gms.cast.CastMediaControlIntent
import com.pelveria.msggo.analytics.AnalyticsLifecycleObserver
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.chromecast.ChromecastManager
import com.pelveria.msggo.di.AppInjector
import com.pelveria.msggo.di.DaggerAppComponent
import com.pelveria.msggo.managers.EnvironmentManager
import com.urbanairship.UAirship
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

/**
 * The phone app: builds the Dagger graph, injects activities and fragments as they are created,
 * and starts the SDKs the screens use.
 */
class MsgGoApp : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mixpanelManager: MixpanelManager

    @Inject
    lateinit var analyticsLifecycleObserver: AnalyticsLifecycleObserver

    @Inject
    lateinit var castManager: ChromecastManager

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Planting only when no tree exists avoids a second DebugTree, which would print every log
        // line twice.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // This must come before the setup below, which reads mixpanelManager, castManager and
        // analyticsLifecycleObserver; reading them earlier throws
        // UninitializedPropertyAccessException.
        DaggerAppComponent.builder().application(this).build().inject(this)
        AppInjector.init(this)
        // secure_distribution is everything after the first "://" of backendUrl, followed by
        // /images; if there is no "://", substringAfter returns the whole URL unchanged.
        MediaManager.init(this, mapOf(
            "cloud_name" to CLOUD_NAME,
            "secure" to true,
            "private_cdn" to true,
            "secure_distribution" to EnvironmentManager.backendUrl.substringAfter("://") + "/images"
        ))
        UAirship.takeOff(this)
        mixpanelManager.initMixpanel()
        castManager.initialize(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
        ProcessLifecycleOwner.get().lifecycle.addObserver(analyticsLifecycleObserver)
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    companion object {
        private const val CLOUD_NAME = "msggo"
        private lateinit var instance: MsgGoApp

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has run.
         */
        fun get(): MsgGoApp = instance
    }
}

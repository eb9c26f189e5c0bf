/*
 * Supplies the Adobe Pass singletons: an AccessEnabler built from the environment's requester URL
 * and software statement, and an AdobeHeartbeat wired to the shared OkHttp client, Gson and
 * concurrency URL. Both read EnvironmentManager, so they use whatever environment it reports when
 * they are first requested.
 */
package com.pelveria.msggo.di

import android.app.Application
import com.adobe.adobepass.accessenabler.api.AccessEnabler
import com.google.gson.Gson
import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.ui.video.managers.AdobeHeartbeat
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import timber.log.Timber

@Module
class AdobeModule {

    @Provides
    @Singleton
    @JvmName("provideAccessEnabler\$app_productionRelease")
    internal fun provideAccessEnabler(app: Application, environmentManager: EnvironmentManager): AccessEnabler? {
        // This stays null if getInstance throws. The exception is logged and null is returned.
        // Because the binding is a singleton, every consumer then receives null for the rest of
        // the component's lifetime.
        var enabler: AccessEnabler? = null
        try {
            enabler = AccessEnabler.Factory.getInstance(
                    app,
                    environmentManager.adobeRequesterUrl,
                    environmentManager.adobeSoftwareStatement,
                    null)
            Timber.d("Adobe AccessEnabler instance is alive and well!")
        } catch (e: Exception) {
            Timber.e(e.cause, "Failed to initialize the AccessEnabler library.")
        }

        return enabler
    }

    @Provides
    @Singleton
    fun provideAdobeHeartbeat(app: Application,
                              gson: Gson,
                              okHttpClient: OkHttpClient,
                              environmentManager: EnvironmentManager): AdobeHeartbeat {
        val adobeConcurrencyUrl = environmentManager.adobeConcurrencyUrl

        return AdobeHeartbeat(app, okHttpClient, gson, adobeConcurrencyUrl,
                "ADOBE_CONCURRENCY_APPLICATION_ID")
    }
}

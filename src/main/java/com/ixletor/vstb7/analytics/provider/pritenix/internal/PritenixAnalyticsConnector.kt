package com.ixletor.vstb7.analytics.provider.pritenix.internal

import com.pritenix.collector.gold.ExoPlayerCollector
import com.dz.collector.android.collector.DZEventCollector
import com.dz.collector.android.connectionmanager.DZBeaconConnector
import com.dz.collector.android.model.PritenixConfig
import com.ixletor.vstb7.analytics.provider.pritenix.PritenixConfiguration
import com.ixletor.vstb7.analytics.session.error.AnalyticsSessionErrorCodes
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.error.Error

/**
 * Class responsible for connecting to Pritenix's SDK to obtain a new [DZEventCollector] object.
 */
class PritenixAnalyticsConnector {

    fun connect(config: PritenixConfiguration, callback: Callback<DZEventCollector, Error>) {
        val collector = ExoPlayerCollector().create(config.appContext)
        val pritenixConfig = PritenixConfig(config.id, config.url)
        collector.setConfig(pritenixConfig)
        collector.connect(object : DZBeaconConnector.ConnectionListener {
            override fun onError(exception: Throwable) {
                // A throwable with no message falls back to its string form, so the callback
                // always gets an error.
                callback.complete(null, (exception.message ?: exception.toString()).let {
                    // Every connection failure uses INITIALIZATION_FAILURE, with the original throwable
                    // wrapped as the cause.
                    Error.create(AnalyticsSessionErrorCodes.INITIALIZATION_FAILURE, it, Exception(exception))
                })
            }

            override fun onSuccess(dzEventCollector: DZEventCollector) {
                callback.complete(dzEventCollector, null)
            }
        })
    }
}

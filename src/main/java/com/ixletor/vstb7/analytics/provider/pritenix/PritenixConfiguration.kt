package com.ixletor.vstb7.analytics.provider.pritenix

import android.content.Context

import com.ixletor.vstb7.analytics.model.AnalyticsReporter

/**
 *  A [AnalyticsReporter.Configuration] implementation for Pritenix
 */
data class PritenixConfiguration(
    val id: String,
    val url: String,
    override val appContext: Context,
    override val provider: AnalyticsReporter.Provider = AnalyticsReporter.Provider.PRITENIX
) : AnalyticsReporter.Configuration

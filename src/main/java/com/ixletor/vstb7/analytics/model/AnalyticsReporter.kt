package com.ixletor.vstb7.analytics.model

import android.content.Context
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.error.Error

/**
 * Defines the necessary components for every analytics provider to implement.
 *
 * A call to [initialize] is expected to be the first method called.
 */
interface AnalyticsReporter {

  /**
   * Update the common reporting data.
   */
  fun updateCommonReportingData(commonData: CommonReportingData)

  /**
   * Update session metadata.
   */
  fun updateMetadata(sessionType: ReportingSessionType, metadata: Map<String, String>)

  /**
   * Report metadata for a specific session type.
   */
  fun reportMetadata(sessionType: ReportingSessionType, metadata: Map<String, String>?)

  /**
   * Report an analytics event.
   */
  fun reportEvent(eventName: String, eventData: Map<String, Any>? = null)

  /**
   * Initialize the service configuration asynchronously.
   */
  fun initializeAsync(config: Configuration, callback: Callback<Unit, Error>)

  /**
   * Initialize the service configuration and return an error, if any.
   */
  fun initialize(config: Configuration): Error?

  /**
   * Reset the provider.
   */
  fun reset()

  /**
   * List of available providers.
   */
  enum class Provider {
    // This is the only provider defined, so every Configuration's provider is PRITENIX. A new
    // constant here must be handled by any exhaustive when over Provider.
    PRITENIX
  }

  /**
   * The complete config which should be used to initialize a provider.
   */
  interface Configuration {

    /**
     * Application context.
     */
    val appContext: Context

    /**
     * The provider which this configuration is associated to.
     */
    val provider: Provider
  }
}

package com.ixletor.vstb7.analytics.model

data class ApplicationMetrics(
  val startUpTimeMs: Long? = null)
  : ReportingData {

  override val data: MutableMap<String, Any> = mutableMapOf()

  init {
    // A null start-up time leaves the map empty. Otherwise the milliseconds are stored as a Long.
    if (startUpTimeMs != null) {
      data[APP_STARTUP_TIME] = startUpTimeMs
    }
  }

    private companion object ApplicationMetricsDataKey {

        /**
         * Time duration it takes for the application to startup.
         */
        @Deprecated("") const val APP_STARTUP_TIME = "app_startup_time" // milliseconds
    }
}

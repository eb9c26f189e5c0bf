/*
 * Groups the application with optional user, device and A/B testing details.
 */
package com.ixletor.vstb7.analytics.model

data class CommonReportingData(
  val app: Application,
  val user: User? = null,
  val device: Device? = null,
  val abTesting: ABTesting? = null,
)

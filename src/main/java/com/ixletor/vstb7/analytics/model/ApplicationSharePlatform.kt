/*
 * Reporting data holding one share platform name, stored in the data map under "share_platform" at
 * construction.
 */
package com.ixletor.vstb7.analytics.model

data class ApplicationSharePlatform(val name: String) : ReportingData {

  override val data: MutableMap<String, Any> = mutableMapOf()

  init {
    data[SHARE_PLATFORM] = name
  }

  private companion object ApplicationSharePlatformDataKey {

    /**
     * Social platform.
     */
    @Deprecated("") const val SHARE_PLATFORM = "share_platform"
  }
}

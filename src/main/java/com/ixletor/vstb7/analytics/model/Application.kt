package com.ixletor.vstb7.analytics.model

/**
 * Analytics reporting data for a specific application metadata.
 */
data class Application(
  val name: String,
  val version: String,
  val buildVersion: String,
  val product: String? = null) : ReportingData {

  override val data: MutableMap<String, Any> = mutableMapOf()

  /**
   * Name, version and build are always present. The "product" key is added only when product is
   * non-null, because the map holds non-null values.
   */
  init {
    data[APP_NAME] = name
    data[APP_VERSION] = version
    data[APP_BUILD_VERSION] = buildVersion

    if (product != null) {
      data[APP_PRODUCT] = product
    }
  }

    private companion object ApplicationDataKey {

        /**
         * Application name
         */
        @Deprecated("") const val APP_NAME = "app_name"

        /**
         * Application version number
         */
        @Deprecated("") const val APP_VERSION = "app_version"

        /**
         * Application build version number
         */
        @Deprecated("") const val APP_BUILD_VERSION = "app_build"

        /**
         * Application product which is running.
         */
        @Deprecated("") const val APP_PRODUCT = "product"
    }
}

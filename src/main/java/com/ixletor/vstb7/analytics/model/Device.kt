/*
 * Turns device details into a key-value map for reporting, always with the platform type and with
 * manufacturer and name only when given.
 */
package com.ixletor.vstb7.analytics.model

data class Device(
  val platformType: PlatformType,
  val customDeviceManufacturer: String? = null,
  val customDeviceName: String? = null,
) : ReportingData {
  private companion object DeviceDataKey {
    const val PLATFORM_TYPE = "platform_type"
    /**
     * The key is shortened to custom_device_mfg, unlike the property name.
     */
    const val CUSTOM_DEVICE_MANUFACTURER = "custom_device_mfg"
    const val CUSTOM_DEVICE_NAME = "custom_device_name"
  }

  /**
   * Built once at construction and mutable, so later edits by a holder change its entries.
   */
  override val data = mutableMapOf<String, Any>().apply {
    put(PLATFORM_TYPE, platformType.type)
    customDeviceManufacturer?.let {
      put(CUSTOM_DEVICE_MANUFACTURER, it)
    }
    customDeviceName?.let {
      put(CUSTOM_DEVICE_NAME, it)
    }
  }
}

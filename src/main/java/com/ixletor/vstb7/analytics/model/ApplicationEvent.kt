package com.ixletor.vstb7.analytics.model

/**
 * Application events that can be reported.
 */
enum class ApplicationEvent(val event: String) {
  /**
   * Each constant's event string is its name in lowercase.
   */
  APP_START("app_start"),
  APP_END("app_end"),
  APP_ERROR("app_error"),
  APP_FOREGROUND("app_foreground"),
  APP_BACKGROUND("app_background")
}

/*
 * Lists the known analytics event names as plain snake_case strings, grouped by area.
 */
package com.ixletor.vstb7.analytics.model

/**
 * The download entries repeat all nine DownloadEvent strings, so a new DownloadEvent value appears
 * here only if it is added by hand.
 */
val QP_ANALYTICS_EVENTS = listOf(
  // Playback
  "playback_request", "playback_error",
  // App
  "app_error", "create_profile", "update_profile", "app_start", "app_foreground", "app_background",
  // Subscription and Payment
  "sign_up", "subscription_initiated", "purchase_subscription", "change_subscription", "payment_initiated",
  // User
  "login", "logout", "user_error",
  // Download
  "download_request", "download_prepared", "download_started", "download_paused", "download_resumed", "download_stopped",
  "download_completed", "download_deleted", "download_error",
)

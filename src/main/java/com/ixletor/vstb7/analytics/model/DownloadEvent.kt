/*
 * Names each step of a download, from request through pause, resume, stop, completion, deletion or
 * error, with its reported event string.
 */
package com.ixletor.vstb7.analytics.model

enum class DownloadEvent(
  val event: String
) {
  DOWNLOAD_REQUEST("download_request"),
  DOWNLOAD_PREPARED("download_prepared"),
  DOWNLOAD_STARTED("download_started"),
  DOWNLOAD_PAUSED("download_paused"),
  DOWNLOAD_RESUMED("download_resumed"),
  DOWNLOAD_STOPPED("download_stopped"),
  DOWNLOAD_COMPLETED("download_completed"),
  DOWNLOAD_DELETED("download_deleted"),
  DOWNLOAD_ERROR("download_error"),
}

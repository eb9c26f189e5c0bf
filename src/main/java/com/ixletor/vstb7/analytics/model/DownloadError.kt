/*
 * Describes a failed download as reporting data: code and message always go into the map,
 * description and internal error only when present, and container entries are merged in last.
 */
package com.ixletor.vstb7.analytics.model

import com.ixletor.vstb7.error.Error

data class DownloadError(
  val content: Content,
  val playbackSource: PlaybackSource? = null,
  val container: ApplicationContainer? = null,
  val code: String,
  val message: String,
  val description: String? = null,
  val internalError: Error? = null,
) : ReportingData {
  private companion object DownloadErrorDataKey {
    const val DOWNLOAD_ERROR_CODE = "error"
    const val DOWNLOAD_ERROR_MESSAGE = "error_message"
    const val DOWNLOAD_ERROR_DESCRIPTION = "error_description"
    const val DOWNLOAD_ERROR_INTERNAL = "error_internal"
  }

  /**
   * content and playbackSource are not added to this map.
   */
  override val data = mutableMapOf<String, Any>().apply {
    put(DOWNLOAD_ERROR_CODE, code)
    put(DOWNLOAD_ERROR_MESSAGE, message)
    description?.let { put(DOWNLOAD_ERROR_DESCRIPTION, it) }
    // The error is stored as its toString() text.
    internalError?.let { put(DOWNLOAD_ERROR_INTERNAL, it.toString()) }
    // This runs last, so a container key equal to error, error_message, error_description or
    // error_internal replaces the value set above.
    container?.let { putAll(it.data) }
  }
}

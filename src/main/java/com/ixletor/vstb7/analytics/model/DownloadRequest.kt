/*
 * Identifies the content to download, with optional source and container.
 */
package com.ixletor.vstb7.analytics.model

data class DownloadRequest(
  override val content: Content,
  override val playbackSource: PlaybackSource? = null,
  override val container: ApplicationContainer? = null,
) : MediaRequest

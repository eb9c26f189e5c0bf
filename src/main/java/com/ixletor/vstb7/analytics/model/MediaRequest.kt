/*
 * Common shape for media requests: required content, optional playback source and container.
 */
package com.ixletor.vstb7.analytics.model

interface MediaRequest {
  val content: Content
  val playbackSource: PlaybackSource?
  val container: ApplicationContainer?
}

package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json

/**
 * Enumeration of possible media types that an asset could be in.
 */
public enum class MediaType {
  /**
   * MPEG-DASH type
   */
  @Json(name = "dash")
  DASH,

  /**
   * HLS protocol
   */
  @Json(name = "hls")
  HLS,

  /**
   * Microsoft Smooth Streaming.
   */
  @Json(name = "ss")
  SMOOTH_STREAMING,

  /**
   * MP4 video
   */
  @Json(name = "mp4")
  MP4
}

/*
 * Selects the stream format for getSignedUrl, which defaults to hls.
 */
package com.pelveria.msggo.video.authorization

enum class SignedVideoStreamType {
  hls, dash
}

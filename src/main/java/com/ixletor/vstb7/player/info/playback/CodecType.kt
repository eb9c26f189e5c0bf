/*
 * Classifies a decoder as software or hardware; DecoderInfo defaults to UNKNOWN.
 */
package com.ixletor.vstb7.player.info.playback

enum class CodecType {
    SOFTWARE,
    HARDWARE,
    UNKNOWN
}
